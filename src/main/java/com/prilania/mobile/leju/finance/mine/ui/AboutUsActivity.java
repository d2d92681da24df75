/*
 * Fills the BaseActivity hooks. createDataView supplies the layout, and initData sets the title
 * and writes "V" plus the installed versionName into the version field. The status, listener and
 * presenter hooks do nothing.
 */
package com.prilania.mobile.leju.finance.mine.ui;

import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.prilania.mobile.leju.finance.BaseActivity;
import com.prilania.mobile.leju.finance.R;

/**
 * 关于我们: the app's name, logo and installed version, under the common title bar.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected View createDataView() {
        return View.inflate(this, R.layout.activity_about_us, null);
    }

    @Override
    protected void onStatusChanged(int code) {
    }

    @Override
    protected void initData() {
        setTitleText("关于我们");
        TextView version = findViewById(R.id.about_version);
        try {
            version.setText("V" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initPresenter() {
    }
}
