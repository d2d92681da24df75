/*
 * Connects the six views of a person-library row to PersonLibAdapter.CompanyViewHolder: avatar,
 * name, the flag image, position, description and the follow control. Each view is found by id and
 * cast to its view class. unbind nulls them all and refuses a second call with
 * IllegalStateException.
 */
package com.prilania.mobile.leju.finance.ranking.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;
import com.widget.link.FollowView;

public class PersonLibAdapter$CompanyViewHolder_ViewBinding implements Unbinder {
    /**
     * Null after unbind, and that null is what the guard in unbind checks.
     */
    private PersonLibAdapter.CompanyViewHolder target;

    public PersonLibAdapter$CompanyViewHolder_ViewBinding(PersonLibAdapter.CompanyViewHolder target, View source) {
        this.target = target;

        target.userAvatar = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'userAvatar'", ImageView.class);
        target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
        target.userLeju = Utils.findRequiredViewAsType(source, R.id.user_leju, "field 'userLeju'", ImageView.class);
        target.userPosition = Utils.findRequiredViewAsType(source, R.id.user_position, "field 'userPosition'", TextView.class);
        target.userInfo = Utils.findRequiredViewAsType(source, R.id.user_info, "field 'userInfo'", TextView.class);
        // The follow control must be a FollowView; a view of another class under user_follow stops
        // the bind here.
        target.userFollow = Utils.findRequiredViewAsType(source, R.id.user_follow, "field 'userFollow'", FollowView.class);
    }

    @Override
    public void unbind() {
        PersonLibAdapter.CompanyViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.userAvatar = null;
        target.userName = null;
        target.userLeju = null;
        target.userPosition = null;
        target.userInfo = null;
        target.userFollow = null;
    }
}
