/*
 * Shows the user's notice newsflash list in a pull-to-refresh RecyclerView, with a floating month
 * header, text-to-speech playback and picture sharing. onResume issues the first load with an
 * empty cursor. Pull-down refresh, error retry and onRefresh ask the presenter for newer items
 * keyed by the first item's id, while pull-up asks for older ones keyed by the last item's id. The
 * view callbacks showNewsflashRefresh, appendNewsflash and showError take the results into the
 * adapter and the loading views. A bound SpeechService reports playback state, which is mirrored
 * into the adapter. Sharing goes through the presenter first, then Glide fetches the picture and a
 * share grid opens.
 */
package com.prilania.mobile.leju.finance.mine.ui;

import android.Manifest;
import android.app.Activity;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.common.bean.Share;
import com.prilania.mobile.leju.finance.mine.contract.MyMsgNewsflashContract;
import com.prilania.mobile.leju.finance.mine.contract.MyMsgNewsflashPresenter;
import com.prilania.mobile.leju.finance.optional.adapter.MsgNewsflashAdapter;
import com.prilania.mobile.leju.finance.optional.bean.NewsflashBean;
import com.prilania.mobile.leju.finance.optional.service.SpeechService;
import com.prilania.mobile.leju.finance.util.CyioUtils;
import com.prilania.mobile.leju.finance.util.FileUtil;
import com.prilania.mobile.leju.finance.util.ShareUtils;
import com.prilania.mobile.leju.finance.util.TimeUtils;
import com.prilania.mobile.leju.finance.util.ToastUtils;
import com.prilania.mobile.leju.finance.view.dialog.LoadingDialog;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.telbelix.annotation.PresenterBinding;
import com.telbelix.main.BaseMvpFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

