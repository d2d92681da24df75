/*
 * Shows the user's followed-article feed with pull-to-refresh and load-more, or a child
 * OptionalFragment when the feed comes back empty. loadData does a full reload, onRefresh fetches
 * items newer than the first article, and loadMore fetches items older than the last one. All
 * three fill the shared articles, boxes and boxPosition state and then call updateList. updateList
 * merges that state into the adapter. viewCreated makes a return to visibility trigger a reload
 * only while the bound views exist.
 */
package com.prilania.mobile.leju.finance.channel;

import android.content.ContentValues;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.prilania.mobile.leju.finance.BaseFragment;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.channel.bean.BoxBean;
import com.prilania.mobile.leju.finance.channel.bean.OptionalChannelBean;
import com.prilania.mobile.leju.finance.channel.api.ChannelCallback;
import com.prilania.mobile.leju.finance.channel.api.ChannelApi;
import com.prilania.mobile.leju.finance.channel.box.ArticleListMerger;
import com.prilania.mobile.leju.finance.common.bean.ArticleBean;
import com.prilania.mobile.leju.finance.common.bean.ArticleListBean;
import com.prilania.mobile.leju.finance.home.adapter.HomeHotAdapter;
import com.prilania.mobile.leju.finance.home.bean.TopTabBean;
import com.prilania.mobile.leju.finance.mine.bean.UserBean;
import com.prilania.mobile.leju.finance.optional.ui.optional.OptionalFragment;
import com.prilania.mobile.leju.finance.util.IntentUtils;
import com.prilania.mobile.leju.finance.view.TopTipBanner;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.ralsanex.exposure.ExposureListView;
import com.ralsanex.exposure.utils.ExposureClass;
import com.ralsanex.exposure.utils.ExposureField;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.LinkedList;

@ExposureClass(channel = "首页-自选")
public class OptionalChannelFragment extends BaseFragment {

	@BindView(R.id.list)
	ExposureListView list;
	@BindView(R.id.refreshLayout)
	SmartRefreshLayout refreshLayout;
	@BindView(R.id.load_layout)
	LoadLayout loadLayout;
	@BindView(R.id.ll_top_tip_header)
	LinearLayout llTopTipHeader;

	@BindView(R.id.fragment)
	FrameLayout fragment;

	private Unbinder unbinder;

	private TopTabBean topTab;
	private TopTipBanner tipView;

	private HomeHotAdapter adapter;
	/**
	 * Articles are kept in feed order: load-more appends after the last id, and refresh prepends
	 * before the first id.
	 */
	private LinkedList<ArticleBean> articles = new LinkedList<>();
	/**
	 * Box items from the latest response, spliced into the displayed list at boxPosition by
	 * updateList.
	 */
	private LinkedList<BoxBean> boxes = new LinkedList<>();
	private int boxPosition;

	/**
	 * Rebuilt from articles on every updateList call and handed to the merge in place of articles
	 * itself.
	 */
	@ExposureField(itemId = "id", itemType = "show_type", itemTag = "topcolumn")
	private LinkedList<ArticleBean> exposedArticles = new LinkedList<>();

	@Override
	public void setArguments(Bundle args) {
		super.setArguments(args);

		Bundle bundle = getArguments();
		if (bundle != null) {
			// topTab stays null when there is no bundle or key, and getTitle then returns an empty
			// string.
			topTab = (TopTabBean) bundle.getSerializable("parameter_key");
		}
	}

