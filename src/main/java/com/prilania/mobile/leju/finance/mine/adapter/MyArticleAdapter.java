/*
 * Lists the user's own articles in a RecyclerView, choosing a text-only row or a row with a cover
 * image depending on whether the article has a picture. The list lives in the adapter and is
 * replaced, extended, trimmed or cleared through the public mutators, each of which redraws the
 * whole list. Rows in the publish category can be swiped open to show edit, delete and look
 * buttons that report to an OnArticleActionListener. A shared swipe listener remembers the last
 * opened row, so another row starting to open closes it. Tapping a closed publish row opens the
 * article detail, and tapping an open row closes it.
 */
package com.prilania.mobile.leju.finance.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.common.bean.ArticleBean;
import com.prilania.mobile.leju.finance.home.adapter.HomeHotAdapter;
import com.prilania.mobile.leju.finance.mine.bean.MyArticleBean;
import com.prilania.mobile.leju.finance.mine.ui.MyArticleActivity;
import com.prilania.mobile.leju.finance.mine.view.SwipeLayout;
import com.prilania.mobile.leju.finance.util.GlideUtil;
import com.prilania.mobile.leju.finance.util.IntentUtils;
import com.prilania.mobile.leju.finance.util.StringUtils;
import com.widget.RadiusImageView;

import java.util.ArrayList;
import java.util.List;

