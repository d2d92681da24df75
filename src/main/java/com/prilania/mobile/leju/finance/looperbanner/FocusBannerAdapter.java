/*
 * A ViewPager adapter that makes a new ImageView for each page and loads the bean's image URL into
 * it with Glide. It removes that view when the pager destroys the page. The click listener is read
 * at tap time, so setting it after pages exist still takes effect.
 */
package com.prilania.mobile.leju.finance.looperbanner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.RequestManager;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.util.GlideUtil;

import java.util.List;

/**
 * The pages of a banner: each shows its bean's image; a tap reports the page's position.
 */
public class FocusBannerAdapter extends PagerAdapter {

    public interface BannerItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context context;
    private final RequestManager glide;
    /**
     * May be null, which shows no pages; the list is held by reference as given.
     */
    private final List<? extends BannerBean> items;
    private BannerItemClickListener itemClickListener;

    public FocusBannerAdapter(Context context, RequestManager glide, List<? extends BannerBean> items) {
        this.context = context;
        this.glide = glide;
        this.items = items;
    }

    public void setItemClickListener(BannerItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key returned by instantiateItem is the view itself.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        glide.load(items.get(position).image)
                .apply(GlideUtil.getOptions(R.drawable.ic_default_small_color))
                .into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // Reports the adapter position, which is also the index into the items list.
                    itemClickListener.onItemClick(v, position);
                }
            }
        });
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the ImageView made in instantiateItem, so it can be removed directly.
        container.removeView((View) object);
    }
}
