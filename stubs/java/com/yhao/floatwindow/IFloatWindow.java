// Stand-in for FloatWindow (not served by any registry): see README.md.
package com.yhao.floatwindow;

public interface IFloatWindow {
    void show();

    void hide();

    boolean isShowing();

    void updateX(int x);
}
