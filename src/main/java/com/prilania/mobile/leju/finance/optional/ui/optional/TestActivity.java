/*
 * Sets up a layout holding a view stub and shows the stub's content once when created.
 */
package com.prilania.mobile.leju.finance.optional.ui.optional;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prilania.mobile.leju.finance.R;

public class TestActivity extends AppCompatActivity{

    @BindView(R.id.optional_empty_focus_viewStub)
    ViewStub optionalEmptyFocusViewStub;

    private boolean inflated = false;
    private View emptyFocusView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        ButterKnife.bind(this);

        showEmptyFocus();
    }

    /**
     * A ViewStub can be inflated only once, so the flag sends later calls to showing the view
     * found by its inflated id instead.
     */
    private void showEmptyFocus() {
        if (inflated) {
            emptyFocusView.setVisibility(View.VISIBLE);
        } else {
            optionalEmptyFocusViewStub.inflate();
            emptyFocusView = findViewById(R.id.optional_empty_focus_view);

            inflated = true;
        }
    }
}
