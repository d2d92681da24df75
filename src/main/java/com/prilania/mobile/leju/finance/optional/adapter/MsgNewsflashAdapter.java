/*
 * Feeds a list of newsflash timeline entries, optionally preceded by a header row and an
 * empty-state row. The header holds an ad banner, a rotating notice switcher, a date title and
 * speech play/pause controls. The flags headerShown and footerShown set the layout: getItemCount
 * and getItemViewType count those rows ahead of the entries, and onBindViewHolder2 subtracts the
 * same count to index items. showHeader turns the header on, and clearItems and setItems switch
 * the empty row on and off. The holders read the shared fields speechState, speechListener, ad,
 * newsflashList and scrollOffset at bind time, so changes to them show after the next
 * notifyDataSetChanged. Share taps leave through ShareListener and speech actions through
 * SpeechListener.
 */
package com.prilania.mobile.leju.finance.optional.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.prilania.mobile.leju.finance.BaseActivity;
import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.MainActivity;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.common.bean.AdBean;
import com.prilania.mobile.leju.finance.home.adapter.BaseListAdapter;
import com.prilania.mobile.leju.finance.home.adapter.HomeAdapterCallback;
import com.prilania.mobile.leju.finance.home.adapter.SimpleViewHolder;
import com.prilania.mobile.leju.finance.optional.bean.NewsflashBean.NewsflashTimeLineBean;
import com.prilania.mobile.leju.finance.optional.ui.FastNewsFragment;
import com.prilania.mobile.leju.finance.permission.PermissionGrantListener;
import com.prilania.mobile.leju.finance.permission.PermissionHelper;
import com.prilania.mobile.leju.finance.util.ADDataCollectionUtil;
import com.prilania.mobile.leju.finance.util.FloatWindowManager;
import com.prilania.mobile.leju.finance.util.IntentUtils;
import com.prilania.mobile.leju.finance.util.TimeUtils;
import com.prilania.mobile.leju.finance.view.textswitcher.NewsflashTextSwitcher;
import com.widget.link.PraiseView;

import java.util.ArrayList;
import java.util.List;

public class MsgNewsflashAdapter extends BaseListAdapter<NewsflashTimeLineBean> implements HomeAdapterCallback{
    private RequestManager requestManager;
    private List<NewsflashTimeLineBean> newsflashList;
    /**
     * Set only by showHeader. When true, position 0 is the header row.
     */
    private boolean headerShown = false;
    /**
     * True after clearItems and false after setItems. When true, the empty-state row sits right
     * after the header, or at position 0 without one.
     */
    private boolean footerShown = false;
    private Context context;
    private ShareListener shareListener;
    /**
     * The ad block is bound only on the first header bind while this is true. Later rebinds leave
     * the ad views and impressions alone.
     */
    private boolean adPending = true;
    private AdBean ad;
    /**
     * Written by the header: the top of title_time once it is laid out, or 0 when neither the
     * notice row nor the ad is visible.
     */
    public int scrollOffset = 0;
    protected Activity activity;
    /**
     * Starts at -1. The header shows pause and the wave for 1 and 3 and play for anything else. In
     * startSpeech, state 2 calls onPlay instead of getSpeechText.
     */
    private int speechState = -1;
    Handler handler = new Handler();
    private SpeechListener speechListener;

