/*
 * Builds the share-channel grid dialogs shown on an Activity and routes each tapped item to a
 * platform share call on the Author instance, to a clipboard copy, to a media-scan broadcast or to
 * the listener. The Sharebean, cover-URL and plain-string entry points first load a cover bitmap
 * with Glide and build a Share, and only then open one of the grid variants. Each click handler
 * dismisses the dialog and switches on the tapped view's tag against the TAG constants. The
 * isHasShowGride field is shared by all loading entry points, and mListener receives poster and
 * save taps as tag strings.
 */
package com.prilania.mobile.leju.finance.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.prilania.mobile.leju.finance.BaseActivity;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.common.bean.Share;
import com.prilania.mobile.leju.finance.common.bean.Sharebean;
import com.prilania.mobile.leju.finance.mine.util.Author;
import com.prilania.mobile.leju.finance.permission.PermissionGrantListener;
import com.prilania.mobile.leju.finance.permission.PermissionHelper;
import com.prilania.mobile.leju.finance.view.dialog.GridDialog;

import java.io.File;
import java.util.ArrayList;

public class ShareUtils {
    /**
     * These are constant variables: final and initialized with literals. That is what lets them
     * serve as case labels in the click-handler switches. Each value must stay distinct, or two
     * cases would collide and the switch would not compile.
     */
    private final int TAG_SHARE_WECHAT_FRIEND = 0;
    private final int TAG_SHARE_WECHAT_MOMENT = 1;
    private final int TAG_SHARE_WEIBO = 2;
    private final int TAG_SHARE_QZONE = 3;
    private final int TAG_SHARE_QQ = 4;
    private final int TAG_MESSAGE = 5;
    /**
     * The public tags are the ones that reach mListener, as String.valueOf(tag). For example, the
     * poster item sends "6" and the save item sends "7". The copy-link tag 8 is handled entirely
     * inside this class.
     */
    public final int TAG_POSTER = 6;
    public final int TAG_SAVE = 7;
    public final int TAG_COPY_URL = 8;
    /**
     * The Activity is used to host every GridDialog, to scope Glide loads, to send the media-scan
     * broadcast and to show toasts. The poster case also casts it to BaseActivity.
     */
    private Activity mContext;
    /**
     * All platform share calls go through this one Author, which is created in the constructor, so
     * every dialog opened from one ShareUtils uses the same instance.
     */
    private Author mAuthor;
    /**
     * Stays null until setListener is called. Every use checks for null, so poster and save taps
     * are silently skipped without a listener.
     */
    OnMoreViewClickListener mListener;
    /**
     * Shared by all the Glide-loading entry points. Each entry point resets it to false when a
     * load starts, and the first onLoadFailed sets it to true so later failure callbacks return
     * early. A new load started on the same instance clears it again.
     */
    boolean isHasShowGride = false;

    public ShareUtils(Activity context) {
        mContext = context;
        // The Author is built in AUTHOR mode from the same Activity that hosts the dialogs.
        mAuthor = new Author(context, Author.Authorize.AUTHOR);
    }

    /*
     * 分享到QQ
     */
    public void shareToQQ(Share share) {
        mAuthor.shareToQQ(share);
    }

    /*
     * 分享到QQ空间
     */
    public void shareToQzone(Share share) {
        mAuthor.shareToQzone(share);
    }

    /*
     * 将图片分享到QQ空间
     */
    public void shareImgToQzone(Share share) {
        // The grid handlers call this instead of shareToQzone when share.isShareImage() is true,
        // as showShareImage forces.
        mAuthor.shareImgToQzone(share);
    }

    /*
     * 分享到微信朋友圈及微信好友
     */
    public void shareToWechat(Share share, Author.ShareWechatType type) {
        mAuthor.shareToWechat(share, type);
    }

    /*
     * 分享到新浪微博
     */
    public void shareToSinaWeiBo(Share share) {
        mAuthor.shareToSinaWeiBo(share);
    }

