/*
 * Holds one dropdown entry: a display label, an integer value and an OptionType of SHARE or
 * RELOAD. All three are set only by the constructor and read through getters.
 */
package com.prilania.mobile.leju.finance.view;

public class DropdownData {
    public enum OptionType {
        SHARE, RELOAD
    }

    private String label;
    private int value;
    private OptionType optionType;

    public String getLabel() {
        return label;
    }

    public int getValue() {
        return value;
    }

    public OptionType getOptionType() {
        return optionType;
    }

    public DropdownData(String label, int value, OptionType optionType) {
        this.label = label;
        this.value = value;
        this.optionType = optionType;
    }
}
