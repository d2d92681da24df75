/*
 * Builds an event introduction page in code from an IntroductionBean that arrives in the arguments
 * bundle. setArguments stores the title and the bean. onCreateView inflates the layout once, binds
 * the views and runs initView. initView calls initData, which creates the header row and the empty
 * section containers, and then fillData, which fills them and attaches only the sections that have
 * data. Sections are appended to linear_layout in a fixed order: header, info rows, description,
 * guests, agenda. The ScrollView is handed to the enclosing scrollable container through
 * getScrollableView.
 */
package com.prilania.mobile.leju.finance.roadshow;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.prilania.mobile.leju.finance.BaseFragment2;
import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.personage.PersonIndexActivity;
import com.prilania.mobile.leju.finance.roadshow.bean.IntroductionBean;
import com.prilania.mobile.leju.finance.roadshow.bean.PersonInfoBean;
import com.prilania.mobile.leju.finance.util.GlideUtil;
import com.prilania.mobile.leju.finance.util.StringUtils;
import com.prilania.mobile.leju.finance.util.ViewUtils;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;

import java.util.List;

/**
 * Describe：活动介绍界面
 */
public class IntroductionFragment extends BaseFragment2 implements com.cpoopc.scrollablelayoutlib.ScrollableHelper.ScrollableContainer {
    /**
     * Returned by getScrollableView so the enclosing scrollable layout can tell when this content
     * is scrolled.
     */
    @BindView(R.id.sv)
    ScrollView sv;
    /**
     * Vertical container that receives every section view, in the order fillData appends them.
     */
    @BindView(R.id.linear_layout)
    LinearLayout linear_layout;
    @BindView(R.id.load_layout)
    LoadLayout load_layout;
    /**
     * Set from the "name" argument. If that is empty, fillData sets it to the bean's topcolumn.
     * getTitle returns this field, so it is null until one of them sets it.
     */
    private String title;
    /**
     * Kept so later onCreateView calls return the same tree. Building again would append a second
     * copy of every section, because fillData only adds views.
     */
    private View rootView;
    private Unbinder unbinder;
    private IntroductionBean introBean;
    /**
     * Created in initData and filled in fillData. fillData reads its title, label, icon, value and
     * tag views, so it must exist first.
     */
    private RoadshowRowFactory.RowViews headerHolder;
    private LinearLayout infoLayout;//主办单位和支持媒体
    private TextView descView;//活动简介
    private LinearLayout guestLayout;//出席嘉宾
    private LinearLayout flowLayout;//路演议程

    @Override
    public CharSequence getTitle() {
        return title;
    }

