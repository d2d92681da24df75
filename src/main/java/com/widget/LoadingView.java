/*
 * Shows a 74dp rounded box centered in the view, with a looping GIF half its size. A click
 * listener is set so taps on the view are consumed while loading.
 */
package com.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.prilania.mobile.leju.finance.R;

public class LoadingView extends FrameLayout {
    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadingView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {

        FrameLayout backgroundView = new FrameLayout(context);
        backgroundView.setBackgroundResource(R.drawable.shape_bg_alpha_radius);

        // The density is multiplied before casting to int, so a density of 2.75 gives a 203px box.
        int size = (int) (getResources().getDisplayMetrics().density * 74);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
        params.gravity = Gravity.CENTER;
        addView(backgroundView, params);

        ImageView imageView = new ImageView(context);
        // Glide decodes the drawable as an animated GIF and starts it in the image view.
        Glide.with(context).asGif().load(Integer.valueOf(R.drawable.top_down_loading)).into(imageView);

        // The image is half the box; a 203px box gives 101px.
        int imageSize = size / 2;
        FrameLayout.LayoutParams childParams = new FrameLayout.LayoutParams(imageSize, imageSize);
        childParams.gravity = Gravity.CENTER;

        backgroundView.addView(imageView, childParams);

        // Setting a listener makes the view clickable, so touches stop here even though the
        // handler does nothing.
        setOnClickListener(v -> onLoadingClick(v));
    }

    /**
     * 一个占位防止加载中点击数据
     */
    private static void onLoadingClick(View view) {

    }
}
