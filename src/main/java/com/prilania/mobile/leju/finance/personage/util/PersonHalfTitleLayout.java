/*
 * A title bar for a person page that starts hidden and is shown and faded by its host, holding
 * back, share and follow controls plus an avatar, a name and a tag. Clicks on these controls go to
 * a single TitleItemOnclickListener. The follow controls also show a loading indicator that stays
 * until showFollowed or hideFollowLoading is called. Follow state and tag are driven by strings:
 * "1" means followed, and the tag shows for any non-blank value other than "0".
 */
package com.prilania.mobile.leju.finance.personage.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.lib.util.DataUtils;
import com.prilania.mobile.leju.finance.util.DensityUtils;
import com.prilania.mobile.leju.finance.util.GlideUtil;
import com.prilania.mobile.leju.finance.view.BorderTextView;

public class PersonHalfTitleLayout extends FrameLayout implements View.OnClickListener {
    /**
     * Kept for resource lookups in setTitleTextDrawable.
     */
    private Context context;
    private View view;
    private ImageView backIv;
    private ImageView iconIv;
    private TextView nameTv;
    private ImageView shareIv;
    private BorderTextView notFollowed;
    private View mvp;
    private ImageView hasFollowed;
    private RelativeLayout personHalfHeaderRl;
    private FrameLayout followFl;
    private View statusBarHeader;
    private TitleItemOnclickListener titleItemOnclickListener;
    private View followLoading;

    public PersonHalfTitleLayout(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public PersonHalfTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public PersonHalfTitleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        // With a non-null root, inflate attaches the layout and returns that root, so view is this
        // layout and the lookups below search its children.
        view = LayoutInflater.from(context).inflate(R.layout.layout_person_half_header, this);
        //状态栏
        statusBarHeader = view.findViewById(R.id.status_bar_header);
        //总容器布局
        personHalfHeaderRl = (RelativeLayout) view.findViewById(R.id.person_half_header_rl);
        //返回按钮
        backIv = (ImageView) view.findViewById(R.id.half_header_back_iv);
        //个人封面图标
        iconIv = (ImageView) view.findViewById(R.id.half_header_icon_iv);
        //个人封面名称
        nameTv = (TextView) view.findViewById(R.id.half_header_name_iv);
        //分享图标
        shareIv = (ImageView) view.findViewById(R.id.half_header_right_share_iv);
        //关注布局
        followFl = (FrameLayout) view.findViewById(R.id.ll_follow);
        //未关注框布局
        notFollowed = (BorderTextView) view.findViewById(R.id.half_header_not_followed_iv);
        //已关注框布局
        hasFollowed = (ImageView) view.findViewById(R.id.half_header_has_followed_iv);
        //乐居标签是否显示
        mvp = view.findViewById(R.id.user_leju);
        //关注状态切换时loading
        followLoading = view.findViewById(R.id.ll_top_progress_loading);
        backIv.setOnClickListener(this);
        hasFollowed.setOnClickListener(this);
        notFollowed.setOnClickListener(this);
        shareIv.setOnClickListener(this);
        //默认不显示
        setVisibility(GONE);
    }

    public void setStatusBarHeader(int height) {
        // The cast needs the status bar placeholder to sit inside a RelativeLayout; height is
        // taken in pixels.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) statusBarHeader.getLayoutParams();
        layoutParams.height = height;
        statusBarHeader.setLayoutParams(layoutParams);
    }

    //设置回调
    public void setTitleItemOnclickListener(TitleItemOnclickListener titleItemOnclickListener) {
        this.titleItemOnclickListener = titleItemOnclickListener;
    }

    //设置头像
    public void setTitleIcon(Activity context, String iconUrl) {
        // Glide.with(Activity) ties the image load to that activity's lifecycle.
        Glide.with(context).load(iconUrl).apply(GlideUtil.getCircleOptions(R.drawable.circle_blue)).into(iconIv);
    }

    //设置标题栏名字
    public void setTitleText(String nickName) {
        nameTv.setText(nickName);
    }

    /**
     * 设置标题名字右侧图标
     */
    public void setTitleTextDrawable(int drawable) {
        Drawable rightDrawable = context.getResources().getDrawable(drawable);
        // setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
        // minimum size first; the 5dp gap is converted to pixels.
        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
        nameTv.setCompoundDrawables(null, null, rightDrawable, null);// 设置图片
        nameTv.setCompoundDrawablePadding(DensityUtils.dip2px(context, 5.0F));
    }

    /**
     * 通过判断followState 是否为1显示关注按钮与取消文字
     */
    public void showFollowed(String followed) {
        // Any value other than "1", null included, shows the follow button; either branch ends the
        // loading indicator.
        if ("1".equals(followed)) {
            hasFollowed.setVisibility(VISIBLE);
            notFollowed.setVisibility(GONE);
        } else {
            //隐藏“已关注”按钮
            hasFollowed.setVisibility(GONE);
            //显示“关注”按钮
            notFollowed.setVisibility(VISIBLE);
        }
        hideFollowLoading();

    }

    //隐藏加载中
    public void hideFollowLoading() {
        followLoading.setVisibility(GONE);
    }

    //关注按钮是否显示
    public void setFollowVisible(int visible) {
        followFl.setVisibility(visible);
    }

    //设置mvp标签是否显示
    public void setMvp(String isMvp) {
        // For example "1" shows the tag, while "0" or a value that DataUtils.isNotBlank rejects
        // hides it.
        if (DataUtils.isNotBlank(isMvp) && !"0".equals(isMvp)) {
            mvp.setVisibility(VISIBLE);
        } else {
            mvp.setVisibility(GONE);
        }
    }

    //设置标题栏背景透明度
    public void setBackgroundAlpha(float mAlpha) {
        // View alpha fades the whole bar including its children, not only the background.
        this.setAlpha(mAlpha);
    }

    //设置标题栏背景是否显示
    public void setBackgroudVisible(final int visibile) {
        // Skips setVisibility when the bar already has the requested visibility.
        if (getVisibility() != visibile) {
            setVisibility(visibile);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == backIv) {
            if (titleItemOnclickListener != null) {
                titleItemOnclickListener.onBackClickListener();
            }
        } else if (v == hasFollowed) {
            if (titleItemOnclickListener != null) {
                // The followed icon asks for status "0" and the follow button for "1"; the loading
                // indicator shows even when no listener is set, so something must later call
                // showFollowed or hideFollowLoading.
                titleItemOnclickListener.onFollowedClickListener("0");
            }
            followLoading.setVisibility(VISIBLE);
        } else if (v == notFollowed) {
            if (titleItemOnclickListener != null) {
                titleItemOnclickListener.onFollowedClickListener("1");
            }
            followLoading.setVisibility(VISIBLE);
        } else if (v == shareIv) {
            if (titleItemOnclickListener != null) {
                titleItemOnclickListener.onShareClickListener();
            }
        }
    }

    /**
     * Host callbacks for the bar; onFollowedClickListener gets the requested status, "1" from the
     * follow button or "0" from the followed icon.
     */
    public interface TitleItemOnclickListener {

        void onBackClickListener();

        void onFollowedClickListener(String status);

        void onShareClickListener();
    }
}
