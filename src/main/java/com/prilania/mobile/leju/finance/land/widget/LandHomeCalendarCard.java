/*
 * Builds one tab of a calendar card: a title row whose underline marks selection, and a body
 * inflated from a layout that shows either a not-open message or an open list. The caller places
 * getTitleContainer() and getCalendarView() itself, switches them with setTitleSelected, and calls
 * bindLabel when data arrives. bindLabel removes earlier rows before adding new ones, so it can be
 * called again on the same card. Taps on the title, the open action and each row go to the
 * CardListener set through setListener, and are dropped while none is set.
 */
package com.prilania.mobile.leju.finance.land.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.land.bean.LandHomeBean;
import com.prilania.mobile.leju.finance.util.StringUtils;

import java.util.regex.Pattern;

public class LandHomeCalendarCard {
    private CardListener listener;
    private FrameLayout titleContainer;
    private TextView titleView;
    private View titleUnderline;
    private View rootView;

    private View noOpenView;
    private TextView noOpenTitle;
    private TextView noOpenDesc;
    private TextView toOpenView;

    private LinearLayout openLayout;
    private View openTitleContainer;
    private TextView openTitle;

    private Context context;
    /**
     * Title size in sp, used both for the TextView and for measuring the underline width, so the
     * two stay in step if it changes.
     */
    private int titleSize = 16;

    public LandHomeCalendarCard(final Context context, String title) {
        this.context = context;

        titleContainer = new FrameLayout(context);
        int verticalPadding = (int) (8 * LejuApplication.density);
        titleContainer.setPadding(0, verticalPadding, 0, verticalPadding);

        titleView = new TextView(context);
        titleView.setPadding(0, 0, 0, 0);
        titleView.setText(title);
        titleView.setTextSize(titleSize);

        titleUnderline = new View(context);
        titleUnderline.setBackgroundResource(R.drawable.shape_blue_cd0e4ef5_cd17a3ff);
        titleUnderline.setAlpha(0.8f);

        titleContainer.addView(titleView);

        // The underline is as wide as the title text measured at titleSize and 3 dp tall, pinned
        // to the container bottom 2 dp up, so it sits under the text and does not span the whole
        // container.
        FrameLayout.LayoutParams titleUnderlineParams = new FrameLayout.LayoutParams(
                StringUtils.measureTextWidth(title, titleSize), (int) (3 * LejuApplication.density));
        titleUnderlineParams.gravity = Gravity.BOTTOM;
        titleUnderlineParams.bottomMargin = (int) (2 * LejuApplication.density);
        titleContainer.addView(titleUnderline, titleUnderlineParams);

        rootView = View.inflate(context, R.layout.item_land_home_calender, null);

        noOpenView = rootView.findViewById(R.id.no_open);
        noOpenTitle = rootView.findViewById(R.id.no_open_title);
        noOpenDesc = rootView.findViewById(R.id.no_open_desc);
        toOpenView = rootView.findViewById(R.id.to_open);

        openLayout = rootView.findViewById(R.id.open);
        openTitle = rootView.findViewById(R.id.open_title);
        openTitleContainer = rootView.findViewById(R.id.open_title_fl);


        // Starts unselected, which also hides rootView until setTitleSelected(true); the title
        // click is attached to openTitle's parent so the whole area around the text responds.
        setTitleSelected(false);

        ((View)openTitle.getParent()).setOnClickListener(this::onTitleClicked);
        toOpenView.setOnClickListener(this::onToOpenClicked);
    }

    private void onTitleClicked(View v) {
        if (listener != null) {
            listener.onTitleClick();
        }
    }


    private void onToOpenClicked(View v) {
        if (listener != null) {
            listener.onToOpenClick();
        }
    }

    /**
     * 展示未开盘/开盘信息
     */
    public <T> LandHomeCalendarCard bindLabel(LandHomeBean.LabelBean<T> labelBean, int labelType) {
        // A null labelBean leaves every view as it was. An empty title selects the open state and
        // a non-empty title selects the not-open state with title and desc. labelType 0 expects
        // TransBean items and any other value expects SubscribeBean items; a mismatch fails the
        // cast with ClassCastException.
        if (labelBean != null) {
            if (TextUtils.isEmpty(labelBean.title)) {
                noOpenView.setVisibility(View.GONE);

                openLayout.setVisibility(View.VISIBLE);
                if(labelType == 0){
                    setOpenTitle(labelBean.desc);
                }
                // Earlier rows are removed first so rebinding does not stack them; the first child
                // of openLayout is kept.
                clearOpenItems();
                if (labelBean.list != null && labelBean.list.size() > 0) {
                    T item = labelBean.list.get(0);
                    // With labelType 0 only the first list item is shown, then a 12 dp spacer;
                    // otherwise each item becomes a row, then a 6 dp spacer.
                    if(labelType == 0){
                        openTitleContainer.setVisibility(View.VISIBLE);
                        openLayout.addView(createTransItem((LandHomeBean.TransBean) item));
                        openLayout.addView(createSpacer((int) (12 * LejuApplication.density)));
                    }else {
                        openTitleContainer.setVisibility(View.GONE);
                        for(Object subscribeBean : labelBean.list){
                            openLayout.addView(createSubscribeItem((LandHomeBean.SubscribeBean) subscribeBean));
                        }
                        openLayout.addView(createSpacer((int) (6 * LejuApplication.density)));
                    }
                }else{
                    // A null or empty list still adds a 15 dp blank row, so the open area keeps
                    // some height.
                    View spaceView = new View(context);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (15*LejuApplication.density));
                    openLayout.addView(spaceView, params);
                }
            } else {
                openLayout.setVisibility(View.GONE);

                noOpenView.setVisibility(View.VISIBLE);
                noOpenTitle.setText(labelBean.title);
                noOpenDesc.setText(labelBean.desc);
            }
        }

