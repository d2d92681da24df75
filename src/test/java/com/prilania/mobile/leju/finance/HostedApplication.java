package com.prilania.mobile.leju.finance;

import android.content.ComponentName;
import android.content.Intent;

import com.ralratra.chat.EIMService;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's application as the tests host it (robolectric.properties): Android hands a bound service's
 * binder to whoever binds it, Robolectric only when told which one. This tells it EIMService's before
 * the application binds the IM service as it is created.
 */
public class HostedApplication extends LejuApplication {
    @Override
    public void onCreate() {
        // This must come before super.onCreate, which binds the IM service. Registered later, the
        // bind would get no binder.
        shadowOf(this).setComponentNameAndServiceForBindService(new ComponentName(this, EIMService.class),
                Robolectric.buildService(EIMService.class).get().onBind(new Intent(this, EIMService.class)));
        super.onCreate();
    }
}
