/*
 * Feeds a list of newsflash timeline items, optionally preceded by one header row and one
 * empty-state row, and binds each row to its holder. The flags headerShown and emptyShown are each
 * 0 or 1, and their sum shifts every item's position; getItemViewType, onCreateViewHolder2 and
 * onBindViewHolder2 all rely on that same offset. The header row reads adapter state at bind time
 * (adBean, noticeList, speechListener, playState and the first item's time), so the setters that
 * call notifyDataSetChanged make it redraw. Timeline rows show text, an optional image, stock
 * info, and share, related and praise controls, and route taps to activities or listeners.
 */
package com.prilania.mobile.leju.finance.optional.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
import com.bumptech.glide.request.transition.Transition;
import com.prilania.mobile.leju.finance.BaseActivity;
import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.MainActivity;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.authentication.follow.FollowHelper;
import com.prilania.mobile.leju.finance.common.bean.AdBean;
import com.prilania.mobile.leju.finance.home.adapter.BaseListAdapter;
import com.prilania.mobile.leju.finance.home.adapter.HomeAdapterCallback;
import com.prilania.mobile.leju.finance.home.adapter.SimpleViewHolder;
import com.prilania.mobile.leju.finance.http.CompanyInterfaceConstants;
import com.prilania.mobile.leju.finance.news.PicPreviewActivity;
import com.prilania.mobile.leju.finance.optional.bean.NewsflashBean;
import com.prilania.mobile.leju.finance.optional.ui.FastNewsFragment;
import com.prilania.mobile.leju.finance.optional.ui.RelatedDetailActivity;
import com.prilania.mobile.leju.finance.permission.PermissionGrantListener;
import com.prilania.mobile.leju.finance.permission.PermissionHelper;
import com.prilania.mobile.leju.finance.util.ADDataCollectionUtil;
import com.prilania.mobile.leju.finance.util.FloatWindowManager;
import com.prilania.mobile.leju.finance.util.GlideUtil;
import com.prilania.mobile.leju.finance.util.IntentUtils;
import com.prilania.mobile.leju.finance.util.TimeUtils;
import com.prilania.mobile.leju.finance.view.textswitcher.NewsflashTextSwitcher;
import com.lzy.imagepicker.bean.ImageItem;
import com.widget.link.PraiseView;

import java.util.ArrayList;
import java.util.List;

public class NewsflashAdapter1 extends BaseListAdapter<NewsflashBean.NewsflashTimeLineBean> implements HomeAdapterCallback {
    /**
     * These are the view types for the header row, the empty row and the first item. Every later
     * item gets the value 3 from getItemViewType.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_EMPTY = 1;
    private static final int TYPE_CONTENT = 2;
    private ShareListener shareListener;
    /**
     * Both flags hold 0 or 1 and are added together as row counts in getHeaderCount, not merely
     * tested as booleans.
     */
    private int headerShown = 0;
    private int emptyShown = 0;

    private List<NewsflashBean.NewsflashTimeLineBean> noticeList;

    /**
     * This is a one-shot flag. The first header bind clears it, so the ad block and its impression
     * reports are set up once per adapter, based on whatever adBean held at that moment.
     */
    private boolean advShown = true;//广告版
    private AdBean adBean;
    private Context context;
    private RequestManager requestManager;
    /**
     * Top offset of the header's date strip, written by updateTitleTop. It stays 0 when neither
     * the notice strip nor the ad row is visible.
     */
    public int titleTimeTop = 0;
    /**
     * Created on the thread that builds the adapter. Results from the image loader's bitmap
     * callback are posted through it back to that thread's Looper.
     */
    Handler handler = new Handler();

    @Override
    public void clearItems() {
        // The flag is set before delegating, so any count or type query made from within the base
        // call already includes the empty row. For example, with the header shown and no items,
        // the count becomes 0 + 2 = 2 rows.
        emptyShown = 1;
        super.clearItems();
    }

    @Override
    public void setItems(List<NewsflashBean.NewsflashTimeLineBean> list) {
        // Any list passed here, even an empty one, removes the empty row; only clearItems brings
        // it back.
        emptyShown = 0;
        super.setItems(list);
    }

