// Stand-in for a phone maker's push service SDK (no registry serves it; this device has no such service, so it registers nothing): see README.md.
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