    public MsgNewsflashAdapter(RequestManager requestManager, Context context) {
        super(context);
        this.context = context;
        this.requestManager = requestManager;
        try {
            // A context that is not an Activity makes the cast throw. The exception is printed and
            // activity stays null.
            this.activity = (Activity)context;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 设置回调
        setHelper(this);
    }

    /**
     * 展示头部视图
     */
    public void showHeader() {
        this.headerShown = true;
        // A full refresh is needed because the new row at position 0 shifts every other position
        // by one.
        notifyDataSetChanged();
    }

    public void setSpeechState(int state) {
        this.speechState = state;
        // Rebinds the header so the play, pause and wave visibility follows the new state.
        notifyDataSetChanged();
    }

    public void setSpeechListener(SpeechListener listener) {
        this.speechListener = listener;
    }

    @Override
    public void clearItems() {
        // After the entries are cleared, the empty-state row is shown in their place.
        this.footerShown = true;
        super.clearItems();
    }

    @Override
    public void setItems(List<NewsflashTimeLineBean> item) {
        // Any new list, even an empty one, hides the empty-state row.
        this.footerShown = false;
        super.setItems(item);
    }

    /**
     * NEWS and NORMAL both create the timeline layout in onCreateViewHolder2. NEWS only tags the
     * first entry row.
     */
    private class Type {
        private static final int HEADER = 0;
        private static final int EMPTY = 1;
        private static final int NEWS = 2;
        private static final int NORMAL = 3;
    }


    /**
     * Counts both extra rows, the header and the empty-state row, so the result is 0, 1 or 2.
     */
    private int getHeaderCount() {
        int count = headerShown ? 1 : 0;
        count += footerShown ? 1 : 0;
        return count;
    }

    @Override
    public int getItemCount() {
        // Example: header and empty row shown with no entries gives 0 + 2 = 2 rows.
        return items.size() + getHeaderCount();
    }

    @Override
    public int getItemViewType(int position) {
        // With header and empty row: 0 HEADER, 1 EMPTY, 2 NEWS, 3 and on NORMAL. Header only: 0
        // HEADER, 1 NEWS. Neither: 0 NEWS.
        if (headerShown && position == 0) {
            return Type.HEADER;
        } else if (footerShown && position == (headerShown ? 1 : 0)) {
            return Type.EMPTY;
        } else if (position == getHeaderCount()) {
            return Type.NEWS;
        }
        return Type.NORMAL;
    }

    @Override
    public SimpleViewHolder onCreateViewHolder2(ViewGroup parent, int viewType) {
        switch (viewType) {
            case Type.HEADER: {
                View container = inflater.inflate(R.layout.tfl_newsflash_header1, parent, false);
                return new NewsflashHeaderHolder(container);
            }
            case Type.EMPTY: {
                View view = inflater.inflate(R.layout.view_newsflash_content_empty_layout, parent, false);
                return new EmptyViewHolder(view);
            }
            // Reached for NEWS and NORMAL, so every entry row uses the same timeline layout.
            default: {
                View container = inflater.inflate(R.layout.item_newsflash_time_line1, parent, false);
                return new NewsflashTimeLineViewHolder(container);
            }
        }
    }

    @Override
    public void onBindViewHolder2(SimpleViewHolder holder, int position) {
        if (holder instanceof NewsflashHeaderHolder) {
            ((NewsflashHeaderHolder) holder).bind();
        } else if (holder instanceof NewsflashTimeLineViewHolder) {
            // A timeline holder at a position still inside the extra rows has no entry to show, so
            // it is left as it is.
            if (position < getHeaderCount()) {
                return;
            }
            // Turns the adapter position into an item index. With header and empty row, position 3
            // becomes item 1.
            position -= getHeaderCount();
            NewsflashTimeLineBean item = items.get(position);
            // A null entry leaves the recycled holder showing whatever it last held.
            if (item == null) return;
            ((NewsflashTimeLineViewHolder) holder).bindData(item, position);
        }
    }

    public void setShareListener(ShareListener listener) {
        this.shareListener = listener;
    }

    /**
     * 快讯分享监听
     */
    public interface ShareListener {
        /**
         * Receives the d_id stored as the share button's tag.
         */
        void onNewsflashShareClick(String id);
    }

    /**
     * 空view
     */
    private class EmptyViewHolder extends SimpleViewHolder {
        private EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class NewsflashTimeLineViewHolder extends SimpleViewHolder {
        @BindView(R.id.tvShowTime) TextView tvShowTime;
        @BindView(R.id.tvNewsflashContent) TextView tvNewsflashContent;
        @BindView(R.id.tvNewsflashShare) View tvNewsflashShare;
        @BindView(R.id.tvNewsflashCompanyName) TextView tvNewsflashCompanyName;
        @BindView(R.id.tvNewsflashCompanySharesUpOrDown) TextView tvUpOrDown;
        @BindView(R.id.tvNewsflashRelated) View tvNewsflashRelated;
        @BindView(R.id.tvNewsflashLabel) TextView tvNewsflashLabel;
        @BindView(R.id.tvNewsflashPraise) PraiseView praiseView;

        @BindView(R.id.top_horizontal_img) ImageView topHorizontalImg;
        @BindView(R.id.top_vertical_img) ImageView topVerticalImg;
        @BindView(R.id.top_img_layout) View top_img_layout;
        @BindView(R.id.bottom_horizontal_img) ImageView bottomHorizontalImg;
        @BindView(R.id.bottom_vertical_img) ImageView bottomVerticalImg;
        @BindView(R.id.bottom_img_layout) View bottom_img_layout;
        /**
         * Time of the last accepted share tap on this holder, used for the 500 ms debounce.
         */
        private long lastClickTime = 0;
        /**
         * Cached once and changed in place on every bind. The cast needs tvShowTime to sit inside
         * a RelativeLayout.
         */
        private RelativeLayout.LayoutParams layoutParams;

        private NewsflashTimeLineViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            layoutParams = (RelativeLayout.LayoutParams) tvShowTime.getLayoutParams();
        }


        private void bindData(NewsflashTimeLineBean item, int position) {
            String time = "";
            // Falls back to create_time and writes it back into the entry, so later reads of
            // createtime see the value too.
            if (TextUtils.isEmpty(item.createtime)) {
                item.createtime = item.create_time;
            }
            time = TimeUtils.formatNewsFlashHour(item.createtime);
            tvShowTime.setText(time);
            tvNewsflashContent.setText(item.content);
            // The tag carries the id to onShareClick. An empty id uses INVISIBLE rather than GONE,
            // so the button keeps its space.
            tvNewsflashShare.setTag(item.d_id);
            if (TextUtils.isEmpty(item.d_id)) {
                tvNewsflashShare.setVisibility(View.INVISIBLE);
            } else {
                tvNewsflashShare.setVisibility(View.VISIBLE);
            }
            tvNewsflashLabel.setVisibility(View.GONE);
            // position is the item index here, so only the first entry gets a top margin of 20
            // times LejuApplication.density. With a density of 2 that is 40 px.
            if (position == 0) {
                layoutParams.topMargin = (int)(20 * LejuApplication.density);
            } else {
                layoutParams.topMargin = 0;
            }
            // The margin change is applied with setLayoutParams. Other rows get 0 because holders
            // are recycled between positions.
            tvShowTime.setLayoutParams(layoutParams);
            // 隐藏图片及其他附加视图
            top_img_layout.setVisibility(View.GONE);
            bottom_img_layout.setVisibility(View.GONE);
            bottomHorizontalImg.setVisibility(View.GONE);
            bottomVerticalImg.setVisibility(View.GONE);
            topHorizontalImg.setVisibility(View.GONE);
            topVerticalImg.setVisibility(View.GONE);
            tvNewsflashRelated.setVisibility(View.GONE);
            praiseView.setVisibility(View.GONE);
            ((View)tvUpOrDown.getParent()).setVisibility(View.GONE);
            tvNewsflashShare.setOnClickListener(this::onShareClick);
        }

        private void onShareClick(View view) {
            // Example: taps at 1000, 1300 and 1600 ms. 1000 is accepted, 1300 is dropped (300 <
            // 500) and 1600 is accepted, since lastClickTime stays at 1000.
            if(System.currentTimeMillis() - lastClickTime < 500){
                return;
            }
            lastClickTime = System.currentTimeMillis();
            // setShareListener must have been called with a listener before any share tap.
            shareListener.onNewsflashShareClick((String) view.getTag());
        }
    }


    class NewsflashHeaderHolder extends SimpleViewHolder {
        /**
         * Copies of the notice entries handed to the text switcher.
         */
        private List<NewsflashTimeLineBean> noticeList = new ArrayList<>();

        @BindView(R.id.adv_iv) ImageView advIv;
        @BindView(R.id.ll_adv) LinearLayout advLl;
        @BindView(R.id.notice_speed) View notice_speed;
        @BindView(R.id.ts_newsflash_title) NewsflashTextSwitcher newsflash;
        @BindView(R.id.title_time) TextView title_time;
        @BindView(R.id.title_line) View title_line;
        @BindView(R.id.news_speech_layout) LinearLayout speech_layout;
        @BindView(R.id.speech_play_btn) ImageView speechPlayBtn;
        @BindView(R.id.speech_pause_btn) ImageView speechPauseBtn;
        @BindView(R.id.speech_wave_img) ImageView speech_wave_img;

        private NewsflashHeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The interval and switch callback are set once per holder, not on each bind.
            newsflash.setScrollInterval(5000);
            newsflash.setCallback(this::onNoticeSwitched);
        }

        private void onNoticeSwitched(int position) {
            // The switched position is ignored. Any switch casts activity to MainActivity, changes
            // tab and opens the notice page of the FastNewsFragment it gets back.
            FastNewsFragment fast = (FastNewsFragment)((MainActivity)activity).switchTab(R.id.tab_item_02);
            fast.selectNoticePage(true);
        }

        private void refreshNoticeOffset() {
            // Measuring waits for layout because title_time's top depends on the notice row and ad
            // above it.
            if ((notice_speed.getVisibility() == View.VISIBLE || advLl.getVisibility() == View.VISIBLE)) {
                title_time.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener stays registered until the top is positive, since an early
                        // pass can report 0. Example: a first pass gives 0 and it stays; a later
                        // pass gives 120, which is stored, and it is removed.
                        scrollOffset = title_time.getTop();
                        if (scrollOffset > 0) {
                            title_time.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
                });
            } else {
                scrollOffset = 0;
            }
        }

