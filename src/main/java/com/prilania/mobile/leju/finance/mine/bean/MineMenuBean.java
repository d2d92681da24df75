/*
 * Plain holder of six string values for a menu; each stays null until assigned.
 */
package com.prilania.mobile.leju.finance.mine.bean;

public class MineMenuBean {

    public String is_hexiao;

    public String luyan_report;

    public String property;

    public String qualified;

    public String question;

    public String zhitongche;
}
