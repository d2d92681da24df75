package com.widget.wheel.bean;

/**
 * Third wheel level; checked marks a county chosen in the multi-choice picker.
 */
public class County extends Area {
    /**
     * AreaPicker's onConfirm writes this for every county of the chosen city.
     */
    public boolean checked;
}
