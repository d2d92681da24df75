/*
 * Shows a poster described by a QrResult and lets the user share it as one image. initData reads
 * the QrResult extra and calls onStatusChanged, which posts the extra's id to the extra's url. The
 * parsed response replaces qrResult, and initListener then loads the poster, QR code, logo, texts
 * and style colours into the views. A tap on share builds the poster image on a background thread,
 * saves it to a file and hands it to ShareUtils on the UI thread. posterBitmap and savedPath carry
 * state between the image load, the share thread and the ShareUtils listener.
 */
package com.prilania.mobile.leju.finance.sign.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.prilania.mobile.leju.finance.BaseActivity;
import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.common.bean.Share;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.sign.bean.QrResult;
import com.prilania.mobile.leju.finance.util.BitmapUtil;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.ShareUtils;
import com.prilania.mobile.leju.finance.util.ToastUtils;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.Call;

import org.json.JSONObject;

public class QrPosterActivity extends BaseActivity {

    /**
     * QrPosterActivity_ViewBinding assigns these views from the layout id that getLayoutId
     * returns, and clears them again in unbind.
     */
    @BindView(R.id.body)	        FrameLayout	body;
    @BindView(R.id.ll)	            LinearLayout	ll;
    @BindView(R.id.iv_content)	    ImageView	iv_content;
    @BindView(R.id.iv_time)	        ImageView	iv_time;
    @BindView(R.id.iv_logo)	        ImageView	iv_logo;
    @BindView(R.id.iv_code)	        ImageView	iv_code;
    @BindView(R.id.time)	        TextView	time;
    @BindView(R.id.title)	        TextView	title;
    @BindView(R.id.desc)	        TextView	desc;
    /**
     * The heights of both padding views are set to the displayed poster height once the image
     * loads, and padding_left is also captured into the shared image.
     */
    @BindView(R.id.padding_left)	View	    padding_left;
    @BindView(R.id.padding_right)	View	    padding_right;
    @BindView(R.id.header_back)	    View	    header_back;
    @BindView(R.id.share)	        View	    share;
    @BindView(R.id.load_layout)	    LoadLayout	load_layout;

    /**
     * The radius in dp is converted two ways: to screen pixels for the desc background, and to
     * poster-bitmap pixels for rounding the poster itself.
     */
    private final int cornerRadiusDp = 6;
    /**
     * Used when the style has no bg_color, and by setPosterBackground when the given colour is
     * empty or fails to parse.
     */
    private final String defaultBgColor = "#FCE5D2";

    /**
     * Starts as the intent extra, which must be non-null because onStatusChanged reads its id and
     * url, and is replaced by the server response in onSuccess.
     */
    private QrResult qrResult;
    /**
     * Kept from postWithParams; onDestroy cancels it, so a late response does not reach this
     * activity.
     */
    Call call;