    /*
     * 分享文本
     */
    public static void sendSMS(Context context, String number, String smsBody) {
        // A null context or an empty body makes the method return without starting anything. A
        // missing number is still allowed.
        if (context == null || TextUtils.isEmpty(smsBody)) {
            return;
        }
        // A null number becomes "smsto:" with no recipient, so the user picks one in the messaging
        // app.
        Uri smsToUri = Uri.parse("smsto:" + ((number == null) ? "" : number));
        Intent intent = new Intent(Intent.ACTION_VIEW, smsToUri);
        // Starting an activity from a non-Activity Context requires FLAG_ACTIVITY_NEW_TASK, and
        // this static method accepts any Context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // "sms_body" is the extra that messaging apps read to prefill the message text.
        intent.putExtra("sms_body", smsBody);
        context.startActivity(intent);
    }


    /*
     * 带统计信息
     */
    public void showShareGrid(Share share, String cynid, String cyna, String cynlab) {
        // Same four-channel grid as showShareGrid(Share), except that each share is preceded by a
        // statistics event. The event carries the three caller-supplied ids and a "ShareChannel"
        // label naming the chosen channel.
        new GridDialog.ShareGridBuilder(mContext)
                .setCancelable(true)
                .addItem(R.mipmap.news_detail_weixin_icon, "微信好友", TAG_SHARE_WECHAT_FRIEND, 0)
                .addItem(R.mipmap.news_detail_friend_icon, "朋友圈", TAG_SHARE_WECHAT_MOMENT, 0)
                .addItem(R.mipmap.news_detail_sina_icon, "新浪微博", TAG_SHARE_WEIBO, 0)
                .addItem(R.mipmap.news_detail_qq_icon, "QQ空间", TAG_SHARE_QZONE, 0)
                .setItemClickListener((dialog, view) -> {
                    dialog.dismiss();
                    // The tag is unboxed to int, so each item's tag must be an Integer. A value
                    // that matches no case does nothing beyond the dismiss above.
                    switch ((int) view.getTag()) {
                        case TAG_SHARE_WECHAT_FRIEND:
                            // The event is recorded before the share call, so it is logged even if
                            // the share itself does not complete.
                            CyioUtils.getInstance().setEventObject(cynid, cyna, cynlab, "ShareChannel", "微信");
                            shareToWechat(share, Author.ShareWechatType.TO_FRIENDS);
                            break;
                        case TAG_SHARE_WECHAT_MOMENT:
                            CyioUtils.getInstance().setEventObject(cynid, cyna, cynlab, "ShareChannel", "朋友圈");
                            shareToWechat(share, Author.ShareWechatType.TO_FRIEND_CIRCLE);
                            break;
                        // This case calls shareToQQ without recording an event, unlike the other
                        // channels in this handler.
                        case TAG_SHARE_QQ:
                            shareToQQ(share);
                            break;
                        case TAG_SHARE_QZONE:
                            CyioUtils.getInstance().setEventObject(cynid, cyna, cynlab, "ShareChannel", "QQ空间");
                            // Image shares go to Qzone through the image-specific Author call, and
                            // everything else goes through the link share.
                            if (share.isShareImage()) {
                                shareImgToQzone(share);
                            } else {
                                shareToQzone(share);
                            }
                            break;
                        case TAG_SHARE_WEIBO:
                            CyioUtils.getInstance().setEventObject(cynid, cyna, cynlab, "ShareChannel", "微博");
                            shareToSinaWeiBo(share);
                            break;
                    }
                }).create().show();
    }

    /**
     * Plain four-channel grid (WeChat friend, WeChat moments, Weibo, Qzone) with no statistics. It
     * is the target of the cover-loading showShareGrid overloads once their bitmap load finishes
     * or fails.
     */
    public void showShareGrid(Share share) {

        new GridDialog.ShareGridBuilder(mContext)
                .setCancelable(true)
                .addItem(R.mipmap.news_detail_weixin_icon, "微信好友", TAG_SHARE_WECHAT_FRIEND, 0)
                .addItem(R.mipmap.news_detail_friend_icon, "朋友圈", TAG_SHARE_WECHAT_MOMENT, 0)
                .addItem(R.mipmap.news_detail_sina_icon, "新浪微博", TAG_SHARE_WEIBO, 0)
                .addItem(R.mipmap.news_detail_qq_icon, "QQ空间", TAG_SHARE_QZONE, 0)
                .setItemClickListener((dialog, view) -> {
                    dialog.dismiss();
                    switch ((int) view.getTag()) {
                        case TAG_SHARE_WECHAT_FRIEND:
                            shareToWechat(share, Author.ShareWechatType.TO_FRIENDS);
                            break;
                        case TAG_SHARE_WECHAT_MOMENT:
                            shareToWechat(share, Author.ShareWechatType.TO_FRIEND_CIRCLE);
                            break;
                        case TAG_SHARE_QQ:
                            shareToQQ(share);
                            break;
                        case TAG_SHARE_QZONE:
                            if (share.isShareImage()) {
                                shareImgToQzone(share);
                            } else {
                                shareToQzone(share);
                            }
                            break;
                        case TAG_SHARE_WEIBO:
                            shareToSinaWeiBo(share);
                            break;
                    }
                }).create().show();
    }

