/*
 * Lets the user pick one .doc or .docx file from a set of download folders and returns its path to
 * the starting activity. initData reads optional extra paths from the intent, builds the empty
 * state and adapter, and starts a FileSearchTask over the collected folders. It then wires the
 * back and complete buttons. The search callback fills the adapter or shows the empty view. The
 * complete button returns the selected item's path as the activity result.
 */
package com.prilania.mobile.leju.finance.ugc.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.prilania.mobile.leju.finance.BaseActivity;
import com.prilania.mobile.leju.finance.R;
import com.prilania.mobile.leju.finance.ugc.adapter.WXFileListAdapter;
import com.prilania.mobile.leju.finance.ugc.async.FileSearchTask;
import com.prilania.mobile.leju.finance.ugc.bean.WXFilePathBean;
import com.prilania.mobile.leju.finance.ugc.content.ZFileBean;
import com.prilania.mobile.leju.finance.util.ToastUtils;
import com.prilania.mobile.leju.finance.view.widget.LoadLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class WXFileListActivity extends BaseActivity {

    @BindView(R.id.loadLayout)
    protected LoadLayout loadLayout;
    @BindView(com.prilania.mobile.leju.finance.lib.R.id.listView)
    ListView           listView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    public Context appContext;

    @BindView(R.id.back)
    public ImageView mBack;
    @BindView(R.id.title)
    public TextView  mTitle;

    private WXFileListAdapter adapter;
    /**
     * Optional extra search paths from the launching intent; null when the extra is absent, and
     * collectSearchPaths allows for that.
     */
    private WXFilePathBean    filePath;

    @BindView(R.id.complete)
    public TextView complete;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wx_file_list_layout;
    }

    @Override
    protected void onStatusChanged(int status) {

    }

    @Override
    protected void initData() {
        appContext = getApplicationContext();
        // The key must match the one the launching activity uses. If the extra is missing,
        // filePath is null; if it holds another type, the cast throws ClassCastException.
        filePath = (WXFilePathBean) getIntent().getSerializableExtra("parameter_key");
        // initListener must run before loadFiles: the search callback uses the adapter and the
        // empty layout that initListener creates.
        initListener();
        loadFiles();
        initPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initListener() {
        View emptyView =  LayoutInflater.from(appContext).inflate(R.layout.layout_list_empty,null);
        loadLayout.setEmptyViewLayoutFill(emptyView);
        loadLayout.setEmptyLayout(R.mipmap.empty_content, "暂无数据", "", "",
                (View view) -> onEmptyViewClick(view));
        // Starts with no items; the callback in loadFiles supplies the list through replaceItems.
        adapter = new WXFileListAdapter(this, null);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initPresenter() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The list is filled once by loadFiles, so pull-to-refresh and load-more are both switched
        // off.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);

        complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A negative selected position means nothing is chosen; the activity then stays
                // open and only shows a toast.
                if(adapter.getSelectedPosition()>=0){
                    String path=adapter.getItem(adapter.getSelectedPosition()).getFilePath();
                    Intent intent=new Intent();
                    intent.putExtra("data",path);
                    // The caller reads the path from the "data" extra.
                    setResult(RESULT_OK,intent);
                    finish();
                }else{
                    ToastUtils.getInstance().showToast(appContext,"请选择上传文档！");
                }
            }
        });
    }


    /**
     * Shows the loading state, then searches the collected folders for doc and docx files. When at
     * least one file comes back, the callback hides the loading view and shows the list. A null
     * result and an empty result are treated alike: the adapter is cleared and the empty view is
     * shown.
     */
    public void loadFiles() {
        String[] types = {"doc","docx"};
        loadLayout.showLoading();
        FileSearchTask task = new FileSearchTask(2, collectSearchPaths(), appContext, new Function1<List<ZFileBean>, Unit>() {

            @Override
            public Unit invoke(List<ZFileBean> zFileBeen) {
                if (zFileBeen != null && zFileBeen.size() > 0) {
                    loadLayout.hide();
                    adapter.replaceItems(zFileBeen);
                } else {
                    adapter.replaceItems((List) null);
                    loadLayout.showEmpty();
                }
                return null;
            }
        });
        task.load(types);
    }


    /**
     * Adds two fixed folders under external storage and every non-empty entry of
     * filePath.wXPathlist. The HashSet drops only exact duplicates. A passed path equal to the
     * fixed "/Download/weixin/" path is searched once, but the same folder without the trailing
     * slash becomes a second entry. The list follows HashSet iteration order, not insertion order.
     */
    private List<String> collectSearchPaths() {
        List<String> list = new ArrayList<>();
        Set<String> set = new HashSet<>();
        set.add(Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/Android/data/com.tencent.mm/MicroMsg/Download/");
        set.add(Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/Download/weixin/");
        if (null != filePath && null != filePath.wXPathlist && filePath.wXPathlist.size() > 0) {
            for (int i = 0; i < filePath.wXPathlist.size(); i++) {
                String path = filePath.wXPathlist.get(i);
                if (!TextUtils.isEmpty(path)) {
                    set.add(path);
                }
            }
        }
        for (String  path:set){
            list.add(path);
        }
        return list;
    }


    /**
     * Click handler for the empty view; it does nothing, so tapping the empty view has no effect.
     */
    private static void onEmptyViewClick(View view) {
    }

}
