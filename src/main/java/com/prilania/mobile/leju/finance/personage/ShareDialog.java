package com.prilania.mobile.leju.finance.personage;

import android.app.Activity;

import com.prilania.mobile.leju.finance.home.bean.PersonVoteShareBean;

/**
 * The vote share dialog as the identity-vote page opens it.
 */
public class ShareDialog extends VoteShareDialog {

    public ShareDialog(Activity activity) {
        super(activity);
    }

    /**
     * Only forwards to setData, which fills the views at once.
     */
    public void setShareData(PersonVoteShareBean data) {
        setData(data);
    }
}
