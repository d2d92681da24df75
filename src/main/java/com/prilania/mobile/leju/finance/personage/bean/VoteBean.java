/*
 * Holds the result of a vote request: status, message, code, vote count, log id, and an optional
 * list of identity choices.
 */
package com.prilania.mobile.leju.finance.personage.bean;

import java.util.List;

public class VoteBean {

    public String message;
    public boolean status;
    public String vote_num;
    public String log_id;
    public int code;
    public String desc;
    public String need_identity;
    public List<IdentityBean> identity;

    /**
     * Non-static inner class, so each IdentityBean holds a reference to an enclosing VoteBean.
     */
    public class IdentityBean {
        public String id;
        public String name;
    }
}