        private void bindNotices() {
            // A null or empty list hides the notice row.
            if (newsflashList == null || newsflashList.size() == 0) {
                notice_speed.setVisibility(View.GONE);
            } else {
                notice_speed.setVisibility(View.VISIBLE);
                for (int i = 0; i < newsflashList.size(); i++) {
                    NewsflashTimeLineBean old = newsflashList.get(i);
                    // Only company_id, id, createtime and content are copied into fresh beans.
                    NewsflashTimeLineBean item = new NewsflashTimeLineBean();
                    item.company_id = old.company_id;
                    item.id = old.id;
                    item.createtime = old.createtime;
                    item.content = old.content;
                    noticeList.add(item);
                }
                newsflash.setTexts(noticeList);
            }
        }

        private void bindSpeechControls() {
            // Without a listener there is nothing to drive playback, so the whole speech block is
            // hidden.
            if (speechListener == null) {
                speech_layout.setVisibility(View.GONE);
            } else {
                speech_layout.setVisibility(View.VISIBLE);
            }
            if (speechState == 1 || speechState == 3) {
                speechPlayBtn.setVisibility(View.GONE);
                speechPauseBtn.setVisibility(View.VISIBLE);
                speech_wave_img.setVisibility(View.VISIBLE);
            } else {
                speechPlayBtn.setVisibility(View.VISIBLE);
                speechPauseBtn.setVisibility(View.GONE);
                speech_wave_img.setVisibility(View.GONE);
            }
            // Listeners are set again on every bind, replacing the earlier ones.
            speechPlayBtn.setOnClickListener(this::startSpeech);
            speechPauseBtn.setOnClickListener(this::pauseSpeech);
        }

