/*
 * Drives a page of followed companies and followed people, with a two-tab pager of
 * recommendations, an empty-state view and a loading/error layout. onInit sets up listeners, shows
 * loading and builds the pager. The presenter's loadOptionalData result arrives in
 * showOptionalData, which toggles each section, passes recommendations to both pager fragments and
 * shows or hides the empty view. Data is requested on resume while visible and when the error
 * layout is tapped. After a recommendation fragment reports a change, a handler re-requests every
 * 20 seconds, up to three times, until data has arrived.
 */
package com.prilania.mobile.leju.finance.optional.ui.optional;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.cpoopc.scrollablelayoutlib.ScrollableHelper;
import com.prilania.mobile.leju.finance.BaseFragment;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.authentication.adapter.CompanyNewsPagerAdapter;
import com.prilania.mobile.leju.finance.home.ui.search.SearchActivity;
import com.prilania.mobile.leju.finance.optional.bean.OptionalBean;
import com.prilania.mobile.leju.finance.optional.widget.OptionalView;
import com.prilania.mobile.leju.finance.ranking.adapter.TitleNavigatorAdapter;
import com.prilania.mobile.leju.finance.view.CustomViewPager;
import com.prilania.mobile.leju.finance.view.MyScrollableLayout;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.telbelix.inject.InjectCreatePresenter;
import com.telbelix.main.BaseMvpFragment;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CustomCommonNavigator;

/**
 * 自选
 */

