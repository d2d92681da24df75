package com.widget.wheel.bean;

/**
 * A Province that carries two extra texts for pickers that show them apart (e.g. a week's name and
 * its dates).
 */
public class ProvinceSpecial extends Province {
    /**
     * The pickers in this package read only name, never these two fields.
     */
    public String str1;
    public String str2;
}
