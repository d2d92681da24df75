/*
 * Like button built from two icon views in the same slot, only one of them visible, plus an
 * optional count label. A tap toggles the state locally, updates the UI at once, broadcasts
 * through PraiseStateRegistry and posts a request. bindSource and onAttachedToWindow register the
 * view under its sourceId so every view for that id follows the broadcasts. onDetachedFromWindow
 * unregisters the view and cancels the last request. praiseType, which is 0 by default, selects
 * one of three request shapes. The response handlers leave state and count as they are.
 */
package com.widget.link;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.http.BaseHttpClient;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.optional.bean.ZanBean;
import com.prilania.mobile.leju.finance.util.GsonUtil;

import okhttp3.Call;

import org.json.JSONObject;

public class PraiseView extends LinearLayout implements StateObserver {
    private View normalIcon;
    private View praisedIcon;
    private TextView countView;
    /**
     * Time of the last accepted tap, used to drop taps that arrive within 500 ms of it.
     */
    private long lastClickTime = 0;
    private int state = 0;  // 0 - 未点赞, 1 - 已点赞
    private int count = 0;  // 点赞数
    private String sourceId; // Item Id, 如新闻id等
    private String tag = PraiseView.class.getSimpleName();
    private Context context;

    /**
     * Holds only the most recent call, because each toggle overwrites it. Detaching cancels that
     * call alone.
     */
    private Call request;
    private OnStateChangeListener listener;
    /**
     * 1 and 25 select their own request shape; any other value uses the default shape.
     */
    private int praiseType;

    public PraiseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public PraiseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public PraiseView(Context context) {
        super(context);
        initView(context, null);
    }

    public void setPraiseType(int type) {
        this.praiseType = type;

    }

