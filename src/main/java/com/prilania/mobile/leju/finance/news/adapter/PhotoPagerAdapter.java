/*
 * Pages through a list of photos, each page a zoomable image with a centered loading view over it.
 * instantiateItem builds the page container, attaches it to the pager and starts an asynchronous
 * bitmap load for the item's src. The load callbacks hide the loading view once the bitmap
 * arrives, the load fails or the load is cleared. The optional tap listener given at construction
 * is attached to the image on every page.
 */
package com.prilania.mobile.leju.finance.news.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bumptech.glide.RequestManager;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.common.bean.PhotoManageBean;
import com.prilania.mobile.leju.finance.lib.adapter.BasePagerAdapter;
import com.prilania.mobile.leju.finance.util.GlideUtil;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoPagerAdapter extends BasePagerAdapter<PhotoManageBean> {

    private RequestManager glide;
    private PhotoViewAttacher.OnPhotoTapListener photoTapListener;

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {
        // Delegates to createPageView, which also adds the page to the pager before returning it.
        return createPageView(viewGroup, position);
    }

    /**
     * photoTapListener may be null, in which case pages get no tap handler.
     */
    public PhotoPagerAdapter(Context context, RequestManager glide, List<PhotoManageBean> photos, PhotoViewAttacher.OnPhotoTapListener photoTapListener) {
        super(context, photos);
        this.glide = glide;
        this.photoTapListener = photoTapListener;
    }

    public View createPageView(ViewGroup viewGroup, int position) {
        RelativeLayout rl = new RelativeLayout(viewGroup.getContext());
        View loadingView = View.inflate(viewGroup.getContext(), R.layout.view_loading_progressbar, null);
        // lpMatch makes the image fill the page, while lpCenter keeps the loading view at its
        // natural size in the middle, drawn above the image because it is added second.
        RelativeLayout.LayoutParams lpMatch = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout.LayoutParams lpCenter = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lpCenter.addRule(RelativeLayout.CENTER_IN_PARENT);

        final PhotoView photoView = new PhotoView(viewGroup.getContext());
        if (photoTapListener != null){
            photoView.setOnPhotoTapListener(photoTapListener);
        }
        photoView.setLayoutParams(lpMatch);
        rl.addView(photoView);
        loadingView.setLayoutParams(lpCenter);
        rl.addView(loadingView);

        // position must be a valid index into items; a SimpleTarget is used instead of loading
        // into the view directly, so the callbacks can toggle the loading view as well as set the
        // bitmap.
        glide.asBitmap().load(items.get(position).src).apply(GlideUtil.getOptions(R.drawable.ic_default_small_color))
                .into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                                       @Override
                                       public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                                           photoView.setImageBitmap(resource);
                                           loadingView.setVisibility(View.GONE);
                                        }

                                       @Override
                                       public void onLoadCleared(Drawable placeholder) {
                                           loadingView.setVisibility(View.GONE);
                                        }

                                       @Override
                                       public void onLoadStarted(Drawable placeholder) {
                                           // Shows the loading view whenever a load starts, so a
                                           // restarted load covers the image again.
                                           super.onLoadStarted(placeholder);
                                           loadingView.setVisibility(View.VISIBLE);
                                        }

                                       @Override
                                       public void onLoadFailed(Drawable errorDrawable) {
                                           // On failure only the loading view is hidden;
                                           // errorDrawable is not set on the image here.
                                           super.onLoadFailed(errorDrawable);
                                           loadingView.setVisibility(View.GONE);
                                        }
                                   });
        // -1 is the MATCH_PARENT value, so the container fills the pager in both directions.
        viewGroup.addView(rl,-1,-1);
        return rl;
    }
}
