/*
 * Builds a horizontally scrolling row of home-page entry buttons. Each row comes either from
 * function entries, whose numeric type picks a bundled icon and destination screen, or from
 * entrances that carry a remote image and an app link. Both bind methods clear the row, size the
 * items through buildItemLayoutParams and finish with setItemCount, which centers short rows and
 * left-anchors longer ones so they can scroll. White shadows overlay both edges, and the scroll
 * listener fades them as the content nears either end.
 */
package com.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.land.LandHomeActivity;
import com.prilania.mobile.leju.finance.personage.bean.HeaderEntranceBean;
import com.prilania.mobile.leju.finance.ranking.bean.DataBeanNew;
import com.prilania.mobile.leju.finance.ranking.ui.CompanyLibActivity;
import com.prilania.mobile.leju.finance.ranking.ui.IndustryReportsActivity;
import com.prilania.mobile.leju.finance.ranking.ui.LejuFinanceRankingActivity;
import com.prilania.mobile.leju.finance.ranking.ui.PersonLibActivity;
import com.prilania.mobile.leju.finance.ranking.ui.PoliciesActivity;
import com.prilania.mobile.leju.finance.ranking.ui.TransactionDataActivity;
import com.prilania.mobile.leju.finance.ranking.ui.YearReportActivity;
import com.prilania.mobile.leju.finance.util.CyioUtils;
import com.prilania.mobile.leju.finance.util.GlideUtil;
import com.prilania.mobile.leju.finance.util.IntentUtils;

import java.util.List;

/**
 * Description:首页入口控件
 */

public class HeaderEntrance extends FrameLayout {
    /**
     * Order matters: a function entry's type is a 1-based index into this array, and openEntry
     * switches on the chosen icon to pick the screen, so each icon stays paired with its
     * destination.
     */
    private int[] iconResIds = {R.mipmap.data_main_transaction_icon, R.mipmap.data_main_company_icon, R.mipmap.data_main_person_icon, R.mipmap.data_main_report_icon, R.mipmap.data_main_policies_icon, R.mipmap.data_main_finance_icon, R.mipmap.data_main_rankinglist_icon,
            R.mipmap.data_main_land_icon};

    private Context context;
    private SlideListenerHorizontalScrollView scrollView;
    private View rightShadow;
    private View leftShadow;
    private LinearLayout layout;
    private int edgePadding;
    private int innerPadding;

    /**
     * One cached intent per displayed function item; reallocated by bindFunctionEntries, so every
     * rebind discards earlier intents.
     */
    private Intent[] intents;
    /**
     * Stays -1 until a caller sets it; navigation clicks are only reported for analytics when it
     * is 0.
     */
    private int tabIndex = -1;