    /*
     * 图片分享
     */
    public void showShareImage(Share share) {
        // Sets the flag on the caller's Share itself, so every later isShareImage() check on this
        // object sends Qzone through the image path. The change persists after the dialog closes.
        share.isShareImage = true;
        GridDialog.ShareGridBuilder builder = new GridDialog.ShareGridBuilder(mContext);
        // Image mode adds a fifth "save picture" item next to the four channels.
        GridDialog dialog = builder.setCancelable(true)
                .setImageMode(true)
                .addItem(R.mipmap.news_detail_weixin_icon, "微信好友", TAG_SHARE_WECHAT_FRIEND, 0)
                .addItem(R.mipmap.news_detail_friend_icon, "朋友圈", TAG_SHARE_WECHAT_MOMENT, 0)
                .addItem(R.mipmap.news_detail_sina_icon, "新浪微博", TAG_SHARE_WEIBO, 0)
                .addItem(R.mipmap.news_detail_qq_icon, "QQ空间", TAG_SHARE_QZONE, 0)
                .addItem(R.mipmap.share_bottom_save_pic, "保存图片", TAG_SAVE, 0)
                .setItemClickListener((d, view) -> {
                    d.dismiss();
                    switch ((int) view.getTag()) {
                        case TAG_SHARE_WECHAT_FRIEND:
                            shareToWechat(share, Author.ShareWechatType.TO_FRIENDS);
                            break;
                        case TAG_SHARE_WECHAT_MOMENT:
                            shareToWechat(share, Author.ShareWechatType.TO_FRIEND_CIRCLE);
                            break;
                        case TAG_SHARE_QQ:
                            shareToQQ(share);
                            break;
                        case TAG_SHARE_QZONE:
                            if (share.isShareImage()) {
                                shareImgToQzone(share);
                            } else {
                                shareToQzone(share);
                            }
                            break;
                        case TAG_SHARE_WEIBO:
                            shareToSinaWeiBo(share);
                            break;
                        case TAG_SAVE:
                            // 通知媒体库扫描已保存的图片
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            // Uri.fromFile treats maxImgUrl as a local file path, so this case
                            // expects the image to already exist on disk at that path. The
                            // broadcast only asks the media scanner to index it.
                            intent.setData(Uri.fromFile(new File(share.maxImgUrl)));
                            mContext.sendBroadcast(intent);
                            // The success toast and the listener call come right after the
                            // broadcast is sent, without waiting for the scan.
                            ToastUtils.getInstance().showToast(mContext, "保存成功");
                            if (mListener != null) {
                                // The listener gets "7", which lets the host do its own follow-up
                                // for a save.
                                mListener.OnMoreViewClick(String.valueOf(TAG_SAVE));
                            }

                            break;
                    }
                }).create();


        // The preview bitmap is set on the builder after create() and before show(), so the preview
        // depends on the built dialog still reading from the builder.
        builder.setBitmap(share.mBitmap);
        dialog.show();
    }