    /**
     * savedPath is the last poster file written; the share thread deletes it before saving a new
     * one. posterBitmap stays null until the poster download finishes, and the share button is
     * ignored until then.
     */
    private ShareUtils shareUtils;
    private String savedPath;
    private Bitmap posterBitmap;
    /**
     * Formats the current time as the first part of each saved poster's file name.
     */
    private SimpleDateFormat timeFormat =
            new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.CHINESE);

    /**
     * Init data.
     */
    @Override	protected void initData () {

        // shareUtils has to exist before initPresenter, which registers a listener on it.
        shareUtils = new ShareUtils(this);
        qrResult = getIntent().getParcelableExtra("parameter_key");

        initPresenter();
        // The status argument is not read; the call only starts the request that loads the poster
        // data.
        onStatusChanged(-1);
    }

    /**
     * Init listener.
     */
    @Override	protected void initListener () {

        // If url is null the method returns here and the loading view stays visible.
        load_layout.showLoading();
        if (qrResult.url == null) return;

        // The poster is loaded as a Bitmap into a custom target so its pixel size can set the view
        // height and the corner radius.
        Glide.with(this).asBitmap().load(qrResult.url).into(
                new CustomTarget<Bitmap>() {
                    @Override	public void onResourceReady (Bitmap bitmap, Transition<? super Bitmap> transition) {
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        posterBitmap = bitmap;
                        // Scales the image height to a display width of screenWidth minus 40dp and
                        // rounds to the nearest pixel. With a 1080px screen and density 3 the
                        // width is 960, so a 750x1500 bitmap gets 1500*960/750 + 0.5 = 1920.5,
                        // which becomes 1920.
                        iv_content.getLayoutParams().height =
                                (int) (height * (LejuApplication.screenWidth - 40 * LejuApplication.density) / width + 0.5f);

                        // This is the 6dp corner radius expressed in bitmap pixels, so it looks
                        // like 6dp after scaling. With the numbers above it is 750*3*6/960 =
                        // 14.06.
                        float maxHeightPx = posterBitmap.getWidth() * LejuApplication.density
                                * cornerRadiusDp / (LejuApplication.screenWidth - 40 * LejuApplication.density);
                        String bgColor = qrResult.style == null ? defaultBgColor : qrResult.style.bg_color;
                        iv_content.setImageBitmap(BitmapUtil.getRoundedCornerBitmap(posterBitmap, maxHeightPx, bgColor));

                        ViewGroup.LayoutParams layoutParams = padding_left.getLayoutParams();
                        layoutParams.height = iv_content.getLayoutParams().height;
                        padding_left.setLayoutParams(layoutParams);
                        layoutParams = padding_right.getLayoutParams();
                        layoutParams.height = iv_content.getLayoutParams().height;
                        padding_right.setLayoutParams(layoutParams);

                        // Paints the surrounding views with the poster's background colour, or the
                        // default when bgColor is empty or invalid.
                        setPosterBackground(bgColor);
                        if (!load_layout.isInitialized()) load_layout.setInitLogoLoading();
                        load_layout.hide();
                    }

                    // CustomTarget requires this method; the views keep the bitmap they already
                    // received.
                    @Override	public void onLoadCleared (Drawable placeholder) {}
                });
        Glide.with(this).load(qrResult.qr_url).into(iv_code);
        time.setText(qrResult.time);
        title.setText(qrResult.title);
        desc.setText(qrResult.desc);

        // Logo, time image, text styles and the desc background change only when the response has
        // a style; otherwise the layout's own values stay.
        if (qrResult.style != null) {
            Glide.with(this).asBitmap().load(qrResult.style.logo).into(
                    new CustomTarget<Bitmap>() {
                        @Override	public void onResourceReady (Bitmap bitmap, Transition<? super Bitmap> transition) {
                            int width = bitmap.getWidth();
                            int height = bitmap.getHeight();
                            ViewGroup.LayoutParams layoutParams = iv_logo.getLayoutParams();
                            // Keeps the logo's aspect ratio at the layout's height. A 300x100 logo
                            // in a 60px-high slot gets 60*300/100 = 180px width.
                            layoutParams.width = layoutParams.height * width / height;
                            iv_logo.setLayoutParams(layoutParams);
                            iv_logo.setImageBitmap(bitmap);
                        }

                        @Override	public void onLoadCleared (Drawable placeholder) {}
                    });
            Glide.with(this).load(qrResult.style.time_img).into(iv_time);

            setTextColorFromString(title, qrResult.style.header_title_color);
            setTextColorFromString(time, qrResult.style.time_color);
            setTextColorFromString(desc, qrResult.style.desc_color);
            setTextSizeFromString(title, qrResult.style.header_title_font);
            setTextSizeFromString(time, qrResult.style.time_font);
            setTextSizeFromString(desc, qrResult.style.desc_font);

            GradientDrawable drawable = new GradientDrawable();
            // Like the other style colours, a missing or malformed desc_bg_color is logged and the
            // drawable keeps no fill colour.
            try {
                drawable.setColor(Color.parseColor(qrResult.style.desc_bg_color));
            } catch (Exception e) {
                Log.e("QrPoster", e.toString());
            }
            // GradientDrawable reads the radii as x,y pairs for the top-left, top-right,
            // bottom-right and bottom-left corners, so only the two bottom corners are rounded.
            float r = cornerRadiusDp * LejuApplication.density;
            drawable.setCornerRadii(new float[] { 0, 0, 0, 0, r, r, r, r });
            desc.setBackground(drawable);
        }
    }

    /**
     * Accepts whole numbers only and applies them in sp. A null, empty or decimal string throws
     * NumberFormatException, which is logged, and the size stays unchanged.
     */
    private void setTextSizeFromString (TextView tv, String size) {
        try {
            tv.setTextSize(Integer.parseInt(size));
        } catch (Exception e) {
            Log.e("QrPoster", e.toString());
        }
    }

    /**
     * A 9-character value is read as #RRGGBBAA and rotated into the #AARRGGBB form that
     * Color.parseColor expects. For example, #11223380 becomes #80112233. Other lengths are parsed
     * as given. A null colour throws at length() and is logged like a parse error.
     */
    private void setTextColorFromString (TextView tv, String color) {
        try {
            if (color.length() == 9) {
                String argb = color.charAt(0) + color.substring(7) + color.substring(1, 7);
                tv.setTextColor(Color.parseColor(argb));
            } else {
                tv.setTextColor(Color.parseColor(color));
            }
        } catch (Exception e) {
            Log.e("QrPoster", e.toString());
        }
    }

    /**
     * Every child of ll gets the colour, and so does every child of body except TextViews, which
     * keep their own backgrounds.
     */
    private void setPosterBackground (String color) {
        int bgColor = Color.parseColor(defaultBgColor);
        if (!TextUtils.isEmpty(color)) {
            try {
                bgColor = Color.parseColor(color);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        for (int i = 0; i < ll.getChildCount(); i++) {
            ll.getChildAt(i).setBackgroundColor(bgColor);
        }
        for (int i = 0; i < body.getChildCount(); i++) {
            if (!(body.getChildAt(i) instanceof TextView))
                body.getChildAt(i).setBackgroundColor(bgColor);
        }
    }

    /**
     * Init presenter.
     */
    @Override	protected void initPresenter () {
        header_back.setOnClickListener(this);
        share.setOnClickListener(this);

        // When ShareUtils calls this listener, savedPath is cleared, so the next share no longer
        // deletes the file saved for this one.
        shareUtils.setListener(this::clearSavedPath);
    }

    private void clearSavedPath (String res) {
        savedPath = null;
    }

    /**
     * On click.
     */
    @Override	public void onClick (View v) {
        // Capturing the views and writing the file happen off the UI thread; only the final share
        // step goes back to it.
        if (v.getId() == R.id.share) {
            if (posterBitmap == null) return;
            load_layout.showLoading();

            new Thread() {
                public void run () {
                    // Removes the previous poster file before writing a new one, unless the share
                    // listener has already cleared the path.
                    if (!TextUtils.isEmpty(savedPath)) {
                        File file = new File(savedPath);
                        if (file.isFile() && file.exists()) file.delete();
                    }

                    // The same poster-pixel corner radius as in initListener, computed again from
                    // the current posterBitmap.
                    float maxHeightPx = posterBitmap.getWidth() * LejuApplication.density
                            * cornerRadiusDp / (LejuApplication.screenWidth - 40 * LejuApplication.density);
                    // Merges snapshots of padding_left and desc with the raw poster bitmap, using
                    // the same corner radius, and then combines the result with ll to form the
                    // final image.
                    Bitmap sideBmp = BitmapUtil.mergeBitmap_LRL(
                            BitmapUtil.shotView(padding_left), posterBitmap,
                            BitmapUtil.shotView(desc), maxHeightPx);
                    // Depends on posterBitmap being loaded; onClick ignores share until the image
                    // arrives.
                    Bitmap bitmap = BitmapUtil.shotLinearLayout(ll, sideBmp, 2);

                    // The file name uses at most the first five characters of desc, so "Annual
                    // meeting" gives "Annua". A null desc is concatenated as the text "null".
                    String secondName = qrResult.desc;
                    if (!TextUtils.isEmpty(qrResult.desc) && qrResult.desc.length() > 5)
                        secondName = qrResult.desc.substring(0, 5);

                    // An empty or null result counts as a failed save, and shareBitmap stops
                    // there.
                    savedPath = BitmapUtil.saveBitmap(bitmap, timeFormat.format(new Date()) + "_" + secondName);

                    // load_layout and the share UI must be touched on the UI thread, so the
                    // finished bitmap is passed back there.
                    runOnUiThread(() -> shareBitmap(bitmap));
                }

                private void shareBitmap (Bitmap mBitmap) {
                    load_layout.hide();
                    if (TextUtils.isEmpty(savedPath)) {
                        ToastUtils.getInstance().showToast(context, "文件保存错误");
                        return;
                    }

                    // The share is sent as a picture, with the saved file's path as the image
                    // location and the full desc as the title.
                    Share share = new Share();
                    share.title = qrResult.desc;
                    share.mBitmap = mBitmap;
                    share.wType = Share.WXType.PIC;
                    share.maxImgUrl = savedPath;

                    shareUtils.showShareImage(share);
                }
            }.start();

        } else if (v.getId() == R.id.header_back)
            finish();
    }

    /**
     * On status change.
     */
    @Override	protected void onStatusChanged (int status) {
        load_layout.showLoading();

        NewsHttpRequest request = new NewsHttpRequest(context, new HttpResponseHandler() {
            @Override	public void onSuccess (JSONObject object) {
                // If the response has no data object, the method returns without changing the
                // view, and the loading indicator keeps showing.
                JSONObject jsonObject = GsonUtil.parseDataObject(object);
                if (jsonObject == null) return;

                // On success qrResult is replaced, so initListener reads the server's url, qr_url,
                // texts and style instead of the intent extra.
                qrResult = GsonUtil.parseDataByGson(jsonObject, QrResult.class);
                if (qrResult == null) {
                    ToastUtils.getInstance().showToast(context, "二维码信息有误, 请退出重试!");
                } else initListener();
            }

            // The loading indicator is left as it is.
            @Override	public boolean onFailure (String errorHint, String content) {
                return false;
            }

            @Override	public void onComplete () {}
        });
        // The id and the target URL both come from the QrResult passed in the intent.
        request.putParam("id", qrResult.id);
        call = request.postWithParams(qrResult.url, false);
    }

    @Override	protected void onDestroy () {
        // Cancels the pending request so its callbacks do not run against this destroyed activity.
        if (call != null) call.cancel();
        super.onDestroy();
    }

    /**
     * Gets the layout id.
     *
     * @return the layout id
     */
    @Override	protected int getLayoutId () {
        return R.layout.qr_poster;
    }
}
