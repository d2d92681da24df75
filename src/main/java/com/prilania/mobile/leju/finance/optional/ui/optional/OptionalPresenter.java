/*
 * Requests the list data through OptionalDataManager, parses the JSON reply into an OptionalBean,
 * caches it in OptionalFragment's static field, then hands it to the attached view on the
 * presenter's executor. The showEmptyError flag decides whether a null result or a network failure
 * reaches the view. The two list methods make no request and only tell the view to redraw.
 */
package com.prilania.mobile.leju.finance.optional.ui.optional;

import android.content.Context;
import android.util.Log;

import com.prilania.mobile.leju.finance.http.HttpCallback;
import com.prilania.mobile.leju.finance.optional.data.OptionalDataManager;
import com.prilania.mobile.leju.finance.optional.bean.OptionalBean;
import com.prilania.mobile.leju.finance.util.GsonUtil;

import org.json.JSONObject;

public class OptionalPresenter extends OptionalContract.OptionalPresenter {

  @Override
  public void loadOptionalData(final Context context, final boolean showEmptyError) {
    OptionalDataManager.getInstance()
        .requestOptionalData(
            context,
            new HttpCallback() {
              @Override
              public void onSuccess(final JSONObject jobj) {
                Log.d("OptionalPresenter", "获取自选返回成功~");
                final OptionalBean bean = GsonUtil.parseDataByGson(jobj,
                                                                   OptionalBean.class);
                // The cache is written before the view check, so the parsed result is kept even
                // when the view has already gone.
                OptionalFragment.cachedBean = bean;
                executor.execute(new Runnable() {
                  @Override
                  public void run() {
                    if (isViewDetached()) {
                      return;
                    }
                    // With showEmptyError false a null bean is still passed to showOptionalData,
                    // so that method must accept null.
                    if (bean == null && showEmptyError) {
                      getView().showError("自选数据为空");
                    } else {
                      getView().showOptionalData(bean);
                    }
                  }
                });

              }

              @Override
              public boolean onFailure(String code, final String message) {

                // The failure message is shown only when showEmptyError is set; otherwise nothing
                // reaches the view.
                executor.execute(new Runnable() {
                  @Override
                  public void run() {
                    if (isViewDetached()) {
                      return;
                    }
                    //显示网络加载错误
                    if (showEmptyError) {
                      getView().showError(message);
                    }
                  }
                });

                return true;
              }

              @Override
              public void onComplete() {

              }
            });
  }

  @Override
  public void loadCompanyList(){
    Log.d("OptionalPresenter", "更多自选公司本地显示~");
    // Runs on the calling thread rather than the executor, and does nothing once the view is
    // detached.
    if(isViewDetached()) {
      return;
    }
    getView().refreshCompanyList();
  }

  @Override
  public void loadPersonList(){
    Log.d("OptionalPresenter", "更多自选个人本地显示~");
    if(isViewDetached()) {
      return;
    }
    getView().refreshPersonList();
  }

}