    /**
     * Two-row grid with dividers: the four channels plus "make poster" and "copy link". Qzone here
     * always uses the link share, whatever isShareImage() returns.
     */
    public void showShareGrid2(Share share) {
        new GridDialog.ShareGridBuilder(mContext)
                .setCancelable(true)
                .setDividerVisible(true)
                .addItem(R.mipmap.news_detail_weixin_icon, "微信好友", TAG_SHARE_WECHAT_FRIEND, 0)
                .addItem(R.mipmap.news_detail_friend_icon, "朋友圈", TAG_SHARE_WECHAT_MOMENT, 0)
                .addItem(R.mipmap.news_detail_sina_icon, "新浪微博", TAG_SHARE_WEIBO, 0)
                .addItem(R.mipmap.news_detail_qq_icon, "QQ空间", TAG_SHARE_QZONE, 0)
                .addItem(R.mipmap.share_bottom_made_poster, "生成海报", TAG_POSTER, 1)
                .addItem(R.mipmap.share_bottom_copy_url, "复制链接", TAG_COPY_URL, 1)
                .setItemClickListener(new GridDialog.ShareGridBuilder.GridItemClickListener() {
                    @Override
                    public void onClick(GridDialog dialog, View view) {
                        dialog.dismiss();
                        // Held in a final local because the permission callback below runs later
                        // and reports this value to the listener.
                        final int tag = (int) view.getTag();
                        switch (tag) {
                            case TAG_SHARE_WECHAT_FRIEND:
                                shareToWechat(share, Author.ShareWechatType.TO_FRIENDS);
                                break;
                            case TAG_SHARE_WECHAT_MOMENT:
                                shareToWechat(share, Author.ShareWechatType.TO_FRIEND_CIRCLE);
                                break;
                            case TAG_SHARE_QQ:
                                shareToQQ(share);
                                break;
                            case TAG_SHARE_QZONE:
                                shareToQzone(share);
                                break;
                            case TAG_SHARE_WEIBO:
                                shareToSinaWeiBo(share);
                                break;
                            case TAG_COPY_URL:
                                // Copies share.linkUrl as is, so the Share must carry the link in
                                // that field for this item to be useful.
                                StringUtils.copyClipboard(share.linkUrl);
                                break;
                            case TAG_POSTER:
                                try {
                                    // Poster generation needs the host to be a BaseActivity. If it
                                    // is not, the cast throws and the empty catch leaves the tap
                                    // with no effect.
                                    BaseActivity activity = (BaseActivity) mContext;
                                    // The PermissionHelper is registered on the activity before
                                    // the storage permission is requested. The listener is told
                                    // about the poster only from onGranted, so a denial never
                                    // reaches it.
                                    activity.setHelper(new PermissionHelper(activity, new PermissionGrantListener() {
                                        @Override
                                        public void onGranted(com.tbruyelle.rxpermissions2.Permission result) {
                                            if (mListener != null) {
                                                // Here tag is TAG_POSTER, so the listener receives
                                                // "6".
                                                mListener.OnMoreViewClick(String.valueOf(tag));
                                            }
                                        }
                                    })).requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
                                } catch (Exception e) {
                                }
                                break;
                        }
                    }
                }).create().show();
    }

    /**
     * Grid with dividers: the four channels plus "copy link". Its switch also carries a poster
     * branch that behaves like the one in showShareGrid2, but it adds no poster item.
     */
    public void showShareGrid1(Share share) {
        new GridDialog.ShareGridBuilder(mContext)
                .setCancelable(true)
                .setDividerVisible(true)
                .addItem(R.mipmap.news_detail_weixin_icon, "微信好友", TAG_SHARE_WECHAT_FRIEND, 0)
                .addItem(R.mipmap.news_detail_friend_icon, "朋友圈", TAG_SHARE_WECHAT_MOMENT, 0)
                .addItem(R.mipmap.news_detail_sina_icon, "新浪微博", TAG_SHARE_WEIBO, 0)
                .addItem(R.mipmap.news_detail_qq_icon, "QQ空间", TAG_SHARE_QZONE, 0)
                .addItem(R.mipmap.share_bottom_copy_url, "复制链接", TAG_COPY_URL, 1)
                .setItemClickListener(new GridDialog.ShareGridBuilder.GridItemClickListener() {
                    @Override
                    public void onClick(GridDialog dialog, View view) {
                        dialog.dismiss();
                        final int tag = (int) view.getTag();
                        switch (tag) {
                            case TAG_SHARE_WECHAT_FRIEND:
                                shareToWechat(share, Author.ShareWechatType.TO_FRIENDS);
                                break;
                            case TAG_SHARE_WECHAT_MOMENT:
                                shareToWechat(share, Author.ShareWechatType.TO_FRIEND_CIRCLE);
                                break;
                            case TAG_SHARE_QQ:
                                shareToQQ(share);
                                break;
                            case TAG_SHARE_QZONE:
                                shareToQzone(share);
                                break;
                            case TAG_SHARE_WEIBO:
                                shareToSinaWeiBo(share);
                                break;
                            case TAG_COPY_URL:
                                StringUtils.copyClipboard(share.linkUrl);
                                break;
                            case TAG_POSTER:
                                try {
                                    BaseActivity activity = (BaseActivity) mContext;
                                    activity.setHelper(new PermissionHelper(activity, new PermissionGrantListener() {
                                        @Override
                                        public void onGranted(com.tbruyelle.rxpermissions2.Permission result) {
                                            if (mListener != null) {
                                                mListener.OnMoreViewClick(String.valueOf(tag));
                                            }
                                        }
                                    })).requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
                                } catch (Exception e) {
                                }
                                break;
                        }
                    }
                }).create().show();
    }


