/*
 * A plain holder for the data behind a vote share card, filled and read through its getters and
 * setters.
 */
package com.prilania.mobile.leju.finance.home.bean;

import com.prilania.mobile.leju.finance.common.bean.Sharebean;

import java.io.Serializable;

/**
 * Data of a vote share card: the voted person (avatar, name, position) and the share data.
 */
public class PersonVoteShareBean implements Serializable {

    private String avatarImg;
    private String personName;
    private String personPosition;
    /**
     * Serializing this bean also serializes the Sharebean, so that class must be serializable too
     * or writing fails.
     */
    private Sharebean mSharebean;

    public String getAvatarImg() {
        return avatarImg;
    }

    public void setAvatarImg(String avatarImg) {
        this.avatarImg = avatarImg;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getPersonPosition() {
        return personPosition;
    }

    public void setPersonPosition(String personPosition) {
        this.personPosition = personPosition;
    }

    public Sharebean getmSharebean() {
        return mSharebean;
    }

    public void setmSharebean(Sharebean mSharebean) {
        this.mSharebean = mSharebean;
    }
}