    public void setNoticeList(List<NewsflashBean.NewsflashTimeLineBean> noticeList) {
        this.noticeList = noticeList;
    }

    public interface ShareListener {
        void onNewsflashShareClick(String id);
    }

    public void setShareListener(ShareListener listener) {
        this.shareListener = listener;
    }

    public void setAdBean(AdBean adBean) {
        // The header uses adBean for display only on its first bind. However, onAdClick reads this
        // field at tap time, so replacing it changes where an ad that is already shown leads.
        this.adBean = adBean;
        notifyDataSetChanged();
    }

    public NewsflashAdapter1(RequestManager requestManager, Context context) {
        super(context);
        this.context = context;
        this.requestManager = requestManager;
        // A context that is not an Activity throws ClassCastException here. The exception is
        // logged and activity stays null, in which case a speech play tap returns early.
        try {
            activity = (Activity) context;
        } catch (Exception e) {
            e.printStackTrace();
        }
        setHelper(this);
    }

    protected Activity activity;

    public interface SpeechListener {
        String getSpeechText();

        void pause();

        void resume();
    }

    private SpeechListener speechListener;
    /**
     * Starts at -1 until setPlayState is called. Header binding shows the pause button for states
     * 1 and 3, and a play tap resumes instead of fetching text only in state 2.
     */
    private int playState = -1;

    /**
     * Nothing in this class sets headerShown back to 0, so once shown, the header row stays at
     * position 0.
     */
    public void showHeader() {
        headerShown = 1;
        notifyDataSetChanged();
    }

    public void setPlayState(int playState) {
        this.playState = playState;
        notifyDataSetChanged();
    }

    public int getPlayState() {
        return playState;
    }


    public void setSpeechListener(SpeechListener listener) {
        this.speechListener = listener;
    }

    /**
     * Number of rows before the first item, from 0 to 2.
     */
    private int getHeaderCount() {
        return headerShown + emptyShown;
    }

    @Override
    public int getItemCount() {
        // For example, with the header shown, no empty row and 5 items, the count is 5 + 1 = 6
        // rows.
        return items.size() + getHeaderCount();
    }

    /**
     * With only the header shown (offset 1), position 0 is TYPE_HEADER, 1 is TYPE_CONTENT, and 2
     * onward is 3. With both rows shown, position 0 is the header, 1 is the empty row and 2 is the
     * first item.
     */
    @Override
    public int getItemViewType(int position) {
        if (headerShown == 1 && position == 0) {
            return TYPE_HEADER;
        } else if (emptyShown == 1 && position == headerShown) {
            return TYPE_EMPTY;
        } else if (position == getHeaderCount()) {
            return TYPE_CONTENT;
        } else {
            // Later items get their own type value, but onCreateViewHolder2 builds them with the
            // same timeline layout as TYPE_CONTENT.
            return 3;
        }
    }

