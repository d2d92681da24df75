/*
 * Provides a base activity with two bottom-anchored share popups and routes each tap to a share
 * target chosen through a subclass-supplied listener. onCreate builds both popups, wires the share
 * buttons to one shared click listener, prepares the screenshot folder path and sets up the WeChat
 * and QQ SDK objects. The show methods store a listener and display a popup only when that
 * listener is non-null. On a tap the popups are dismissed and the listener is asked for a map of
 * share fields for that type. The result is then stored in fields for WeChat and Weibo, sent as a
 * Bundle to QQ or Qzone, or turned into an SMS, and QQ completion is reported by a shared
 * IUiListener.
 */
package com.prilania.mobile.leju.finance.wxapi;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.prilania.mobile.leju.finance.BaseActivity;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.lib.util.Logger;
import com.prilania.mobile.leju.finance.lib.util.NetworkUtils;
import com.prilania.mobile.leju.finance.util.ShareUtils;
import com.prilania.mobile.leju.finance.util.ToastUtils;
import com.tencent.connect.auth.QQAuth;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

/**
 * Abstract so each screen extends it and supplies its share data through
 * onShareTypeSelecedtListener, although the class itself declares no abstract methods.
 */
public abstract class WeiboShareActivity extends BaseActivity {


    /**
     * Codes passed to onShareTypeSelected so the listener knows which button was tapped;
     * WEIXIN_LINETIME is the timeline button.
     */
    public static final int SHARE_TYPE_SINA_WEIBO = 1;
    public static final int SHARE_TYPE_WEIXIN_FRIEND = 2;
    public static final int SHARE_TYPE_WEIXIN_LINETIME = 3;
    public static final int SHARE_TYPE_SMS = 4;
    public static final int SHARE_TYPE_QQ = 5;
    public static final int SHARE_TYPE_QQZONE = 6;
    public static final int SHARE_TYPE_COLLECTION = 7;//收藏
    public static final int SHARE_TYPE_WEIMI = 8;//微米分享
    private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;
    private static final String SCREEN_SHOT_FILE_NAME = "shot.jpg";
    /**
     * Static, so every instance's onCreate rewrites it and all subclasses share the same value.
     */
    private static String SCREEN_SHOT_FILE_PATH;
    private IWXAPI mApi;
    private PopupWindow mShareListWin, mShareListWinV2;
    /**
     * Overwritten on each WeChat or Weibo tap that returns a map, and also by the deprecated
     * showShareList.
     */
    private String shareToWeiXinContent, shareToWeiboContent, weixinUrl, weixinTitle;
    private ShareUtils shareUtils;
    /**
     * Set by showShareList, showShareListV2 or setShareTypeSelectedListener; while it is null,
     * taps fetch no share data.
     */
    private onShareTypeSelecedtListener mShareTypeSelectedListener;
    /**
     * Kept as a field, unlike the V2 layout, so code outside onCreate can reach the full list's
     * views.
     */
    public View shareListLayout;
    private Tencent tencent = null;
    public static final String WEIXIN_API_KEY = "YOUR_WEIXIN_APP_ID";

    /**
     * Static, so the instance created by the most recent initQQShare call is shared across
     * activities.
     */
    public static QQAuth mQQAuth;
    private QQShare mQQShare = null;
    /**
     * Passed as SHARE_TO_QQ_EXT_INT; it stays 0 because no code here assigns it.
     */
    private int mExtarFlag = 0x00;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        // The V2 layout holds only the Weibo, WeChat friend and timeline buttons, and only its
        // popup keeps a reference to it.
        View shareLayout = layoutInflater.inflate(R.layout.pop_share_list_layout_v2, null);
        shareLayout.findViewById(R.id.share_weibo).setOnClickListener(onShareSelectListener);
        shareLayout.findViewById(R.id.share_weixin).setOnClickListener(onShareSelectListener);
        shareLayout.findViewById(R.id.share_weixin_timeline).setOnClickListener(onShareSelectListener);


