/*
 * Declares the SMS purposes and the code string each one posts as sms_code, e.g. FIR_BIND posts
 * "101".
 */
package com.prilania.mobile.leju.finance.mine.util;

public interface IUSRCenter {

    enum SMSTYPE {
        LOGIN_REGISTER("0"), MODIFY("1"), FORGET_PWD("2"),
        FIR_BIND("101"), UNBIND("102");
        public final String code;

        SMSTYPE(String code) {
            this.code = code;
        }
    }
}
