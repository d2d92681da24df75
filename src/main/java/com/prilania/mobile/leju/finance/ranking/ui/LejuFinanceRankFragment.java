/*
 * Shows a ranking list loaded by a POST to "v32/rank/rankList" with the type key and, once a
 * channel is chosen, its channel id. The first successful response also builds a row of channel
 * radio buttons. Tapping one stores its channel id in channelId and reruns initTitle, which clears
 * rankList and requests again without rebuilding the buttons. rankList is filled in the response
 * callback and handed to the adapter, and openHonorRank reads the same list by tapped position.
 */
package com.prilania.mobile.leju.finance.ranking.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prilania.mobile.leju.finance.BaseFragment2;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.lib.util.DataUtils;
import com.prilania.mobile.leju.finance.ranking.adapter.LejuFinanceRankingAdapter;
import com.prilania.mobile.leju.finance.ranking.bean.LejuFinanceRankingBean;
import com.prilania.mobile.leju.finance.util.ActivityUtil;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.ListViewLoadingHelper;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LejuFinanceRankFragment extends BaseFragment2 {
    /**
     * Cached root view. onCreateView inflates and binds it only the first time, so initView runs
     * once per fragment instance.
     */
    private View rootView;

    @BindView(R.id.list)
    public ListView mListView;
    @BindView(R.id.tag_view_layout)
    public RadioGroup tag_view_layout;
    @BindView(R.id.load_layout)
    public LoadLayout mLoadLayout;
    /**
     * The type sent with each request and passed to HonorRankActivity. It stays "1" unless the
     * arguments hold a "type_key" string, which newInstance does not set.
     */
    public String typeKey = "1";

    public String channelId = "";
    List<LejuFinanceRankingBean.RankListItemInfo> rankList = new ArrayList<>();
    private LejuFinanceRankingAdapter adapter;
    private ListViewLoadingHelper loadingHelper;

    private float density;
    /**
     * True until the first bean is parsed successfully; channel tabs are built only while it is
     * true.
     */
    private boolean firstLoad = true;

    /**
     * Creates a new instance of this fragment with empty arguments.
     *
     * @return A new instance of fragment LejuFinanceRankFragment.
     */
    public static LejuFinanceRankFragment newInstance() {
        Bundle args = new Bundle();

        LejuFinanceRankFragment fragment = new LejuFinanceRankFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_leju_finance_list, null);
            ButterKnife.bind(this, rootView);
            initView();
        }

        return rootView;
    }

    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            typeKey = bundle.getString("type_key", "1");
        }

        density = getResources().getDisplayMetrics().density;

        // initData must run before initListener, because initListener attaches the retry click to
        // the loadingHelper that initData creates.
        initData();
        initListener();
        initTitle();
    }

    @Override
    protected void initData() {
        View emptyView = LayoutInflater.from(appContext).inflate(R.layout.layout_sign_list_empty, null);
        // The LoadLayout is looked up from rootView here and gets the inflated empty layout before
        // ListViewLoadingHelper wraps it together with the list.
        LoadLayout loadLayout = (LoadLayout) ActivityUtil.findById(rootView, R.id.load_layout);
        loadLayout.setEmptyViewLayoutFill(emptyView);
        loadingHelper = new ListViewLoadingHelper(loadLayout, mListView);
        // The adapter is built over rankList, the same list that initTitle clears and refills.
        adapter = new LejuFinanceRankingAdapter(appContext, rankList);
        mListView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            openHonorRank(parent, view, position, id);
        });
        loadingHelper.setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the error view shows the loading state at once, then requests again
                // after a delay of 300 through ActivityUtil.postDelayed.
                loadingHelper.setLoading();
                ActivityUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initTitle();
                    }
                }, 300);
            }
        });
    }

    /**
     * 跳转页
     */
    private void openHonorRank(AdapterView parent, View view, int position, long id) {
        // Positions beyond rankList are ignored, as are items whose type is empty or "1"; only
        // other types open the honor ranking.
        if (rankList.size() > position) {
            LejuFinanceRankingBean.RankListItemInfo item = rankList.get(position);
            if (!TextUtils.isEmpty(item.type)) {
                if (!"1".equals(item.type)) {
                    try {
                        // Both ids are parsed as integers; a non-numeric value is caught and
                        // logged, and no screen opens. Example: id "12" with typeKey "1" starts
                        // HonorRankActivity with 12 and 1.
                        int id_i = Integer.valueOf(item.id);//id
                        int type = Integer.valueOf(typeKey);//type
                        HonorRankActivity.start(activity, null, id_i, type);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Loads the rank list; the channel tabs are built on the first load only.
     */
    @Override
    protected void initTitle() {
        // Cleared both before the request and again on success, so rows from the previous channel
        // are not carried into the new result.
        rankList.clear();
        NewsHttpRequest request = new NewsHttpRequest(appContext, new HttpResponseHandler() {

            @Override
            public void onSuccess(JSONObject result) {
                rankList.clear();
                JSONObject json = GsonUtil.parseDataObject(result);
                // A missing or empty data object, a failed Gson parse and an empty ranklist all
                // end the same way: the adapter gets null and the empty view is shown.
                if (json == null || json.length() == 0) {
                    adapter.replaceItems(null);
                    loadingHelper.setEmptyData();
                    return;
                }
                LejuFinanceRankingBean bean = GsonUtil.parseDataByGson(json, LejuFinanceRankingBean.class);
                if (bean == null) {
                    adapter.replaceItems(null);
                    loadingHelper.setEmptyData();
                    return;
                }
                if (firstLoad) {
                    // Tabs are built only on the first success. A response without channels hides
                    // the tab row, and firstLoad is cleared either way.
                    if (bean.channel == null || bean.channel.size() < 1) {
                        tag_view_layout.setVisibility(View.GONE);
                    } else {
                        tag_view_layout.setVisibility(View.VISIBLE);
                        for (int i = 0; i < bean.channel.size(); i++) {
                            LejuFinanceRankingBean.ChannelInfo channel = bean.channel.get(i);

                            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                            // The margin adds density to 2 and truncates, so with density 3.0 each
                            // side is 5 pixels.
                            param.leftMargin = (int) (2 + density);
                            param.rightMargin = (int) (2 + density);
                            RadioButton button = createTabButton(channel.channel_alias_cn);
                            button.setBackgroundResource(R.drawable.bg_rb_title_type);
                            // The tag carries channel_id for onTabSelected. The id is the loop
                            // index, so the RadioGroup can tell the buttons apart for single
                            // selection.
                            button.setTag(channel.channel_id);
                            button.setId(i);
                            // Only a channel whose select is "1" starts checked.
                            if ("1".equals(channel.select)) {
                                button.setChecked(true);
                            } else {
                                button.setChecked(false);
                            }
                            button.setOnClickListener(v -> onTabClick(v));
                            tag_view_layout.addView(button, param);
                        }
                    }
                }
                firstLoad = false;
                if (DataUtils.isEmpty(bean.ranklist)) {
                    adapter.replaceItems(null);
                    loadingHelper.setEmptyData();
                    return;
                }

                loadingHelper.removeEmptyView();
                rankList.addAll(bean.ranklist);
                if (rankList != null && rankList.size() > 0) {
                    int num = 0;
                    // Items of type "1" get consecutive index values from 0 in list order, and
                    // other types are skipped. For types "1", "2", "1", the first item gets 0 and
                    // the third gets 1.
                    for (int i = 0; i < rankList.size(); i++) {
                        if ("1".equals(rankList.get(i).type)) {
                            rankList.get(i).index = num;
                            ++num;
                        }
                    }
                }
                adapter.replaceItems(rankList);
            }

            private void onTabClick(View v) {
                onTabSelected((RadioButton) v);
            }

            @Override
            public boolean onFailure(String errorCode, String message) {
                // While the list is empty the error view shows, and a tap on it loads again.
                loadingHelper.setLoadFailed(message);
                return true;
            }

            @Override
            public void onComplete() {
            }
        });

        // Each parameter is added only when it is non-empty, so the server receives no channel_id
        // until a tab is tapped.
        if (!TextUtils.isEmpty(typeKey)) {
            request.putParam("type", typeKey);
        }
        if (!TextUtils.isEmpty(channelId)) {
            request.putParam("channel_id", channelId);
        }
        request.post("v32/rank/rankList");
    }

    private RadioButton createTabButton(String title) {
        // Each tab is inflated from its own layout with no parent, then labelled with the given
        // title.
        RadioButton button = (RadioButton) View.inflate(appContext, R.layout.rank_top_radio_button, null);
        button.setText(title);
        return button;
    }

    private void onTabSelected(RadioButton v) {
        // The tag is the channel_id stored when the tabs were built. Checking the button and
        // rerunning initTitle loads that channel's list.
        String id = (String) v.getTag();
        v.setChecked(true);
        channelId = id;
        initTitle();
    }
}
