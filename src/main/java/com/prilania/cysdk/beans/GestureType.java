/*
 * Enumerates touch gestures, each tied to a fixed integer code from 1 to 6 that getValue returns,
 * e.g. LEFT_SLIDE gives 5.
 */
package com.prilania.cysdk.beans;

/**
 * 点击类型枚举
 */
public enum GestureType {
    DOWN(1),
    LONG_PRESS(2),
    UP_SLIDE(3),
    DOWN_SLIDE(4),
    LEFT_SLIDE(5),
    RIGHT_SLIDE(6);
    private int value;
    GestureType(int type) {
        this.value = type;
    }

    /**
     * 获取点击类型的数值
     * @return
     */
    public int getValue() {
        return value;
    }
}