        private void startSpeech(View view) {
            try {
                // A cast failure is caught below and printed. A null activity ends the call before
                // any permission request.
                BaseActivity activity = (BaseActivity)MsgNewsflashAdapter.this.activity;
                // 判空
                if (activity == null) return;
                // The playing UI and the listener calls run only in onGranted, after
                // WRITE_EXTERNAL_STORAGE has been requested.
                activity.setHelper(new PermissionHelper(activity, new PermissionGrantListener() {
                    @Override
                    public void onGranted(com.tbruyelle.rxpermissions2.Permission result) {
                        speechPlayBtn.setVisibility(View.GONE);
                        speechPauseBtn.setVisibility(View.VISIBLE);
                        speech_wave_img.setVisibility(View.VISIBLE);
                        // Glide plays the wave animation as a GIF in speech_wave_img.
                        requestManager.asGif().load(R.drawable.speech_wave_playing).into(speech_wave_img);
                        // State 2 calls onPlay. Any other state calls getSpeechText, and its
                        // returned text is discarded.
                        if (speechState == 2) {
                            if (speechListener!= null) {
                                speechListener.onPlay();
                            }
                        } else {
                            if (speechListener != null) {
                                speechListener.getSpeechText();
                            }
                        }
                        FloatWindowManager.getInstance().showWindow();
                    }
                })).requestPermissionsForced(false, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void pauseSpeech(View view) {
            // Pausing switches the UI at once, with no permission step. speechState is unchanged
            // until setSpeechState is called.
            speechPlayBtn.setVisibility(View.VISIBLE);
            speechPauseBtn.setVisibility(View.GONE);
            speech_wave_img.setVisibility(View.GONE);
            if (speechListener != null) {
                speechListener.onPause();
            }
        }

        private void bind() {
            if (adPending) {
                // Cleared before anything else, so the ad impressions are reported once per
                // adapter even though setSpeechState and showHeader rebind the header.
                adPending = false;
                // Without an ad or its params, the banner is hidden.
                if (ad == null || ad.params == null) {
                    advLl.setVisibility(View.GONE);
                } else {
                    advLl.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(ad.params.src)) {
                        requestManager.load(ad.params.src).into(advIv);
                    }
                    advLl.setOnClickListener(this::onAdClick);
                    // Each of the two impression URLs is reported only when it is non-empty.
                    if (ad != null && !TextUtils.isEmpty(ad.imp_url)) {
                        ADDataCollectionUtil.getADImpUrl(context, ad.imp_url);
                    }
                    if (ad != null && !TextUtils.isEmpty(ad.imp_url_leju)) {
                        ADDataCollectionUtil.getADImpUrl(context, ad.imp_url_leju);
                    }
                }
            }
            // Notices and ad visibility are set first because refreshNoticeOffset reads them to
            // decide how to measure.
            bindNotices();
            bindSpeechControls();
            refreshNoticeOffset();
            // The title comes from the first entry. With no entries, the title views keep their
            // previous state.
            if (items != null && items.size() > 0) {
                String dateTime = items.get(0).createtime;
                NewsflashTimeLineBean item = items.get(0);
                // Uses the same fallback as the rows, create_time when createtime is empty.
                String title = TimeUtils.formatNewsFlash(TextUtils.isEmpty(dateTime) ? item.create_time : dateTime);
                if (TextUtils.isEmpty(title)) {
                    title_time.setVisibility(View.GONE);
                    title_line.setVisibility(View.GONE);
                } else {
                    title_time.setVisibility(View.VISIBLE);
                    title_line.setVisibility(View.VISIBLE);
                    title_time.setText(title);
                }
            }
        }

        private void onAdClick(View view) {
            // Mini-program ads launch with origin_id and app_path and report params.link as an
            // impression. Other ads open params.link when it is set.
            if ("miniprogram".equals(ad.ad_land_type)) {
                String miniId = ad.origin_id;
                String path = ad.app_path;
                if (!TextUtils.isEmpty(miniId)) {
                    IntentUtils.uriWXLaunchMiniProgram(context, miniId, path);
                }
                if (!TextUtils.isEmpty(ad.params.link)){
                    ADDataCollectionUtil.getADImpUrl(context, ad.params.link);
                }
            } else if (!TextUtils.isEmpty(ad.params.link)){
                IntentUtils.uriRedirectOperate(context, ad.params.link);
            }
        }
    }


    /**
     * Header speech actions: onPlay resumes, onPause pauses, and getSpeechText is called to start
     * fresh playback.
     */
    public interface SpeechListener {
        void onPlay();
        void onPause();
        String getSpeechText();
    }
}
