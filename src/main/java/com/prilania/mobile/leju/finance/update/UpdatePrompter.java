/*
 * Acts as the XUpdate prompter: each showPrompt call builds a new UpdateDialog from the entity and
 * proxy and shows it at once. The dialog takes its context from the proxy, and the PromptEntity
 * argument has no effect on it.
 */
package com.prilania.mobile.leju.finance.update;

import android.content.Context;

import com.xuexiang.xupdate.proxy.IUpdatePrompter;
import com.xuexiang.xupdate.proxy.IUpdateProxy;
import com.xuexiang.xupdate.entity.PromptEntity;
import com.xuexiang.xupdate.entity.UpdateEntity;

public class UpdatePrompter implements IUpdatePrompter {
    private Context context;

    public UpdatePrompter(Context context){
        this.context = context;
    }


    /**
     * 显示版本更新提示对话框
     *
     * @param updateEntity 版本更新信息实体类
     * @param updateBuilder    版本更新界面操作者
     */
    private void showUpdateDialog(UpdateEntity updateEntity, IUpdateProxy updateBuilder) {
        UpdateDialog.newInstance(updateEntity, updateBuilder).show();
    }

    @Override
    public void showPrompt(UpdateEntity updateEntity, IUpdateProxy updateBuilder, PromptEntity promptEntity) {
        showUpdateDialog(updateEntity, updateBuilder);
    }

}
