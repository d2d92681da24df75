/*
 * Opens the picture preview screen when a nine-grid cell is tapped. It turns every ImageInfo into
 * an ImageItem holding the large image URL and starts PicPreviewActivity at the tapped index.
 */
package com.prilania.mobile.leju.finance.view.assninegridview;

import android.content.Context;
import android.content.Intent;

import com.lzy.imagepicker.bean.ImageItem;
import com.prilania.mobile.leju.finance.news.PicPreviewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A nine-grid whose pictures open the picture preview at the tapped one, with the large images.
 */
public class AssNineGridViewClickAdapter extends AssNineGridView.Adapter {

    public AssNineGridViewClickAdapter(Context context, List<ImageInfo> imageInfo) {
        super(context, imageInfo);
    }

    @Override
    protected void onImageItemClick(Context context, AssNineGridView grid, int index, List<ImageInfo> imageInfo) {
        // Built from the adapter's full list, so the preview can page through every picture,
        // including any beyond the nine shown.
        ArrayList<ImageItem> images = new ArrayList<>();
        for (ImageInfo info : imageInfo) {
            ImageItem item = new ImageItem();
            item.path = info.getBigImageUrl();
            images.add(item);
        }
        Intent intent = new Intent(context, PicPreviewActivity.class);
        intent.putExtra("extra_image_items", images);
        // The tapped index is the same as the item's position in the list, since both follow list
        // order.
        intent.putExtra("selected_image_position", index);
        intent.putExtra("extra_from_items", true);
        if (!(context instanceof android.app.Activity)) {
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK, or Android refuses the start.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