        return this;
    }

    /**
     * Removes every child after index 0, e.g. 4 children leave 1; with 0 or 1 child nothing is
     * removed.
     */
    private void clearOpenItems() {
        int childCount = openLayout.getChildCount();
        if (childCount > 1) {
            openLayout.removeViews(1, childCount - 1);
        }
    }

    /**
     * 展示关注的子项
     */
    private View createSubscribeItem(LandHomeBean.SubscribeBean subscribeBean) {
        View itemView = View.inflate(context, R.layout.item_land_home_calender_item_1, null);
        TextView titleText = itemView.findViewById(R.id.title);
        TextView msgText = itemView.findViewById(R.id.msg);

        titleText.setText(subscribeBean.name);
        // The message line is hidden when tag_news is null or empty, leaving only the name.
        if(TextUtils.isEmpty(subscribeBean.tag_news)){
            msgText.setVisibility(View.GONE);
        }else{
            msgText.setVisibility(View.VISIBLE);
            msgText.setText(subscribeBean.tag_news);
        }

        itemView.setOnClickListener(v -> onSubscribeItemClicked(subscribeBean, v));

        return itemView;
    }

    private void onSubscribeItemClicked(LandHomeBean.SubscribeBean subscribeBean, View v) {
        if (listener != null) {
            listener.onItemClick(subscribeBean);
        }
    }

    private View createTransItem(LandHomeBean.TransBean transBean) {
        View view = View.inflate(context, R.layout.item_land_home_calender_item_2, null);
        TextView addressText = view.findViewById(R.id.address);

        addressText.setText(transBean.name);

        view.setOnClickListener(v -> onTransItemClicked(transBean, v));

        return view;
    }

    private void onTransItemClicked(LandHomeBean.TransBean transBean, View v) {
        if (listener != null) {
            listener.onItemClick(transBean);
        }
    }

    private View createSpacer(int height) {
        View view = new View(context);
        view.setMinimumHeight(height);
        return view;
    }


    /**
     * 切换标题选中状态，并显示或隐藏日历视图
     */
    public void setTitleSelected(boolean selected) {
        // Selected uses one colour resource, bold type and the underline, and shows the body;
        // unselected uses another colour, normal type, and hides both underline and body with GONE
        // so they take no space.
        if (selected) {
            titleView.setTextColor(context.getResources().getColor(R.color.color_323538));
            titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            titleUnderline.setVisibility(View.VISIBLE);

            rootView.setVisibility(View.VISIBLE);
        } else {
            titleView.setTextColor(context.getResources().getColor(R.color.color_606366));
            titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            titleUnderline.setVisibility(View.GONE);

            rootView.setVisibility(View.GONE);
        }
    }

    private void setOpenTitle(String text) {
        this.openTitle.setText(text);
        // Only text with at least one digit is passed on for highlighting; other text stays plain.
        if (containsDigit(text)) {
            highlightOpenCount(0);
        }
    }

    public boolean containsDigit(String s) {
        // matches() must cover the whole string, hence .* on both sides; with them the result is
        // true whenever any digit occurs, e.g. "ab3c" gives true.
        return Pattern.compile(".*\\d+.*").matcher(s).matches();
    }

    /**
     * 高亮开盘标题中的数字（数字加上count）
     */
    private void highlightOpenCount(int count) {
        // Example: "Total 12 open" splits on digit runs into "Total " and " open", so the number
        // is the text between them, "12", shown again as HTML inside a coloured font tag with
        // count added. Text ending in digits splits into one part and text with two digit runs
        // into three, so both stay unchanged. Leading zeros are lost ("007" becomes 7), and a
        // parse failure such as a number too big for an int is caught, leaving the plain text.
        try {
            String string = openTitle.getText().toString();
            String[] split = string.split("[0-9]+");
            if (split.length == 2) {
                String number = string.subSequence(split[0].length(), string.length() - split[1].length()).toString();
                openTitle.setText(Html.fromHtml(String.format("%s<font color='#4987F1'>%s</font>%s", split[0], Integer.valueOf(number) + count, split[1])));
            }
        } catch (Exception e) {

        }
    }

    public View getCalendarView() {
        return rootView;
    }

    public View getTitleContainer() {
        return titleContainer;
    }

    public void setListener(CardListener listener) {
        this.listener = listener;
    }

    /**
     * Abstract with empty bodies so a subclass overrides only the callbacks it needs; onItemClick
     * receives the TransBean or SubscribeBean of the tapped row.
     */
    public abstract static class CardListener<T> {
        public void onTitleClick() {

        }

        public void onToOpenClick() {

        }

        public void onItemClick(T item) {

        }
    }


}
