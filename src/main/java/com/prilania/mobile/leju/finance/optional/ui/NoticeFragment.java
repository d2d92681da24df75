/*
 * Shows one tab of news flashes as a pull-to-refresh list with a floating time header, sharing and
 * text-to-speech playback. The header tag and ad bean come from the fragment arguments. Refresh
 * and load-more gestures ask the presenter for newer or older pages using a createtime cursor
 * taken from the adapter's items, and the presenter's callbacks replace, append or report errors.
 * Playback goes through a bound SpeechService: buttons and adapter callbacks start, pause or
 * resume it. A state listener and a delayed sync keep the play and pause buttons and the adapter's
 * play state in line with the service.
 */
package com.prilania.mobile.leju.finance.optional.ui;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.prilania.mobile.leju.finance.BaseActivity;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.common.bean.AdBean;
import com.prilania.mobile.leju.finance.common.bean.Share;
import com.prilania.mobile.leju.finance.optional.adapter.NewsflashAdapter1;
import com.prilania.mobile.leju.finance.optional.bean.NewsflashBean;
import com.prilania.mobile.leju.finance.optional.bean.NewsflashHeaderBean;
import com.prilania.mobile.leju.finance.optional.service.SpeechService;
import com.prilania.mobile.leju.finance.permission.PermissionGrantListener;
import com.prilania.mobile.leju.finance.permission.PermissionHelper;
import com.prilania.mobile.leju.finance.permission.PermissionRequester;
import com.prilania.mobile.leju.finance.util.CyioUtils;
import com.prilania.mobile.leju.finance.util.FileUtil;
import com.prilania.mobile.leju.finance.util.FloatWindowManager;
import com.prilania.mobile.leju.finance.util.ShareUtils;
import com.prilania.mobile.leju.finance.util.TimeUtils;
import com.prilania.mobile.leju.finance.util.ToastUtils;
import com.prilania.mobile.leju.finance.view.TipHelper;
import com.prilania.mobile.leju.finance.view.dialog.LoadingDialog;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.telbelix.annotation.PresenterBinding;
import com.telbelix.main.BaseMvpFragment;
import com.tbruyelle.rxpermissions2.Permission;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