    public HeaderEntrance(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public HeaderEntrance(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HeaderEntrance(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;

        // Paddings and the 40dp shadow width are converted from dp with the app-wide density, e.g.
        // 15dp at density 3 gives 45px.
        edgePadding = (int) (15 * LejuApplication.density);

        innerPadding = (int) (10 * LejuApplication.density);

        int shadowWidth = (int) (40 * LejuApplication.density);

        scrollView = new SlideListenerHorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);

        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(edgePadding, 0, edgePadding, 0);

        scrollView.addView(layout);
        this.addView(scrollView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        leftShadow = new View(context);
        leftShadow.setBackgroundResource(R.drawable.shape_shadow_white);
        this.addView(leftShadow, new FrameLayout.LayoutParams(shadowWidth, LayoutParams.MATCH_PARENT));

        FrameLayout.LayoutParams rsp = new FrameLayout.LayoutParams(shadowWidth, LayoutParams.MATCH_PARENT);
        rsp.gravity = Gravity.RIGHT;
        rightShadow = new View(context);
        rightShadow.setBackgroundResource(R.drawable.shape_shadow_white1);
        this.addView(rightShadow, rsp);
        // Content starts at scroll position 0, so the left shadow starts fully transparent; the
        // right shadow stays opaque until scrolling reaches the end.
        leftShadow.setAlpha(0f);

        scrollView.setScrollViewListener((scrollViewX, x, y, oldx, oldy) -> updateShadowAlpha(scrollViewX, x, y, oldx, oldy));
    }

    /**
     * Fades each shadow linearly over the last 20dp before its edge. With density 3 and x = 30,
     * the left alpha is 30 / 60 = 0.5; with content 1200px, viewport 1080px and x = 90, the right
     * alpha is (1200 - 1080 - 90) / 60 = 0.5.
     */
    private void updateShadowAlpha(SlideListenerHorizontalScrollView scrollView, int x, int y, int oldx, int oldy) {
        int spw = scrollView.getWidth();
        int cw = layout.getWidth();

        if (x < 20 * LejuApplication.density) {
            leftShadow.setAlpha((x) / (20 * LejuApplication.density));
        } else if (leftShadow.getAlpha() != 1) {
            leftShadow.setAlpha(1);
        }

        if (x + spw > cw - 20 * LejuApplication.density) {
            rightShadow.setAlpha((cw - spw - x) / (20 * LejuApplication.density));
        } else if (rightShadow.getAlpha() != 1) {
            rightShadow.setAlpha(1);
        }
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public LinearLayout getLl() {
        return layout;
    }

    /**
     * type indexes iconResIds and selects the screen; index is the item's position, used for the
     * intent cache and the 1-based analytics location. Taps are ignored when either value is out
     * of range.
     */
    private void openEntry(int type, int index, String title) {
        if (intents.length > index && iconResIds.length > type) {

            // The intent is built only on the first tap of that position; the eight cases cover
            // every icon in iconResIds, so any in-range type yields an intent.
            if (intents[index] == null) {
                switch (iconResIds[type]) {
                    case R.mipmap.data_main_company_icon:
                        intents[index] = new Intent(context, CompanyLibActivity.class);
                        break;
                    case R.mipmap.data_main_finance_icon:
                        intents[index] = new Intent(context, YearReportActivity.class);
                        break;
                    case R.mipmap.data_main_land_icon:
                        intents[index] = new Intent(context, LandHomeActivity.class);
                        break;
                    case R.mipmap.data_main_person_icon:
                        intents[index] = new Intent(context, PersonLibActivity.class);
                        break;
                    case R.mipmap.data_main_policies_icon:
                        intents[index] = new Intent(context, PoliciesActivity.class);
                        break;
                    case R.mipmap.data_main_rankinglist_icon:
                        intents[index] = new Intent(context, LejuFinanceRankingActivity.class);
                        break;
                    case R.mipmap.data_main_report_icon:
                        intents[index] = new Intent(context, IndustryReportsActivity.class);
                        break;
                    case R.mipmap.data_main_transaction_icon:
                        intents[index] = new Intent(context, TransactionDataActivity.class);
                        break;
                }
            }

            context.startActivity(intents[index]);

            // Only reported when this widget sits on tab 0; loc is the 1-based position, e.g. the
            // third item sends 3.
            if (tabIndex == 0) {
                CyioUtils.getInstance().setEventObject("navigation_click",
                        "pagename", "数据",
                        "loc", index + 1,
                        "navigation_name", title);
            }
        }
    }

    /**
     * A null or empty list hides the whole widget. Otherwise at most as many items as there are
     * icons are shown, and extra entries are dropped.
     */
    public void bindFunctionEntries(List<DataBeanNew.FunctionEntryBean> functionEntries) {
        if (functionEntries == null || functionEntries.size() == 0) {
            this.setVisibility(GONE);
            return;
        }

        this.setVisibility(VISIBLE);
        layout.removeAllViews();

        final int count = Math.min(functionEntries.size(), iconResIds.length);
        // Sized to the shown count so openEntry's position check matches the row.
        intents = new Intent[count];
        LinearLayout.LayoutParams lp = buildItemLayoutParams(count);
        for (int i = 0; i < count; i++) {
            DataBeanNew.FunctionEntryBean functionEntry = functionEntries.get(i);

            View itemView = View.inflate(context, R.layout.item_classify, null);

            ImageView choiceIcon = itemView.findViewById(R.id.item_classify_icon);
            // A type from 1 to the icon count selects icon type - 1, e.g. type 3 gives index 2,
            // the person icon. Any other type falls back to the item's own position, so an unknown
            // type at position 4 still shows the policies icon. The chosen index is stored as the
            // tag and read back on click.
            if (functionEntry.type > 0 && functionEntry.type <= iconResIds.length) {
                choiceIcon.setImageResource(iconResIds[functionEntry.type - 1]);
                itemView.setTag(functionEntry.type - 1);
            } else {
                choiceIcon.setImageResource(iconResIds[i]);
                itemView.setTag(i);
            }

            TextView choiceName = (TextView) itemView.findViewById(R.id.item_classify_tv);
            choiceName.setText(functionEntry.title);

            // The lambda needs an effectively final copy of the loop position.
            int index = i;
            itemView.setOnClickListener(v -> onFunctionItemClick(index, functionEntry, v));

            layout.addView(itemView, lp);
        }

        setItemCount(count);
    }

    private void onFunctionItemClick(int index, DataBeanNew.FunctionEntryBean functionEntry, View v) {
        // The tag is always an Integer set in bindFunctionEntries, so the unboxing cast holds for
        // these items.
        final int type = (int) v.getTag();
        openEntry(type, index, functionEntry.title);
    }

    /**
     * Unlike bindFunctionEntries, this shows every entrance with no cap, and it does not touch the
     * intent cache; taps follow each entrance's app URL instead.
     */
    public void bindEntrances(List<HeaderEntranceBean> entrances) {
        if (entrances == null || entrances.size() == 0) {
            this.setVisibility(GONE);
            return;
        }

        this.setVisibility(VISIBLE);
        layout.removeAllViews();

        final int count = entrances.size();

        LinearLayout.LayoutParams lp = buildItemLayoutParams(count);

        // One request manager serves all icons; Glide ties these loads to the lifecycle of the
        // screen hosting this view.
        RequestManager manager = Glide.with(this);

        for (int i = 0; i < count; i++) {
            HeaderEntranceBean entrance = entrances.get(i);
            View entranceView = View.inflate(context, R.layout.item_classify, null);

            ImageView choiceIcon = entranceView.findViewById(R.id.item_classify_icon);
            TextView choiceName = entranceView.findViewById(R.id.item_classify_tv);

            choiceName.setText(entrance.getTitle());
            manager.load(entrance.getImg())
                    .apply(GlideUtil.getOptions(R.drawable.ic_default_small_color))
                    .into(choiceIcon);

            entranceView.setOnClickListener(v -> onEntryClick(entrance, v));

            layout.addView(entranceView, lp);
        }

        setItemCount(count);
    }

    private void onEntryClick(HeaderEntranceBean entrance, View v) {
        // Entrances without an app URL do nothing when tapped.
        if (!TextUtils.isEmpty(entrance.getApp_url())) {
            IntentUtils.uriRedirectOperate(context, entrance.getApp_url());
        }
    }

    /**
     * Each item is a fifth of the screen width minus 20dp, so five items fit across. With a 1080px
     * screen at density 3, each is (1080 - 60) / 5 = 204px.
     */
    public LinearLayout.LayoutParams buildItemLayoutParams(int count) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                (int) ((LejuApplication.screenWidth - 20 * LejuApplication.density) / 5f),
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // Five items: 5 × 204 plus 10dp padding on each side is 1020 + 60 = 1080, exactly the
        // screen, so nothing scrolls and both shadows are hidden.
        if (count == 5) {
            leftShadow.setVisibility(GONE);
            rightShadow.setVisibility(GONE);
            layout.setPadding(innerPadding, 0, innerPadding, 0);
        } else if (count == 4) {
            leftShadow.setVisibility(GONE);
            rightShadow.setVisibility(GONE);
            int padding = (int) (12 * LejuApplication.density);
            layout.setPadding(padding, 0, padding, 0);
            lp.leftMargin = (int) (8 * LejuApplication.density);
            lp.rightMargin = lp.leftMargin;
        } else if (count == 3) {
            layout.setPadding(edgePadding, 0, edgePadding, 0);
            lp.leftMargin = (int) (16 * LejuApplication.density);
            lp.rightMargin = lp.leftMargin;
        } else if (count == 2) {
            layout.setPadding(edgePadding, 0, edgePadding, 0);
            lp.leftMargin = (int) (24 * LejuApplication.density);
            lp.rightMargin = lp.leftMargin;
        } else {
            rightShadow.setVisibility(VISIBLE);
            layout.setPadding(innerPadding, 0, innerPadding, 0);
        }

        return lp;
    }

    /**
     * Must run after the items are added. More than five items make the content wider than the
     * screen, so it is left-anchored to scroll from the start; five or fewer are centered.
     */
    public void setItemCount(int count) {
        FrameLayout.LayoutParams llp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        if (count > 5) {
            llp.gravity = Gravity.LEFT;
        } else {
            llp.gravity = Gravity.CENTER;
        }
        layout.setLayoutParams(llp);
    }
}
