package com.prilania.mobile.leju.finance.update;

import android.content.Context;

import com.xuexiang.xupdate.c.f;
import com.xuexiang.xupdate.c.g;
import com.xuexiang.xupdate.entity.PromptEntity;
import com.xuexiang.xupdate.entity.UpdateEntity;

public class UpdatePrompter implements f {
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
    private void showUpdateDialog(UpdateEntity updateEntity, g updateBuilder) {
        UpdateDialog.newInstance(updateEntity, updateBuilder).show();
    }

    @Override
    public void a(UpdateEntity updateEntity, g updateBuilder, PromptEntity promptEntity) {
        showUpdateDialog(updateEntity, updateBuilder);
    }

}
