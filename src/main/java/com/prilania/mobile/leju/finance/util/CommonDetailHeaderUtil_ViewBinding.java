/*
 * Fills a CommonDetailHeaderUtil's view fields by id from a source view and later clears them. The
 * constructor looks up each view and assigns it straight into the target's fields, and unbind
 * nulls those same fields; unbind succeeds only once per binding.
 */
package com.prilania.mobile.leju.finance.util;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilania.mobile.leju.finance.R;

/**
 * 文章详情 头部
 */

public class CommonDetailHeaderUtil_ViewBinding implements Unbinder {
	/**
	 * Held until unbind; null afterwards marks the binding as cleared.
	 */
	private CommonDetailHeaderUtil target;

	public CommonDetailHeaderUtil_ViewBinding(CommonDetailHeaderUtil target, View source) {
		this.target = target;

		// Each lookup throws IllegalStateException when the id is absent under source or the view
		// is not of the given class; the quoted string names the field in that message.
		target.mLlDetailHeaderLayout = Utils.findRequiredViewAsType(source, R.id.ll_detail_header_layout, "field 'mLlDetailHeaderLayout'", LinearLayout.class);
		target.mIvDetailBack = Utils.findRequiredViewAsType(source, R.id.iv_detail_back, "field 'mIvDetailBack'", ImageView.class);
		target.mIvDetailIcon = Utils.findRequiredViewAsType(source, R.id.iv_detail_icon, "field 'mIvDetailIcon'", ImageView.class);
		target.mLlDetailProgressLoading = Utils.findRequiredViewAsType(source, R.id.ll_detail_progress_loading, "field 'mLlDetailProgressLoading'", LinearLayout.class);
		target.mIvDetailRightShare = Utils.findRequiredViewAsType(source, R.id.iv_detail_right_share, "field 'mIvDetailRightShare'", ImageView.class);
		target.mIvDetailNotFollow = Utils.findRequiredViewAsType(source, R.id.iv_detail_not_follow, "field 'mIvDetailNotFollow'", ImageView.class);
		target.mIvDetailHasFollowed = Utils.findRequiredViewAsType(source, R.id.iv_detail_has_followed, "field 'mIvDetailHasFollowed'", ImageView.class);
		target.mTvDetailName = Utils.findRequiredViewAsType(source, R.id.tv_detail_name, "field 'mTvDetailName'", TextView.class);
		target.mTvDetailDate = Utils.findRequiredViewAsType(source, R.id.tv_detail_date, "field 'mTvDetailDate'", TextView.class);
		target.mFlFollow = Utils.findRequiredViewAsType(source, R.id.fl_follow, "field 'mFlFollow'", FrameLayout.class);
		// Uses the untyped lookup because the field is declared as a plain View.
		target.mCommonStatusBar = Utils.findRequiredView(source, R.id.common_status_bar, "field 'mCommonStatusBar'");
	}

	@Override
	public void unbind() {
		CommonDetailHeaderUtil target = this.target;
		// A second unbind call fails here instead of silently clearing again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// The target reference is dropped before its fields are cleared, so this object no longer
		// holds the target.
		this.target = null;

		target.mLlDetailHeaderLayout = null;
		target.mIvDetailBack = null;
		target.mIvDetailIcon = null;
		target.mLlDetailProgressLoading = null;
		target.mIvDetailRightShare = null;
		target.mIvDetailNotFollow = null;
		target.mIvDetailHasFollowed = null;
		target.mTvDetailName = null;
		target.mTvDetailDate = null;
		target.mFlFollow = null;
		target.mCommonStatusBar = null;
	}
}