public class MyArticleAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<MyArticleBean> articles = new ArrayList<>();
    /**
     * Row most recently reported as fully open; it is closed when another row starts opening or
     * when closeOpenItem is called, and it is not reset when that row closes.
     */
    private SwipeLayout openSwipeLayout;
    /**
     * Compared with the publish tab's title to decide whether rows can swipe and whether a tap
     * opens the article.
     */
    private String category;
    private SwipeLayout.SwipeListener swipeListener;
    private OnArticleActionListener actionListener;

    public interface OnArticleActionListener {
        void onEdit(MyArticleBean articleBean);

        void onDelete(MyArticleBean articleBean);

        void onLook(MyArticleBean articleBean);
    }

    public MyArticleAdapter(Context context, String category) {
        this.context = context;
        this.category = category;
        // One listener instance is shared by every swipe-enabled row, so openSwipeLayout is state
        // shared across all rows.
        swipeListener = new SwipeLayout.SwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout swipeLayout) {
                // Only a different row is closed; starting a new drag on the row that is already
                // open leaves it alone.
                if (openSwipeLayout != null && openSwipeLayout != swipeLayout) {
                    openSwipeLayout.close();
                }
            }

            @Override
            public void onRelease(SwipeLayout swipeLayout, float xvel, float yvel) {
            }

            @Override
            public void onUpdate(SwipeLayout swipeLayout, int leftOffset, int topOffset) {
            }

            @Override
            public void onOpen(SwipeLayout swipeLayout) {
                openSwipeLayout = swipeLayout;
            }

            @Override
            public void onStartClose(SwipeLayout swipeLayout) {
            }

            @Override
            public void onClose(SwipeLayout swipeLayout) {
            }
        };
    }

    /**
     * Lets the screen collapse the open row; it closes only the last recorded row.
     */
    public void closeOpenItem() {
        if (openSwipeLayout != null)
            openSwipeLayout.close();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 rows have no picture and use item_my_article; type 1 rows use the single-image
        // layout and load the cover.
        MyArticleBean article = articles.get(position);
        if (TextUtils.isEmpty(article.pic)) {
            return 0; //无图
        } else {
            return 1;
        }
    }

    public ArticleViewHolder createArticleViewHolder(ViewGroup viewgroup, int viewType) {
        if (viewType == 0) {
            // Inflated without a parent, so the layout root's own layout params are not applied
            // against the RecyclerView.
            View view = View.inflate(context, R.layout.item_my_article, null);
            return new ArticleViewHolder(viewType, view);
        } else {
            View view = View.inflate(context, R.layout.item_my_article_single_image, null);
            return new ArticleViewHolder(viewType, view);
        }
    }

    /**
     * Copies the given items into the adapter's own list; null just empties it.
     */
    public void setArticles(List<MyArticleBean> data) {
        articles.clear();
        if (data != null) {
            articles.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Removes the first element equal to data; if none matches, the list is unchanged but still
     * redrawn.
     */
    public void removeArticle(MyArticleBean data) {
        articles.remove(data);
        notifyDataSetChanged();
    }

    public void addArticles(List<MyArticleBean> data) {
        if (data != null) {
            articles.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void clearArticles() {
        articles.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, so callers that change it must notify the adapter themselves.
     */
    public List<MyArticleBean> getArticles() {
        return articles;
    }

    public void setActionListener(OnArticleActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public int getItemCount() {
        return (articles != null && articles.size() > 0) ? articles.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindArticleItem((ArticleViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createArticleViewHolder(viewGroup, viewType);
    }

    public void bindArticleItem(final ArticleViewHolder holder, int position) {
        final MyArticleBean article = articles.get(position);
        // Rows are recycled, so swipe state, listener and buttons are set again on every bind;
        // outside the publish tab swiping is simply turned off.
        if (TextUtils.equals(MyArticleActivity.Index.PUBLISH.title, category)) {
            holder.swipeLayout.setSwipeEnabled(true);
            holder.swipeLayout.close();
            holder.swipeLayout.setSwipeListener(swipeListener);
            // Follow the calls, not the helper names: the delete button ends in onDelete, the edit
            // button in onEdit and the look button in onLook.
            holder.deleteButton.setOnClickListener(v -> onEditClick(article, v));
            holder.editButton.setOnClickListener(view -> onLookClickOrDelete(article, view));
            holder.lookButton.setOnClickListener(view -> onDeleteClick(article, view));
        } else {
            holder.swipeLayout.setSwipeEnabled(false);
        }
        holder.contentClickArea.setOnClickListener((v) -> onSwipeItemClick(holder, article, v));

        holder.titleView.setText(article.title);
        // The original badge shows only when is_original is exactly the string "1".
        holder.originalIcon.setVisibility(TextUtils.equals("1", article.is_original) ? View.VISIBLE : View.GONE);
        holder.timeView.setText(article.create_time);

        if (getItemViewType(position) == 0) {
            if (TextUtils.isEmpty(article.media)) {
                holder.sourceView.setVisibility(View.GONE);
            } else {
                holder.sourceView.setVisibility(View.VISIBLE);
                holder.sourceView.setText(article.media);
            }
        } else {
            // coverImage is looked up only for type 1 holders, so it is touched only in this
            // branch.
            holder.coverImage.setVisibility(View.VISIBLE);
            Glide.with(context).load(article.pic).apply(GlideUtil.getOptions(R.drawable.ic_default_small_color)).into(holder.coverImage);
            if (TextUtils.isEmpty(article.media)) {
                holder.sourceView.setVisibility(View.GONE);
            } else {
                holder.sourceView.setVisibility(View.VISIBLE);
                try {
                    // The source starts as wrap_content with no weight; it switches to width 0 and
                    // weight 1 only when its text is wider than eight characters at size 12 and
                    // space is tight, so it shares the row instead of pushing its siblings out.
                    LinearLayout.LayoutParams paramsPrice = (LinearLayout.LayoutParams) holder.sourceView.getLayoutParams();
                    paramsPrice.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                    paramsPrice.weight = 0;
                    // The parent is 0 px wide before its first layout pass, which falls into the
                    // first branch. With density 3, kongjianWidth is 150 px: a 0 px parent
                    // stretches only SINGLEIMG items with long media, while a 900 px parent on a
                    // 1080 px screen (below 930) stretches any long media.
                    int ableWidth = ((View) holder.sourceView.getParent()).getWidth();
                    int kongjianWidth = (int) (LejuApplication.density * 50.0F);
                    int xinxixingWidth = StringUtils.measureTextWidth("一二三四五六七八", 12);
                    if (ableWidth < kongjianWidth) {
                        if (HomeHotAdapter.ItemType.getItemFromType(article.show_type) == HomeHotAdapter.ItemType.SINGLEIMG && StringUtils.measureTextWidth(article.media, 12) > xinxixingWidth) {
                            paramsPrice.width = 0;
                            paramsPrice.weight = 1;
                        }
                    } else if (ableWidth < LejuApplication.screenWidth - kongjianWidth) {
                        if (StringUtils.measureTextWidth(article.media, 12) > xinxixingWidth) {
                            paramsPrice.width = 0;
                            paramsPrice.weight = 1;
                        }
                    }
                } catch (Exception e) {
                    // Any failure above, such as layout params of another type, only skips the
                    // width change; the text is still set below.
                    e.printStackTrace();
                }
                holder.sourceView.setText(article.media);
            }
        }
    }

    private void onLookClickOrDelete(MyArticleBean article, View v) {
        if (actionListener != null) {
            actionListener.onEdit(article);
        }
    }

    private void onEditClick(MyArticleBean article, View v) {
        if (actionListener != null) {
            actionListener.onDelete(article);
        }
    }

    private void onDeleteClick(MyArticleBean article, View v) {
        if (actionListener != null) {
            actionListener.onLook(article);
        }
    }

    /**
     * A tap on a closed row opens the detail page only in the publish tab, passing d_id as the
     * article id; a tap on an open row just closes it.
     */
    private void onSwipeItemClick(ArticleViewHolder holder, final MyArticleBean article, View v) {
        if (holder.swipeLayout.getOpenStatus() == SwipeLayout.Status.Close) {
            if (TextUtils.equals(MyArticleActivity.Index.PUBLISH.title, category)) {
                ArticleBean articleBean = new ArticleBean();
                articleBean.id = article.d_id;
                IntentUtils.redirectNewsDetail(context, articleBean);
            }
        } else {
            holder.swipeLayout.close();
        }
    }

    /**
     * Holds one row's views; coverImage stays null for type 0 rows.
     */
    class ArticleViewHolder extends RecyclerView.ViewHolder {
        RadiusImageView coverImage;
        TextView titleView;
        ImageView originalIcon;
        TextView sourceView;
        TextView timeView;
        SwipeLayout swipeLayout;
        View contentClickArea, editButton, deleteButton, lookButton;

        public ArticleViewHolder(int viewType, View view) {
            super(view);
            if (viewType != 0) {
                coverImage = (RadiusImageView) view.findViewById(R.id.item_img);
            }
            swipeLayout = (SwipeLayout) view.findViewById(R.id.swipe_Layout);
            titleView = (TextView) view.findViewById(R.id.item_title);
            originalIcon = (ImageView) view.findViewById(R.id.iv_original_view);
            sourceView = (TextView) view.findViewById(R.id.item_from);
            timeView = (TextView) view.findViewById(R.id.item_time);
            contentClickArea = view.findViewById(R.id.swipe_item_Layout);
            editButton = view.findViewById(R.id.trashImg_edit);
            deleteButton = view.findViewById(R.id.trashImg_delete);
            lookButton = view.findViewById(R.id.trashImg_look);
        }
    }
}
