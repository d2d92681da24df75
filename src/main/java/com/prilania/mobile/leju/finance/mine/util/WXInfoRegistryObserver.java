/*
 * A second shared listener registry, separate from RegistryObserver, so events dispatched here
 * reach only listeners added here. Listeners are kept without duplicates and called in insertion
 * order under the instance lock. Its Type uses the same codes as RegistryObserver.Type but is a
 * distinct enum.
 */
package com.prilania.mobile.leju.finance.mine.util;

import com.prilania.mobile.leju.finance.mine.bean.BindBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Same design as RegistryObserver; each listener stays referenced until it is removed with
 * removeListener.
 */
public class WXInfoRegistryObserver {

    private List<Listener> listeners;
    private static WXInfoRegistryObserver instance = new WXInfoRegistryObserver();

    private WXInfoRegistryObserver() {
        super();
        listeners = new ArrayList<>();
    }

    public static WXInfoRegistryObserver getInstance() {
        return instance;
    }

    public synchronized void addListener(Listener listener) {
        if (listener == null) return;
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(Listener listener) {
        // Removing a listener that isn't present does nothing, and null matches nothing because
        // addListener never stores null.
        listeners.remove(listener);
    }

    public synchronized void dispatchBind(Type type, BindBean bind) {
        for (Listener listener : listeners) {
            listener.onBind(type, bind);
        }
    }

    public enum Type {
        /**
         * A separate enum from RegistryObserver.Type, so values can't be passed between the two
         * registries even though the codes match.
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
