/*
 * Builds a full-width tip dialog that shows an optional image or animated loading drawable above
 * an optional message. LoadingDialogBuilder inflates lj_tip_dialog_layout and adds views into its
 * contentWrap group in order, image first and text second. The dialog itself only forces the
 * window to full width when it is created.
 */
package com.prilania.mobile.leju.finance.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.util.DensityUtils;
import com.prilania.mobile.leju.finance.util.StringUtils;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        this(context, R.style.TipDialog);
    }

    /**
     * Outside touches never close it; build() decides later whether Back does.
     */
    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        setCanceledOnTouchOutside(false);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window attributes are changed after super.onCreate, which runs on the first show.
        applyWindowWidth();
    }

    private void applyWindowWidth() {
        Window window = this.getWindow();
        if (null != window) {
            WindowManager.LayoutParams contentWrapLayoutParams = window.getAttributes();
            contentWrapLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(contentWrapLayoutParams);
        }
    }

    /**
     * type 0 shows text only. 1 shows R.drawable.loading_circle_bottom through Glide. 2, 3 and 4
     * show send_success, send_fail and send_fail1. Any other value shows no image.
     */
    public static class LoadingDialogBuilder {
        private int type            = 0;
        private CharSequence        message;
        private Context             context;

        public LoadingDialogBuilder(Context context) {
            this.context = context;
        }

        public LoadingDialogBuilder setType(int type) {
            this.type = type;
            return this;
        }

        public LoadingDialogBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        /**
         * cancelable controls Back only, since the constructor already blocks outside touches.
         * Each call creates a new dialog from the current type and message.
         */
        public LoadingDialog build(boolean cancelable) {
            LoadingDialog dialog = new LoadingDialog(context);
            dialog.setCancelable(cancelable);
            dialog.setContentView(R.layout.lj_tip_dialog_layout);
            ViewGroup contentWrap = dialog.findViewById(R.id.contentWrap);
            if (type == 1) {
                ImageView iv = new ImageView(context);
                // The image is added before its size is set because addView gives it layout
                // params; getLayoutParams() is null until then.
                contentWrap.addView(iv);
                // FIT_XY stretches the loaded drawable into the 24 dp square.
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                int size = DensityUtils.dip2px(context, 24);
                iv.getLayoutParams().width = size;
                iv.getLayoutParams().height = size;
                Glide.with(context).asDrawable().load(R.drawable.loading_circle_bottom).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(iv);
            } else if (type == 2 || type == 3 || type == 4) {
                ImageView iv = new ImageView(context);
                contentWrap.addView(iv);
                if (type == 2) {
                    iv.setImageResource(R.mipmap.send_success);
                } else if (type == 3) {
                    iv.setImageResource(R.mipmap.send_fail);
                } else if (type == 4) {
                    iv.setImageResource(R.mipmap.send_fail1);
                }
            }
            // A null or empty message adds no text view, so type 0 with no message leaves the
            // content empty.
            if (null != message && message.length() > 0) {
                TextView textView = new TextView(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Any type except 0 gets a 12 dp gap above the text, even a type that shows no
                // image.
                if (type != 0) {
                    params.topMargin = DensityUtils.dip2px(context, 12);
                }
                textView.setLayoutParams(params);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                // Long messages stop at five lines and end in an ellipsis.
                textView.setMaxLines(5);
                textView.setTextColor(ContextCompat.getColor(context, R.color.common_color_02));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                textView.setText(message);
                // Short text is centred. With a density of 3 the threshold is 360, compared
                // against the width StringUtils.measureTextWidth gives for size 14 text; longer
                // text keeps the default gravity.
                if (StringUtils.measureTextWidth(message.toString(), 14) < 120 * LejuApplication.density) {
                    textView.setGravity(Gravity.CENTER);
                }
                contentWrap.addView(textView);
            }
            return dialog;
        }
    }
}
