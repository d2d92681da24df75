/*
 * Passes a recommendation list straight to the view on the executor, without loading anything.
 */
package com.prilania.mobile.leju.finance.optional.ui.optional;

import com.prilania.mobile.leju.finance.optional.bean.OptionalBean;

public class RecommendPresenter extends RecommendContract.RecommendPresenter {

  @Override
  public void loadRecommend(final OptionalBean.DataBean.RecommendListBean recommendList, final boolean vertical) {
    if(isViewDetached()) {
      return;
    }
    executor.execute(new Runnable() {
      @Override
      public void run() {
        // Checked again because the view can detach between posting the task and running it.
        if (isViewDetached()) {
          return;
        }
          getView().showRecommend(recommendList,vertical);

      }
    });
  }
}