@PresenterBinding(presenterClass = NewsflashPresenter.class)
public class NoticeFragment extends BaseMvpFragment<NewsflashContract.NewsflashView, NewsflashContract.NewsflashPresenter>
        implements  NewsflashContract.NewsflashView{
    /**
     * Holds the view binding created in onCreateView; onDestroyView releases it.
     */
    Unbinder unbinder;
    @BindView(R.id.rv_newsflash)
    RecyclerView rvNewsflash;
    NewsflashAdapter1 adapter;
    @BindView(R.id.load_layout)
    LoadLayout loadLayout;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    //固定时间顶部标题布局
    @BindView(R.id.title_time_fl)
    View title_time_fl;
    @BindView(R.id.title_time)
    TextView title_time;
    // 语音播放
    @BindView(R.id.speech_play)
    ImageView speech_play;
    // 语音暂停
    @BindView(R.id.speech_pause)
    ImageView speech_pause;
    /**
     * Read from the title_bean argument; its value is sent as the column of every list request,
     * and its show text doubles as the name that speech states are matched against.
     */
    NewsflashHeaderBean.NewsflashHeaderTagsBean headerTag;
    //分享
    ShareUtils shareUtils;
    Share share;
    /**
     * Created lazily by showLoading and reused for every later share request.
     */
    LoadingDialog loadingDialog;
    //搜索创建时间游标
    String createTime = "";
    //是否请求第一页数据标识
    boolean isFirstPage = true;
    /**
     * Remembers the news flash id of the pending share so the share grid can report it once the
     * image has loaded.
     */
    String shareId = "";
    @BindView(R.id.ll_top_tip_header)
    LinearLayout llTopTipHeader;
    TipHelper topTipHelper;

    /**
     * Reused single-item list that becomes share.images; each share clears and refills it rather
     * than replacing it, and onDestroyView empties it.
     */
    ArrayList<String> imageList = new ArrayList<>(1);

    /**
     * Stays null until the service connection is made, so every speech call checks it first.
     */
    private SpeechService.SpeechBinder speechBinder;
    private SpeechService speechService;
    /**
     * Kept so onDestroyView can remove the same listener instance that was registered.
     */
    private SpeechService.SpeechStateListener speechStateListener;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_newsflash2;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Views are bound before the adapter and listeners are set up, because everything below
        // reads the bound fields.
        unbinder = ButterKnife.bind(this, view);
        // The adapter loads images through Glide scoped to this fragment.
        adapter = new NewsflashAdapter1(Glide.with(this), activity);

        rvNewsflash.setLayoutManager(new LinearLayoutManager(activity));
        adapter.showHeader();
        rvNewsflash.setAdapter(adapter);
        Bundle args = getArguments();
        headerTag = (NewsflashHeaderBean.NewsflashHeaderTagsBean) args.getParcelable("title_bean");
        AdBean advBean = (AdBean) args.getSerializable("adv_bean");
        adapter.setAdBean(advBean);
        // initListener runs here, after the adapter exists, because it registers speech and share
        // callbacks on the adapter.
        initListener();
        topTipHelper = new TipHelper(appContext, llTopTipHeader);
        title_time_fl.setVisibility(View.GONE);
        // The first page is requested at once; if headerTag is absent, refreshData does nothing
        // and no list request is made.
        refreshData();
        Intent it = new Intent(getActivity(), SpeechService.class);
        // The service is bound through the application context, so the unbind in onDestroyView
        // must use that same context; BIND_AUTO_CREATE starts the service if needed.
        getActivity().getApplicationContext().bindService(it, speechConnection, Context.BIND_AUTO_CREATE);
        return view;
    }

    @Override
    protected void initView() {
        shareUtils = new ShareUtils(getActivity());
        share = new Share();
        // Shows the loading state over the refresh layout until the first list response or error
        // replaces it.
        loadLayout.showLoading(refreshLayout);
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLive) {
                NoticeFragment.this.onRefresh(refreshLive);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                NoticeFragment.this.onLoadMore(refreshLayout);
            }
        });
        loadLayout.setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NoticeFragment.this.onErrorRetry(v);
            }
        });
        // Tapping the play button goes through onShareClick, which requests storage permission
        // before starting or resuming speech.
        speech_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NoticeFragment.this.onShareClick(v);
            }
        });
        speech_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NoticeFragment.this.onSpeechPauseClick(v);
            }
        });
        adapter.setSpeechListener(new NewsflashAdapter1.SpeechListener() {
            @Override
            public String getSpeechText() {
                // Starting speech here builds and plays the text directly; the returned string is
                // null.
                playSpeech();
                return null;
            }

            @Override
            public void pause() {
                pauseSpeech();
            }

            @Override
            public void resume() {
                if (speechBinder != null)
                    speechBinder.resume();
            }
        });
        adapter.setShareListener(new NewsflashAdapter1.ShareListener() {
            @Override
            public void onNewsflashShareClick(String flashNewsId) {
                NoticeFragment.this.requestShare(flashNewsId);
            }
        });
        initScrollListener();
    }

    /**
     * A pull-down refresh resets the floating header, scroll offset, first-page flag and cursor,
     * requests the newest page, and sets the adapter's play state to -1.
     */
    private void onRefresh(RefreshLayout refreshLive) {
        title_time_fl.setVisibility(View.GONE);
        scrollOffset = 0;
        isFirstPage = true;
        createTime = "";
        getPresenter().loadNewsflashList(getPresenter().newerDirection, createTime, headerTag.value);
        NewsflashAdapter1 adapter = this.adapter;
        if (adapter != null) {
            adapter.setPlayState(-1);
        }
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        // The cursor for older pages is the createtime of the last item in the adapter, so each
        // load-more continues from the bottom of the list.
        createTime = getCursorTime(getPresenter().olderDirection);
        getPresenter().loadNewsflashList(getPresenter().olderDirection, createTime, headerTag.value);
    }

    private void onErrorRetry(View v) {
        title_time_fl.setVisibility(View.GONE);
        scrollOffset = 0;
        loadLayout.showLoading();
        // Unlike onRefresh, retry leaves the stored createTime cursor and the first-page flag as
        // they are, and shows the full loading state before asking for the newest direction.
        getPresenter().loadNewsflashList(getPresenter().newerDirection, createTime, headerTag.value);
    }

    private void onShareClick(View v) {
        try {
            BaseActivity activity = (BaseActivity) this.activity;
            if (activity==null){
                return;
            }
            // The grant listener is installed on the activity's helper first, so the permission
            // result reaches onSharePermissionResult; any exception along the way, such as the
            // activity not being a BaseActivity, is caught and printed.
            PermissionRequester helper = activity.setHelper(new PermissionHelper(activity, new PermissionGrantListener() {
                @Override
                public void onGranted(Permission result) {
                    onSharePermissionResult(result);
                }
            }));

            helper.requestPermissionsForced(false, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE});

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void onSharePermissionResult(Permission result) {
        // Play state 2 resumes the current speech through the binder; any other state rebuilds the
        // text and starts from the top, and then the floating window is shown.
        if (adapter.getPlayState() == 2) {
            if (speechBinder != null)
                speechBinder.resume();
        } else {
            playSpeech();
        }
        FloatWindowManager.getInstance().showWindow();
    }

    private void onSpeechPauseClick(View v) {
        pauseSpeech();
    }

    private void requestShare(String flashNewsID) {
        showLoading();
        // The id is stored before the request so the share grid, opened after the image loads, can
        // report it.
        shareId = flashNewsID;
        getPresenter().loadShareIndex(flashNewsID);
    }

    @Override
    public void finishRefreshing() {
        // Both the refresh and load-more indicators are stopped, because the same callback ends
        // either kind of request.
        this.refreshLayout.finishRefresh();
        this.refreshLayout.finishLoadMore();
    }

    @Override
    public void showNewsflashes(List<NewsflashBean.NewsflashTimeLineBean> newsflashes, List<NewsflashBean.NewsflashTimeLineBean> newsflashesUpdata, long total) {
        final RecyclerView.LayoutManager layoutManager = rvNewsflash.getLayoutManager();

        if (layoutManager instanceof LinearLayoutManager) {
            final int pos = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();

            // When the first visible position is beyond 21, the floating time header is hidden and
            // the scroll offset is restarted at 0 before the new list is applied.
            if (pos > 21) {
                scrollOffset = 0;
                title_time_fl.setVisibility(View.GONE);
            }

        }
        // A fresh first page re-enables paging by clearing any no-more-data flag set by an earlier
        // empty append.
        refreshLayout.setNoMoreData(false);
        loadLayout.hide(refreshLayout);

        // An empty list or a total of 0 or less counts as no new items: on the first page the
        // adapter is cleared and load-more disabled, while a later refresh keeps the current items
        // and only redraws.
        if (newsflashes == null || newsflashes.isEmpty() || total <= 0) { //无最新快讯
            topTipHelper.hideTip();
            if (isFirstPage) {
                adapter.clearItems();
                refreshLayout.setEnableLoadMore(false);
            } else {
                adapter.notifyDataSetChanged();
            }
        } else {
            if (isFirstPage) {
                isFirstPage = false;
            }

            topTipHelper.showTip("星河资讯已为您更新至最新快讯");

            // The new_data entries go to the notice list and the main entries replace the items,
            // after which load-more is enabled and play is shown in place of pause.
            adapter.setNoticeList(newsflashesUpdata);
            adapter.setItems(newsflashes);

            refreshLayout.setEnableLoadMore(true);
            // 显示播放按钮
            speech_play.setVisibility(View.VISIBLE);
            speech_pause.setVisibility(View.GONE);

        }
    }

    @Override
    public void appendNewsflashes(List<NewsflashBean.NewsflashTimeLineBean> newsflashes, long total) {

        loadLayout.hide(refreshLayout);

        // An empty page or a total of 0 or less marks the list as having no more data; otherwise
        // the items are appended below the current ones.
        if (newsflashes == null || newsflashes.isEmpty() || total <= 0) {
            refreshLayout.setNoMoreData(true);
        } else {
            adapter.appendItems(newsflashes);
        }
    }

    @Override
    public void showError(String errcode, String msg) {
        loadLayout.showError(refreshLayout, msg);
    }

    @Override
    public void showShare(String single_image, String title, String goto_url) {

        share.wType = Share.WXType.PIC;
        share.linkUrl = goto_url;
        share.title = title;
        // An empty image url leaves share.images holding whatever it held before, while the bitmap
        // is still requested from Glide with that url.
        if (!TextUtils.isEmpty(single_image)) {
            imageList.clear();
            imageList.add(single_image);
            share.images = imageList;
        }

        Glide.with(this)
                .asBitmap()
                .load(single_image)
                .into(glideTarget);

    }

    /**
     * Receives the share image as a bitmap, saves it to the gallery when permitted, and then opens
     * the share grid.
     */
    private SimpleTarget<Bitmap> glideTarget =  new SimpleTarget<Bitmap>(){

        @Override
        public void onResourceReady(Bitmap mBitmap, Transition<? super Bitmap> transition) {
            NoticeFragment.this.hideLoading();
            share.mBitmap = mBitmap;
            String path = null;
            // On API 26 and above without storage permission, the permission is requested with
            // code 1 and maxImgUrl stays null; the share grid is still opened with the bitmap.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && appContext.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                //没有权限去申请
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else {
                path = FileUtil.saveImageToGallery(share.mBitmap);
            }
            share.maxImgUrl = path;
            share.isShareImage = true;
            shareUtils.showShareGrid(share, CyioUtils.EVENT_FLASH_NEWS_SHARE, "FlashNewsID", shareId);
        }

        @Override
        public void onLoadCleared(Drawable placeholder) {

        }

        @Override
        public void onLoadFailed(Drawable errorDrawable) {
            NoticeFragment.this.hideLoading();
            ToastUtils.getInstance().showToast(activity, "图片请求超时,请重新尝试~");
        }
    };

    @Override
    public void dismissLoading(String errcode, String msg) {
        // The error code and message are ignored; a failed share request only closes the waiting
        // dialog.
        hideLoading();
    }

    /**
     * The dialog is built once on first use and shown again on later calls.
     */
    protected void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.LoadingDialogBuilder(getActivity())
                    .setType(1)
                    .setMessage("请稍等..")
                    .build(true);
        }

        loadingDialog.show();
    }

    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds the views, the speech listener and the speech service after the base class
        // tears down; the delayed state sync stays in place.
        unbinder.unbind(); //注销ButterKnife
        if (speechService != null) {
            speechService.removeListener(speechStateListener);
        }
        getActivity().getApplicationContext().unbindService(speechConnection);
        imageList.clear();

    }

    /**
     * Chooses the paging cursor from the adapter's current items: the older direction returns the
     * last item's createtime, the newer returns the first item's unless no page has loaded yet,
     * and an empty list or an unknown direction gives the empty string. For example, with items
     * created at t1 to t20, older gives t20 and newer gives t1.
     */
    String getCursorTime(int direction) {
        if (adapter.getItemList() == null) {
            return "";
        }
        if (adapter.getItemList().size() <= 0) return "";

        if (direction == getPresenter().olderDirection) {
            return adapter.getItemList().get(adapter.getItemList().size() - 1).createtime;
        } else if (direction == getPresenter().newerDirection) {
            if (isFirstPage == true) {
                return "";
            }
            return adapter.getItemList().get(0).createtime;
        } else {
            return "";
        }
    }

    @Override
    public CharSequence getTitle() {
        // Without a header tag the title is empty, and this title is also what speech state
        // updates are compared with.
        if (headerTag == null) {
            return "";
        }

        return headerTag.show;
    }

    ServiceConnection speechConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            speechBinder = (SpeechService.SpeechBinder) service;
            speechService = speechBinder.getService();
            speechService.addListener(speechStateListener = new SpeechService.SpeechStateListener() {
                @Override
                public void onSpeechState(String source, final int state) {
                    try {
                        // Updates whose source equals this tab's title set the adapter's play
                        // state and show pause for states 1 and 3 and play otherwise; updates from
                        // any other source show play and set the adapter state to 4.
                        if (getTitle().equals(source)) {
                            adapter.setPlayState(state);
                            if (state == 1 || state == 3) {
                                speech_play.setVisibility(View.GONE);
                                speech_pause.setVisibility(View.VISIBLE);
                            } else {
                                speech_play.setVisibility(View.VISIBLE);
                                speech_pause.setVisibility(View.GONE);
                            }
                        } else {
                            speech_play.setVisibility(View.VISIBLE);
                            speech_pause.setVisibility(View.GONE);
                            adapter.setPlayState(4);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // After connecting, a state sync runs 500 ms later to apply the service's current
            // state to the buttons and adapter.
            handler.postDelayed(syncSpeechStateTask, 500);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * Reads at most the first 10 items aloud, each as its friendly-formatted time and content
     * separated by runs of spaces; with 4 items all 4 are read, with 25 only the first 10. The
     * buttons switch to pause even when no text was spoken.
     */
    private void playSpeech() {
        if (adapter != null && adapter.getItemList() != null && adapter.getItemList().size() > 0) {
            int index = 10;
            if (adapter.getItemList().size() < index) {
                index = adapter.getItemList().size();
            }
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < index; i++) {
                NewsflashBean.NewsflashTimeLineBean bean = adapter.getItemList().get(i);
                sb.append(TimeUtils.formatFriendly(bean.createtime)).append("        ").append(bean.content).append("        ");
            }
            if (speechBinder != null)
                speechBinder.speak((String) getTitle(), sb.toString());
        }
        speech_play.setVisibility(View.GONE);
        speech_pause.setVisibility(View.VISIBLE);
    }

    private void pauseSpeech() {
        if (speechBinder != null)
            speechBinder.pause();
        speech_play.setVisibility(View.VISIBLE);
        speech_pause.setVisibility(View.GONE);
    }

    /**
     * Applies the service's current state only when its current source is the NOTICENEWS type,
     * using the same rule as the live listener (states 1 and 3 show pause); exceptions are printed
     * and ignored.
     */
    Runnable syncSpeechStateTask = new Runnable() {
        @Override
        public void run() {
            if (speechBinder != null) {
                try {
                    String currentSource = speechBinder.getCurrentSource();
                    if (currentSource != null && SpeechService.SpeechSourceType.NOTICENEWS.equals(currentSource)) {
                        final int state = speechBinder.getState();
                        adapter.setPlayState(state);
                        if (state == 1 || state == 3) {
                            speech_play.setVisibility(View.GONE);
                            speech_pause.setVisibility(View.VISIBLE);
                        } else {
                            speech_play.setVisibility(View.VISIBLE);
                            speech_pause.setVisibility(View.GONE);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * Created on the looper of the thread that constructs the fragment and used only for the
     * delayed speech sync.
     */
    Handler handler = new Handler();

    /**
     * Accumulated vertical scroll distance since the last reset; refresh, retry and
     * showNewsflashes past position 21 reset it to 0.
     */
    private int scrollOffset = 0;

    private void initScrollListener() {
        rvNewsflash.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The floating time header stays hidden until the accumulated offset passes
                // adapter.titleTimeTop.
                scrollOffset += dy;
                int visibility = title_time_fl.getVisibility();
                if (scrollOffset <= adapter.titleTimeTop) {
                    if (visibility == View.VISIBLE) {
                        title_time_fl.setVisibility(View.GONE);
                    }
                    return;
                }

                List<NewsflashBean.NewsflashTimeLineBean> datas = adapter.getItems();
                if (datas == null || datas.size() == 0) {
                    title_time_fl.setVisibility(View.GONE);
                    return;
                }
                final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

                if (layoutManager instanceof LinearLayoutManager) {
                    final int pos = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    String time;
                    // Positions 0 and 1 show the first item's time; beyond that the item at the
                    // first visible position is used, or the last item if the position runs past
                    // the list, so with 3 items and position 5 the last item's time is shown.
                    if (pos > 1) {
                        if (datas.size() > pos) {
                            time = datas.get(pos).createtime;
                            time = TimeUtils.formatNewsFlash(time);
                        } else {
                            time = datas.get(datas.size() - 1).createtime;
                            time = TimeUtils.formatNewsFlash(time);
                        }
                    } else {
                        time = datas.get(0).createtime;
                        time = TimeUtils.formatNewsFlash(time);
                    }
                    // An empty formatted time hides the header rather than showing a blank bar.
                    if (TextUtils.isEmpty(time)) {
                        title_time_fl.setVisibility(View.GONE);
                    } else {
                        if (visibility == View.GONE) {
                            title_time_fl.setVisibility(View.VISIBLE);
                        }
                        title_time.setText(time);
                    }
                }
            }


        });


    }

    /**
     * Requests the newest page from scratch for the current header tag, resetting the cursor, the
     * first-page flag and the adapter's play state; without a header tag it does nothing.
     */
    public void refreshData() {
        if (headerTag == null) {
            return;
        }
        isFirstPage = true;
        createTime = "";
        adapter.setPlayState(-1);
        getPresenter().loadNewsflashList(getPresenter().newerDirection, createTime, headerTag.value);
    }
}