	/**
	 * True only between onCreateView and onDestroyView, which keeps setUserVisibleHint from
	 * loading before the bound views exist.
	 */
	private boolean viewCreated = false;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The feed is reloaded from scratch each time the page becomes visible again.
		if (isVisibleToUser && viewCreated) {
			loadData();
		}
	}

	@Override
	public CharSequence getTitle() {
		return topTab != null ? topTab.title : "";
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.channel_optional_layout, container, false);
		// Binding must come first because initViews and loadData use the bound views. viewCreated
		// is set after the first load, so only later visibility changes trigger reloads.
		unbinder = ButterKnife.bind(this, view);

		initViews();
		loadData();
		viewCreated = true;

		initListeners();

		return view;
	}

	@Override
	protected void updateList() {
		if (0 != exposedArticles.size()) {
			exposedArticles.clear();
		}
		exposedArticles.addAll(articles);
		// The merge receives the fresh copy with boxes inserted at boxPosition, so adapter
		// positions can include box entries as well as articles.
		LinkedList articleBeans = ArticleListMerger.mergeAdsByPosition(exposedArticles, boxes, null, null, null, boxPosition);
		adapter.setData(articleBeans);
	}

	OptionalFragment fallbackFragment;

	@Override
	protected void initViews() {
		adapter = new HomeHotAdapter(context, Glide.with(this), null);
		adapter.setListFrom(HomeHotAdapter.ListFrom.FROMOPTIONAL);
		list.setAdapter(adapter);

		tipView = new TopTipBanner(context, llTopTipHeader);
	}

	@Override
	protected void initListeners() {
		refreshLayout.setOnLoadMoreListener(layout -> loadMore(layout));
		refreshLayout.setOnRefreshListener(layout -> onRefresh(layout));
		list.setOnItemClickListener((parent, view, position, id) -> onListItemClick(parent, view, position, id));
	}

	private void loadMore(RefreshLayout layout) {
		// Pages older items by sending the last article id with down set to 0. With no articles
		// there is no cursor, so loading simply stops.
		if (0 != articles.size()) {
			ContentValues values = new ContentValues(3);
			values.put("news_id", articles.getLast().id);
			values.put("uid", UserBean.getInstance().getUserid());
			values.put("down", "0");
			ChannelApi.loadMoreArticles(context, values, new ChannelCallback() {
				@Override
				public void onData(Object data) {
					layout.finishLoadMore();
					ArticleListBean bean = (ArticleListBean) data;
					// New items go at the end. A null or empty page marks the end of the feed, so
					// a reply with 0 items turns off further load-more.
					if (null != bean && !bean.list.isEmpty()) {
						articles.addAll(articles.size(), bean.list);
					} else {
						layout.setNoMoreData(true);
					}
					updateList();
				}

				@Override
				public void onError(String code, String error) {
					layout.setNoMoreData(true);
				}
			});
		} else {
			layout.finishLoadMore();
		}
	}

	private void onRefresh(RefreshLayout layout) {
		// Asks for items newer than the first article with down set to 1. With an empty list, a
		// full load runs instead.
		if (0 != articles.size()) {
			ContentValues values = new ContentValues(3);
			values.put("uid", UserBean.getInstance().getUserid());
			values.put("news_id", articles.getFirst().id);
			values.put("down", "1");
			ChannelApi.loadOptionalChannel(context, values, new ChannelCallback() {
				@Override
				public void onData(Object data) {
					refreshLayout.finishRefresh();
					OptionalChannelBean bean = (OptionalChannelBean) data;
					if (null != bean.article_list && null != bean.article_list.list) {
						// reload equal to 1 replaces the whole feed, and any other value puts the
						// new items above the current first one.
						if (1 == bean.reload) {
							articles.clear();
							articles.addAll(bean.article_list.list);
						} else {
							articles.addAll(0, bean.article_list.list);
						}
					}

					// Boxes are always dropped and replaced by the response's boxes, so a response
					// without boxes removes them.
					if (0 != boxes.size()) {
						boxes.clear();
					}
					if (null != bean.box && null != bean.box.list) {
						boxPosition = bean.box.position;
						boxes.addAll(bean.box.list);
					}

					if (null == bean.article_list || null == bean.article_list.list || bean.article_list.list.isEmpty()) {
						tipView.hide();
					} else {
						int size = bean.article_list.list.size();
						// The banner count is capped at 10: 25 new items show 10, and 3 show 3.
						int count = size > 10 ? 10 : size;
						tipView.show(context.getString(R.string.follow_updating_tip, String.valueOf(count)));
					}

					updateList();
				}

				@Override
				public void onError(String error, String name) {
					refreshLayout.finishRefresh();

				}
			});
		} else {
			loadData();
		}
	}

	private void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (adapter.getData() == null || adapter.getData().isEmpty()) {
			return;
		}
		// Only one header slot is subtracted. With one header, the first article at list position
		// 1 maps to adapter index 0, and a tap on the header gives -1, which is ignored.
		if (0 != list.getHeaderViewsCount()) {
			position--;
		}
		if (0 <= position) {
			ArticleBean articleBean = (ArticleBean) adapter.getData().get(position);
			IntentUtils.NewsParams params = new IntentUtils.NewsParams();
			params.setId(articleBean.id).setLink(articleBean.url).setShowType(articleBean.show_type).setVideo_url(articleBean.video_play_url);
			IntentUtils.redirectNewsDetail(context, params);
		}
	}

	@Override
	protected void loadData() {
		// This is a full reload: state is emptied first and only the user id is sent, with no
		// cursor.
		loadLayout.showLoading(refreshLayout);
		articles.clear();
		boxes.clear();

		ContentValues values = new ContentValues(1);
		values.put("uid", UserBean.getInstance().getUserid());
		ChannelApi.loadOptionalChannel(context, values, new ChannelCallback() {
			@Override
			public void onData(Object data) {
				refreshLayout.finishRefresh();
				OptionalChannelBean bean = (OptionalChannelBean) data;
				FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

				// An empty feed swaps the list for a child OptionalFragment, which is created once
				// and reused. It is added on first use and only shown on later calls.
				if (null == bean || null == bean.article_list || 0 == bean.article_list.list.size()) {
					// no articles: show the optional fragment in the container instead
					loadLayout.dismiss();

					if (fallbackFragment == null)
						fallbackFragment = new OptionalFragment();
					fragment.setVisibility(View.VISIBLE);
					if (!fallbackFragment.isAdded())
						transaction.add(R.id.fragment, fallbackFragment).show(fallbackFragment).commit();
					else
						transaction.show(fallbackFragment).commit();
				} else {
					// The child is hidden only if it was added earlier; then the container is
					// hidden and the list content is shown.
					if (fallbackFragment != null && fallbackFragment.isAdded())
						transaction.hide(fallbackFragment).commit();
					fragment.setVisibility(View.GONE);

					loadLayout.showContent(refreshLayout);
					if (null != bean.article_list && null != bean.article_list.list) {
						articles.addAll(bean.article_list.list);
					}
					if (null != bean.box && null != bean.box.list) {
						boxPosition = bean.box.position;
						boxes.addAll(bean.box.list);
					}
					updateList();
				}
			}

			@Override
			public void onError(String error, String name) {
				refreshLayout.finishRefresh();
				// Shows the error page only while articles is empty, and tapping it runs loadData
				// again.
				if (0 == articles.size()) {
					loadLayout.showError(refreshLayout);

					loadLayout.setErrorClickListener(view -> retry(view));
				}
			}

			private void retry(View view) {
				loadData();
			}
		});

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clearing viewCreated stops setUserVisibleHint from loading into views that unbind is
		// about to null.
		viewCreated = false;
		if (null != unbinder) {
			unbinder.unbind();
		}
	}
}