@PresenterBinding(presenterClass = MyMsgNewsflashPresenter.class)
public class MyMsgNoticeFragment extends BaseMvpFragment<MyMsgNewsflashContract.NewsflashView, MyMsgNewsflashContract.NewsflashPresenter> implements
        MyMsgNewsflashContract.NewsflashView, MyMsgActivity.MessageRefreshCallback {

    /**
     * Set by ButterKnife in onCreateView and released in onDestroyView; the bound view fields are
     * null after that.
     */
    Unbinder unbinder;
    @BindView(R.id.ll_top_tip_header)
    LinearLayout llTopTipHeader;
    @BindView(R.id.rv_newsflash)
    RecyclerView rvNewsflash;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.load_layout)
    LoadLayout loadLayout;
    @BindView(R.id.title_time)
    TextView title_time;
    @BindView(R.id.title_line)
    View title_line;

    /**
     * Service, binder and listener are filled in by speechConnection only once the service
     * connects, so every use first checks for null.
     */
    private SpeechService speechService;
    private SpeechService.SpeechBinder speechBinder;
    private SpeechService.SpeechStateListener speechStateListener;
    MsgNewsflashAdapter newsflashAdapter;

    /**
     * Cursor id sent with the latest load request: empty for the first load, otherwise an item id
     * picked by getCursorId.
     */
    String pageCursor = "";
    /**
     * True until a non-empty refresh result arrives; while true, onResume reloads, onRefresh does
     * nothing and getCursorId returns an empty refresh cursor.
     */
    boolean firstLoad = true;
    /**
     * Id of the item being shared, kept so the share grid can report it once the picture has
     * loaded.
     */
    String newsflashId = "";

    ShareUtils shareUtils;
    Share share;
    LoadingDialog loadingDialog;

    /**
     * Single-slot list that becomes share.images; clearing it also empties share.images, since
     * both refer to the same list.
     */
    ArrayList<String> imageUrls = new ArrayList<>(1);

    private boolean autoSpeakEnabled = true;
    /**
     * Sum of vertical scroll deltas since the last reset; compared with the adapter's own
     * scrollOffset to decide whether the month header shows.
     */
    private int scrollOffset = 0;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Views must be bound before the adapter setup and initListener touch rvNewsflash,
        // refreshLayout and loadLayout.
        unbinder = ButterKnife.bind(this, view);
        newsflashAdapter = new MsgNewsflashAdapter(Glide.with(this), activity);
        rvNewsflash.setLayoutManager(new LinearLayoutManager(activity));
        newsflashAdapter.showHeader();
        rvNewsflash.setAdapter(newsflashAdapter);
        initListener();
        // 绑定语音播报服务
        Intent intent = new Intent(getActivity(), SpeechService.class);
        // Bound through the application context; onDestroyView unbinds through the same context
        // with the same speechConnection object.
        getActivity().getApplicationContext().bindService(intent, speechConnection, Context.BIND_AUTO_CREATE);

        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_newsflash1;
    }

    @Override
    protected void initView() {
        shareUtils = new ShareUtils(getActivity());

        share = new Share();
        loadLayout.showLoading(refreshLayout); //显示全屏的loading...
    }

    @Override
    public void onAttach(Activity activity) {
        // The host must be a MyMsgActivity, otherwise this cast throws ClassCastException;
        // registering makes this fragment the activity's notice listener.
        super.onAttach(activity);
        ((MyMsgActivity) activity).setNoticeListener(this);
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(layout -> onPullDownRefresh(layout));
        refreshLayout.setOnLoadMoreListener(layout -> onPullUpLoadMore(layout));
        // Retry mirrors onPullDownRefresh: the header is hidden, the offset reset, and a refresh
        // request sent.
        loadLayout.setErrorClickListener(v -> {
            title_time.setVisibility(View.GONE);
            title_line.setVisibility(View.GONE);
            scrollOffset = 0;
            loadLayout.showLoading(); // 全屏loading
            // Retry recomputes the refresh cursor, so it reloads from the first shown item.
            pageCursor = getCursorId(getPresenter().pageRefresh);
            getPresenter().loadNewsflash(getPresenter().pageRefresh, pageCursor, "1");
        });

        newsflashAdapter.setSpeechListener(new MsgNewsflashAdapter.SpeechListener() {

            @Override
            public String getSpeechText() {
                // With no items there is nothing to speak and no speech call is made.
                if (newsflashAdapter == null ||
                        newsflashAdapter.getItemList() == null ||
                        newsflashAdapter.getItemList().size() <= 0) {
                    return null;
                }
                StringBuffer sb = new StringBuffer("");
                // At most the first ten items are read, each as a friendly time plus its content
                // padded with spaces; 25 items give 10 entries, 3 items give 3.
                int size = 10;
                if (newsflashAdapter.getItemList().size() <= 10) {
                    size = newsflashAdapter.getItemList().size();
                }
                for (int i = 0; i < size; i++) {
                    try {
                        NewsflashBean.NewsflashTimeLineBean bean = newsflashAdapter.getItemList().get(i);
                        sb.append(TimeUtils.formatFriendly(bean.create_time));
                        sb.append("        " + bean.content + "        ");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                // Nothing is spoken before the service connects. The method returns null in every
                // case; the text reaches the service through the binder, not the return value.
                if (speechBinder != null) {
                    speechBinder.speak(SpeechService.SpeechSourceType.MYMSGNOTICENEWS.label, sb.toString());
                    autoSpeakEnabled = false;
                }
                return null;
            }

            @Override
            public void onPause() {
                if (speechBinder != null) {
                    speechBinder.pause();
                }
            }

            @Override
            public void onPlay() {
                if (speechBinder != null) {
                    speechBinder.resume();
                }
            }
        });

        newsflashAdapter.setShareListener(newsflashId -> requestShareInfo(newsflashId));
        setupScrollListener();
    }

    /**
     * Hides the floating header and resets the offset, then asks for items newer than the first
     * one shown.
     */
    private void onPullDownRefresh(RefreshLayout layout) {
        title_time.setVisibility(View.GONE);
        title_line.setVisibility(View.GONE);
        scrollOffset = 0;
        pageCursor = getCursorId(getPresenter().pageRefresh);
        getPresenter().loadNewsflash(getPresenter().pageRefresh, pageCursor, "1");
    }

    private void onPullUpLoadMore(RefreshLayout layout) {
        // Uses the last shown item's id as cursor; with an empty list the cursor is empty.
        pageCursor = getCursorId(getPresenter().pageDown);
        getPresenter().loadNewsflash(getPresenter().pageDown, pageCursor, "1");
    }

    private void requestShareInfo(String newsflashId) {
        // The blocking dialog opens before the presenter call; shareImageTarget or showShareError
        // dismisses it later.
        showLoadingDialog();
        this.newsflashId = newsflashId;
        getPresenter().loadShareIndex(newsflashId);
    }

    private void setupScrollListener() {
        rvNewsflash.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //不断下拉累计的偏移量是这个
                scrollOffset = scrollOffset + dy;
                int visibility= title_time.getVisibility();
                // Until the accumulated offset passes the adapter's threshold, the header stays
                // hidden.
                if (scrollOffset<=newsflashAdapter.scrollOffset){
                    if (visibility == View.VISIBLE) {
                        title_time.setVisibility(View.GONE);
                        title_line.setVisibility(View.GONE);
                    }
                    return;
                }
                List<NewsflashBean.NewsflashTimeLineBean> list = newsflashAdapter.getItems();
                // With no items there is nothing to label, so the header is hidden.
                if (list == null || list.size() == 0) {
                    title_time.setVisibility(View.GONE);
                    title_line.setVisibility(View.GONE);
                    return;
                }

                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    int firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    String month = "";
                    //加了Header数量加一
                    if (firstVisibleItemPosition > 1) {  //Header number >1
                        // The position is used directly as a list index, clamped to the last item:
                        // position 7 with 5 items labels with the item at index 4.
                        if (list.size() > firstVisibleItemPosition) {
                            month = TimeUtils.formatNewsFlash(list.get(firstVisibleItemPosition).createtime);
                        } else {
                            month = TimeUtils.formatNewsFlash(list.get(list.size() - 1).createtime);
                        }
                    } else {
                        // Positions 0 and 1 both fall back to the first item.
                        month = TimeUtils.formatNewsFlash(list.get(0).createtime);
                    }
                    // An empty formatted month hides the header; otherwise the header is shown if
                    // hidden and its text updated.
                    if (TextUtils.isEmpty(month)) {
                        title_time.setVisibility(View.GONE);
                        title_line.setVisibility(View.GONE);
                    } else {
                        if (visibility == View.GONE) {
                            title_time.setVisibility(View.VISIBLE);
                            title_line.setVisibility(View.VISIBLE);
                        }
                        title_time.setText(month);
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only until the first non-empty result arrives, each resume reloads from scratch with an
        // empty cursor.
        if (firstLoad) {
            pageCursor = "";
            getPresenter().loadNewsflash(getPresenter().pageRefresh, pageCursor, "1");
        }
    }

    @Override
    public void showLoadComplete() {
        // Ends both the refresh and the load-more spinner, whichever is running.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void showNewsflashRefresh(List<NewsflashBean.NewsflashTimeLineBean> list) {
        RecyclerView.LayoutManager layoutManager =  rvNewsflash.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            int firstVisibleItem = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            // When the first visible position is past 11, the header is hidden and the offset
            // reset along with the refresh.
            if (firstVisibleItem>11){
                scrollOffset=0;
                title_time.setVisibility(View.GONE);
                title_line.setVisibility(View.GONE);
            }
        }
        // A refresh reopens load-more paging that an empty appendNewsflash result may have closed.
        refreshLayout.setNoMoreData(false);
        loadLayout.hide(refreshLayout);
        // Empty result: during the first load the list is cleared and load-more disabled; later,
        // the existing items are only redrawn.
        if (list == null || list.isEmpty()) {
            if (firstLoad) {
                newsflashAdapter.clearItems();
                refreshLayout.setEnableLoadMore(false);
            } else {
                newsflashAdapter.notifyDataSetChanged();
            }
            return;
        }

        // The first non-empty result ends the first-load phase, so later refresh cursors use the
        // first item's id; the result is then handed to prependItems.
        if (firstLoad) {
            firstLoad = false;
        }

        if (firstLoad) {
            newsflashAdapter.setItems(list);
            firstLoad = false;
        } else {
            newsflashAdapter.prependItems(list);
        }

        refreshLayout.setEnableLoadMore(true);
    }

    @Override
    public void appendNewsflash(List<NewsflashBean.NewsflashTimeLineBean> list) {
        loadLayout.hide(refreshLayout);
        // An empty page means no older items, so load-more shows its no-more-data state until the
        // next refresh resets it.
        if (list == null || list.isEmpty()) {
            refreshLayout.setNoMoreData(true);
            return;
        }
        newsflashAdapter.appendItems(list);
    }

    @Override
    public void showError(String code, String message) {
        // The error view replaces the refresh layout, and its click handler retries the refresh.
        loadLayout.showError(refreshLayout, message);
    }

    @Override
    public void showShareInfo(String picUrl, String title, String linkUrl) {
        // The share is sent as a picture; images is replaced only for a non-empty picUrl,
        // otherwise the previous value stays.
        share.wType = Share.WXType.PIC;
        share.linkUrl = linkUrl;
        share.title = title;

        if (!TextUtils.isEmpty(picUrl)) {
            imageUrls.clear();
            imageUrls.add(picUrl);
            share.images = imageUrls;
        }
        // Glide delivers the bitmap to shareImageTarget, which dismisses the dialog whether
        // loading succeeds or fails.
        Glide.with(this)
                .asBitmap()
                .load(picUrl)
                .into(shareImageTarget);
    }

    @Override
    public void showShareError(String code, String message) {
        hideLoadingDialog();
    }

    /**
     * Receives the share picture and, once it arrives, opens the share grid with it.
     */
    private CustomTarget<Bitmap> shareImageTarget = new CustomTarget<Bitmap>() {
        @Override
        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
            //启动分享
            showShareBitmap(resource, transition);
        }

        public void showShareBitmap(Bitmap resource, Transition<? super Bitmap> transition) {
            hideLoadingDialog();
            share.mBitmap = resource;
            String mImgUrl = null;

            // From API 26 on, without storage permission, the permission is requested and
            // maxImgUrl stays null, yet the grid still opens with the in-memory bitmap.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // 没有权限，申请权限。
                requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else {
                mImgUrl = FileUtil.saveImageToGallery(share.mBitmap);
            }
            share.maxImgUrl = mImgUrl;
            share.isShareImage = true;
            // The grid gets the event tag and the remembered newsflashId under the key
            // FlashNewsID.
            shareUtils.showShareGrid(share, CyioUtils.EVENT_FLASH_NEWS_SHARE, "FlashNewsID", newsflashId);
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) { //图片加载失败后会调用这里的方法
            hideLoadingDialog();
            ToastUtils.getInstance().showToast(activity, "图片请求超时,请重新尝试~");
        }

        @Override
        public void onLoadCleared(@Nullable Drawable placeholder) {

        }
    };


    protected void showLoadingDialog() {
        // The dialog is built once and reused for later shares.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.LoadingDialogBuilder(getActivity())
                    .setType(1)
                    .setMessage("请稍等..")
                    .build(true);
        }
        loadingDialog.show();
    }

    private void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Picks the paging cursor: pageDown uses the last item's id, pageRefresh the first item's id
     * unless still in the first load. An empty list or any other page value gives an empty string.
     * Ids a, b, c give c for pageDown and a for pageRefresh.
     */
    String getCursorId(int page) {
        if (newsflashAdapter.getItemList() == null) {
            return "";
        }
        if (newsflashAdapter.getItemList().size() <= 0) {
            return "";
        }
        if (page == getPresenter().pageDown) {
            return newsflashAdapter.getItemList().get(newsflashAdapter.getItemList().size() - 1).id;
        } else if (page == getPresenter().pageRefresh) {
            if (firstLoad) {
                return "";
            } else {
                return newsflashAdapter.getItemList().get(0).id;
            }
        }
        return "";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings, the speech listener and the service binding.
        unbinder.unbind();
        if (speechService != null) {
            speechService.removeListener(speechStateListener);
        }
        getActivity().getApplicationContext().unbindService(speechConnection);
        imageUrls.clear();

    }

    @Override
    public void onRefresh() {
        // Ignored during the first load, which onResume drives instead.
        if (!firstLoad) {
            pageCursor = getCursorId(getPresenter().pageRefresh);
            getPresenter().loadNewsflash(getPresenter().pageRefresh, pageCursor, "1");
        }
    }

    @Override
    public void onShow() {
        try {
            // Scrolls to the top only when the list has items; exceptions are logged and
            // swallowed.
            if (rvNewsflash != null && rvNewsflash.getAdapter() != null && rvNewsflash.getAdapter().getItemCount() > 0) {
                rvNewsflash.smoothScrollToPosition(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    ServiceConnection speechConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            speechService = ((SpeechService.SpeechBinder) service).getService();
            // The binder both exposes the service and carries the speak, pause and resume calls.
            speechBinder = (SpeechService.SpeechBinder) service;
            speechService.addListener(speechStateListener = new SpeechService.SpeechStateListener() {
                @Override
                public void onSpeechState(String source, int state) {
                    // States for this source go to the adapter; any other source shows as state 4
                    // in this list.
                    if (SpeechService.SpeechSourceType.MYMSGNOTICENEWS.label.equals(source)) {
                        newsflashAdapter.setSpeechState(state);
                    } else {
                        newsflashAdapter.setSpeechState(4);
                    }
                }
            });
            //定时刷新
            handler.postDelayed(speechProgressTask, 500);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * Created with the looper of the thread constructing the fragment, so posted tasks run on that
     * thread.
     */
    Handler handler = new Handler();
    Runnable speechProgressTask = new Runnable() {
        @Override
        public void run() {
            if (speechBinder != null) {
                // Copies the binder's state into the adapter only when this source is the one
                // currently playing.
                if (SpeechService.SpeechSourceType.MYMSGNOTICENEWS.equals(speechBinder.getCurrentSource())) {
                    newsflashAdapter.setSpeechState(speechBinder.getState());
                }
            }
        }
    };
}
