/*
 * Lists files with their name, date and size, lets the user tick one, and opens a file in an
 * outside viewer when its row is tapped. Each ZFileBean keeps its own select state, where "1"
 * means ticked, and selectedPosition holds the ticked index or -1. The tick area's listener clears
 * the old bean, toggles the tapped one and redraws. Row views come from the nested ViewHolder
 * bound by ButterKnife, and openFile builds a view intent that the Activity given at construction
 * starts.
 */
package com.prilania.mobile.leju.finance.ugc.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.lib.adapter.BaseListAdapter;
import com.prilania.mobile.leju.finance.ugc.content.ZFileBean;

import java.io.File;
import java.util.List;

public class WXFileListAdapter extends BaseListAdapter<ZFileBean> {
    /**
     * -1 means no file is ticked; only the tick listener below changes it.
     */
    public int selectedPosition = -1;
    private Activity activity;

    public WXFileListAdapter(Context context, List<ZFileBean> items) {
        super(context, items);
        // The context must be an Activity, or this cast throws ClassCastException; openFile needs
        // the Activity to start the viewer.
        activity = (Activity) context;
    }

    @Override
    public BaseListAdapter.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater, R.layout.item_wxfile_list_item_layout, parent);
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return this.selectedPosition;
    }

    @Override
    public void bindViewHolder(BaseListAdapter.ViewHolder holder, final ZFileBean bean, ViewGroup parent, final int position, int type) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.item_title.setText(bean.getFileName());
        // An empty date or size hides its text view rather than showing a blank.
        if (TextUtils.isEmpty(bean.getDate())) {
            viewHolder.item_dateText.setVisibility(View.GONE);
        } else {
            viewHolder.item_dateText.setVisibility(View.VISIBLE);
            viewHolder.item_dateText.setText(bean.getDate());
        }

        if (TextUtils.isEmpty(bean.getSize())) {
            viewHolder.item_file_sizeText.setVisibility(View.GONE);
        } else {
            viewHolder.item_file_sizeText.setVisibility(View.VISIBLE);
            viewHolder.item_file_sizeText.setText(bean.getSize());
        }
        //对钩图标

        if ("1".equals(bean.getSelectState())) {
            viewHolder.item_check_img.setSelected(true);
        } else {
            viewHolder.item_check_img.setSelected(false);
        }

        viewHolder.item_img_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the bean at the old index before the tapped one is touched, so when taps
                // are the only writers at most one bean stays at "1".
                if (selectedPosition >= 0 && selectedPosition < getCount()) {
                    getItem(selectedPosition).setSelectState("0");
                    refresh();
                }

                // The toggle reads the row's check image, not the bean. For example, tapping
                // ticked row 4 again resets bean 4 above, finds the image still selected, unticks
                // the row and sets the index to -1.
                if (!viewHolder.item_check_img.isSelected()) {
                    selectedPosition = position;
                    viewHolder.item_check_img.setSelected(true);
                    bean.setSelectState("1");
                } else {
                    viewHolder.item_check_img.setSelected(false);
                    selectedPosition = -1;
                    bean.setSelectState("0");

                }

                refresh();
            }
        });

        viewHolder.item_rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows without a file path ignore taps.
                if (!TextUtils.isEmpty(bean.getFilePath())) {
                    openFile(bean.getFilePath());
                }
            }
        });


    }

    public void openFile(String filePath) {
        try {
            File file = new File(filePath);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                uri = FileProvider.getUriForFile(activity, "com.prilania.mobile.leju.finance.fileprovider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }else{
                uri = Uri.fromFile(file);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(uri, "application/msword");
            activity.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The field names match the binding class, which assigns them directly; ButterKnife.bind in
     * the constructor fills them from the view returned by getItemView.
     */
    public static class ViewHolder extends BaseListAdapter.ViewHolder {

        @BindView(R.id.item_rootLayout)
        protected FrameLayout item_rootLayout;

        @BindView(R.id.item_title)
        protected TextView item_title;

        @BindView(R.id.item_dateText)
        protected TextView item_dateText;


        @BindView(R.id.item_file_sizeText)
        protected TextView item_file_sizeText;

        @BindView(R.id.item_check_img)
        public ImageView item_check_img;

        @BindView(R.id.item_img_layout)
        public LinearLayout item_img_layout;

        public ViewHolder(LayoutInflater inflater, int layoutId, ViewGroup parent) {
            super(inflater, layoutId, parent);
            ButterKnife.bind(this, getItemView());

        }

    }
}
