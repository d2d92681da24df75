/*
 * A ListView of search tags that grows to the full height of its rows and colors the current
 * keyword inside each tag. Callers push a tag list and keyword through setData or searchCallback
 * into the inner TagAdapter. The adapter copies them, refreshes the rows and reports the new row
 * count to the OnCountChangedListener. A row tap looks the entry up in the adapter and passes it
 * to the OnTagClickListener, together with the adapter's keyword and the position.
 */
package com.prilania.mobile.leju.finance.authentication.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.authentication.bean.LJAccountSerchTag;
import com.prilania.mobile.leju.finance.authentication.ui.SearchTagPanel;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewConstructor")
public class WordsTagListView extends ListView implements AdapterView.OnItemClickListener {

	private String keyword;
	OnTagClickListener itemClickListener;

	Context context = null;
	TagAdapter adapter = null;
	SearchTagPanel tagSearchPanel = null;

	OnCountChangedListener showListener = null;

	public interface OnCountChangedListener {
		public void onCountChanged(int so);
	}

	public WordsTagListView(Context context) {
		super(context);
		setup(context);
	}

	public WordsTagListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setup(context);
	}

	public void setItemClickCallBack(OnTagClickListener listener) {
		itemClickListener = listener;
	}

	public void setOnShowListenner(OnCountChangedListener l) {
		this.showListener = l;
	}

	public void setData(List<LJAccountSerchTag.EntryBean> tags, String keyword) {
		adapter.updateData(tags, keyword);
	}

	public interface OnTagClickListener {
		void onTagClick(LJAccountSerchTag.EntryBean tag, String keyword, int pos);
	}

	/**
	 * Both constructors run this, so adapter exists before setData, searchCallback or a row click
	 * can reach it.
	 */
	private void setup(Context context) {
		this.context = context;
		this.setOnItemClickListener(this);
		adapter = new TagAdapter();
		this.setAdapter(adapter);
	}

	/**
	 * Forwards search results into the adapter the same way setData does, so the list shows
	 * whatever the panel found last.
	 */
	SearchTagPanel.SearchTagCallback searchCallback = new SearchTagPanel.SearchTagCallback() {

		@Override
		public void onSearchResult(List<LJAccountSerchTag.EntryBean> tags, String keyword) {
			adapter.updateData(tags, keyword);
		}
	};

	public class TagAdapter extends BaseAdapter {
		private List<LJAccountSerchTag.EntryBean> tags = new ArrayList<>();
		protected String keyword;

		/**
		 * Replaces rather than appends: old rows are cleared and the given list is copied, so it
		 * must not be null because addAll reads it. The view is notified before the count
		 * listener, so both see the new size.
		 */
		public void updateData(List<LJAccountSerchTag.EntryBean> tags,
				String keyword) {
			this.tags.clear();
			this.tags.addAll(tags);
			this.keyword = keyword;
			notifyDataSetChanged();
			if (showListener != null)
				showListener.onCountChanged(this.tags.size());
		}

		@Override
		public int getCount() {
			return tags.size();
		}

		@Override
		public Object getItem(int pos) {
			return getEntry(pos);
		}

		public LJAccountSerchTag.EntryBean getEntry(int pos) {
			return tags.get(pos);
		}

		@Override
		public long getItemId(int pos) {
			// Every row reports id 0, so rows are told apart only by position.
			return 0;
		}

		@Override
		public View getView(int pos, View view, ViewGroup parent) {

			TagViewHolder holder;

			// Rows are inflated once and then recycled, and the holder kept in the view's tag
			// spares repeated findViewById calls.
			if (view == null) {
				view = LayoutInflater.from(context).inflate(
						R.layout.item_search_tag, null);
				holder = new TagViewHolder();

				holder.title = view.findViewById(R.id.search_tag_tv);
				holder.addIcon = view.findViewById(R.id.search_tag_add);
				view.setTag(holder);
			} else {
				holder = (TagViewHolder) view.getTag();
			}

			String tag = tags.get(pos).tag;
			// Without a keyword or tag text, the tag is shown plain.
			if (TextUtils.isEmpty(keyword) || TextUtils.isEmpty(tag))
				holder.title.setText(tag);
			else {
				// Every occurrence of the keyword is wrapped in a colored font tag and the result
				// is parsed as HTML. For tag "abcab" and keyword "ab", both "ab" runs are colored.
				Spannable s = (Spannable) Html.fromHtml(tag
						.replace(keyword, "<font color='"
								+ "#547df9"
								+ "' >" + keyword + "</font>"));
				holder.title.setText(s);
			}

			return view;
		}

	}

	static class TagViewHolder {
		TextView title;
		ImageView addIcon;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

		// The keyword handed on is the one stored by the last updateData call.
		LJAccountSerchTag.EntryBean tagEntry = adapter.getEntry(pos);
		if (itemClickListener != null) {
			itemClickListener.onTagClick(tagEntry, adapter.keyword, pos);
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// measure with an unbounded height so that every row is laid out
		int expandSpec = MeasureSpec
				.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		// The size is shifted right by two because MeasureSpec packs its mode into the top two
		// bits. With this size the list reports the summed height of its rows instead of filling
		// only the space offered.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