    @Override
    public SimpleViewHolder onCreateViewHolder2(ViewGroup parent, int viewType) {
        SimpleViewHolder viewHolder;
        View view;

        switch (viewType) {
            case TYPE_HEADER:
                view = inflater.inflate(R.layout.tfl_newsflash_header2, parent, false);
                viewHolder = new NewsflashHeaderHolder(view);
                break;
            case TYPE_EMPTY:
                view = inflater.inflate(R.layout.view_newsflash_content_empty_layout, parent, false);
                viewHolder = new EmptyViewHolder(view);
                break;
            // This branch covers TYPE_CONTENT and type 3 alike.
            default:
                view = inflater.inflate(R.layout.item_newsflash_time_line1, parent, false);
                viewHolder = new NewsflashTimeLineViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder2(SimpleViewHolder holder, int position) {
        if (holder instanceof NewsflashTimeLineViewHolder) {
            // Guards against a timeline holder sitting at a header or empty position, where the
            // index computed below would be negative.
            if (position < getHeaderCount()) {
                return;
            }
            // For example, with both extra rows shown, position 4 maps to items index 2. The
            // index, not the position, is passed on so that items index 0 gets the first-row
            // margin.
            int index = position - getHeaderCount();
            NewsflashBean.NewsflashTimeLineBean item = items.get(index);
            if (item == null) {
                return;
            }
            ((NewsflashTimeLineViewHolder) holder).bindData(item, index);
        } else if (holder instanceof NewsflashHeaderHolder) {
            ((NewsflashHeaderHolder) holder).bindHeader();
        }
    }

    /**
     * The header row holds the optional ad image, the rotating notice texts, the speech play and
     * pause buttons, and a date strip taken from the first item. It keeps no copy of its inputs
     * and reads the adapter's fields on each bind.
     */
    class NewsflashHeaderHolder extends SimpleViewHolder {
        @BindView(R.id.ll_adv)
        LinearLayout advLl;
        @BindView(R.id.adv_iv)
        ImageView advIv;

        @BindView(R.id.notice_speed)
        View notice_speed;

        @BindView(R.id.ts_newsflash_title)
        NewsflashTextSwitcher newsflash;

        @BindView(R.id.title_time)
        TextView title_time;

        @BindView(R.id.title_time_fl)
        View title_time_fl;

        @BindView(R.id.speech_play)
        ImageView speech_play;
        @BindView(R.id.speech_pause)
        ImageView speech_pause;

        /**
         * This list is rebuilt from noticeList on every header bind.
         */
        private List<NewsflashBean.NewsflashTimeLineBean> noticeTexts = new ArrayList<>();

        private NewsflashHeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The rotation interval and the tap callback are set once per holder and are not
            // touched again on rebind.
            newsflash.setScrollInterval(5000);
            newsflash.setCallback(this::onTextSwitched);
        }

        /**
         * Switches to the tab with id R.id.tab_item_02 and selects its notice page. The casts
         * require activity to be a MainActivity whose switchTab returns a FastNewsFragment;
         * otherwise this throws.
         */
        private void onTextSwitched(int position) {
            ((FastNewsFragment) ((MainActivity) activity).switchTab(R.id.tab_item_02)).selectNoticePage(true);
        }

        /**
         * This must run after the ad block and bindNotice, because it branches on both of their
         * visibilities. The listener reads getTop after each global layout and removes itself only
         * once the value is above 0, so a top of 0 keeps it listening.
         */
        private void updateTitleTop() {
            if (notice_speed.getVisibility() == View.VISIBLE || advLl.getVisibility() == View.VISIBLE) {
                title_time_fl.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        titleTimeTop = title_time_fl.getTop();
                        if (titleTimeTop > 0) {
                            title_time_fl.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
                });
            } else {
                titleTimeTop = 0;
            }
        }

        /**
         * Copies only company_id, id, createtime and content of each notice into fresh beans, so
         * the switcher never holds the objects in noticeList. If noticeList is null or empty, the
         * strip is hidden and noticeTexts keeps its previous contents.
         */
        private void bindNotice() {
            if (noticeList != null && noticeList.size() != 0) {
                notice_speed.setVisibility(View.VISIBLE);
                noticeTexts = new ArrayList<>();
                for (int i = 0; i < noticeList.size(); i++) {
                    NewsflashBean.NewsflashTimeLineBean newsflashTimeLineBean = noticeList.get(i);
                    NewsflashBean.NewsflashTimeLineBean noticeText = new NewsflashBean.NewsflashTimeLineBean();
                    noticeText.company_id = newsflashTimeLineBean.company_id;
                    noticeText.id = newsflashTimeLineBean.id;
                    noticeText.createtime = newsflashTimeLineBean.createtime;
                    noticeText.content = newsflashTimeLineBean.content;
                    noticeTexts.add(noticeText);
                }
                newsflash.setTexts(noticeTexts);
            } else {
                notice_speed.setVisibility(View.GONE);
            }
        }

        private void bindSpeechButtons() {
            if (speechListener == null) {
                speech_play.setVisibility(View.GONE);
            } else {
                speech_play.setVisibility(View.VISIBLE);
            }
            // States 1 and 3 show pause, and any other value, including the initial -1, shows
            // play. This branch sets both buttons, so it decides their final visibility on every
            // bind.
            if (playState == 1 || playState == 3) {
                speech_play.setVisibility(View.GONE);
                speech_pause.setVisibility(View.VISIBLE);
            } else {
                speech_play.setVisibility(View.VISIBLE);
                speech_pause.setVisibility(View.GONE);
            }
            speech_play.setOnClickListener(this::onSpeechPlayClick);
            speech_pause.setOnClickListener(this::onSpeechPauseClick);
        }

        /**
         * The buttons swap only after the storage permission is granted, not on the tap itself.
         * The cast to BaseActivity sits inside the try, so a context of another class is logged
         * and the tap does nothing.
         */
        private void onSpeechPlayClick(View view) {
            try {
                BaseActivity baseActivity = (BaseActivity) activity;
                if (baseActivity == null) {
                    return;
                }
                PermissionHelper permissionHelper = new PermissionHelper(baseActivity, new PermissionGrantListener() {
                    @Override
                    public void onGranted(com.tbruyelle.rxpermissions2.Permission result) {
                        speech_play.setVisibility(View.GONE);
                        speech_pause.setVisibility(View.VISIBLE);
                        // State 2 resumes the current speech, and any other state calls
                        // getSpeechText instead.
                        if (playState == 2) {
                            if (speechListener != null) {
                                speechListener.resume();
                            }
                        } else {
                            if (speechListener != null) {
                                speechListener.getSpeechText();
                            }
                        }
                        // The float window is shown after a grant even when speechListener is
                        // null.
                        FloatWindowManager.getInstance().showWindow();

                    }
                });
                baseActivity.setHelper(permissionHelper).requestPermissionsForced(false, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Pausing needs no permission: the buttons swap at once, and the listener, if one is set,
         * is told to pause.
         */
        private void onSpeechPauseClick(View view) {
            speech_play.setVisibility(View.VISIBLE);
            speech_pause.setVisibility(View.GONE);
            if (speechListener != null) {
                speechListener.pause();
            }
        }

        /**
         * The order of steps matters here: the ad block and bindNotice set the visibilities that
         * updateTitleTop then reads.
         */
        private void bindHeader() {
            if (advShown) {
                advShown = false;
                // Both adBean and adBean.params are needed; without them the ad row is hidden.
                if (adBean != null && adBean.params != null) {
                    advLl.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(adBean.params.src)) {
                        requestManager.load(adBean.params.src).into(advIv);
                    }
                    // onAdClick dereferences adBean.params, which is only checked for null here,
                    // at bind time.
                    advLl.setOnClickListener(this::onAdClick);
                    // Each non-empty impression URL is reported exactly once, because this block
                    // runs only on the first header bind.
                    if (adBean != null && !TextUtils.isEmpty(adBean.imp_url)) {
                        ADDataCollectionUtil.getADImpUrl(context, adBean.imp_url);
                    }
                    if (adBean != null && !TextUtils.isEmpty(adBean.imp_url_leju)) {
                        ADDataCollectionUtil.getADImpUrl(context, adBean.imp_url_leju);
                    }
                } else {
                    advLl.setVisibility(View.GONE);
                }
            }

            bindNotice();

            bindSpeechButtons();
            updateTitleTop();
            // The date comes from items index 0, using createtime or create_time when createtime
            // is empty. An empty formatted result hides the strip, and with no items the strip
            // keeps whatever state it had.
            if (items != null && items.size() > 0) {
                String time = items.get(0).createtime;
                String dateTime = TimeUtils.formatNewsFlash(TextUtils.isEmpty(time) ? items.get(0).create_time : time);
                if (TextUtils.isEmpty(dateTime)) {
                    title_time_fl.setVisibility(View.GONE);
                } else {
                    title_time_fl.setVisibility(View.VISIBLE);
                    title_time.setText(dateTime);
                }
            }
        }

        /**
         * A "miniprogram" ad launches through origin_id and app_path, then reports params.link as
         * a hit instead of opening it. Any other land type opens params.link directly. Because
         * adBean is read at tap time, the latest setAdBean value is used.
         */
        private void onAdClick(View view) {
            if ("miniprogram".equals(adBean.ad_land_type)) {
                String wx_id = adBean.origin_id;
                String params = adBean.app_path;
                if (!TextUtils.isEmpty(wx_id)) {
                    IntentUtils.uriWXLaunchMiniProgram(context, wx_id, params);
                }
                if (!TextUtils.isEmpty(adBean.params.link)) {
                    ADDataCollectionUtil.getADImpUrl(context, adBean.params.link);
                }
            } else {
                if (!TextUtils.isEmpty(adBean.params.link)) {
                    IntentUtils.uriRedirectOperate(context, adBean.params.link);
                }
            }
        }
    }

    /**
     * Shows the static empty-state layout; nothing is bound into it.
     */
    private class EmptyViewHolder extends SimpleViewHolder {

        private EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * A timeline row. Holders are reused across items, so bindData resets every optional part
     * before revealing what the current item needs.
     */
    public class NewsflashTimeLineViewHolder extends SimpleViewHolder {
        @BindView(R.id.tvShowTime)
        TextView tvShowTime;
        @BindView(R.id.tvNewsflashContent)
        TextView tvNewsflashContent;
        @BindView(R.id.tvNewsflashShare)
        View tvNewsflashShare;
        @BindView(R.id.tvNewsflashCompanyName)
        TextView tvNewsflashCompanyName;
        @BindView(R.id.tvNewsflashCompanySharesUpOrDown)
        TextView tvUpOrDown;
        @BindView(R.id.tvNewsflashRelated)
        View tvNewsflashRelated;
        @BindView(R.id.tvNewsflashLabel)
        TextView tvNewsflashLabel;
        @BindView(R.id.top_img_layout)
        View top_img_layout;
        @BindView(R.id.top_horizontal_img)
        ImageView topHorizontalImg;
        @BindView(R.id.top_vertical_img)
        ImageView topVerticalImg;
        @BindView(R.id.bottom_img_layout)
        View bottom_img_layout;
        @BindView(R.id.bottom_horizontal_img)
        ImageView bottomHorizontalImg;
        @BindView(R.id.bottom_vertical_img)
        ImageView bottomVerticalImg;

        @BindView(R.id.tvNewsflashPraise)
        PraiseView praiseView;

        /**
         * Time in milliseconds of the last accepted share tap, used for a 500 ms debounce.
         */
        private long lastClickTime = 0;

        private NewsflashTimeLineViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
            // Cached once and mutated in bindData. The parent of tvShowTime must give it
            // RelativeLayout params, or this cast throws.
            timeLineParams = (RelativeLayout.LayoutParams) tvShowTime.getLayoutParams();
        }

        private RelativeLayout.LayoutParams timeLineParams;

        private void bindData(final NewsflashBean.NewsflashTimeLineBean timeLineBean, int position) {
            //扩充时间
            if (TextUtils.isEmpty(timeLineBean.createtime)) {
                // The fallback is written into the bean itself, so later reads of createtime, such
                // as in openRelated and the header's date strip, see it.
                timeLineBean.createtime = timeLineBean.create_time;
            }
            tvShowTime.setText(TimeUtils.formatNewsFlashHour(timeLineBean.createtime));
            tvNewsflashContent.setText(timeLineBean.content);
            tvNewsflashShare.setTag(timeLineBean.id);

            tvNewsflashLabel.setVisibility(View.GONE);
            // Only items index 0 gets a top margin of 20 density units, for example 60 px at
            // density 3. Setting it to 0 otherwise clears the margin left over from a reused first
            // row.
            if (position == 0) {
                //第一个
                timeLineParams.topMargin = (int) (LejuApplication.density * 20);
            } else {
                timeLineParams.topMargin = 0;
            }
            tvShowTime.setLayoutParams(timeLineParams);
            // if_select 1 gives the content the highlight color, and any other value gives the
            // normal color.
            if (timeLineBean.if_select == 1) {
                tvNewsflashContent.setTextColor(Color.parseColor("#F73D39"));
            } else {
                tvNewsflashContent.setTextColor(Color.parseColor("#222222"));
            }
            // Every image part starts hidden because the holder may still show a previous item's
            // picture. The branches below reveal only the one view this item needs.
            top_img_layout.setVisibility(View.GONE);
            bottom_img_layout.setVisibility(View.GONE);
            bottomHorizontalImg.setVisibility(View.GONE);
            bottomVerticalImg.setVisibility(View.GONE);
            topHorizontalImg.setVisibility(View.GONE);
            topVerticalImg.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(timeLineBean.relevant_image)) {
                final ArrayList<ImageItem> images = new ArrayList<>();
                ImageItem image = new ImageItem();
                image.path = timeLineBean.relevant_image;
                images.add(image);
                // Opens the single image in the previewer at index 0. One listener serves all four
                // image views, since at most one of them is visible.
                View.OnClickListener previewListener = view -> {
                    Intent intent = new Intent(context, PicPreviewActivity.class);
                    intent.putExtra("extra_image_items", images);
                    intent.putExtra("selected_image_position", 0);
                    intent.putExtra("extra_from_items", true);
                    context.startActivity(intent);
                };
                bottomHorizontalImg.setOnClickListener(previewListener);
                bottomVerticalImg.setOnClickListener(previewListener);
                topHorizontalImg.setOnClickListener(previewListener);
                topVerticalImg.setOnClickListener(previewListener);
                // Missing or unparsable sizes stay 0. For example, width "690" and height "388"
                // give 690 x 388, while an empty width leaves it at 0.
                int width = 0;
                int height = 0;
                if (!TextUtils.isEmpty(timeLineBean.width)) {
                    try {
                        width = Integer.valueOf(timeLineBean.width);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                if (!TextUtils.isEmpty(timeLineBean.height)) {
                    try {
                        height = Integer.valueOf(timeLineBean.height);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                // Only a negative size leads to decoding the bitmap to learn its real size. A size
                // of 0 x 0 goes to the else branch and, because 0 is not greater than 0, is shown
                // in the vertical view.
                if (width < 0 || height < 0) {
                    requestManager.asBitmap().load(timeLineBean.relevant_image).into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            //得到bitmap
                            int width = resource.getWidth();
                            int height = resource.getHeight();
                            // The decoded size is handed to onLoadCompleted through handler rather
                            // than used directly inside the loader callback.
                            handler.post(() -> {
                                onLoadCompleted(width, height, timeLineBean);
                            });
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                        }
                    });
                } else {
                    // image_location "1" uses the bottom layout and "2" the top one; any other
                    // value shows no image. A picture wider than tall goes to the horizontal view;
                    // otherwise it goes to the vertical view, capped at screen width and a third
                    // of screen height.
                    if ("1".equals(timeLineBean.image_location)) {
                        bottom_img_layout.setVisibility(View.VISIBLE);
                        if (width > height) {
                            bottomHorizontalImg.setVisibility(View.VISIBLE);
                            requestManager.load(timeLineBean.relevant_image).apply(GlideUtil.getOptions(R.mipmap.default_pic_690x388)).into(bottomHorizontalImg);
                        } else {
                            bottomVerticalImg.setMaxWidth(LejuApplication.screenWidth);
                            bottomVerticalImg.setMaxHeight(LejuApplication.screenHeight / 3);
                            requestManager.load(timeLineBean.relevant_image).apply(GlideUtil.getOptions(R.mipmap.default_pic_690x388)).into(bottomVerticalImg);
                            bottomVerticalImg.setVisibility(View.VISIBLE);
                        }
                    } else if ("2".equals(timeLineBean.image_location)) {
                        top_img_layout.setVisibility(View.VISIBLE);
                        if (width > height) {
                            topHorizontalImg.setVisibility(View.VISIBLE);
                            requestManager.load(timeLineBean.relevant_image).apply(GlideUtil.getOptions(R.mipmap.default_pic_690x388)).into(topHorizontalImg);
                        } else {
                            topVerticalImg.setMaxWidth(LejuApplication.screenWidth);
                            topVerticalImg.setMaxHeight(LejuApplication.screenHeight / 3);
                            requestManager.load(timeLineBean.relevant_image).apply(GlideUtil.getOptions(R.mipmap.default_pic_690x388)).into(topVerticalImg);
                            topVerticalImg.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            // if_relation 1 shows the related entry, whose tap opens RelatedDetailActivity.
            if (timeLineBean.if_relation == 1) {
                tvNewsflashRelated.setVisibility(View.VISIBLE);
            } else {
                tvNewsflashRelated.setVisibility(View.GONE);
            }

            // Without stock_info, the whole stock container (the parent of tvUpOrDown) is hidden,
            // and the name and up/down tap listeners are not set for this bind.
            if (timeLineBean.stock_info == null) {
                ((View) tvUpOrDown.getParent()).setVisibility(View.GONE);
            } else {
                ((View) tvUpOrDown.getParent()).setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(timeLineBean.stock_info.name)) {
                    tvNewsflashCompanyName.setText(timeLineBean.stock_info.name);
                }
                // Status 0 shows a fixed label, 1 and 2 show zdf plus a percent sign in two
                // different colors, and 3 shows 0.00%. Any other status sets nothing, so the text
                // and color of a reused row remain. An empty zdf is set as is, without the sign.
                switch (timeLineBean.stock_info.status) {
                    case 0:
                        tvUpOrDown.setText("停牌");
                        tvUpOrDown.setTextColor(Color.parseColor("#949899"));
                        break;
                    case 1:
                        if (!TextUtils.isEmpty(timeLineBean.stock_info.zdf)) {
                            tvUpOrDown.setText(timeLineBean.stock_info.zdf + "%");
                        } else {
                            tvUpOrDown.setText(timeLineBean.stock_info.zdf);
                        }
                        tvUpOrDown.setTextColor(Color.parseColor("#F63C39"));
                        break;
                    case 2:
                        if (!TextUtils.isEmpty(timeLineBean.stock_info.zdf)) {
                            tvUpOrDown.setText(timeLineBean.stock_info.zdf + "%");
                        } else {
                            tvUpOrDown.setText(timeLineBean.stock_info.zdf);
                        }
                        tvUpOrDown.setTextColor(Color.parseColor("#019F13"));
                        break;
                    case 3:
                        tvUpOrDown.setText("0.00%");
                        tvUpOrDown.setTextColor(Color.parseColor("#010101"));
                        break;
                }

                tvNewsflashCompanyName.setOnClickListener(view -> onCompanyNameClick(timeLineBean, view));
                tvUpOrDown.setOnClickListener(view -> onUpDownClick(timeLineBean, view));
            }

            // The share tap reads the item id from the view tag set earlier in this method, not
            // from timeLineBean.
            tvNewsflashShare.setOnClickListener(this::onShareClick);
            tvNewsflashRelated.setOnClickListener(view -> openRelated(timeLineBean, view));
            // The listener copies praise changes back into the bean, so a later rebind of this
            // item shows the new state.
            praiseView.bindSource(timeLineBean.is_praise, timeLineBean.praise_count, timeLineBean.id);
            praiseView.setOnStateChangeListener((is_praise, praise_count, id) -> updatePraise(timeLineBean, is_praise, praise_count, id));
        }

        /**
         * Applies the same placement rules as the known-size branch in bindData, but only when
         * both decoded dimensions are above 0.
         */
        private void onLoadCompleted(int width, int height, NewsflashBean.NewsflashTimeLineBean bean) {
            if (requestManager == null) {
                return;
            }
            if (width > 0 && height > 0) {
                if ("1".equals(bean.image_location)) {
                    bottom_img_layout.setVisibility(View.VISIBLE);
                    if (width > height) {
                        bottomHorizontalImg.setVisibility(View.VISIBLE);
                        requestManager.load(bean.relevant_image).apply(GlideUtil.getOptions(R.mipmap.default_pic_690x388)).into(bottomHorizontalImg);
                    } else {
                        bottomVerticalImg.setMaxWidth(LejuApplication.screenWidth);
                        bottomVerticalImg.setMaxHeight(LejuApplication.screenHeight / 3);
                        requestManager.load(bean.relevant_image).apply(GlideUtil.getOptions(R.mipmap.default_pic_690x388)).into(bottomVerticalImg);
                        bottomVerticalImg.setVisibility(View.VISIBLE);
                    }
                } else if ("2".equals(bean.image_location)) {
                    top_img_layout.setVisibility(View.VISIBLE);
                    if (width > height) {
                        topHorizontalImg.setVisibility(View.VISIBLE);
                        requestManager.load(bean.relevant_image).apply(GlideUtil.getOptions(R.mipmap.default_pic_690x388)).into(topHorizontalImg);
                    } else {
                        topVerticalImg.setMaxWidth(LejuApplication.screenWidth);
                        topVerticalImg.setMaxHeight(LejuApplication.screenHeight / 3);
                        requestManager.load(bean.relevant_image).apply(GlideUtil.getOptions(R.mipmap.default_pic_690x388)).into(topVerticalImg);
                        topVerticalImg.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        private void onCompanyNameClick(NewsflashBean.NewsflashTimeLineBean timeLineBean, View view) {
            openCompany(timeLineBean);
        }

        private void onUpDownClick(NewsflashBean.NewsflashTimeLineBean timeLineBean, View view) {
            openCompany(timeLineBean);
        }

        /**
         * For example, with taps at 1000 and 1300 ms, the second is dropped (300 < 500). A third
         * tap at 1600 ms passes (600), because lastClickTime changes only on accepted taps.
         * shareListener must be set before the first tap, since it is called without a null check.
         */
        private void onShareClick(View view) {
            if (System.currentTimeMillis() - lastClickTime < 500) {
                return;
            }
            lastClickTime = System.currentTimeMillis();
            shareListener.onNewsflashShareClick((String) view.getTag());
        }

        private void openRelated(NewsflashBean.NewsflashTimeLineBean bean, View view) {
            Intent intent = RelatedDetailActivity.createIntent(context, bean.id, bean.createtime);
            context.startActivity(intent);
        }

        private void updatePraise(NewsflashBean.NewsflashTimeLineBean bean, int isPraise, int count, String id) {
            // Writes back only if the reported id matches this bean's id, so a change reported for
            // another item bound to the same view leaves this bean alone.
            if (TextUtils.equals(bean.id, id)) {
                bean.is_praise = isPraise;
                bean.praise_count = count;
            }
        }
    }

    /**
     * Chooses the id passed to FollowHelper.openTagDetail by tag type. Normal types use
     * company_id. Platform types use mvp, or id when mvp is empty or "0"; for example, mvp "57"
     * gives "57". TOPIC passes null, and any other type passes an empty string. If fromValue
     * returns null, the switch throws NullPointerException, which the catch logs, as it does for a
     * context that is not an Activity.
     */
    private void openCompany(NewsflashBean.NewsflashTimeLineBean bean) {
        try {
            CompanyInterfaceConstants.CommonTagType tagTypeEnum = CompanyInterfaceConstants.CommonTagType.fromValue(bean.tag_type);
            String cid = null;
            switch (tagTypeEnum) {
                case NORMAL_PERSONAGE:
                case NORMAL_COMPANY:
                    cid = bean.company_id;
                    break;
                case PLATFORM_PERSONAGE:
                case PLATFORM_COMPANY:
                    if (TextUtils.isEmpty(bean.mvp) || "0".equals(bean.mvp)) {
                        cid = bean.id;
                    } else {
                        cid = bean.mvp;
                    }
                    break;
                case TOPIC:
                    break;
                default:
                    cid = "";
                    break;
            }
            FollowHelper.openTagDetail((Activity) context, bean.tag_type, cid, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
