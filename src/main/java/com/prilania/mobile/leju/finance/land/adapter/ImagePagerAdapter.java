/*
 * Shows a swipeable row of images loaded by path with Glide, and opens a preview screen at the
 * tapped page. The constructor wraps each path in an ImageItem once. The page count comes from
 * that ImageItem list, while image loading reads the path list. instantiateItem returns the
 * inflated page itself as the key, which isViewFromObject matches by identity and destroyItem
 * removes from the container.
 */
package com.prilania.mobile.leju.finance.land.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.news.PicPreviewActivity;
import com.prilania.mobile.leju.finance.util.GlideUtil;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {
    private List<String> paths;
    private ArrayList<ImageItem> imageItems = new ArrayList<>();
    private Context context;
    private RequestManager requestManager;

    public ImagePagerAdapter(Context context, List<String> list) {
        this.context = context;
        // A null list becomes an empty one, giving a pager with zero pages. A non-null list is
        // kept by reference, not copied.
        if (list != null) {
            this.paths = list;
        } else {
            this.paths = new ArrayList<>();
        }
        imageItems.clear();
        // The ImageItem list is built only here, so the page count stays at the size the path list
        // had at construction.
        for (int i = 0; i < this.paths.size(); i++) {
            ImageItem tmp = new ImageItem();
            tmp.path = this.paths.get(i);
            imageItems.add(tmp);
        }
        this.context = context;
        this.requestManager = requestManager;
    }

    @Override
    public int getCount() {
        return imageItems.size();
    }

    // 销毁position位置的界面
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final ImageItem item = imageItems.get(position);
        ImageView imageView;
        View view = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.item_landproject_top_img, container, false);
        imageView = (ImageView) view.findViewById(R.id.imageView);
        Glide.with(context).load(paths.get(position)).apply(GlideUtil.getOptions(R.drawable.ic_default_small_color)).into(imageView);
        // The page is added to the container before being returned because the pager later hands
        // this same view back to destroyItem for removal.
        container.addView(view);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The size check keeps the tapped index inside the list that is sent along.
                if (imageItems.size() > position) {

                    // Passes the full ImageItem list plus the tapped index under the preview's
                    // extra keys, not just this page's path.
                    Intent intent = new Intent(context, PicPreviewActivity.class);
                    intent.putExtra("extra_image_items", imageItems);
                    intent.putExtra("selected_image_position", position);
                    intent.putExtra("extra_from_items", true);
                    context.startActivity(intent);
                }
            }
        });
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
