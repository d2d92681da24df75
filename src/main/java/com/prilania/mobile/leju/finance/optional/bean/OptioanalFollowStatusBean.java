/*
 * Serializable holder for a single follow message status string, with no logic.
 */
package com.prilania.mobile.leju.finance.optional.bean;

import java.io.Serializable;

public class OptioanalFollowStatusBean implements Serializable {

    public String message_status;

}
