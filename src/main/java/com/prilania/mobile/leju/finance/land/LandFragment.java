/*
 * Builds a land-market home screen: a ListView whose single header holds shortcut entries, an ad
 * banner, a rotating data ticker, auction cards, up to two news tiles and three calendar tabs,
 * followed by paged article rows. initTitle requests "v32/landnew/index" and, on success, fills
 * every header section and replaces the article rows. Scrolling to the bottom calls canLoadMore,
 * which requests "v32/landnew/newsMore" keyed by the last row's createtime and id and appends the
 * result. Both requests share the loading and noMoreData flags that gate further paging. A
 * broadcast receiver and an OK result from the subscription screens rerun initTitle, and onDestroy
 * cancels the latest request, unbinds views and unregisters the receiver.
 */
package com.prilania.mobile.leju.finance.land;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.prilania.mobile.leju.finance.BaseFragment2;
import com.prilania.mobile.leju.finance.LejuApplication;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.common.bean.ArticleBean;
import com.prilania.mobile.leju.finance.common.bean.FocusNewsBean;
import com.prilania.mobile.leju.finance.home.adapter.HomeHotAdapter;
import com.prilania.mobile.leju.finance.http.BaseHttpClient;
import com.prilania.mobile.leju.finance.http.HttpResponseHandler;
import com.prilania.mobile.leju.finance.http.NewsHttpRequest;
import com.prilania.mobile.leju.finance.land.bean.LandHomeBean;
import com.prilania.mobile.leju.finance.land.ui.LandDetailActivity;
import com.prilania.mobile.leju.finance.land.ui.LandMapSearchActivity;
import com.prilania.mobile.leju.finance.land.ui.LandNewsListActivity;
import com.prilania.mobile.leju.finance.land.ui.LandProjectListActivity;
import com.prilania.mobile.leju.finance.land.ui.LandVideoListActivity;
import com.prilania.mobile.leju.finance.land.ui.ZhaoPaiGuaActivity;
import com.prilania.mobile.leju.finance.land.widget.LandHomeCalendarCard;
import com.prilania.mobile.leju.finance.lib.util.DataUtils;
import com.prilania.mobile.leju.finance.lib.util.NetworkUtils;
import com.prilania.mobile.leju.finance.looperbanner.CircleIndicator;
import com.prilania.mobile.leju.finance.looperbanner.FocusBannerAdapter;
import com.prilania.mobile.leju.finance.looperbanner.LoopViewPager;
import com.prilania.mobile.leju.finance.util.ADDataCollectionUtil;
import com.prilania.mobile.leju.finance.util.ActivityUtil;
import com.prilania.mobile.leju.finance.util.GsonUtil;
import com.prilania.mobile.leju.finance.util.IntentUtils;
import com.prilania.mobile.leju.finance.util.RefreshLoadMoreHelper;
import com.prilania.mobile.leju.finance.view.textswitcher.LandDataAutoScroller;
import com.prilania.mobile.leju.finance.view.textswitcher.LandDataTextSwitcher;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class LandFragment extends BaseFragment2 {
	@BindView(R.id.list_view)
	ListView list_view;
	@BindView(R.id.load_layout)
	LoadLayout load_layout;

	/**
	 * Article rows for the list: initTitle clears and refills it on each refresh, loadMoreNews
	 * only appends to it.
	 */
	private HomeHotAdapter adapter;
	/**
	 * Latest call returned by send; loadMoreNews overwrites the one stored by initTitle, so
	 * release cancels only whichever request was started last.
	 */
	private Call request;
	private Unbinder unbinder;
	private LoginBroadcast loginReceiver;
	private RefreshLoadMoreHelper refreshHelper;
	/**
	 * Set just before each request is sent and cleared in its onComplete; canLoadMore refuses to
	 * page while it is true.
	 */
	private boolean loading = false;            //  标记是否正在向服务器请求数据
	/**
	 * Set when a page comes back empty or with fewer than 10 rows; canLoadMore and both onComplete
	 * handlers read it.
	 */
	private boolean noMoreData = false;    // 没有更多数据了

	private LinearLayout tabHeadLayout;
	private CardView cardView;
	private View rflContainer;
	private LoopViewPager bannerPager;
	private CircleIndicator bannerIndicator;
	private LandDataTextSwitcher newsFlashSwitcher;
	private LandDataAutoScroller newsFlashHelper;
	private View zpgContainer;
	private LinearLayout zpgLayout;
	private LinearLayout landNewsLayout;
	/**
	 * Built once by the first bindTabs call in the order trading, land, project; later calls
	 * rebind the cards by index 0 to 2, so that order must not change.
	 */
	private List<LandHomeCalendarCard> tabs;
	/**
	 * The card whose title is shown as selected; onTabSelected keeps exactly this one selected.
	 */
	private LandHomeCalendarCard selectedTab;
	private View moreZpgView;
	private View landDataView;
	private View newsTitleView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.listview_loadlayout, container, false);
		// Binding has to happen before initView, because initView and the code it calls use
		// list_view and load_layout.
		unbinder = ButterKnife.bind(LandFragment.this, view);

		initView();
		return view;
	}

	@Override
	protected void initView() {
		// initData adds the header before setAdapter, which keeps it working on platform versions
		// that reject headers added after an adapter is set. initTitle only starts the request;
		// its callbacks use adapter and refreshHelper, which are assigned just below and must
		// exist before a response is handled.
		initData();
		initListener();
		initTitle();
		adapter = new HomeHotAdapter(appContext, Glide.with(this), new ArrayList<ArticleBean>());
		list_view.setAdapter(adapter);
		refreshHelper = new RefreshLoadMoreHelper(list_view);

		// Registered on the application context for these two action strings; each matching
		// broadcast reruns initTitle, and release unregisters it.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("intent_login_success");
		intentFilter.addAction("intent_request_refresh");
		loginReceiver = new LoginBroadcast();
		appContext.registerReceiver(loginReceiver, intentFilter);
	}

	@Override
	protected void initData() {
		// Inflated without a parent and added as the list's only header, so each later list
		// position counts this row first.
		View header = View.inflate(appContext, R.layout.item_land_header_layout,null);
		list_view.addHeaderView(header);
		initHeaderView(header);
	}

	private void initHeaderView(View view) {
		view.findViewById(R.id.title_zpg).setOnClickListener(v -> onZhaoPaiGuaClick(v));
		view.findViewById(R.id.title_cooperation).setOnClickListener(v -> onCooperationClick(v));
		view.findViewById(R.id.title_video).setOnClickListener(v -> onVideoClick(v));
		view.findViewById(R.id.title_map).setOnClickListener(v -> onMapClick(v));
		tabHeadLayout = view.findViewById(R.id.tab_head);
		cardView = view.findViewById(R.id.card_view);

		rflContainer = view.findViewById(R.id.rfl);
		bannerPager = view.findViewById(R.id.banner_pager);
		bannerIndicator = view.findViewById(R.id.banner_indicator);

		landNewsLayout = view.findViewById(R.id.ll_land_news);
		landDataView = view.findViewById(R.id.ll_land_data);
		newsFlashSwitcher = view.findViewById(R.id.ts_newsflash_title);
		// The scroller drives the ticker switcher; setLandData starts it only when there is more
		// than one line to rotate and stops it otherwise.
		newsFlashHelper = new LandDataAutoScroller(newsFlashSwitcher, 5000);
		landDataView.setOnClickListener( v -> onLandDataClick(v) );

		zpgContainer = view.findViewById(R.id.fl_zpg);
		moreZpgView = view.findViewById(R.id.more_zpg);
		moreZpgView.setOnClickListener( v -> onMoreZpgClick(v) );
		zpgLayout = view.findViewById(R.id.ll_zpg);
		newsTitleView=view.findViewById(R.id.news_title);
		// 调整广告内容位置
		ViewGroup.LayoutParams params = rflContainer.getLayoutParams();
		// Keeps the banner at a 345:110 width-to-height ratio for the width left after subtracting
		// 30 density-scaled units. Example: screenWidth 1080, density 3 gives (1080 - 90) * 110 /
		// 345 = 315.65, truncated to 315.
		params.height = (int) ( (LejuApplication.screenWidth - 15 * 2 * LejuApplication.density) * 110 / 345 );
		rflContainer.setLayoutParams(params);
	}

	/** 招拍挂 */
	private void onZhaoPaiGuaClick(View v) {
		startActivity(new Intent(appContext, ZhaoPaiGuaActivity.class));
	}

	/** 合作开发 */
	private void onCooperationClick(View v) {
		startActivity(new Intent(appContext, LandProjectListActivity.class));
	}

	/** 土地视频 */
	private void onVideoClick(View v) {
		startActivity(new Intent(appContext, LandVideoListActivity.class));
	}

	/** 土地地图 */
	private void onMapClick(View v) {
		startActivity(new Intent(appContext, LandMapSearchActivity.class));
	}

	private void onLandDataClick(View v) {
		startActivity(new Intent(appContext, LandDataActivity.class));
	}

	/** 查看更多招拍挂 */
	private void onMoreZpgClick(View moreZpgView) {
		// Opens the same screen as the title entry handled by onZhaoPaiGuaClick.
		startActivity(new Intent(appContext, ZhaoPaiGuaActivity.class));
	}

	@Override
	protected void initListener() {
		// 加载listview数据列表点击跳转方法
		list_view.setOnItemClickListener((parent, view, position, id) -> onItemClick2(parent, view, position, id));
		// Paging is driven from scroll events: onScroll records whether the end is in view, and
		// the idle state acts on it.
		list_view.setOnScrollListener(new AbsListView.OnScrollListener() {
			private boolean nearBottom;        //  标记滚动时是否开全部露出最后的ITEM

			@Override public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
					case SCROLL_STATE_IDLE:
						// Checking only on SCROLL_STATE_IDLE keeps a fling from firing several
						// page requests. canLoadMore itself starts the request when allowed, and
						// this line then shows the loading footer.
						if (nearBottom && canLoadMore()) {
							refreshHelper.setFooterViewStartLoading();
						}
						break;
					case SCROLL_STATE_FLING:        //  抛动状态
						break;
					case SCROLL_STATE_TOUCH_SCROLL:    //  滚动状态
						break;
				}
			}

			@Override public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// totalItemCount includes the header and footer rows, so the condition allows one
				// row of slack. Example: first 8, visible 5, total 14 gives 13 >= 13, so the list
				// counts as near the bottom.
				nearBottom = (totalItemCount > 0) && (firstVisibleItem + visibleItemCount >= totalItemCount - 1);
			}
		});
	}

	private void onItemClick2(AdapterView parent, View view, int position, long id) {
		// Uses parent.getAdapter(), the header-aware wrapper, rather than the field, so a position
		// that counts the header row maps onto the correct article.
		ArticleBean o = (ArticleBean) parent.getAdapter().getItem(position);
		IntentUtils.redirectNewsDetail(appContext, o);
	}

	@Override
	protected void initTitle() {
		// Skips the request when the host activity is missing or going away; each callback below
		// repeats the check before touching views.
		if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
			return;
		}
		load_layout.showLoading();
		loading = true;
		// Each call builds a new handler with its own loaded flag, so the outcome of one refresh
		// does not leak into the next.
		request = new NewsHttpRequest(appContext, new HttpResponseHandler() {
			private boolean loaded;

			@Override public void onSuccess(JSONObject response) {
				if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
					return;
				}
				JSONObject jsonObject = GsonUtil.parseDataObject(response);
				// When the response has no data object, loaded stays false, and onComplete then
				// shows the error footer.
				if (jsonObject == null) {
					return;
				}
				loaded = true;
				LandHomeBean landHomeBean = GsonUtil.parseDataByGson(jsonObject, LandHomeBean.class);
				if (landHomeBean != null) {
					// Header sections are bound before the list rows; the binders hide their own
					// section when given null or empty data.
					bindLandNews(landHomeBean.land_week, landHomeBean.land_advance);
					bindZhaoPaiGua(landHomeBean.land_zhaopaigua);
					bindTabs(landHomeBean.trans, landHomeBean.land_subscribe, landHomeBean.project_subscribe);
					bindFocusNews(landHomeBean.focus_news);
					setLandData(landHomeBean.landData);
				}
				// A null bean or an empty news list marks paging finished and leaves the existing
				// rows in place instead of clearing them.
				if (landHomeBean == null || DataUtils.isEmpty(landHomeBean.news)) {
					noMoreData = true;
					return;
				}
				// A full page holds 10 rows, matching the count sent by loadMoreNews. Example: 7
				// rows sets noMoreData, so onComplete shows the no-more-data footer.
				if (landHomeBean.news.size() < Integer.valueOf("10")) {
					noMoreData = true;
				}
				// Clearing first makes a refresh replace the rows rather than add duplicates after
				// the old ones.
				adapter.clearItems();
				adapter.appendItems(landHomeBean.news);
				refreshHelper.addFooterView();
			}

			@Override public void onComplete() {
				if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
					return;
				}
				load_layout.hide();
				load_layout.setInitLoading();
				// Three outcomes: loaded with more pages shows the loading footer, loaded on the
				// last page shows no-more-data, and not loaded shows the error footer.
				if (loaded) {
					if (noMoreData) {
						refreshHelper.setFooterViewHasNoMoreData();
					} else {
						refreshHelper.setFooterViewStartLoading();
					}
				} else {
					refreshHelper.setFooterViewLoadingError();
				}

				loading = false;
				// The news title is hidden whenever the list ends up with no rows, including after
				// a failed first load.
				if (adapter.getItems().size() == 0){
					newsTitleView.setVisibility(View.GONE);
				}else {
					newsTitleView.setVisibility(View.VISIBLE);
				}
				
			}

			@Override public boolean onFailure(String code, String msg) {
				if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
					return true;
				}
				// Clearing loaded means a following onComplete shows the error footer.
				loaded = false;
				return false;
			}
		}).send("v32/landnew/index");
	}

	/** 设置土地数据 */
	private void setLandData(List<String> landDataList) {
		// The ticker row is hidden when there are no lines, and shown again on a later refresh
		// that has some.
		if (landDataList == null || landDataList.size() == 0) {
			landDataView.setVisibility(View.GONE);
			return;
		}
		
		landDataView.setVisibility(View.VISIBLE);
	
		List<CharSequence> list= new ArrayList<>();
		// Each line is passed through highlightNumbers so one number inside it can be colored.
		for (int i = 0; i < landDataList.size(); i++) {
			CharSequence charSequence;
			charSequence = highlightNumbers(landDataList.get(i));
			list.add(charSequence);
		}
		newsFlashSwitcher.setTexts(list);
		// With a single line there is nothing to rotate, so the scroller is stopped.
		if (list.size() > 1) {
			newsFlashHelper.start();
		} else {
			newsFlashHelper.stop();
		}
	}

	private CharSequence highlightNumbers(String input) {
		CharSequence result = input;
		try {
			// Colors a number only when the text holds exactly one. Example: "Sold 12.5 lots"
			// splits into "Sold " and " lots"; start is 5 and the number is the substring from 5
			// to 14 - 5 = 9, giving "12.5". With two numbers the split gives three parts and the
			// text is left plain; a number at the very end leaves one part, because split drops
			// the trailing empty string. A number at the start still works, with an empty first
			// part.
			String[] splits = input.split("[0-9]+\\.?[0-9]*");
			if (splits.length == 2) {
				int start = splits[0].length();
				String number = input.subSequence(start, input.length() - splits[1].length()).toString();
				result = Html.fromHtml(String.format("%s<font color='#4987F1'>%s</font>%s", splits[0], number, splits[1]));
			}
		} catch (Exception e) {
			// ignore
		}
		return result;
	}

	private void bindTabs(LandHomeBean.LabelBean<LandHomeBean.TransBean> trans, LandHomeBean.LabelBean<LandHomeBean.SubscribeBean> land, LandHomeBean.LabelBean<LandHomeBean.SubscribeBean> project) {
		// The first call creates the cards and their views; later refreshes only rebind new data
		// into the existing cards.
		if (tabs == null) {
			tabs = new ArrayList<>();
			LandHomeCalendarCard transCard = new LandHomeCalendarCard(appContext, "交易日历");
			LandHomeCalendarCard landCard = new LandHomeCalendarCard(appContext, "地块上新");
			LandHomeCalendarCard projectCard = new LandHomeCalendarCard(appContext, "项目上新");
			// bindLabel is chained here, so it returns the card that is stored in tabs.
			tabs.add(transCard.bindLabel(trans, 0));
			tabs.add(landCard.bindLabel(land, 1));
			tabs.add(projectCard.bindLabel(project, 2));

			// The trading tab starts out selected.
			selectedTab = transCard;
			selectedTab.setTitleSelected(true);
			transCard.setListener(new LandHomeCalendarCard.CardListener<LandHomeBean.TransBean>() {
				@Override
				public void onTitleClick() {
					startActivity(new Intent(appContext, ExchangeActivity.class));
				}

				@Override
				public void onItemClick(LandHomeBean.TransBean bean) {
					Intent intent = new Intent(appContext, LandDetailActivity.class);
					intent.putExtra("parameter_key", bean.id);
					startActivity(intent);
				}

				@Override
				public void onToOpenClick() {

				}
			});
			// Types 1 and 2 decide which subscription screen the card opens.
			bindSubscribeTab(landCard, 1);
			bindSubscribeTab(projectCard, 2);

			// One params object is shared by all three title views.
			LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			tabParams.leftMargin = (int) (15 * LejuApplication.density);
			tabParams.rightMargin = (int) (5 * LejuApplication.density);
			tabParams.topMargin = (int) (10 * LejuApplication.density);

			// cardView is used as a FrameLayout, so all three calendar views are stacked in it
			// below a top margin of 50 density-scaled units.
			ViewGroup.LayoutParams contentParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			((FrameLayout.LayoutParams) contentParams).topMargin = (int) (50 * LejuApplication.density);
			for (int i = 0; i < tabs.size(); i++) {
				LandHomeCalendarCard card = tabs.get(i);
				tabHeadLayout.addView(card.getTitleContainer(), tabParams);
				cardView.addView(card.getCalendarView(), contentParams);
				// Each lambda captures its own card, so a tap selects the card the title belongs
				// to.
				card.getTitleContainer().setOnClickListener((v) -> onTabSelected(card, v));
			}
		} else {
			tabs.get(0).bindLabel(trans, 0);
			tabs.get(1).bindLabel(land, 1);
			tabs.get(2).bindLabel(project, 2);
		}
	}

	private void onTabSelected(LandHomeCalendarCard card, View v) {
		// Deselects the previous card only when a different one is tapped; tapping the current
		// card just selects it again.
		if (selectedTab != card && selectedTab != null) {
			selectedTab.setTitleSelected(false);
		}
		selectedTab = card;
		selectedTab.setTitleSelected(true);
	}

	private void bindSubscribeTab(LandHomeCalendarCard card, int type) {
		card.setListener(new LandHomeCalendarCard.CardListener<LandHomeBean.SubscribeBean>() {
			@Override
			public void onToOpenClick() {
				if (type == 1) {
					// Request code 0xbe is the one onActivityResult checks to rerun initTitle
					// after the screen returns OK.
					startActivityForResult(new Intent(appContext, LandSubscriptionActivity.class), 0xbe);
				} else if (type == 2) {
					startActivityForResult(new Intent(appContext, ProjectSubscriptionActivity.class), 0xbe);
				}
			}

			@Override
			public void onItemClick(LandHomeBean.SubscribeBean bean) {
				if (type == 1) {
					Intent intent = new Intent(appContext, LandSubscriptionActivity.class);
					// An existing subscription passes its conditions and id, so the screen opens
					// with that subscription.
					intent.putExtra("parameter_key", bean.conditions);
					intent.putExtra("app_key", bean.id);        // 传递tid
					startActivityForResult(intent, 0xbe);
				} else if (type == 2) {
					Intent intent = new Intent(appContext, ProjectSubscriptionActivity.class);
					intent.putExtra("parameter_key", bean.conditions);
					intent.putExtra("app_key", bean.id);        // 传递tid
					startActivityForResult(intent, 0xbe);
				}
			}
		});
	}

	private void bindZhaoPaiGua(List<LandHomeBean.LandZhaopaiguaBean> zhaopaigua) {
		// The auction section is hidden when there is nothing to show.
		if (zhaopaigua == null || zhaopaigua.size() == 0) {
			zpgContainer.setVisibility(View.GONE);
			return;
		}
		zpgContainer.setVisibility(View.VISIBLE);
		// Clearing first makes a refresh replace the cards instead of adding to them.
		zpgLayout.removeAllViews();
		// One params object is shared by every card; width is 153 density-scaled units and the top
		// margin reuses the left margin.
		LinearLayout.LayoutParams zpgParams = new LinearLayout.LayoutParams((int) (153 * LejuApplication.density), ViewGroup.LayoutParams.WRAP_CONTENT);
		zpgParams.leftMargin = (int) (5 * LejuApplication.density);
		zpgParams.rightMargin = (int) (5 * LejuApplication.density);
		zpgParams.topMargin = zpgParams.leftMargin;
		zpgParams.bottomMargin = (int) (15 * LejuApplication.density);
		for (int i = 0; i < zhaopaigua.size(); i++) {
			View zpgView = View.inflate(appContext, R.layout.item_land_home_zpg, null);
			TextView tvState = zpgView.findViewById(R.id.state);
			TextView tvPrice = zpgView.findViewById(R.id.price);
			TextView tvMoneyUnit = zpgView.findViewById(R.id.money_unit);
			TextView tvDesc = zpgView.findViewById(R.id.desc);
			TextView tvAddressDetail = zpgView.findViewById(R.id.address_detail);
			TextView tvAddress = zpgView.findViewById(R.id.address);
			TextView tvArea = zpgView.findViewById(R.id.area);

			final LandHomeBean.LandZhaopaiguaBean bean = zhaopaigua.get(i);
			// State "1" shows purchase_price; "0" and any other state show price, and the three
			// cases differ only in colors.
			if ("1".equals(bean.state)) {
				tvPrice.setText(bean.purchase_price);
				tvState.setTextColor(getResources().getColor(R.color.color_ff4987f1));
				tvPrice.setTextColor(getResources().getColor(R.color.color_323538));

			} else if ("0".equals(bean.state)) {
				tvPrice.setText(bean.price);
				tvState.setTextColor(getResources().getColor(R.color.color_56bfb1));
				tvPrice.setTextColor(getResources().getColor(R.color.color_f63e3c));
			} else {
				tvPrice.setText(bean.price);
				tvState.setTextColor(getResources().getColor(R.color.color_333));
				tvPrice.setTextColor(getResources().getColor(R.color.color_323538));
			}

			tvState.setText(bean.state_show);
			tvMoneyUnit.setText(bean.unit);
			tvDesc.setText(bean.desc);
			tvAddressDetail.setText(bean.name);
			tvAddress.setText(bean.address);
			tvArea.setText(bean.building_area);

			zpgLayout.addView(zpgView, zpgParams);
			// bean is captured per iteration, so each card opens its own detail screen.
			zpgView.setOnClickListener((v) -> onZpgItemClick(bean, v));
		}
	}

	private void onZpgItemClick(LandHomeBean.LandZhaopaiguaBean zhaopaigua, View v) {
		Intent intent = new Intent(appContext, LandDetailActivity.class);
		intent.putExtra("parameter_key", zhaopaigua.id);
		startActivity(intent);
	}

	private void bindLandNews(LandHomeBean.LandWeekBean landWeek, LandHomeBean.LandWeekBean landAdvance) {
		// Each tile present gets weight 1 at zero width, so two tiles share the row equally and a
		// lone tile fills it.
		landNewsLayout.removeAllViews();
		if (landWeek != null) {
			landNewsLayout.addView(createLandNewsItem(landWeek, "1"), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		if (landAdvance != null) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
			params.leftMargin = (int) (11 * LejuApplication.density);
			landNewsLayout.addView(createLandNewsItem(landAdvance, "2"), params);
		}
	}

	private View createLandNewsItem(LandHomeBean.LandWeekBean landWeek, String type) {
		View view = View.inflate(appContext, R.layout.item_land_home_land_news, null);
		TextView tvTitle = view.findViewById(R.id.title);
		TextView tvDesc = view.findViewById(R.id.desc);
		TextView tvMsg = view.findViewById(R.id.msg);
		ImageView ivImage = view.findViewById(R.id.image);
		View msgNew = view.findViewById(R.id.msg_new);

		// Type "2" restyles the shared layout and shows the msg_new marker; type "1" keeps the
		// layout's defaults.
		if ("2".equals(type)) {
			view.setBackgroundResource(R.drawable.shape_fef5f2_f9e9e7_radius);
			ivImage.setImageResource(R.mipmap.land_home_msg);
			tvTitle.setTextColor(getResources().getColor(R.color.color_6c5959));
			tvDesc.setTextColor(getResources().getColor(R.color.color_9f8c8c));
			msgNew.setVisibility(View.VISIBLE);
		}

		tvTitle.setText(landWeek.name);
		tvDesc.setText(landWeek.desc);
		tvMsg.setText(landWeek.content);

		// The same type string becomes the list type extra for the news list screen.
		view.setOnClickListener(v -> onNewsMoreClick(type, v));
		return view;
	}

	private void onNewsMoreClick(String type, View v) {
		Intent intent = new Intent(appContext, LandNewsListActivity.class);
		intent.putExtra("news_list_type_Key", type);
		startActivity(intent);
	}
	/**轮播图*/
	private void bindFocusNews(final List<FocusNewsBean> data) {
		// An empty list hides the banner, and no impression URLs are reported.
		if (data == null || data.size() == 0) {
			rflContainer.setVisibility(View.GONE);
			return;
		}
		//添加广告曝光数据采集
		for (FocusNewsBean bean : data){
			if (bean != null && !TextUtils.isEmpty(bean.imp_url)){
				ADDataCollectionUtil.getADImpUrl(appContext, bean.imp_url);
			}
			if (bean != null && !TextUtils.isEmpty(bean.imp_url_leju)){
				ADDataCollectionUtil.getADImpUrl(appContext, bean.imp_url_leju);
			}
		}
		
		rflContainer.setVisibility(View.VISIBLE);
		// A single item is not looped or swipeable and has no indicator.
		if (data.size() == 1) {
			bannerPager.setLooperPic(false);
			bannerPager.setScrollable(false);
			bannerIndicator.setVisibility(View.GONE);
		} else {
			bannerPager.setLooperPic(true);
			bannerPager.setScrollable(true);
			bannerIndicator.setVisibility(View.VISIBLE);
		}

		// This local adapter belongs to the banner and shadows the list adapter field; a new one
		// is built on each bind.
		final FocusBannerAdapter adapter = new FocusBannerAdapter(appContext, Glide.with(LandFragment.this), data);
		adapter.setItemClickListener(new FocusBannerAdapter.BannerItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// For mini-program items the app launches only when origin_id is set, the link is
				// then reported through getADImpUrl, and the normal redirect below is skipped.
				if ("miniprogram".equals(data.get(position).ad_land_type)) {
					String origin_id = data.get(position).origin_id;
					String url = data.get(position).app_path;
					if (!TextUtils.isEmpty(origin_id)){
						IntentUtils.uriWXLaunchMiniProgram(appContext, origin_id, url);
					}
					ADDataCollectionUtil.getADImpUrl(appContext, data.get(position).link);
					return;
				}

				IntentUtils.uriRedirectOperate(appContext, data.get(position).link);
			}
		});
		bannerPager.setAdapter(adapter);
		bannerIndicator.setViewPager(bannerPager);
	}

	/** 加载更多新闻 */
	private void loadMoreNews(String lastTime, String lastId) {
		refreshHelper.setFooterViewStartLoading();
		loading = true;
		// The local request shadows the field; the call returned by send is stored into the field
		// below so release can cancel it.
		NewsHttpRequest request = new NewsHttpRequest(appContext, new HttpResponseHandler() {
			private boolean loaded;

			@Override public void onSuccess(JSONObject response) {
				if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
					return;
				}
				// The page must come back as a data array; otherwise loaded stays false and the
				// footer shows an error.
				JSONArray jsonArray = GsonUtil.parseDataJSONArray(response);
				if (jsonArray == null) {
					return;
				}
				loaded = true;
				List<ArticleBean> list = GsonUtil.parseTypeTokenDataByGson(jsonArray, new TypeToken<List<ArticleBean>>() {});
				if (DataUtils.isEmpty(list)) {
					noMoreData = true;
					return;
				}
				if (list.size() < Integer.valueOf("10")) {
					noMoreData = true;
				}
				// Pages are appended, never cleared, so rows accumulate in server order.
				adapter.appendItems(list);
			}

			@Override public void onComplete() {
				if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
					return;
				}
				if (loaded) {
					if (noMoreData) {
						refreshHelper.setFooterViewHasNoMoreData();
					} else {
						refreshHelper.setFooterViewStartLoading();
					}
				} else {
					refreshHelper.setFooterViewLoadingError();
				}
				loading = false;
			}

			@Override public boolean onFailure(String code, String msg) {
				if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
					return true;
				}
				loaded = false;
				return false;
			}
		});
		// Requests 10 rows, the same page size the onSuccess checks compare against.
		request.addParam("count", "10");
		// createtime and id together act as the cursor the next page starts after.
		request.addParam("createtime", lastTime);              //  上一次请求获取到的最后一条新闻的创建时间
		request.addParam("id", lastId);                        //  上一次请求获取到的最后一条新闻的ID
		this.request = request.send("v32/landnew/newsMore");
	}

	private boolean canLoadMore() {
		// A page already in flight or a finished list refuses before the network check, so neither
		// footer change below happens.
		if (loading || noMoreData) {
			return false;
		} else if (!NetworkUtils.isNetworkAvailable(appContext)) {
			refreshHelper.setFooterViewStartLoading();
			ActivityUtil.postDelayed(new Runnable() {
				@Override public void run() {
					refreshHelper.setFooterViewLoadingError();
				}
			}, 300L);
			return false;
		}
		// The last row supplies the cursor: its createtime and id go to loadMoreNews, which sends
		// them as the createtime and id parameters.
		if (adapter != null && adapter.getCount() >= 1) {
			ArticleBean news = (ArticleBean) adapter.getItems().get(adapter.getCount() - 1);
			loadMoreNews(news.createtime, news.id);
		}
		return true;
	}

	public void release() {
		try {
			// Only the latest stored call is cancelled. The try block keeps a failure here from
			// escaping onDestroy; for example, unregisterReceiver throws IllegalArgumentException
			// for a receiver that is not registered.
			BaseHttpClient.cancel(request);
			if (unbinder != null) {
				unbinder.unbind();
			}
			if (appContext != null && loginReceiver != null) {
				appContext.unregisterReceiver(loginReceiver);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override public void onDestroy() {
		super.onDestroy();
		release();
	}

	/**
	 * Either registered action triggers a full refresh through initTitle, which returns early when
	 * the activity is gone.
	 */
	public class LoginBroadcast extends BroadcastReceiver {
		@Override public void onReceive(Context context, Intent intent) {
			initTitle();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result for the 0xbe request code from the subscription screens triggers a
		// refresh.
		if (Activity.RESULT_OK == resultCode && 0xbe == requestCode) {
			initTitle();
		}
	}
}
