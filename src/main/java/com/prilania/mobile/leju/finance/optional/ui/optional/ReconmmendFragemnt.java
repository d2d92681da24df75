/*
 * Shows one recommendation tab inside a scrollable container, listing either the company or the
 * person entries of a shared recommendation bean. The bean comes from the static pendingBean,
 * which callers set with setPendingBean before loadData or reload; the presenter posts it back to
 * showRecommend. That method picks entries by the category from the arguments, switches between a
 * vertical and a horizontal adapter and restores the scroll position the scroll listener last
 * recorded. Item clicks and follows are reported through the static callback.
 */
package com.prilania.mobile.leju.finance.optional.ui.optional;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.authentication.api.FollowApi;
import com.prilania.mobile.leju.finance.home.adapter.BaseHistoryAdapter;
import com.prilania.mobile.leju.finance.http.CompanyInterfaceConstants;
import com.prilania.mobile.leju.finance.lib.util.Logger;
import com.prilania.mobile.leju.finance.optional.adapter.CompanyClickListener;
import com.prilania.mobile.leju.finance.optional.adapter.RecommendAdapterHorizontal;
import com.prilania.mobile.leju.finance.optional.adapter.RecommendAdapterVertical;
import com.prilania.mobile.leju.finance.optional.bean.OptionalBean;
import com.telbelix.inject.InjectCreatePresenter;
import com.telbelix.main.BaseMvpFragment;

import java.util.List;

