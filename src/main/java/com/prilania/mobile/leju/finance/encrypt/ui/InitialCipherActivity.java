/*
 * Activity screen that only shows the activity_initial_cipher layout when created, with no views
 * bound and no other lifecycle work.
 */
package com.prilania.mobile.leju.finance.encrypt.ui;

import android.app.Activity;
import android.os.Bundle;

import com.prilania.mobile.leju.finance.R;

public class InitialCipherActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_initial_cipher);
    }
}
