package com.prilania.mobile.leju.finance.sign.bean;

/**
 * The ticket holder that v32/meeting/signInfo returns for a scanned sign-in code.
 */
public class SignPeople {
    public String name;
    public String position;
    public String city;
    public String recommend_name;
    public String company_name;
    public String meeting_name;
    public String meeting_time;
    /**
     * "1" once the holder has signed in.
     */
    public String sign_status;

    /**
     * Any value other than "1", including null, counts as not signed in. Calling equals on the
     * constant keeps a null from throwing.
     */
    public boolean isSign() {
        return "1".equals(sign_status);
    }
}
