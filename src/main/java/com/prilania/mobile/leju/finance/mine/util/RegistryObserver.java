/*
 * A single shared registry that fans out bind results. Listeners register once, and dispatchBind
 * calls each of them with the outcome type and bind data. All three methods synchronize on the
 * instance, so a dispatch runs on the caller's thread while it holds that lock.
 */
package com.prilania.mobile.leju.finance.mine.util;

import com.prilania.mobile.leju.finance.mine.bean.BindBean;

import java.util.ArrayList;
import java.util.List;

public class RegistryObserver {

    private List<Listener> listeners;
    private static RegistryObserver instance = new RegistryObserver();

    private RegistryObserver() {
        super();
        listeners = new ArrayList<>();
    }

    public static RegistryObserver getInstance() {
        return instance;
    }

    public synchronized void addListener(Listener listener) {
        if (listener == null) return;
        // Duplicates by equals are ignored, so a listener added twice is still called once per
        // dispatch.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(Listener listener) {
        if (listener == null) return;
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    /**
     * Calls listeners in the order they were added.
     */
    public synchronized void dispatchBind(Type type, BindBean bind) {
        for (Listener listener : listeners) {
            listener.onBind(type, bind);
        }
    }

    public enum Type {
        /**
         * CANCLE and ALREADY_BIND carry "-1" and "0" alongside the platform codes, so the code
         * alone tells an outcome apart from a platform.
         */
        WEI_BO("2"), WE_CHAT("3"), QQ("1"), CANCLE("-1"), ALREADY_BIND("0");
        public final String code;

        Type(String codeStr) {
            code = codeStr;
        }
    }

    public interface Listener {
        void onBind(Type type, BindBean bind);
    }
}
