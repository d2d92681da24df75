// Stand-in for FloatWindow (not served by any registry): see README.md.
package com.yhao.floatwindow;

public class Screen {
    public static final int width = 0;
    public static final int height = 1;
}