    private void initView(Context context, AttributeSet attrs) {
        // Defaults are 15 scaled px text, 16x16 dp icons and a 4 dp gap before the count. XML
        // attributes override each of them.
        int countTextSize = (int) (15 * LejuApplication.scaledDensity);
        int iconWidth = scaleDp(16);
        int iconHeight = scaleDp(16);
        int countMargin = scaleDp(4);
        int praisedIconRes = R.mipmap.praise_has;
        int normalIconRes = R.mipmap.praise_no;
        boolean showCount = true;

        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.PraiseView);
            // TypedArray indices refer to positions in the R.styleable.PraiseView array, so these
            // numbers must follow the declared attribute order.
            countTextSize = typedArray.getDimensionPixelSize(5, countTextSize);
            showCount  = typedArray.getBoolean(6, true);
            iconWidth = typedArray.getDimensionPixelSize(4, iconWidth);
            iconHeight = typedArray.getDimensionPixelSize(0, iconHeight);
            countMargin = typedArray.getDimensionPixelSize(1, countMargin);
            normalIconRes = typedArray.getResourceId(3, R.mipmap.praise_no);
            praisedIconRes = typedArray.getResourceId(2, R.mipmap.praise_has);
            typedArray.recycle();
        }

        setGravity(Gravity.CENTER);
        this.context = context;
        normalIcon = new View(context);
        normalIcon.setBackgroundResource(normalIconRes);
        praisedIcon = new View(context);
        praisedIcon.setBackgroundResource(praisedIconRes);
        // Both icons share one LayoutParams and take turns being visible, so the count label never
        // shifts when the state flips.
        LayoutParams iconLP = new LayoutParams(iconWidth, iconHeight);
        addView(normalIcon, iconLP);
        addView(praisedIcon, iconLP);
        LayoutParams countLP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        countLP.leftMargin = countMargin;
        // The view starts in the unpraised look until bindSource or a broadcast sets the state.
        praisedIcon.setVisibility(GONE);

        if (showCount) {
            countView = new TextView(context);
            countView.setTextColor(getResources().getColor(R.color.color_606366));
            countView.setTextSize(TypedValue.COMPLEX_UNIT_PX, countTextSize);
            countView.setGravity(Gravity.CENTER_VERTICAL);
            addView(countView, countLP);
            // With showCount false, countView stays null, and every later use checks for null.
            countView.setVisibility(GONE);
        }
        setOnClickListener(this::onPraiseClick);
    }

    private void onPraiseClick(View v) {
        // Example: taps at 1000 ms and 1300 ms give a difference of 300, so the second tap is
        // ignored and lastClickTime stays 1000. A tap at 1600 ms gives 600 and is accepted.
        if (System.currentTimeMillis() - lastClickTime < 500) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        if (state == 1) {
            unpraise();
        } else {
            praise();
        }
    }

    /**
     * Truncates to whole pixels; at density 2.75, 16 dp gives 44 px.
     */
    private int scaleDp(int dp) {
        return (int) (dp * LejuApplication.density);
    }

    @Override
    public void setState(int state) {

    }

    @Override
    public void setState(int state, int count) {
        // Entry point for registry broadcasts and for bindSource. It sets the icons and colour
        // from state, hides the label when count is 0 or below, stores count and then informs the
        // listener.
        this.state = state;
        if (this.state == 1) {
            praisedIcon.setVisibility(VISIBLE);
            normalIcon.setVisibility(GONE);
            if (countView != null) {
                countView.setTextColor(getResources().getColor(R.color.color_f73d38));
            }
        } else {
            praisedIcon.setVisibility(GONE);
            normalIcon.setVisibility(VISIBLE);
            if (countView != null) {
                countView.setTextColor(getResources().getColor(R.color.color_606366));
            }
        }
        if (countView != null) {
            if (count > 0) {
                countView.setVisibility(VISIBLE);
                countView.setText(count + "");
            } else {
                countView.setVisibility(GONE);
            }
        }
        this.count = count;
        if (listener != null) {
            listener.onStateChange(state, count, sourceId);
        }
    }

    public void updateFromStrings(String state, String count, String sourceId) {
        int pState;
        int pCount;
        // "0" or "1" parse directly, "true" maps to 1, and any other text, including null or
        // "false", maps to 0. A count that does not parse, including null, becomes 0. For example,
        // ("true", "12", "n1") leads to bindSource(1, 12, "n1").
        if (TextUtils.equals("0", state) ||
                TextUtils.equals("1", state)) {
            pState = Integer.parseInt(state);
        } else if (TextUtils.equals(true + "", state)){
            pState = 1;
        } else {
            pState = 0;
        }
        try {
            pCount = Integer.parseInt(count);
        } catch (NumberFormatException nfe) {
            pCount = 0;
            nfe.printStackTrace();
        }
        bindSource(pState, pCount, sourceId);
    }

    /**
     * Update data source
     * @param state initial praise state
     * @param count initial praise count
     * @param sourceId source id
     */
    public void bindSource(int state, int count, String sourceId) {
        // The fields are stored before the empty check. An empty sourceId therefore keeps the
        // values but skips registration and the UI refresh.
        this.state = state;
        this.count = count;
        this.sourceId = sourceId;
        if (TextUtils.isEmpty(this.sourceId)) {
            return;
        }
        PraiseStateRegistry.getInstance().register(sourceId, this);
        // Pushes the bound values to every view sharing this id, including this one, since it was
        // registered on the line above. setState then applies them once more.
        PraiseStateRegistry.getInstance().notifyState(this.state == 1, this.sourceId, this.count);
        setState(state, this.count);
    }

    public String getSource_id() {
        return sourceId;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // When the view is reattached after a detach, this rejoins the group. register ignores a
        // null or empty sourceId.
        PraiseStateRegistry.getInstance().register(sourceId, this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        PraiseStateRegistry.getInstance().unregister(this);
        // Stops any in-flight praise or cancel call for a view that has left the window.
        BaseHttpClient.cancelCall(request);
    }

    private void praise() {
        state = 1;
        // The count is raised before the server answers, and nothing later lowers it if the
        // request fails.
        ++count;
        praisedIcon.setVisibility(VISIBLE);
        normalIcon.setVisibility(GONE);
        if (countView != null) {
            countView.setVisibility(VISIBLE);
            countView.setText(count + "");
            countView.setTextColor(getResources().getColor(R.color.color_f73d38));
        }
        sendPraiseRequest();
    }

    private void unpraise() {
        state = 0;
        --count;
        // Clamped so the count never goes negative; for example, 0 becomes -1 and then 0.
        count = count < 0 ? 0 : count;
        praisedIcon.setVisibility(GONE);
        normalIcon.setVisibility(VISIBLE);
        if (countView != null) {
            countView.setTextColor(getResources().getColor(R.color.color_606366));
            if (count > 0) {
                countView.setVisibility(VISIBLE);
                countView.setText(count + "");
            } else {
                countView.setVisibility(GONE);
            }
        }
        sendCancelRequest();
    }

    private void sendPraiseRequest() {
        // The broadcast goes out before the request so sibling views update at once. This view
        // receives it too, so setState runs and the listener fires.
        PraiseStateRegistry.getInstance().notifyState(true, sourceId, count);
        NewsHttpRequest praiseRequest = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject object) {
                boolean handleSucceeded = false;

                // For type 1, the response counts as handled when the response object is null or
                // its "data" string is non-empty. For other types, it counts as handled when the
                // parsed ZanBean is non-null. Only then is parseMsgObject called.
                if (praiseType == 1) {
                    if (object != null) {
                        String praise = object.optString("data");
                        if (!TextUtils.isEmpty(praise)) {
                            handleSucceeded = true;
                        }
                    } else {
                        handleSucceeded = true;
                    }
                } else {
                    ZanBean data = GsonUtil.parseDataByGson(GsonUtil.parseDataObject(object), ZanBean.class);
                    if (data != null) {
                        handleSucceeded = true;
                    }
                }
                if (handleSucceeded) {
                    GsonUtil.parseMsgObject(object);
                }
            }

            @Override
            public boolean onFailure(String title, String message) {
                // Returns true for every failure and leaves the optimistic state as is.
                return true;
            }

            @Override
            public void onComplete() {

            }
        });
        // For type 1, "type" is 1 and the id goes in "id". For type 25, "type" is 2, the id goes
        // in "news_id" with "praise_type" 25, and "operate" is 1. Any other type sends "tagtype" 1
        // with "source_id". sendCancelRequest uses the same paths.
        if(praiseType==1){
            praiseRequest.putParam("type", 1);
            praiseRequest.putParam("id", sourceId);
            request = praiseRequest.post("v32/zhitongche/praise/");
        }else if(praiseType ==25) {
            praiseRequest.putParam("type",2);
            praiseRequest.putParam("news_id", sourceId);
            praiseRequest.putParam("praise_type",25);
            praiseRequest.putParam("operate",1);
            request = praiseRequest.post("v32/praise/operationPraise");
        }else {
            praiseRequest.putParam("tagtype", 1);
            praiseRequest.putParam("source_id", sourceId);
            request = praiseRequest.post("v32/default/addPraise");
        }


    }

    private void sendCancelRequest() {
        // count was already lowered and clamped by unpraise, so the other views receive the
        // decremented value.
        PraiseStateRegistry.getInstance().notifyState(false, sourceId, count);
        NewsHttpRequest cancelRequest = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject object) {
                // The parsed result is discarded, and type 1 responses are not read at all.
                if (praiseType != 1) {
                    GsonUtil.parseDataByGson(GsonUtil.parseDataObject(object), ZanBean.class);
                }
            }

            @Override
            public boolean onFailure(String title, String message) {
                return true;
            }

            @Override
            public void onComplete() {

            }
        });
        // This mirrors the praise request on the same paths, with "type" 0 for type 1, "operate" 2
        // for type 25 and "tagtype" 2 for the default shape.
        if (praiseType == 1) {
            cancelRequest.putParam("type", 0);
            cancelRequest.putParam("id", sourceId);
            request = cancelRequest.post("v32/zhitongche/praise/");
        }else if(praiseType ==25) {
            cancelRequest.putParam("type",2);
            cancelRequest.putParam("news_id", sourceId);
            cancelRequest.putParam("praise_type",25);
            cancelRequest.putParam("operate",2);
            request = cancelRequest.post("v32/praise/operationPraise");
        }else {
            cancelRequest.putParam("tagtype", 2);
            cancelRequest.putParam("source_id", sourceId);
            request = cancelRequest.post("v32/default/addPraise");
        }


    }

    /**
     * The listener is called only from setState. A tap reaches it through the registry broadcast,
     * which comes back to this view only when the view is registered, that is, when sourceId is
     * non-empty.
     */
    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.listener = listener;
    }

    public interface OnStateChangeListener {
        public void onStateChange(int state, int count, String sourceId);
    }
}