@InjectCreatePresenter(RecommendPresenter.class)
public class ReconmmendFragemnt
        extends BaseMvpFragment<RecommendContract.RecommendView, RecommendContract.RecommendPresenter>
        implements com.cpoopc.scrollablelayoutlib.ScrollableHelper.ScrollableContainer, RecommendContract.RecommendView {

  /**
   * Static, so one callback is shared by every instance and the last setCallback call wins.
   */
  private static RecommendCallback callback;

  public interface RecommendCallback {

    void onDataChanged();
  }

  @BindView(R.id.recommend_fragment_recyclerView)
  RecyclerView recommendFragmentRecyclerView;

  /**
   * Passed to the presenter as the vertical flag: true shows the vertical list, false the
   * horizontal one.
   */
  public  boolean lazyLoad ;


  private int category;
  private String title="";
  private com.badoo.mobile.util.WeakHandler scrollTracker = new com.badoo.mobile.util.WeakHandler();
  private RecommendAdapterHorizontal horizontalAdapter;
  private RecommendAdapterVertical verticalAdapter;

  /**
   * Static like callback, so all tabs read the same bean and each takes its own part by category.
   */
  private static OptionalBean.DataBean.RecommendListBean pendingBean;

  /**
   * Adapter position and pixel offsets of the first attached child, written by the scroll listener
   * and read by showRecommend after it replaces the layout manager.
   */
  private int lastPosition = 0;
  private int lastTop = 0;
  private int lastLeft = 0;

  public void setLazyLoad(boolean lazyLoad) {
    this.lazyLoad = lazyLoad;
  }

  public static void setPendingBean(OptionalBean.DataBean.RecommendListBean bean) {
    pendingBean = bean;
  }

  @Override
  public void setArguments(Bundle args) {
    super.setArguments(args);
    // A missing type_key gives -1, which matches neither case in showRecommend, so such a tab
    // shows nothing.
    category = getArguments().getInt("type_key", -1);
    title = getArguments().getString("name");
    Logger.debug("name1===============================" + title);
  }

  public static void setCallback(RecommendCallback cb) {
    callback = cb;
  }

  @Override
  protected void init() {
    Logger.debug("name2===============================" + title);
    initData();
    initListener();
  }

  public void reload(){
    loadData();
  }
  @Override
  public void loadData() {
    super.loadData();
    // Sends whatever pendingBean holds at this moment, so it must be set first; a null bean makes
    // showRecommend return early.
    getPresenter().loadRecommend(pendingBean,lazyLoad);
  }

  @Override
  public void onResume() {
    super.onResume();
    Log.d("ReconmmendFragemnt", "ReconmmendFragemnt--Resume");
  }

  @Override
  protected void onInvisible() {
    super.onInvisible();
  }

  /**
   * Both adapters are built up front with the same category so showRecommend can switch between
   * them on each call.
   */
  @Override
  protected void initData() {
    //适配器
    RequestManager requestManager = Glide.with(this);
    horizontalAdapter = new RecommendAdapterHorizontal(activity, requestManager);
    horizontalAdapter.setType(category);

    verticalAdapter = new RecommendAdapterVertical(activity, requestManager);
    verticalAdapter.setType(category);
  }

  @Override
  protected void initListener() {
    CompanyClickListener listener = new CompanyClickListener() {
      @Override
      public void onItemClick(OptionalBean.DataBean.CompanyBean item) {
        String id;
        // Picks the id to open: platform entries prefer mvp when it is non-empty, ordinary entries
        // use id, topics pass null and any other tag type passes an empty string.
        switch (CompanyInterfaceConstants.CommonTagType.fromValue(item.tag_type)) {
          case PLATFORM_PERSONAGE:
          case PLATFORM_COMPANY:
            id = TextUtils.isEmpty(item.mvp) ? item.id : item.mvp;
            break;
          case NORMAL_PERSONAGE:
          case NORMAL_COMPANY:
            id = item.id;
            break;
          case TOPIC:
            id = null;
            break;
          default:
            id = "";
            break;
        }
        FollowApi.open(activity, item.tag_type, id, "");

      }

      @Override
      public void onCompanyClick(OptionalBean.DataBean.CompanyBean item) {
        ReconmmendFragemnt.this.onCompanyClick(item);
      }

      @Override
      public void onCompanyFollow(OptionalBean.DataBean.CompanyBean item) {
        ReconmmendFragemnt.this.onCompanyFollow(item);
      }

      @Override
      public void onCompanyUnfollow(OptionalBean.DataBean.CompanyBean item) {
      }
    };

    this.horizontalAdapter.setListener(listener);
    this.verticalAdapter.setListener(listener);

    recommendFragmentRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Remember the first child's position and offsets so they can be restored after a layout switch
        RecyclerView.LayoutManager layoutManager = recommendFragmentRecyclerView.getLayoutManager();
        // These checks cover a list with no layout manager or no attached children yet, where
        // there is no position to record.
        if(layoutManager == null){
          return;
        }
        View topView = layoutManager.getChildAt(0);
        if(topView == null){
          return;
        }
        lastPosition = layoutManager.getPosition(topView);
        lastTop = topView.getTop();
        lastLeft = topView.getLeft();
        Log.d("ReconmmendFragemnt", "lastPostion:"+lastPosition);
        Log.d("ReconmmendFragemnt", "lastOffSet:"+ lastTop);
        Log.d("ReconmmendFragemnt", "lastOffSetLeft:"+ lastLeft);

      }

      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
      }
    });
  }

  /**
   * Only reports a change to the shared callback; the item is used for nothing beyond the null
   * check.
   */
  public void onCompanyClick(OptionalBean.DataBean.CompanyBean item) {
    if (item == null) {
      return;
    }
    if (callback != null) {
      callback.onDataChanged();
    }
  }

  public void onCompanyFollow(OptionalBean.DataBean.CompanyBean item) {
    if (item == null) {
      return;
    }

    if (callback != null) {
      callback.onDataChanged();
    }
  }

  @Override
  public View getScrollableView() {
    return recommendFragmentRecyclerView;
  }

  @Override
  public CharSequence getTitle() {
    Logger.debug("name3===============================" + title);
    return title;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.recommend_fragment;
  }

  @Override
  public void showRecommend(OptionalBean.DataBean.RecommendListBean list, boolean vertical) {
    if(list == null){
      return ;
    }
    List<OptionalBean.DataBean.CompanyBean> dataList = null;
    // Category 1 selects the company list and 2 the person list; any other value leaves dataList
    // null and returns below.
    switch (category){
      case 1:
        dataList =list.company;
        Log.d("ReconmmendFragemnt", "公司数据");
        break;
      case 2:
        dataList =list.person;
        Log.d("ReconmmendFragemnt", "人物数据");
        break;
    }
    if(dataList==null||dataList.size()==0){
      return ;
    }
    BaseHistoryAdapter adapter;
    if(vertical){

      // A new layout manager is created on each call; scrollToPositionWithOffset only stores a
      // pending position, which the next layout pass applies after the adapter below has been
      // refilled.
      LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL,false);
      recommendFragmentRecyclerView.setLayoutManager(layoutManager);
      recommendFragmentRecyclerView.setAdapter(adapter = verticalAdapter);
      // Restores the recorded first item at its top offset: with lastPosition 5 and lastTop -40,
      // item 5 is placed 40 pixels above the top edge; the horizontal branch uses lastLeft the
      // same way.
      layoutManager.scrollToPositionWithOffset(lastPosition, lastTop);
    } else {
      LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL,false);
      recommendFragmentRecyclerView.setLayoutManager(layoutManager);
      recommendFragmentRecyclerView.setAdapter(adapter = horizontalAdapter);
      layoutManager.scrollToPositionWithOffset(lastPosition, lastLeft);
    }

    // The adapter set above decides which list is refilled; its old entries are cleared before the
    // new ones are added.
    if(adapter instanceof RecommendAdapterVertical){
      verticalAdapter.clear();
      verticalAdapter.addAll(dataList);
    } else {
      horizontalAdapter.clear();
      horizontalAdapter.addAll(dataList);
    }
  }
}
