/*
 * Feeds a RecyclerView with interaction entries, optionally preceded by one header view, and
 * renders each entry in one of three layouts chosen by its hudong_status. getItemViewType and
 * getItemCount shift positions by one when a header is set, and bindItemViewHolder undoes that
 * shift to reach the entry in items. Each holder fills the shared author row through bindUserInfo
 * and keeps expand or shrink state in the entry's show_more field, so a recycled holder rebinding
 * the same entry restores that state. Taps open an image preview or, for question entries with the
 * reply flag set, a reply screen whose result goes back to the host activity under requestCode.
 */
package com.prilania.mobile.leju.finance.roadshow.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.DynamicLayout;
import android.text.Html;
import android.text.Layout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.common.adapter.BaseViewHolder;
import com.prilania.mobile.leju.finance.lib.util.Logger;
import com.prilania.mobile.leju.finance.news.PicPreviewActivity;
import com.prilania.mobile.leju.finance.roadshow.ReplyActivity;
import com.prilania.mobile.leju.finance.roadshow.bean.InteractBean;
import com.prilania.mobile.leju.finance.util.GlideUtil;
import com.lzy.imagepicker.bean.ImageItem;
import com.widget.expandable.ExpandableTextView;

import java.util.ArrayList;
import java.util.List;

public class InteractAdapter extends RecyclerView.Adapter {
    /**
     * View type reserved for the header; it must stay distinct from the item types 0, 1 and 2
     * returned by getItemViewType.
     */
    private final int headerViewType = 1001;
    private Activity activity;
    private RequestManager requestManager;
    private List<InteractBean> items = new ArrayList<>();
    /**
     * Optional header kept outside items; while it is non-null every adapter position is one more
     * than its index in items.
     */
    private View headerView;
    private String type;
    private String parameterKey;
    /**
     * Passed to startActivityForResult when a reply screen is opened, so the host activity can
     * tell that result apart.
     */
    private int requestCode = 0;

    /**
     * Widths used for line measurement and ExpandableTextView: the screen width less 78 or 128
     * scaled by density, e.g. 1080 wide at density 3 gives 1080 - 234 = 846 and 1080 - 384 = 696.
     */
    private int contentWidth = (int) (LejuApplication.screenWidth - 78 * LejuApplication.density);
    private int questionContentWidth = (int) (LejuApplication.screenWidth - 128 * LejuApplication.density);

