/*
 * A like toggle: a centered row holding two 16 dp icons, of which only one is shown at a time,
 * plus a count label. bindData copies the praise flag, count and id from a timeline bean, draws
 * that state and installs the click handler. Each accepted click flips the state in the UI first,
 * then posts to the server, then writes the new flag and count back into the same bean. Praise and
 * unpraise use the same endpoint and differ only in the tagtype parameter.
 */
package com.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.http.HttpCallback;
import com.prilania.mobile.leju.finance.http.HttpRequest;
import com.prilania.mobile.leju.finance.optional.bean.NewsflashBean;
import com.prilania.mobile.leju.finance.optional.bean.ZanBean;
import com.prilania.mobile.leju.finance.util.GsonUtil;

import org.json.JSONObject;

public class PraiseView extends LinearLayout {

    private View noPraiseIcon, praisedIcon;
    private TextView countText;
    /**
     * Used for the 500 ms tap filter; starting at 0 means the first click always passes.
     */
    private long lastPraiseTime = 0L;
    /**
     * Only the value 1 counts as praised; any other value is drawn and toggled as not praised.
     */
    private int isPraised = 0;
    private int praiseCount = 0;
    private String sourceId;
    private Context context;
    private NewsflashBean.NewsflashTimeLineBean timeLineBean;

    public PraiseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public PraiseView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public PraiseView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        setGravity(Gravity.CENTER);
        this.context = context;
        noPraiseIcon = new View(context);
        noPraiseIcon.setBackgroundResource(R.mipmap.praise_no);
        praisedIcon = new View(context);
        praisedIcon.setBackgroundResource(R.mipmap.praise_has);
        countText = new TextView(context);
        countText.setTextColor(getResources().getColor(R.color.color_606366));
        countText.setTextSize(15);
        countText.setGravity(Gravity.CENTER_VERTICAL);
        // Converts 16 dp to pixels, e.g. a density of 3.0 gives 48 px.
        int iconSize = (int) (LejuApplication.density * 16);
        // Both icons share one size; they swap visibility, so they never take space together.
        LayoutParams lp = new LayoutParams(iconSize, iconSize);
        addView(noPraiseIcon, lp);
        addView(praisedIcon, lp);
        LayoutParams countParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        countParams.leftMargin = (int) (LejuApplication.density * 4);
        addView(countText, countParams);
        // Until bindData runs, only the unpraised icon shows and the count stays hidden.
        praisedIcon.setVisibility(GONE);
        countText.setVisibility(GONE);
    }

    public void bindData(final NewsflashBean.NewsflashTimeLineBean bean) {
        isPraised = bean.is_praise;
        praiseCount = bean.praise_count;
        sourceId = bean.id;
        timeLineBean = bean;
        if (isPraised == 1) {
            praisedIcon.setVisibility(VISIBLE);
            noPraiseIcon.setVisibility(GONE);
            countText.setTextColor(getResources().getColor(R.color.color_f73d38));
        } else {
            praisedIcon.setVisibility(GONE);
            noPraiseIcon.setVisibility(VISIBLE);
            countText.setTextColor(getResources().getColor(R.color.color_606366));
        }
        if (praiseCount > 0) {
            countText.setVisibility(VISIBLE);
            countText.setText(praiseCount + "");
        } else {
            countText.setVisibility(GONE);
        }
        // Returning here skips setOnClickListener, so this bind installs no click handler.
        if (TextUtils.isEmpty(sourceId)) {
            Toast.makeText(context, "source_id is null", Toast.LENGTH_SHORT).show();
            return;
        }
        // The lambda keeps this bean so the click can write the toggled state back into it.
        setOnClickListener(v -> onPraiseClick(bean, v));
    }


    private void onPraiseClick(final NewsflashBean.NewsflashTimeLineBean bean, View view) {
        // Ignore taps that come within 500 ms of the previous one
        if (System.currentTimeMillis() - lastPraiseTime < 500) {
            return;
        }
        // The time is stored only for accepted taps: taps at 0, 300 and 600 ms give praise at 0,
        // ignore 300 (300 < 500) and accept 600 (600 − 0 ≥ 500).
        lastPraiseTime = System.currentTimeMillis();
        if (isPraised == 1) {
            unpraise();
        } else {
            praise();
        }
        // praise or unpraise has already changed the fields, so a later bindData with this bean
        // shows the toggled state.
        bean.praise_count = praiseCount;
        bean.is_praise = isPraised;
    }

    private void praise() {
        isPraised = 1;
        // For example, a count of 4 becomes 5; the label is then always shown because the count is
        // at least 1.
        praiseCount++;
        praisedIcon.setVisibility(VISIBLE);
        noPraiseIcon.setVisibility(GONE);
        countText.setVisibility(VISIBLE);
        countText.setText(praiseCount + "");
        countText.setTextColor(getResources().getColor(R.color.color_f73d38));
        // Called after isPraised is set to 1, so the request sends tagtype 1.
        sendPraise();
    }

    private void unpraise() {
        isPraised = 0;
        praiseCount--;
        // If the bean said praised with a count of 0, the decrement gives −1; this clamps it to 0
        // and the label is hidden below.
        if (praiseCount < 0) {
            praiseCount = 0;
        }
        praisedIcon.setVisibility(GONE);
        noPraiseIcon.setVisibility(VISIBLE);
        countText.setTextColor(getResources().getColor(R.color.color_606366));
        if (praiseCount > 0) {
            countText.setVisibility(VISIBLE);
            countText.setText(praiseCount + "");
        } else {
            countText.setVisibility(GONE);
        }
        // isPraised is already 0 here, so the request sends tagtype 2.
        sendUnpraise();
    }

    private void sendPraise() {
        HttpRequest request = new HttpRequest(context, new HttpCallback() {
            @Override
            public void onComplete() {

            }

            @Override
            public boolean onFailure(String message, String action) {
                return true;
            }

            @Override
            public void onSuccess(JSONObject response) {
                String msg = GsonUtil.parseMsgObject(response);
                JSONObject data = GsonUtil.parseDataObject(response);
                // The toast shows only when the data object parses into a ZanBean; its text is the
                // response message.
                ZanBean zanBean = GsonUtil.parseDataByGson(data, ZanBean.class);
                if (zanBean == null) {
                    return;
                }
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
        // Reads the state after the toggle: 1 asks the server to add a praise, 2 to remove one.
        request.addParam("tagtype", isPraised == 1 ? 1 : 2);
        request.addParam("source_id", sourceId);
        request.sendRequest("v2/default/addPraise");
    }

    private void sendUnpraise() {
        HttpRequest request = new HttpRequest(context, new HttpCallback() {
            @Override
            public void onComplete() {

            }

            @Override
            public boolean onFailure(String message, String action) {
                return true;
            }

            @Override
            public void onSuccess(JSONObject response) {
                // Unlike sendPraise, no toast is shown on success.
                JSONObject data = GsonUtil.parseDataObject(response);
                ZanBean zanBean = GsonUtil.parseDataByGson(data, ZanBean.class);
                if (zanBean == null) {
                    return;
                }
            }
        });
        request.addParam("tagtype", isPraised == 1 ? 1 : 2);
        request.addParam("source_id", sourceId);
        request.sendRequest("v2/default/addPraise");
    }
}
