/*
 * Callback through which a registry pushes state 1 or 0 to a view, with or without a count.
 */
package com.widget.link;

public interface StateObserver {
    public void setState(int state);
    public void setState(int state, int count);
}