    /**
     * Shown before the content of entries that have no user_name, coloured either through a font
     * tag or through the ExpandableTextView prefix.
     */
    private String anonymousPrefix = "说: ";

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public InteractAdapter(Activity activity, RequestManager requestManager, String type, String parameterKey, int requestCode) {
        this.activity = activity;
        this.requestManager = requestManager;
        this.type = type;
        this.parameterKey = parameterKey;
        this.requestCode = requestCode;
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public void setItems(List<InteractBean> items) {
        // A null list is ignored and the current items stay; pass an empty list or call clearItems
        // to empty the adapter.
        if (items == null) return;
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void appendItems(List<InteractBean> items) {
        if (items == null) return;
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void insertItems(int pos, List<InteractBean> items) {
        if (items == null) return;
        // pos indexes items, not adapter positions, so a header does not count; it must lie
        // between 0 and items.size() or addAll throws IndexOutOfBoundsException.
        this.items.addAll(pos, items);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list; the adapter is not notified of changes made through it.
     */
    public List<InteractBean> getItems() {
        return items;
    }

    public BaseViewHolder<InteractBean> createItemViewHolder(ViewGroup p, int viewType) {
        if (viewType == headerViewType) {
            // The header holder is an empty anonymous subclass; bindItemViewHolder returns before
            // calling bind on it.
            return new BaseViewHolder<InteractBean>(headerView) {
            };
        }
        // Any view type other than the header, 0 and 1 falls through to the answer-with-question
        // layout.
        if (viewType == 0) {
            return new TextPicViewHolder(View.inflate(activity, R.layout.item_text_pic, null));
        } else if (viewType == 1) {
            return new QuestionViewHolder(View.inflate(activity, R.layout.item_interact_question, null));
        } else {
            return new InteractViewHolder(View.inflate(activity, R.layout.item_interact, null));
        }
    }

    public void bindItemViewHolder(BaseViewHolder<InteractBean> holder, int position) {
        if (isHeaderPosition(position)) return;
        // With a header, adapter position 3 maps to items index 2.
        int realPosition = hasHeaderView() ? position - 1 : position;
        InteractBean item = items.get(realPosition);
        holder.bind(item);
    }

    @Override
    public int getItemCount() {
        if (hasHeaderView()) {
            // One extra row for the header, e.g. 5 entries give 6.
            return items.size() + 1;
        } else {
            return items.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) return headerViewType;
        if (hasHeaderView()) position -= 1;

        // Status "1" selects the picture layout, "3" the question layout, and any other value,
        // null included, the answer-with-question layout.
        if (TextUtils.equals(items.get(position).hudong_status, "1")) {
            // 图文为0
            return 0;
        } else if (TextUtils.equals(items.get(position).hudong_status, "3")) {
            // 提问为1
            return 1;
        } else {
            // 默认为2
            return 2;
        }
    }

    public void setHeaderView(View headerView) {
        if (hasHeaderView()) {
            Logger.error("hearview has already exists!");
        }
        // Forces full width and content height, replacing any layout params the caller set.
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.headerView = headerView;
        // Items already shown move down one position behind the new header.
        notifyItemInserted(0);
    }

    public boolean hasHeaderView() {
        return headerView != null;
    }

    private boolean isHeaderPosition(int position) {
        return hasHeaderView() && position == 0;
    }

    /**
     * Loads item.cover as a circular avatar with a placeholder resource, and appends position to
     * the name after a space when it is non-empty.
     */
    private void bindUserInfo(final InteractBean item, ImageView avatar, TextView name, TextView time) {
        requestManager.load(item.cover).apply(GlideUtil.getCircleOptions(R.mipmap.m_usr_def_blue)).into(avatar);
        if (TextUtils.isEmpty(item.position)) {
            name.setText(item.name);
        } else {
            name.setText(item.name + " " + item.position);
        }
        time.setText(item.show_date);
    }

    /**
     * Hidden when user_name is empty; otherwise status "2" gets a green 答 mark and "3" a red 问
     * mark before the name and position, and any other status hides it.
     */
    private void bindRoleLabel(final InteractBean item, TextView role) {
        if (TextUtils.isEmpty(item.user_name)) {
            role.setVisibility(View.GONE);
        } else {
            String nameString;
            if (TextUtils.isEmpty(item.user_position)) {
                nameString = item.user_name;
            } else {
                nameString = item.user_name + " " + item.user_position;
            }
            if (TextUtils.equals("2", item.hudong_status)) {
                role.setVisibility(View.VISIBLE);
                role.setText(Html.fromHtml("<font color='#1CA737'>答</font>" + nameString));
            } else if (TextUtils.equals("3", item.hudong_status)) {
                role.setVisibility(View.VISIBLE);
                role.setText(Html.fromHtml("<font color='#E12B1E'>问</font>" + nameString));
            } else {
                role.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Used for plain TextView content taller than two lines: show_more of 1 starts it fully open,
     * any other value clamps it to two lines.
     */
    private void bindExpandToggle(TextView content, TextView expand, InteractBean item) {
        expand.setVisibility(View.VISIBLE);
        if (item.show_more == 1) {
            content.setMaxLines(Integer.MAX_VALUE);
            expand.setText(R.string.to_shrink_hint);
        } else {
            content.setMaxLines(2);
            expand.setText(R.string.to_expand_hint);
        }
        expand.setOnClickListener(v -> toggleExpand(content, item, expand, v));
    }

    /**
     * Flips on the current max line count: at exactly 2 it opens and records show_more 1,
     * otherwise it clamps to 2 and records 0, so the entry remembers the state across rebinds.
     */
    private static void toggleExpand(TextView content, InteractBean item, TextView expand, View v) {
        if (content.getMaxLines() == 2) {
            item.show_more = 1;
            content.setMaxLines(Integer.MAX_VALUE);
            expand.setText(R.string.to_shrink_hint);
        } else {
            item.show_more = 0;
            content.setMaxLines(2);
            expand.setText(R.string.to_expand_hint);
        }
    }

    class TextPicViewHolder extends BaseViewHolder<InteractBean> {

        @BindView(R.id.answer_avatar)
        ImageView avatar;
        @BindView(R.id.answer_name)
        TextView name;
        @BindView(R.id.answer_time)
        TextView time;
        @BindView(R.id.pic_content)
        TextView pic_content;
        @BindView(R.id.pic_cl)
        View pic_cl;
        @BindView(R.id.pic)
        ImageView pic;
        /**
         * Reused for each preview tap and cleared first, so it holds exactly one item when sent.
         */
        private ArrayList<ImageItem> pictureItems = new ArrayList<>();

        public TextPicViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        public void bind(InteractBean item) {
            bindUserInfo(item, avatar, name, time);

            // With no image the whole picture container is hidden, so a listener left from an
            // earlier bind cannot be reached.
            if (TextUtils.isEmpty(item.tuwen_img)) {
                pic_cl.setVisibility(View.GONE);
            } else {
                pic_cl.setVisibility(View.VISIBLE);
                requestManager.load(item.tuwen_img).apply(GlideUtil.getOptions(R.drawable.ic_default_small_color).centerCrop()).into(pic);
                pic.setOnClickListener(v -> openPicPreview(item, v));
            }
            if (TextUtils.isEmpty(item.content)) {
                pic_content.setVisibility(View.GONE);
            } else {
                pic_content.setVisibility(View.VISIBLE);
                pic_content.setText(item.content);
            }
        }

        private void openPicPreview(InteractBean item, View v) {
            pictureItems.clear();

            ImageItem imageItem = new ImageItem();
            imageItem.path = item.tuwen_img;
            pictureItems.add(imageItem);

            Intent intent = new Intent(activity, PicPreviewActivity.class);
            // The preview gets a one-element list holding the image path, plus a true flag under
            // extra_from_items.
            intent.putExtra("extra_image_items", pictureItems);
            intent.putExtra("extra_from_items", true);
            activity.startActivity(intent);
        }
    }

    class QuestionViewHolder extends BaseViewHolder<InteractBean> {

        @BindView(R.id.answer_avatar)
        ImageView avatar;
        @BindView(R.id.answer_name)
        TextView name;
        @BindView(R.id.answer_time)
        TextView time;
        @BindView(R.id.question_answer)
        TextView question_answer;
        @BindView(R.id.answer_content)
        ExpandableTextView answer_content;
        @BindView(R.id.answer_content1)
        TextView answer_content1;
        @BindView(R.id.question_bottom)
        View question_bottom;
        @BindView(R.id.question_more)
        TextView question_more;
        @BindView(R.id.question_reply)
        View question_reply;

        public QuestionViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        public void bind(InteractBean item) {
            bindUserInfo(item, avatar, name, time);
            bindRoleLabel(item, question_answer);

            // Reply flag "1" uses the plain TextView with a custom more/less toggle and shows the
            // reply button; any other value uses the ExpandableTextView and hides the bottom bar.
            if (TextUtils.equals("1", item.huifu_flag)) {
                answer_content.setVisibility(View.GONE);
                answer_content1.setVisibility(View.VISIBLE);
                question_bottom.setVisibility(View.VISIBLE);
                question_reply.setVisibility(View.VISIBLE);
                question_reply.setOnClickListener(v -> openReply(item, v));

                // Plain text without the font markup, measured below to count lines as displayed.
                String removeHtmlString;
                if (TextUtils.isEmpty(item.user_name)) {
                    // Sets question_answer visibility again after bindRoleLabel; both hide it when
                    // user_name is empty.
                    question_answer.setVisibility(View.GONE);
                    answer_content1.setText(Html.fromHtml("<font color='#E12B1E'>" + anonymousPrefix + "</font>" + item.content));
                    removeHtmlString = anonymousPrefix + item.content;
                } else {
                    question_answer.setVisibility(View.VISIBLE);
                    answer_content1.setText(item.content);
                    removeHtmlString = item.content;
                }
                // Lays out the text with the view's paint at contentWidth to learn its line count
                // before the view is measured; text wrapping to 3 lines gets the toggle, 2 or
                // fewer hide it.
                DynamicLayout textLayout = new DynamicLayout(removeHtmlString, answer_content1.getPaint(), contentWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
                int line = textLayout.getLineCount();
                if (line > 2) {
                    bindExpandToggle(answer_content1, question_more, item);
                } else {
                    question_more.setVisibility(View.GONE);
                }
            } else {
                // The bottom bar and plain TextView are hidden so a recycled holder does not keep
                // the reply-flag layout.
                question_bottom.setVisibility(View.GONE);
                answer_content1.setVisibility(View.GONE);
                // The shrunk state shows 2 lines here, against 5 in the answer-with-question
                // layout.
                answer_content.setMaxLinesOnShrink(2);
                answer_content.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(item.user_name)) {
                    question_answer.setVisibility(View.GONE);
                    // The prefix is both registered with its hex colour and placed at the start of
                    // the text; named entries reset the prefix to empty so a recycled view does
                    // not keep it.
                    answer_content.setPrefix(anonymousPrefix, "#E12B1E");
                    answer_content.bindText(anonymousPrefix + item.content, questionContentWidth, item.show_more);
                } else {
                    question_answer.setVisibility(View.VISIBLE);
                    answer_content.setPrefix("", "");
                    answer_content.bindText(item.content, questionContentWidth, item.show_more);
                }
                // Writes the new state back to the entry so the next bind restores it through
                // show_more; text taps are ignored.
                answer_content.setExpandListener(new ExpandableTextView.OnExpandListener() {
                    @Override
                    public void onExpand(ExpandableTextView view) {
                        item.show_more = 1;
                    }

                    @Override
                    public void onShrink(ExpandableTextView view) {
                        item.show_more = 0;
                    }

                    @Override
                    public void onTextClick(View view) {

                    }
                });
            }
        }

        private void openReply(InteractBean item, View v) {
            Intent intent = new Intent(activity, ReplyActivity.class);
            // Extras carry the adapter's parameterKey and type together with the entry's user_id
            // and its id as topicId.
            intent.putExtra("parameter_key", parameterKey);
            intent.putExtra("type", type);
            intent.putExtra("user_id", item.user_id);
            intent.putExtra("topicId", item.id);
            // The result returns to the host activity's onActivityResult with the constructor's
            // requestCode.
            activity.startActivityForResult(intent, requestCode);
        }
    }

    class InteractViewHolder extends BaseViewHolder<InteractBean> {

        @BindView(R.id.answer_avatar)
        ImageView avatar;
        @BindView(R.id.answer_name)
        TextView name;
        @BindView(R.id.answer_time)
        TextView time;
        @BindView(R.id.question_answer)
        TextView question_answer;
        @BindView(R.id.answer_content)
        ExpandableTextView answer_content;
        @BindView(R.id.question_avatar)
        ImageView question_avatar;
        @BindView(R.id.question_name)
        TextView question_name;
        @BindView(R.id.question)
        TextView question;
        @BindView(R.id.question_content)
        ExpandableTextView question_content;

        public InteractViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        public void bind(InteractBean item) {
            bindUserInfo(item, avatar, name, time);
            bindRoleLabel(item, question_answer);
            // The answer text collapses to 5 lines at contentWidth, while the quoted question uses
            // the narrower questionContentWidth.
            answer_content.setMaxLinesOnShrink(5);
            answer_content.setPrefix("", "");
            answer_content.bindText(item.content, contentWidth, item.show_more);
            answer_content.setExpandListener(new ExpandableTextView.OnExpandListener() {
                @Override
                public void onExpand(ExpandableTextView view) {
                    item.show_more = 1;
                }

                @Override
                public void onShrink(ExpandableTextView view) {
                    item.show_more = 0;
                }

                @Override
                public void onTextClick(View view) {

                }
            });

            // With no question object the question views are cleared so nothing from an earlier
            // bind of this recycled holder stays visible.
            if (item.wen == null) {
                requestManager.clear(question_avatar);
                question_avatar.setImageDrawable(null);
                question_name.setText("");
                question.setVisibility(View.GONE);
                question_content.setPrefix("", "");
                question_content.bindText("", questionContentWidth, 0);
                return;
            }
            // The quoted question keeps its own show_more on item.wen, separate from the answer's
            // state.
            requestManager.load(item.wen.cover).apply(GlideUtil.getCircleOptions(R.mipmap.m_usr_def_blue)).into(question_avatar);
            question_name.setText(item.wen.name);
            if (TextUtils.isEmpty(item.wen.user_name)) {
                question.setVisibility(View.GONE);
                // An anonymous question hides the 问 label and instead shows the prefix inside the
                // text in colour #6A79A2.
                question_content.setPrefix(anonymousPrefix, "#6A79A2");
                question_content.bindText(anonymousPrefix + item.wen.content, questionContentWidth, item.wen.show_more);
            } else {
                question.setVisibility(View.VISIBLE);
                question_content.setPrefix("", "");
                question_content.bindText(item.wen.content, questionContentWidth, item.wen.show_more);
                // The label reads 问 then user_name, with user_position after a space when it is
                // non-empty.
                if (TextUtils.isEmpty(item.wen.user_position)) {
                    question.setText("问" + item.wen.user_name);
                } else {
                    question.setText("问" + item.wen.user_name + " " + item.wen.user_position);
                }
            }
            // Expand state of the question is stored on item.wen, which the null check above
            // guarantees is set.
            question_content.setExpandListener(new ExpandableTextView.OnExpandListener() {
                @Override
                public void onExpand(ExpandableTextView view) {
                    item.wen.show_more = 1;
                }

                @Override
                public void onShrink(ExpandableTextView view) {
                    item.wen.show_more = 0;
                }

                @Override
                public void onTextClick(View view) {

                }
            });
        }
    }
}
