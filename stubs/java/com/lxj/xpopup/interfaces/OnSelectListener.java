// Stand-in for XPopup (not served by any registry): see README.md.
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
