/*
 * Wraps a detail-page header view tree. The constructor binds its child views through ButterKnife,
 * optionally sizes a status-bar spacer, starts the header hidden and makes the back button finish
 * the activity. Callers then toggle the header with showTitleBar/hideTitleBar, and the trailing
 * name badge with showMVPMark/hideMVPMark, which share the drawable prepared once in the
 * constructor.
 */
package com.prilania.mobile.leju.finance.util;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prilania.mobile.leju.finance.R;

/**
 * 文章详情 头部
 */
public class CommonDetailHeaderUtil {
	public static final int MAX_TRANSPARENCY = 1;

	@BindView(R.id.iv_detail_back)
	public ImageView mIvDetailBack;
	@BindView(R.id.iv_detail_icon)
	public ImageView mIvDetailIcon;
	@BindView(R.id.tv_detail_name)
	public TextView mTvDetailName;
	@BindView(R.id.tv_detail_date)
	public TextView mTvDetailDate;
	@BindView(R.id.iv_detail_not_follow)
	public ImageView mIvDetailNotFollow;
	@BindView(R.id.iv_detail_has_followed)
	public ImageView mIvDetailHasFollowed;
	@BindView(R.id.iv_detail_right_share)
	public ImageView mIvDetailRightShare;
	@BindView(R.id.ll_detail_header_layout)
	public LinearLayout mLlDetailHeaderLayout;
	@BindView(R.id.ll_detail_progress_loading)
	public LinearLayout mLlDetailProgressLoading;
	@BindView(R.id.fl_follow)
	public FrameLayout mFlFollow;
	/**
	 * Left package-private so the generated binding class in this package can assign it.
	 */
	@BindView(R.id.common_status_bar)
	View mCommonStatusBar;
	private Activity mActivity;
	private LinearLayout mTitleLayout;
	private Drawable mPlatformDrawable;

	public CommonDetailHeaderUtil(final Activity activity, final LinearLayout titleLayout, boolean isTransparent) {
		// Binding must run first, since every later step dereferences bound fields; a missing
		// required view makes this throw.
		ButterKnife.bind(this, titleLayout);
		this.mActivity = activity;
		this.mTitleLayout = titleLayout;
		if (isTransparent) {
			//修改状态栏高度
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				// The cast assumes the spacer's parent is a LinearLayout; its height is set to the
				// status bar height so content starts below a transparent status bar.
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mCommonStatusBar.getLayoutParams();
				layoutParams.height = StatusBarUtils.getStatusBarHeightByReflect(mActivity);
				mCommonStatusBar.setLayoutParams(layoutParams);
			}
		}
		// Starts hidden until showTitleBar is called.
		titleLayout.setVisibility(View.GONE);
		mIvDetailBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});
		mPlatformDrawable = ContextCompat.getDrawable(activity, R.mipmap.ic_ranking_platform_num);
		// setCompoundDrawables draws a drawable only within its bounds, so the intrinsic size is
		// set once here for showMVPMark to reuse.
		mPlatformDrawable.setBounds(0, 0, mPlatformDrawable.getIntrinsicWidth(), mPlatformDrawable.getIntrinsicHeight());
	}

	public void showMVPMark() {
		mTvDetailName.setCompoundDrawables(null, null, mPlatformDrawable, null);
	}

	public void hideMVPMark() {
		mTvDetailName.setCompoundDrawables(null, null, null, null);
	}

	public void showTitleBar() {
		mTitleLayout.setVisibility(View.VISIBLE);
	}

	public void hideTitleBar() {
		mTitleLayout.setVisibility(View.GONE);
	}
}
