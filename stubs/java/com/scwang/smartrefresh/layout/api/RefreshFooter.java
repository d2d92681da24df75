// Stand-in for SmartRefreshLayout 1.x (not served by any registry): see README.md.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
    /** @return whether the footer shows the no-more-data state. */
    boolean setNoMoreData(boolean noMoreData);
}
