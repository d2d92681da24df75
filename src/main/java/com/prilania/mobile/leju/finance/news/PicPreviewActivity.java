/*
 * Shows a full-screen, swipeable preview of images handed over in the launching Intent. initData
 * reads the list and the start index, clamps the index, sets PreviewPagerAdapter on the ViewPager
 * and jumps to that page. It then registers the page listener, which keeps currentPosition and the
 * "n/total" counter in step. The adapter builds one PhotoView per page, loads the item's path into
 * it, and finishes the activity when the photo is tapped.
 */
package com.prilania.mobile.leju.finance.news;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.bean.ImageItem;
import com.prilania.mobile.leju.finance.BaseActivity;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.util.GlideUtil;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图片预览: pages through the images passed in "extra_image_items", starting at
 * "selected_image_position"; a tap on an image closes the preview.
 */
public class PicPreviewActivity extends BaseActivity {

    private ViewPager viewPager;
    private TextView countView;

    /**
     * Starts out empty, so the size checks below still work when the extra is missing or is not an
     * ArrayList.
     */
    private ArrayList<ImageItem> imageItems = new ArrayList<>();
    private int currentPosition;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pic_preview;
    }

    @Override
    protected void initView() {
        viewPager = findViewById(R.id.pic_preview_pager);
        countView = findViewById(R.id.pic_preview_count);
    }

    @Override
    protected void initData() {
        Object items = getIntent().getSerializableExtra("extra_image_items");
        // The instanceof test accepts any ArrayList and the element cast is unchecked, so an
        // element of the wrong type only fails when instantiateItem reads it.
        if (items instanceof ArrayList) {
            imageItems = (ArrayList<ImageItem>) items;
        }
        currentPosition = getIntent().getIntExtra("selected_image_position", 0);
        // An out-of-range index falls back to 0; for example 5 with three items becomes 0. With an
        // empty list every index, 0 included, is out of range and ends up 0.
        if (currentPosition < 0 || currentPosition >= imageItems.size()) {
            currentPosition = 0;
        }
        viewPager.setAdapter(new PreviewPagerAdapter());
        // false moves to the page without a scroll animation.
        viewPager.setCurrentItem(currentPosition, false);
        updateCount();
        initListener();
    }

    @Override
    protected void initListener() {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                updateCount();
            }
        });
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void onStatusChanged(int code) {
    }

    private void updateCount() {
        // Shows a one-based position over the total: index 2 of 5 items gives "3/5". An empty list
        // shows an empty string.
        countView.setText(imageItems.isEmpty() ? "" : (currentPosition + 1) + "/" + imageItems.size());
    }

    private class PreviewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageItems.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the PhotoView itself as the page key, so an identity check
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            Glide.with(PicPreviewActivity.this).load(imageItems.get(position).path)
                    .apply(GlideUtil.getOptions(R.drawable.ic_default_small_color))
                    .into(photoView);
            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    finish();
                }
            });
            // The page must be in the container before it is returned; destroyItem removes the
            // same object when the pager discards the page.
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