    /**
     * Loads imgUrl as a bitmap and then opens the plain grid for the given Share. The grid opens
     * whether the load succeeds or fails; on failure the bitmap is cleared to null.
     */
    public void showShareGrid(Share bean, String imgUrl) {
        isHasShowGride = false;
        // Glide.with(Activity) ties the request to that activity's lifecycle, so the callbacks
        // only come while the load is still active.
        Glide.with(mContext).asBitmap()
                .load(imgUrl)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                        // Writes the loaded bitmap into the caller's Share object before showing
                        // the grid, so the bitmap stays on that object afterwards.
                        bean.mBitmap = resource;
                        showShareGrid(bean);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // Only the first failure callback since the last reset opens a grid, and
                        // any later one returns here. The success path does not check or set the
                        // flag.
                        if (isHasShowGride) {
                            return;
                        }
                        isHasShowGride = true;
                        bean.mBitmap = null;
                        showShareGrid(bean);
                    }
                });
    }

    /**
     * Turns a server-side Sharebean into a Share, loading share_cover as the thumbnail, and opens
     * the plain grid.
     */
    public void showShareGrid(Sharebean bean) {
        isHasShowGride = false;
        // Without a share URL there is nothing to share. A null bean or empty share_url shows a
        // "no share data yet, retry later" toast and starts no load.
        if (bean == null || TextUtils.isEmpty(bean.share_url)) {
            Toast.makeText(mContext, "暂时没有分享数据, 请稍后重试!", Toast.LENGTH_SHORT).show();
            return;
        }
        Glide.with(mContext).asBitmap()
                .load(bean.share_cover)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // The QQ image list always holds exactly one entry, the cover URL. This is
                        // true even on the failure path, where the bitmap itself could not be
                        // loaded.
                        ArrayList<String> sharePics = new ArrayList<>();
                        sharePics.add(bean.share_cover);
                        // The success path attaches the loaded bitmap and the extra title string
                        // add_share_title_str.
                        Share share = new Share.Builder()
                                .setTitle(bean.title)
                                .setBitmap(resource)
                                .setQQShareImages(sharePics)
                                .setSummary(bean.desc)
                                .setUrl(bean.share_url)
                                .setAddTitleStr(bean.add_share_title_str)
                                .build();
                        showShareGrid(share);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // Same once-per-load failure guard as the other entry points: only the
                        // first failure since the last reset opens a grid.
                        if (isHasShowGride) {
                            return;
                        }
                        isHasShowGride = true;
                        ArrayList<String> sharePics = new ArrayList<>();
                        sharePics.add(bean.share_cover);
                        // The failure path builds the Share without a bitmap and without
                        // add_share_title_str. Only title, cover list, summary and URL remain.
                        Share share = new Share.Builder()
                                .setTitle(bean.title)
                                .setQQShareImages(sharePics)
                                .setSummary(bean.desc)
                                .setUrl(bean.share_url)
                                .build();
                        showShareGrid(share);
                    }
                });
    }

    /**
     * Same validation, cover loading and Share building as showShareGrid(Sharebean), but the
     * result opens the copy-link grid of showShareGrid1(Share).
     */
    public void showShareGrid1(Sharebean bean) {
        isHasShowGride = false;
        if (bean == null || TextUtils.isEmpty(bean.share_url)) {
            Toast.makeText(mContext, "暂时没有分享数据, 请稍后重试!", Toast.LENGTH_SHORT).show();
            return;
        }
        Glide.with(mContext).asBitmap()
                .load(bean.share_cover)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        ArrayList<String> sharePics = new ArrayList<>();
                        sharePics.add(bean.share_cover);
                        Share share = new Share.Builder()
                                .setTitle(bean.title)
                                .setBitmap(resource)
                                .setQQShareImages(sharePics)
                                .setSummary(bean.desc)
                                .setUrl(bean.share_url)
                                .setAddTitleStr(bean.add_share_title_str)
                                .build();
                        showShareGrid1(share);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        if (isHasShowGride) {
                            return;
                        }
                        isHasShowGride = true;
                        ArrayList<String> sharePics = new ArrayList<>();
                        sharePics.add(bean.share_cover);
                        Share share = new Share.Builder()
                                .setTitle(bean.title)
                                .setQQShareImages(sharePics)
                                .setSummary(bean.desc)
                                .setUrl(bean.share_url)
                                .build();
                        showShareGrid1(share);
                    }
                });
    }


    /**
     * Same validation, cover loading and Share building as showShareGrid(Sharebean), but the
     * result opens the poster and copy-link grid of showShareGrid2(Share).
     */
    public void showShareGrid2(Sharebean bean) {
        isHasShowGride = false;
        if (bean == null || TextUtils.isEmpty(bean.share_url)) {
            Toast.makeText(mContext, "暂时没有分享数据, 请稍后重试!", Toast.LENGTH_SHORT).show();
            return;
        }
        Glide.with(mContext).asBitmap()
                .load(bean.share_cover)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        ArrayList<String> sharePics = new ArrayList<>();
                        sharePics.add(bean.share_cover);
                        Share share = new Share.Builder()
                                .setTitle(bean.title)
                                .setBitmap(resource)
                                .setQQShareImages(sharePics)
                                .setSummary(bean.desc)
                                .setUrl(bean.share_url)
                                .setAddTitleStr(bean.add_share_title_str)
                                .build();
                        showShareGrid2(share);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        if (isHasShowGride) {
                            return;
                        }
                        isHasShowGride = true;
                        ArrayList<String> sharePics = new ArrayList<>();
                        sharePics.add(bean.share_cover);
                        Share share = new Share.Builder()
                                .setTitle(bean.title)
                                .setQQShareImages(sharePics)
                                .setSummary(bean.desc)
                                .setUrl(bean.share_url)
                                .build();
                        showShareGrid2(share);
                    }
                });
    }

    /**
     * Builds a Share from loose strings after loading share_cover, then opens the plain grid.
     * Unlike the Sharebean overloads it performs no empty-URL check and sets no extra title
     * string.
     */
    public void showShareGrid(String share_cover, String title, String desc, String share_url) {
        isHasShowGride = false;
        Glide.with(mContext).asBitmap().load(share_cover).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                ArrayList<String> sharePics = new ArrayList<>();
                sharePics.add(share_cover);
                Share share = new Share.Builder()
                        .setTitle(title)
                        .setBitmap(resource)
                        .setQQShareImages(sharePics)
                        .setSummary(desc)
                        .setUrl(share_url)
                        .build();
                showShareGrid(share);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {

            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                // The first failure since this call's reset builds a Share without a bitmap and
                // still opens the grid.
                if (isHasShowGride) {
                    return;
                }
                isHasShowGride = true;
                ArrayList<String> sharePics = new ArrayList<>();
                sharePics.add(share_cover);
                Share share = new Share.Builder()
                        .setTitle(title)
                        .setQQShareImages(sharePics)
                        .setSummary(desc)
                        .setUrl(share_url)
                        .build();
                showShareGrid(share);
            }
        });
    }

    /**
     * Replaces any earlier listener; passing null turns off the poster and save notifications.
     */
    public void setListener(OnMoreViewClickListener l) {
        mListener = l;
    }

    /**
     * Receives the tag of a tapped poster or save item as a decimal string, for example "6" or
     * "7".
     */
    public interface OnMoreViewClickListener {
        public void OnMoreViewClick(String view_id);
    }

}