@InjectCreatePresenter(OptionalPresenter.class)
public class OptionalFragment extends
		BaseMvpFragment<OptionalContract.OptionalContractView, OptionalContract.OptionalPresenter>
		implements OptionalContract.OptionalContractView {
	@BindView(R.id.tab_layout)
	net.lucode.hackware.magicindicator.MagicIndicator mTabLayout;
	@BindView(R.id.tab_layout_divider)
	View tab_layout_divider;
	@BindView(R.id.recommendView_view_pager)
	CustomViewPager recommendViewViewPager;

	@BindView(R.id.optioanl_top_bg)
	View optioanlTopBg;
	@BindView(R.id.optioanlView_company)
	OptionalView optioanlViewCompany;
	@BindView(R.id.optioanl_space_person)
	View optioanlSpacePerson;
	@BindView(R.id.optioanlView_person)
	OptionalView optioanlViewPerson;
	@BindView(R.id.optioanl_space_recommend)
	View optioanlSpaceRecommend;
	@BindView(R.id.optioanl_scrollView)
	MyScrollableLayout mSlContainer;
	@BindView(R.id.optional_empty_focus_viewStub)
	ViewStub optionalEmptyFocusViewStub;
	@BindView(R.id.optional_load_layout)
	LoadLayout loadLayout;
	@BindView(R.id.optioanl_title_tv)
	TextView optioanlTitleTv;

	/**
	 * Activity
	 */
	private FragmentActivity activity;

	/**
	 * Two ReconmmendFragemnt pages: company at index 0, person at index 1. bindRecommend and the
	 * page-change casts depend on this order and count.
	 */
	private List<BaseFragment> fragments;

	private CompanyNewsPagerAdapter companyNewsAdapter;

	/**
	 * 当前选中页面
	 */
	private Fragment currentFragment;
	/**
	 * Last section whose "more" was tapped: 1 for companies, 2 for people. Stays -1 until then.
	 */
	public int selectedType = -1;
	/**
	 * Static, so shared across instances. refreshView shows it whenever it is non-null.
	 */
	public static OptionalBean cachedBean;

	private View emptyFocusView;

	/**
	 * Queues the polling runnable. onDestroy removes everything queued on it.
	 */
	private com.badoo.mobile.util.WeakHandler handler = new com.badoo.mobile.util.WeakHandler();

	/**
	 * Number of polling requests sent in the current round. Reset to 0 when a round ends or
	 * restarts.
	 */
	private int refreshCount = 0;

	/**
	 * Set by showOptionalData on valid data and cleared when a recommendation fragment reports a
	 * change. A queued poll that sees it set stops the round.
	 */
	private boolean dataLoaded = false;
	/**
	 * Guards the ViewStub, which can be inflated only once. After that, the inflated view is
	 * toggled instead.
	 */
	private boolean emptyViewInflated = false;

	private boolean hasCompanyList = false;
	private boolean hasPersonList = false;
	private boolean hasRecommendList = false;

	private int pendingCount = 0; // 暂未用到

	@Override
	protected void onInit() {
		// 初始化Activity
		activity = getActivity();
		// Listeners are registered before initPagers. The page-change listener only reads
		// companyNewsAdapter once a page is selected, after the pager exists.
		initListeners();

		showLoading();
		initPagers(); // 初始化推荐Viewpager
	}

	@Override
	protected void initListeners() {

		Runnable refreshRunnable = new Runnable() {
			@Override
			public void run() {
				// Ends the round after three requests or once data has arrived. Runs with counts
				// 0, 1 and 2 each request and reschedule 20 s later; the fourth run sees 3, resets
				// and stops.
				if (refreshCount >= 3 || dataLoaded) {
					refreshCount = 0;
					return;
				}
				getPresenter().loadOptionalData(mContext, false);
				Log.d("OptionalFragment", "刷新数据:" + refreshCount);
				handler.postDelayed(this, 20000);
				refreshCount++;
			}
		};

		ReconmmendFragemnt.setCallback(new ReconmmendFragemnt.RecommendCallback() {
              @Override
              public void onDataChanged() {
                  // 推荐页通知后重新开始定时刷新
                  refreshCount = 0;
                  dataLoaded = false;
                  // The first poll comes 20 seconds after the notification, not right away.
                  handler.postDelayed(refreshRunnable, 20 * 1000);
              }
          });

		OptionalView.Callback callback = new OptionalView.Callback() {
			@Override
			public void onUnreadBehaviorReported(int type) {
			}

			@Override
			public void onMoreClicked(int type) {
				selectedType = type;
				// 1 公司，2 人物
				switch (type) {
				case 1:
					getPresenter().loadCompanyList();
					break;
				case 2:
					getPresenter().loadPersonList();
					break;
				}
			}
		};
		optioanlViewCompany.setCallback(callback);
		optioanlViewPerson.setCallback(callback);

		loadLayout.setErrorClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showLoading();
				getPresenter().loadOptionalData(mContext, true);
			}
		});

		recommendViewViewPager
				.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageScrolled(int position, float positionOffset,
							int positionOffsetPixels) {

					}

					@Override
					public void onPageSelected(int position) {
						selectPage(position);
						mSlContainer.getHelper().setCurrentScrollableContainer(
								(ScrollableHelper.ScrollableContainer) companyNewsAdapter.getFragments().get(position));
						((RecyclerView) ((ScrollableHelper.ScrollableContainer) companyNewsAdapter.getFragments().get(position)).getScrollableView()).scrollToPosition(0);
					}

					@Override
					public void onPageScrollStateChanged(int state) {

					}
				});

	}

	@Override
	protected void lazyLoad() {
		refreshView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Requests data only while the fragment is marked visible to the user.
		if (this.getUserVisibleHint()) {
			Log.d("OptionalFragment", "OptionalFragment--Resume");
			getPresenter().loadOptionalData(mContext, false);
		}
	}

	@Override
	protected void refreshView() {
		super.refreshView();
		if (cachedBean != null) {
			showOptionalData(cachedBean);
		}
	}

	public void showLoading() {
		if (loadLayout != null) {
			loadLayout.showLoading();
		}
	}

	public void hideLoading() {
		if (loadLayout != null) {
			loadLayout.showContent();
		}
	}

	@Override
	public void showError(String msg) {
		if (loadLayout != null) {
			loadLayout.showError();
			loadLayout.setErrorText(msg);
		}
	}

	@Override
	public void refreshCompanyList() {
		optioanlViewCompany.refresh();
	}

	@Override
	public void refreshPersonList() {
		optioanlViewPerson.refresh();
	}

	public void startSearch() {
		Intent intent = new Intent(mActivity, SearchActivity.class);
		mActivity.startActivity(intent);
	}

	@Override
	public void showOptionalData(OptionalBean bean) {
		// A null bean or missing data shows the error layout and returns, leaving all flags and
		// sections as they were.
		if (bean == null || bean.data == null) {
			this.loadLayout.showError();
			return;
		}

		hideLoading();
		dataLoaded = true;
		hasCompanyList = false;
		hasPersonList = false;
		hasRecommendList = false;

		// 公司列表
		if (bean.data.company_list != null
				&& bean.data.company_list.size() > 0) {
			hasCompanyList = true;
			optioanlViewCompany.setDataList(bean.data.company_list);
		} else {
			optioanlViewCompany.clearAdapter();
		}

		setCompanyVisible(hasCompanyList);

		// 人物列表
		if (bean.data.person_list != null
				&& bean.data.person_list.size() > 0) {
			hasPersonList = true;
			optioanlViewPerson.setDataList(bean.data.person_list);
		} else {
			optioanlViewPerson.clearAdapter();
		}
		setPersonVisible(hasPersonList);

		// Empty means neither followed list has entries. Recommendations do not count.
		boolean isEmpty = !hasCompanyList && !hasPersonList;

		// With no recommend_list the pager is hidden and the fragments keep their previous data.
		if (bean.data.recommend_list != null) {
			hasRecommendList = (bean.data.recommend_list.company != null && bean.data.recommend_list.company.size() > 0)
					|| (bean.data.recommend_list.person != null && bean.data.recommend_list.person.size() > 0);
			bindRecommend(bean.data.recommend_list, isEmpty);
		}
		setRecommendVisible(hasRecommendList);

		if (isEmpty) {
			showEmptyFocus();
		} else {
			hideEmptyFocus();
		}
	}

	private void setCompanyVisible(boolean hasCompanyList) {
		if (hasCompanyList) {
			optioanlViewCompany.setVisibility(View.VISIBLE);
			// The spacer above the person section follows the company section, so no gap remains
			// when companies are hidden.
			optioanlSpacePerson.setVisibility(View.VISIBLE);
		} else {
			optioanlViewCompany.setVisibility(View.GONE);
			optioanlSpacePerson.setVisibility(View.GONE);
		}
	}

	private void setPersonVisible(boolean hasPersonList) {
		if (hasPersonList) {
			optioanlViewPerson.setVisibility(View.VISIBLE);
			optioanlSpaceRecommend.setVisibility(View.VISIBLE);
		} else {
			optioanlViewPerson.setVisibility(View.GONE);
			optioanlSpaceRecommend.setVisibility(View.GONE);
		}
	}

	private void setRecommendVisible(boolean hasRecommendList) {
		if (hasRecommendList) {
			recommendViewViewPager.setVisibility(View.VISIBLE);
			mTabLayout.setVisibility(View.VISIBLE);
			tab_layout_divider.setVisibility(View.VISIBLE);
		} else {
			recommendViewViewPager.setVisibility(View.GONE);
			mTabLayout.setVisibility(View.GONE);
			tab_layout_divider.setVisibility(View.GONE);
		}
	}

	private void showEmptyFocus() {
		if (emptyViewInflated) {
			emptyFocusView.setVisibility(View.VISIBLE);
		} else {
			// The first display inflates the stub, which makes the view visible, and then looks up
			// the inflated view by id.
			optionalEmptyFocusViewStub.inflate();
			emptyFocusView = getRootView().findViewById(R.id.optional_empty_focus_view);
			emptyViewInflated = true;
		}
	}

	private void hideEmptyFocus() {
		if (emptyViewInflated) {
			emptyFocusView.setVisibility(View.GONE);
		} else {
			// Before inflation the stub itself is hidden and left uninflated.
			optionalEmptyFocusViewStub.setVisibility(View.GONE);
		}

	}

	/**
	 * 初始化 推荐
	 */
	private void initPagers() {
		// 构造适配器
		fragments = new ArrayList<>();

		ReconmmendFragemnt companyFragment = new ReconmmendFragemnt();
		Bundle bundle = new Bundle();
		bundle.putInt("type_key", 1);
		bundle.putString("name", "推荐公司");
		companyFragment.setArguments(bundle);
		fragments.add(companyFragment);
		ReconmmendFragemnt personFragment = new ReconmmendFragemnt();
		Bundle bundle1 = new Bundle();
		bundle1.putInt("type_key", 2);
		bundle1.putString("name", "推荐人物");
		personFragment.setArguments(bundle1);
		fragments.add(personFragment);

		companyNewsAdapter = new CompanyNewsPagerAdapter(activity,
				fragments, getChildFragmentManager());

		// A limit equal to the page count keeps both pages alive when switching tabs.
		recommendViewViewPager.setOffscreenPageLimit(fragments.size()); // 设置缓存页
		recommendViewViewPager.setAdapter(companyNewsAdapter);

		CustomCommonNavigator customCommonNavigator = new CustomCommonNavigator(
				activity);
		// Tab count and titles come from the pager adapter, and tapping a title switches the
		// pager.
		TitleNavigatorAdapter navigatorAdapter = new TitleNavigatorAdapter(activity) {
			@Override
			public int getCount() {
				return companyNewsAdapter.getCount();
			}

			@Override
			public int getTextSize() {
				return 15;
			}

			@Override
			public String getTitle(int index) {
				return (String) companyNewsAdapter.getPageTitle(index);
			}

			@Override
			public void onTitleClick(int index) {
				recommendViewViewPager.setCurrentItem(index);
			}
		};
		customCommonNavigator.setAdapter(navigatorAdapter);
		mTabLayout.setNavigator(customCommonNavigator);

		// Page 0 becomes the first scroll target, as onPageSelected does on later page changes.
		mSlContainer.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) this.fragments.get(0));

		ViewPagerHelper.bind(mTabLayout, recommendViewViewPager);

		// 滚动到第一页
		selectPage(0);
	}

	/**
	 * 选中页
	 *
	 * @param position index
	 */
	private void selectPage(int position) {
		recommendViewViewPager.setCurrentItem(position);
		currentFragment = this.fragments.get(position);
	}

	public void bindRecommend(OptionalBean.DataBean.RecommendListBean recommendList, boolean isEmpty) {
		// Both pages get the whole recommend list, and the empty flag as their lazy-load setting,
		// before each is refreshed.
		if (currentFragment != null) {
			currentFragment.setUserVisibleHint(true);
		}

		((ReconmmendFragemnt) fragments.get(0)).setLazyLoad(isEmpty);
		((ReconmmendFragemnt) fragments.get(0)).setPendingBean(recommendList);

		((ReconmmendFragemnt) fragments.get(1)).setLazyLoad(isEmpty);
		((ReconmmendFragemnt) fragments.get(1)).setPendingBean(recommendList);
		((ReconmmendFragemnt) fragments.get(0)).refreshData();
		((ReconmmendFragemnt) fragments.get(1)).refreshData();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.optional_fragment;
	}

	@OnClick({ R.id.optioanl_top_bg, R.id.optioanl_title_tv })
	public void onViewClicked(View view) {
		// Both ids are bound, but only the title opens search; taps on the top background do
		// nothing.
		switch (view.getId()) {
		case R.id.optioanl_title_tv:
			// 跳转搜索页面
			startSearch();
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (handler != null) {
			// Removing all queued callbacks stops the polling runnable from firing after the
			// fragment is destroyed.
			handler.removeCallbacksAndMessages((Object) null);
		}
	}

}
