/*
 * List adapter for a comment detail list that mixes divider rows and comment rows, chosen by each
 * item's type field. createViewHolder inflates the layout matching that type. bindViewHolder fills
 * a comment row with avatar, nickname, time, text and VIP badge, plus a delete button on the
 * signed-in user's own comments. Tapping delete opens a confirmation dialog. Confirming hands the
 * item and its position to the OnDeleteListener, which is left to do the actual removal.
 */
package com.prilania.mobile.leju.finance.news.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.lib.adapter.BaseListAdapter;
import com.prilania.mobile.leju.finance.lib.view.AlertViewDialog;
import com.prilania.mobile.leju.finance.mine.bean.UserBean;
import com.prilania.mobile.leju.finance.news.bean.CommentsDetailBean;
import com.prilania.mobile.leju.finance.util.GlideUtil;

import java.util.List;

public class CommentsDetailAdapter extends BaseListAdapter<CommentsDetailBean> {

    private RequestManager glide;

    private OnDeleteListener deleteListener;
    /**
     * The user is read once at construction, and the ownership check in bindViewHolder compares
     * against this instance.
     */
    private UserBean currentUser;

    public CommentsDetailAdapter(Context context, RequestManager glide, List<CommentsDetailBean> items) {
        super(context, items);
        currentUser = UserBean.getInstance();
        this.glide = glide;
    }
    public void  setDeleteListener(OnDeleteListener listener)
    {
        this.deleteListener = listener;
    }

    @Override
    public int getViewTypeCount() {
        // ListView expects getItemViewType to return values from 0 up to this count minus 1, so
        // item type values must stay in that range.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= 0 && position < items.size())
            return items.get(position).type;
        // A position outside the list returns -1, which ListView treats as a view type it does not
        // recycle.
        return -1;
    }

    @Override
    public boolean isEnabled(int position) {
        if (getItemViewType(position) == CommentsDetailBean.DIVIDE) {
            return false;
        } else return false;
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent, int itemType) {
        ViewHolder viewHolder = null;
        if (itemType == CommentsDetailBean.DIVIDE) {
            viewHolder = new DividerHolder(inflater, R.layout.item_comment_divide, parent);
        } else if (CommentsDetailBean.COMMENT == itemType) {
            viewHolder = new CommentsDetailHolder(inflater, R.layout.item_comment_detail, parent);
        }
        // A type other than DIVIDE or COMMENT returns null here.
        return viewHolder;
    }

    @Override
    public void bindViewHolder(ViewHolder holder, CommentsDetailBean item, ViewGroup parent, int position, int itemType) {
        if (itemType == 0) {
            // divider rows have nothing to bind
        } else {
            // This cast relies on createViewHolder having built a CommentsDetailHolder for this
            // type.
            CommentsDetailHolder detailHolder = (CommentsDetailHolder) holder;

            // An empty url shows the default avatar; an empty name, time or content clears its view.
            if (!TextUtils.isEmpty(item.url)) {
                // Both branches use the same getCircleOptions call, so the default avatar gets the
                // same options as a downloaded one.
                glide.load(item.url).apply(GlideUtil.getCircleOptions(R.mipmap.m_session_def)).into(detailHolder.ivAvatar);
            } else {
                glide.load(R.mipmap.m_session_def).apply(GlideUtil.getCircleOptions(R.mipmap.m_session_def)).into(detailHolder.ivAvatar);
            }
            if (!TextUtils.isEmpty(item.username)) {
                detailHolder.tvNick.setText(item.username);
            } else {
                detailHolder.tvNick.setText("");
            }
            if (!TextUtils.isEmpty(item.time)) {
                detailHolder.tvTimeStamp.setText(item.time);
            } else {
                detailHolder.tvTimeStamp.setText("");
            }
            if (!TextUtils.isEmpty(item.content)) {
                detailHolder.tvContent.setText(item.content);
            } else {
                detailHolder.tvContent.setText("");
            }


            // The VIP badge shows for userType "1" or "2". Any other value, including null, hides
            // it.
            if ("1".equals(item.userType) || "2".equalsIgnoreCase(item.userType)) {
                detailHolder.ivVip.setVisibility(View.VISIBLE);
            } else {
                detailHolder.ivVip.setVisibility(View.GONE);
            }

            // The delete button appears only when the comment's userId equals the signed-in user's
            // userid. The listener is set on every bind because rows are reused, so it always
            // captures the current item and position.
            if (currentUser.userid.equals(item.userId)) {
                detailHolder.tvDel.setVisibility(View.VISIBLE);
                detailHolder.tvDel.setOnClickListener((View v) -> {
                    showDeleteDialog(item,position,v);
                });
            } else {
                detailHolder.tvDel.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Builds a confirmation dialog whose positive button runs onDeleteConfirmed and whose negative
     * button only dismisses.
     */
    private void showDeleteDialog(CommentsDetailBean item, int position, View v) {
        AlertViewDialog.Builder builder = new AlertViewDialog.Builder(context);
        builder.setMessage(context.getString(R.string.m_del_comment))
                .setPositiveButton(context.getString(R.string.m_confirm), (DialogInterface dialog, int which) -> {
                    onDeleteConfirmed(item,position,dialog,which);
                })
                .setNegativeButton(context.getString(R.string.cancel), (dialog, which) -> {
                    dismissDialog(dialog, which);
                });
        builder.create().show();
    }

    /**
     * The listener is optional. The dialog is dismissed whether or not a listener is set.
     */
    private void onDeleteConfirmed(CommentsDetailBean item, int position, DialogInterface dialog, int which) {
        if (deleteListener!=null)
        {
            deleteListener.onDelete(item,position);
        }
        dialog.dismiss();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {

        dialog.dismiss();
    }

    /**
     * Holder for comment rows. ButterKnife.bind fills the annotated fields through the generated
     * binding class, so field names and ids here must match it.
     */
    class CommentsDetailHolder extends ViewHolder {

        @BindView(R.id.iv_avatar)
        public ImageView ivAvatar;

        @BindView(R.id.tv_nick)
        public TextView tvNick;

        @BindView(R.id.tv_time)
        public TextView tvTimeStamp;

        @BindView(R.id.tv_conent)
        public TextView tvContent;

        @BindView(R.id.iv_vip)
        public ImageView ivVip;

        @BindView(R.id.tv_del)
        public TextView tvDel;

        public CommentsDetailHolder(LayoutInflater inflater, int layoutRes, ViewGroup parent) {
            super(inflater, layoutRes, parent);
            ButterKnife.bind(this, getItemView());
        }


    }

    /**
     * Callback for confirmed deletions. position is the row position captured when the row was
     * last bound.
     */
    public interface OnDeleteListener
    {
        void onDelete(CommentsDetailBean item, int position);
    }

    /**
     * Holder for divider rows. It only inflates the layout and exposes no views.
     */
    class DividerHolder extends ViewHolder {

        public DividerHolder(LayoutInflater inflater, int layoutRes, ViewGroup parent) {
            super(inflater, layoutRes, parent);
        }
    }
}
