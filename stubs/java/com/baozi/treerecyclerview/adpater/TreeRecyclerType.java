// Stand-in for TreeRecyclerView (not served by any registry): see README.md.
package com.baozi.treerecyclerview.adpater;

/** Which rows show: all, or only the children of expanded groups. */
public enum TreeRecyclerType {
    SHOW_ALL, SHOW_EXPAND
}
