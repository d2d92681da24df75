package com.prilania.mobile.leju.finance.optional.bean;

/**
 * Empty-state texts that a list request sends in "empty_data" when it has no items.
 */
public class EmptyData {
    /**
     * There are no setters; any text not filled in stays null, so callers must allow for null.
     */
    private String title;
    private String sub_title;
    private String button_title;

    public String getTitle() {
        return title;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getButton_title() {
        return button_title;
    }
}