        shareListLayout = layoutInflater.inflate(R.layout.pop_share_list_layout, null);
        shareListLayout.findViewById(R.id.share_weibo).setOnClickListener(onShareSelectListener);
        shareListLayout.findViewById(R.id.share_weixin).setOnClickListener(onShareSelectListener);
        shareListLayout.findViewById(R.id.share_weixin_timeline).setOnClickListener(onShareSelectListener);
        shareListLayout.findViewById(R.id.share_sms).setOnClickListener(onShareSelectListener);
        shareListLayout.findViewById(R.id.share_collection).setOnClickListener(onShareSelectListener);
        shareListLayout.findViewById(R.id.share_qq).setOnClickListener(onShareSelectListener);
        shareListLayout.findViewById(R.id.share_qqzone).setOnClickListener(onShareSelectListener);
        shareListLayout.findViewById(R.id.share_weimi).setOnClickListener(onShareSelectListener);
        // Cancel goes through hideShareList, so it dismisses both popups, not only this one.
        shareListLayout.findViewById(R.id.share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideShareList();
            }
        });


        mShareListWin = new PopupWindow(shareListLayout, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        // The ColorDrawable value is ARGB, which gives a partially transparent black behind the
        // list.
        mShareListWin.setBackgroundDrawable(new ColorDrawable(0x90000000));
        // Focusable so the popup receives key events such as back.
        mShareListWin.setFocusable(true);
        mShareListWin.setOutsideTouchable(false);


        mShareListWinV2 = new PopupWindow(shareLayout, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        mShareListWinV2.setBackgroundDrawable(new ColorDrawable(0x90000000));
        mShareListWinV2.setFocusable(true);
        mShareListWinV2.setOutsideTouchable(false);


        // Appends shot/ so the folder path also ends with a separator, ready for a file name such
        // as SCREEN_SHOT_FILE_NAME.
        SCREEN_SHOT_FILE_PATH = getImgPath(getApplicationContext()) + "shot/";
        // The folder is created only when a network is available. Without one, the folder may
        // not exist when a screenshot is later saved.
        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            File pathFile = new File(SCREEN_SHOT_FILE_PATH);
            if (!pathFile.exists()) {
                pathFile.mkdirs();
            }
        }

        shareUtils = new ShareUtils(this);
        // The third argument makes the WeChat SDK check the app signature; registration follows at
        // once and is repeated in onStart.
        mApi = WXAPIFactory.createWXAPI(getApplicationContext(), WEIXIN_API_KEY, true);
        regToWX();


        initQQShare();
    }

    /**
     * Both SDK objects use the same app id. QQ sharing later goes through mQQShare, which exists
     * only if QQAuth returned an instance, while Qzone sharing goes through tencent.
     */
    private void initQQShare() {
        mQQAuth = QQAuth.createInstance("YOUR_QQ_APP_ID", this);
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        if (mQQAuth != null) {
            mQQShare = new QQShare(this, mQQAuth.getQQToken());
        }
    }

    private void regToWX() {
        if (mApi != null) {
            mApi.registerApp(WEIXIN_API_KEY);
        }
    }


    @Override
    public void onStart() {
        // Registering before super.onStart renews the WeChat registration each time the activity
        // becomes visible again.
        this.regToWX();
        super.onStart();
    }


    /**
     * Overrides without calling super, so BaseActivity's handling of activity results does not run
     * for this class or its subclasses unless they override it again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Stores the contents and fills the WeChat title and URL from string resources only when the
     * V2 popup is hidden; it never displays a popup.
     */
    @Deprecated
    protected void showShareList(String shareToWeiboContent, String shareToWeiXinContent) {
        if (mShareListWinV2 != null) {
            if (!mShareListWinV2.isShowing()) {
                this.shareToWeiboContent = shareToWeiboContent;
                this.shareToWeiXinContent = shareToWeiXinContent;
                weixinTitle = getString(R.string.share_to_weibo_title);
                weixinUrl = getString(R.string.share_url_community_to_weixin);
            }
        }
    }

    /**
     * 显示微博、微信好友、朋友圈分享列表
     */
    protected void showShareListV2(onShareTypeSelecedtListener shareTypeSelected) {
        // The listener is stored even when null, which clears the previous one, and the popup is
        // shown at the window bottom only for a non-null listener.
        mShareTypeSelectedListener = shareTypeSelected;
        if (mShareTypeSelectedListener != null) {
            mShareListWinV2.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    protected void showShareList(onShareTypeSelecedtListener shareTypeSelected) {
        mShareTypeSelectedListener = shareTypeSelected;
        if (mShareTypeSelectedListener != null) {
            mShareListWin.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    protected void setShareTypeSelectedListener(onShareTypeSelecedtListener shareTypeSelected) {
        mShareTypeSelectedListener = shareTypeSelected;
    }

    /**
     * Dismisses whichever popups are showing, so every share button can call it without knowing
     * which list it came from.
     */
    protected void hideShareList() {
        if (mShareListWin != null && mShareListWin.isShowing()) {
            mShareListWin.dismiss();
        }
        if (mShareListWinV2 != null && mShareListWinV2.isShowing()) {
            mShareListWinV2.dismiss();
        }
    }


    /**
     * One listener serves both layouts because matching buttons share ids. Each branch switches on
     * the view id and reads keys such as url, title, content and appname from the listener's map.
     */
    public View.OnClickListener onShareSelectListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.share_weixin:
                // Friend and timeline share one branch, and the id picks the type; for example,
                // the timeline button yields 3. The stored WeChat fields are replaced only when
                // the map is non-null.
                case R.id.share_weixin_timeline: {
                    hideShareList();
                    if (mShareTypeSelectedListener != null) {
                        int shareType;
                        if (view.getId() == R.id.share_weixin) {
                            shareType = SHARE_TYPE_WEIXIN_FRIEND;
                        } else {
                            shareType = SHARE_TYPE_WEIXIN_LINETIME;
                        }
                        Map<String, String> stringMap = mShareTypeSelectedListener.onShareTypeSelected(shareType);
                        if (stringMap != null) {
                            weixinUrl = stringMap.get("url");
                            weixinTitle = stringMap.get("title");
                            shareToWeiXinContent = stringMap.get("content");
                        }
                    }
                }
                break;
                case R.id.share_weibo: {
                    hideShareList();
                    if (mShareTypeSelectedListener != null) {
                        Map<String, String> stringMap = mShareTypeSelectedListener.onShareTypeSelected(SHARE_TYPE_SINA_WEIBO);
                        if (stringMap != null) {
                            shareToWeiboContent = stringMap.get("content");
                            stringMap.get("activityName");
                        }
                    }
                    // Returns rather than breaks, which has the same effect because the switch is
                    // the last statement.
                    return;

                }

                // Qzone takes a list of image URLs, so the fixed logo is wrapped in an ArrayList.
                case R.id.share_qqzone: {
                    hideShareList();
                    if (mShareTypeSelectedListener != null) {
                        Map<String, String> stringMap = mShareTypeSelectedListener.onShareTypeSelected(SHARE_TYPE_QQZONE);
                        if (stringMap != null) {
                            String content = stringMap.get("content");
                            Bundle params = new Bundle();
                            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
                            params.putString(QQShare.SHARE_TO_QQ_TITLE, stringMap.get("title"));//分享的标题
                            params.putString(QQShare.SHARE_TO_QQ_SUMMARY, stringMap.get("content"));//分享的消息摘要
                            params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, stringMap.get("url"));//这条分享消息被好友点击后的跳转URL
                            ArrayList<String> imageUrls = new ArrayList<String>();
                            imageUrls.add("http://static.example/share/logo.png?");
                            params.putStringArrayList(QQShare.SHARE_TO_QQ_IMAGE_URL, imageUrls);
                            tencent.shareToQzone(WeiboShareActivity.this, params, listener);
                        }
                    }
                }
                break;
                // QQ takes a single image URL string plus the app name and is sent through
                // mQQShare; the QQ and Qzone paths report to the same listener.
                case R.id.share_qq: {
                    hideShareList();
                    if (mShareTypeSelectedListener != null) {
                        Map<String, String> stringMap = mShareTypeSelectedListener.onShareTypeSelected(SHARE_TYPE_QQ);
                        if (stringMap != null) {
                            String content = stringMap.get("content");
                            final Bundle params = new Bundle();

                            params.putString(QQShare.SHARE_TO_QQ_TITLE, stringMap.get("title"));
                            params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, stringMap.get("url"));
                            params.putString(QQShare.SHARE_TO_QQ_SUMMARY, stringMap.get("content"));
                            params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, "http://static.example/share/logo.png?");
                            params.putString(QQShare.SHARE_TO_QQ_APP_NAME, stringMap.get("appname"));
                            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
                            params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, mExtarFlag);//分享额外选项

                            mQQShare.shareToQQ(WeiboShareActivity.this, params, listener);

                        }
                    }

                }
                break;
                // The SMS is sent even without a listener or map; in that case msg stays null and
                // sendSMS receives a null message.
                case R.id.share_sms: {
                    hideShareList();
                    String msg = null;
                    if (mShareTypeSelectedListener != null) {
                        Map<String, String> stringMap = mShareTypeSelectedListener.onShareTypeSelected(SHARE_TYPE_SMS);
                        if (stringMap != null) {
                            msg = stringMap.get("content");
                        }
                    }
                    ShareUtils.sendSMS(getApplicationContext(), null, msg);
                }
                break;
                // Weimi taps do nothing, and the popup stays open.
                case R.id.share_weimi:
                    break;
                // Collection does not dismiss the popup and ignores the returned map, so any work
                // is left to the listener.
                case R.id.share_collection: {
                    if (mShareTypeSelectedListener != null) {
                        mShareTypeSelectedListener.onShareTypeSelected(SHARE_TYPE_COLLECTION);
                    }
                }
                break;
            }
        }
    };

    /**
     * Only onComplete shows a toast; cancellation and errors produce no feedback.
     */
    IUiListener listener = new IUiListener() {
        @Override
        public void onCancel() {
        }

        @Override
        public void onComplete(Object response) {
            ToastUtils.getInstance().showToast(getApplicationContext(), "发送成功，谢谢您的支持!");
        }

        @Override
        public void onError(UiError e) {
        }
    };

    /**
     * Copies the decor view's drawing cache and crops off the status bar, using the visible
     * frame's top as the start row and the frame's size as the crop. For example, a frame of
     * (0,72)-(1080,1920) gives a 1080x1848 bitmap that starts at row 72.
     */
    private Bitmap takeScreenShot() {
        View view = getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bmp = view.getDrawingCache();
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        Logger.infoWithTag("TAG", statusBarHeight + "");
        int width = frame.right - frame.left;
        int height = frame.bottom - frame.top;
        Bitmap b = Bitmap.createBitmap(bmp, 0, statusBarHeight, width, height);
        view.destroyDrawingCache();
        return b;
    }

    @SuppressWarnings("unused")
    private boolean savePic(String fileName) {
        Bitmap bitmap = takeScreenShot();
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(fileName);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.flush();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
        return false;
    }


    /**
     * Builds the path from the package name alone; for example, com.x yields
     * /Android/data/com.x/files/, ending with a separator.
     */
    public String getImgPath(Context context) {
        return "/Android/data/" + context.getPackageName()
                + File.separator + "files" + File.separator;
    }


    /**
     * Returns the fields for the given SHARE_TYPE code. A null result leaves the WeChat and Weibo
     * fields unchanged and skips QQ and Qzone, while SMS still opens with a null message.
     */
    public interface onShareTypeSelecedtListener {
        Map<String, String> onShareTypeSelected(int shareType);
    }
}