    @Override
    protected void initTitle() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // Inflates, binds and builds only on the first call. Later calls reuse the finished tree.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.linear_loadlayout, null);
            unbinder = ButterKnife.bind(this, rootView);
            initView();
        }
        return rootView;
    }


    @Override
    protected void initView() {
        // The order matters: fillData writes into headerHolder and the containers that initData
        // creates, so calling it first would fail on null fields.
        initData();
        initListener();
        fillData();
    }

    @Override
    public void setArguments(Bundle bundle) {
        super.setArguments(bundle);
        // The title and bean must be read here, before the view is created, because fillData runs
        // during the first onCreateView. A missing key gives null.
        title = bundle.getString("name");
        introBean = bundle.getParcelable("data");
    }


    @Override
    protected void initData() {
        headerHolder = new RoadshowRowFactory.RowViews();
        // 20dp converted to pixels by density and truncated; at density 3 this is 60px.
        int margin = (int) (20f * LejuApplication.density);
        View headerView = RoadshowRowFactory.createRow(appContext, headerHolder);
        headerView.setPadding(margin, (int) (8 * LejuApplication.density), margin, 0);
        infoLayout = new LinearLayout(appContext);
        infoLayout.setOrientation(LinearLayout.VERTICAL);
        guestLayout = new LinearLayout(appContext);
        guestLayout.setOrientation(LinearLayout.VERTICAL);
        flowLayout = new LinearLayout(appContext);
        flowLayout.setOrientation(LinearLayout.VERTICAL);
        guestLayout.setBackgroundResource(R.drawable.bg_shadow);
        descView = new TextView(appContext);
        descView.setTextColor(getResources().getColor(R.color.color_323538));
        descView.setTextSize(15);
        // Only the header is attached now. The info, guest and agenda containers are attached
        // later, and only when fillData finds content for them.
        linear_layout.addView(headerView);
    }

    /**
     * 填充数据
     */
    private void fillData() {
        // With no bean the header stays blank and no section is added.
        if (introBean == null) {
            return;
        }
        // A title from the arguments wins. topcolumn is used only when it is null or empty.
        if (TextUtils.isEmpty(title)) {
            title = introBean.topcolumn;
        }
        headerHolder.title.setText(introBean.name);
        headerHolder.label.setText(introBean.show_time);
        // The icon and the count are hidden when the count is empty or the exact string "0". Any
        // other text, "00" included, is shown.
        if (TextUtils.isEmpty(introBean.click_count) || TextUtils.equals("0", introBean.click_count)) {
            headerHolder.icon.setVisibility(View.GONE);
            headerHolder.value.setVisibility(View.GONE);
        } else {
            headerHolder.icon.setVisibility(View.VISIBLE);
            headerHolder.value.setVisibility(View.VISIBLE);
            headerHolder.value.setText(introBean.click_count);
        }
        //活动状态
        if (TextUtils.equals("1", introBean.state)) {
            headerHolder.tag.setBackgroundResource(R.drawable.shape_blue_4987f1_7ab8fe_radius_left);
        } else if (TextUtils.equals("2", introBean.state)) {
            headerHolder.tag.setBackgroundResource(R.drawable.shape_red_f45253_ff987e_radius_left);
        } else {
            headerHolder.tag.setBackgroundResource(R.drawable.shape_gray_828fb2_b8c2d9_radius_left);
        }
        // The tag is shown only when state_str has text, whichever background was chosen above.
        if (TextUtils.isEmpty(introBean.state_str)) {
            headerHolder.tag.setVisibility(View.GONE);
        } else {
            headerHolder.tag.setVisibility(View.VISIBLE);
            headerHolder.tag.setText(introBean.state_str);
        }
        int margin = (int) (20f * LejuApplication.density);
        LinearLayout.LayoutParams layoutParams;
        // Layout for the info block: 10dp top gap and 20dp side margins.
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = (int) (10 * LejuApplication.density);
        layoutParams.leftMargin = margin;
        layoutParams.rightMargin = margin;
        LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        descParams.leftMargin = margin;
        descParams.rightMargin = margin;
        // The guest block uses 18dp side margins instead of the 20dp used by the other sections.
        LinearLayout.LayoutParams guestParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        guestParams.leftMargin = (int) (18 * LejuApplication.density);
        guestParams.rightMargin = (int) (18 * LejuApplication.density);
        LinearLayout.LayoutParams titleLayoutParams;
        titleLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleLayoutParams.topMargin = (int) (23 * LejuApplication.density);
        titleLayoutParams.bottomMargin = (int) (8 * LejuApplication.density);
        titleLayoutParams.leftMargin = margin;
        titleLayoutParams.rightMargin = margin;
        // Set when at least one of the three info fields is non-empty. infoLayout is then attached
        // once, however many rows it holds.
        boolean isContaintDot = false;
        if (!TextUtils.isEmpty(introBean.host_organize)) {//主办单位
            isContaintDot = true;
            addInfoRow("主办单位", introBean.host_organize);
        }
        if (!TextUtils.isEmpty(introBean.media)) {//支持媒体
            isContaintDot = true;
            addInfoRow("支持媒体", introBean.media);
        }
        if (!TextUtils.isEmpty(introBean.platform)) {//支持平台
            isContaintDot = true;
            addInfoRow("支持平台", introBean.platform);
        }
        if (isContaintDot) {
            linear_layout.addView(infoLayout, layoutParams);
        }
        if (!TextUtils.isEmpty(introBean.desc)) {
            linear_layout.addView(createSectionTitle("活动简介"), titleLayoutParams);
            linear_layout.addView(descView, descParams);
            // Every img tag is replaced by a non-breaking space entity before Html.fromHtml, so
            // the description keeps only its text and formatting.
            descView.setText(Html.fromHtml(introBean.desc.replaceAll("<img[^>]*>", "&nbsp;")));
        }
        //出席嘉宾
        if (introBean.guest_info != null && introBean.guest_info.size() > 0) {
            linear_layout.addView(createSectionTitle("出席嘉宾"), titleLayoutParams);
            linear_layout.addView(guestLayout, guestParams);
            addGuests(introBean.guest_info);
        }
        //路演议程
        if (introBean.flow_progress != null && introBean.flow_progress.size() > 0) {
            // The agenda header carries its own top and bottom margins inside createSectionHeader,
            // so it uses descParams and not titleLayoutParams.
            linear_layout.addView(createSectionHeader("路演议程"), descParams);
            linear_layout.addView(flowLayout, descParams);
            addFlowItems(introBean.flow_progress);
        }
    }

    /**
     * 添加路演议程项
     */
    private void addFlowItems(List<IntroductionBean.FlowProgressBean> list) {
        // Each agenda item is a FrameLayout with three layers. A full-height line sits 5dp from
        // the left. A circle-and-time row 18dp tall sits at the top. The detail text sits 16dp in
        // and 20dp down, below the time. Stacked items join their lines into one continuous
        // timeline.
        for (int i = 0; i < list.size(); i++) {
            IntroductionBean.FlowProgressBean bean = list.get(i);
            FrameLayout layout = new FrameLayout(appContext);
            LinearLayout circleTimeLayout = new LinearLayout(appContext);
            circleTimeLayout.setGravity(Gravity.CENTER_VERTICAL);

            TextView timeView = new TextView(appContext);
            timeView.setText(bean.time);
            timeView.setTextColor(getResources().getColor(R.color.color_939799));
            timeView.setTextSize(13);

            TextView contentView = new TextView(appContext);
            contentView.setText(bean.detail);
            contentView.setTextColor(getResources().getColor(R.color.color_323538));
            contentView.setTextSize(13);

            View line = new View(appContext);
            line.setBackgroundColor(getResources().getColor(R.color.color_edeef2));
            // A 1dp line rounded to the nearest pixel: at density 1.5, 1.5 + 0.5 = 2.0 gives 2px.
            FrameLayout.LayoutParams lineParams = new FrameLayout.LayoutParams((int) (1 * LejuApplication.density + 0.5f), FrameLayout.LayoutParams.MATCH_PARENT);
            lineParams.leftMargin = (int) (5 * LejuApplication.density);

            FrameLayout.LayoutParams contentLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            contentLayoutParams.leftMargin = (int) (16 * LejuApplication.density);
            contentLayoutParams.topMargin = (int) (20 * LejuApplication.density);
            contentLayoutParams.bottomMargin = (int) (15 * LejuApplication.density);

            circleTimeLayout.addView(createCircle());
            circleTimeLayout.addView(timeView);

            layout.addView(line, lineParams);
            layout.addView(circleTimeLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, (int) (18 * LejuApplication.density)));
            layout.addView(contentView, contentLayoutParams);
            flowLayout.addView(layout);
        }
    }

    /**
     * 添加嘉宾人员
     */
    private void addGuests(List<PersonInfoBean> list) {
        View view;
        ImageView avatar;
        TextView name, posi;
        View concernLayout;
        FrameLayout.LayoutParams contentlayoutParams;
        // One Glide RequestManager tied to this fragment loads every avatar.
        RequestManager manager = Glide.with(this);
        // Divider 0.5dp tall, rounded: density 3 gives 1.5 + 0.5 = 2px, and density 2 gives 1.5,
        // which truncates to 1px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (0.5 * LejuApplication.density + 0.5f));
        params.leftMargin = (int) (15 * LejuApplication.density);
        params.rightMargin = params.leftMargin;
        for (int i = 0; i < list.size(); i++) {
            PersonInfoBean bean = list.get(i);
            view = View.inflate(appContext, R.layout.search_result_item_person, null);
            avatar = view.findViewById(R.id.item_person_relation_avatar);
            name = view.findViewById(R.id.item_person_relation_name);
            posi = view.findViewById(R.id.item_person_relation_position);
            concernLayout = view.findViewById(R.id.item_person_relation_follow);
            // The cast requires ll_content's parent to be a FrameLayout. The right margin is
            // cleared because the follow control is hidden below.
            contentlayoutParams = (FrameLayout.LayoutParams) view.findViewById(R.id.ll_content).getLayoutParams();
            contentlayoutParams.rightMargin = 0;
            concernLayout.setVisibility(View.GONE);
            name.setText(bean.name);
            posi.setText(bean.position);
            manager.load(bean.logo).apply(GlideUtil.getCircleOptions(R.mipmap.m_usr_def_blue)).into(avatar);
            guestLayout.addView(view);
            // The lambda captures this iteration's bean, so each row opens its own guest.
            view.setOnClickListener(v -> onGuestClick(bean, v));
            // Dividers go only between rows: three guests get two dividers.
            if (i < list.size() - 1) {
                guestLayout.addView(ViewUtils.getLineedeef2(appContext), params);
            }
        }
    }

    private void onGuestClick(PersonInfoBean bean, View view) {
        // Opens the person page using person_id.
        PersonIndexActivity.start2(activity, bean.person_id);
    }

    /**
     * 添加主办单位、支持媒体或支持平台等项
     */
    private void addInfoRow(String key, String value) {
        // Key and value are joined by four spaces and measured at 13sp to choose between one
        // TextView and two.
        String string = key + "    " + value;
        int width = StringUtils.measureTextWidth(string, 13);
        // 40dp is kept for the 20dp margins on each side of infoLayout. At density 3 and a screen
        // width of 1080, a measured width of 961 or more takes the split layout. There the value
        // gets its own TextView beside the key and wraps within its own column.
        if (width + 40 * LejuApplication.density > LejuApplication.screenWidth) {//不能同行显示
            LinearLayout layout = new LinearLayout(appContext);
            TextView keyView = new TextView(appContext);
            keyView.setText(key + "    ");
            keyView.setPadding(0, (int) LejuApplication.density, 0, (int) LejuApplication.density);
            keyView.setTextColor(getResources().getColor(R.color.color_606366));
            keyView.setTextSize(13);

            TextView valueView = new TextView(appContext);
            valueView.setText(value);
            valueView.setPadding(0, (int) LejuApplication.density, 0, (int) LejuApplication.density);
            valueView.setTextColor(getResources().getColor(R.color.color_606366));
            valueView.setTextSize(13);
            layout.addView(keyView);
            layout.addView(valueView);
            infoLayout.addView(layout);
        } else {
            TextView textView = new TextView(appContext);
            textView.setText(string);
            textView.setPadding(0, (int) LejuApplication.density, 0, (int) LejuApplication.density);
            textView.setTextColor(getResources().getColor(R.color.color_606366));
            textView.setTextSize(13);
            infoLayout.addView(textView);
        }
    }

    /**
     * 创建嘉宾标题等显示项
     */
    private LinearLayout createSectionTitle(String title) {
        // Dot followed by a bold title, both centred vertically.
        LinearLayout sectionTitleLayout = new LinearLayout(appContext);
        sectionTitleLayout.setGravity(Gravity.CENTER_VERTICAL);
        sectionTitleLayout.addView(createDot());
        sectionTitleLayout.addView(createTitleText(title));

        return sectionTitleLayout;
    }

    /**
     * 创建路演议程
     */
    private View createSectionHeader(String title) {

        // A 15dp line at the bottom of the header, 5dp from the left and 1dp wide. This matches
        // the timeline lines in addFlowItems, so it runs into the first agenda item's line.
        FrameLayout layout = new FrameLayout(appContext);
        View lineView = new View(appContext);
        lineView.setBackgroundColor(getResources().getColor(R.color.color_edeef2));
        FrameLayout.LayoutParams lineParams = new FrameLayout.LayoutParams((int) (1 * LejuApplication.density + 0.5f), (int) (15 * LejuApplication.density));
        lineParams.leftMargin = (int) (5 * LejuApplication.density);
        lineParams.gravity = Gravity.BOTTOM;

        FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = (int) (23 * LejuApplication.density);
        titleParams.bottomMargin = (int) (8 * LejuApplication.density);
        layout.addView(lineView, lineParams);
        layout.addView(createSectionTitle(title), titleParams);
        return layout;
    }

    private View createTitleText(String s) {
        TextView view = new TextView(appContext);
        view.setTextSize(16);
        view.setTextColor(getResources().getColor(R.color.color_222222));
        view.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        view.setText(s);
        return view;
    }

    /**
     * 头部圆点
     */
    private View createDot() {
        View view = new View(appContext);
        view.setBackgroundResource(R.mipmap.dot_blue_1);
        // The dot is 11dp square with a 5dp gap before the title.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (11 * LejuApplication.density), (int) (11 * LejuApplication.density));
        layoutParams.rightMargin = (int) (5 * LejuApplication.density);
        view.setLayoutParams(layoutParams);
        return view;
    }

    /**
     * 小蓝圆
     */
    private View createCircle() {
        View view = new View(appContext);
        view.setBackgroundResource(R.drawable.circle_137efb);
        // The circle is 5dp wide with a 3dp left margin, so its centre sits at 3 + 2.5 = 5.5dp.
        // That is the middle of the 1dp timeline line drawn from 5dp to 6dp.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (5 * LejuApplication.density), (int) (5 * LejuApplication.density));
        layoutParams.rightMargin = (int) (8 * LejuApplication.density);
        layoutParams.leftMargin = (int) (3 * LejuApplication.density);
        view.setLayoutParams(layoutParams);
        return view;
    }

    @Override
    public View getScrollableView() {
        return sv;
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
