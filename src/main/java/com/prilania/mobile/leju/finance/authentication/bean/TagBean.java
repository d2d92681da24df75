/*
 * Serializable tag model holding an id, a title, a checked flag and three drawable resource ids,
 * with no logic beyond getters and setters.
 */
package com.prilania.mobile.leju.finance.authentication.bean;

import java.io.Serializable;

/**
 * 标签
 */
public class TagBean implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized tags readable across builds while the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 2684657309332033242L;

    private int id;

    private String title;

    /**
     * Exposed through isChecked and setChecked rather than accessors named after the field.
     */
    private boolean isChecked;

    /**
     * The three resource ids stay 0 until set, since neither constructor fills them.
     */
    private int leftDrawableResId;

    private int rightDrawableResId;

    private int backgroundResId;

    /**
     * Leaves every field at its default: 0, null or false.
     */
    public TagBean() {
    }

    public TagBean(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getBackgroundResId() {
        return backgroundResId;
    }

    public int getId() {
        return id;
    }

    public int getLeftDrawableResId() {
        return leftDrawableResId;
    }

    public int getRightDrawableResId() {
        return rightDrawableResId;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setBackgroundResId(int backgroundResId) {
        this.backgroundResId = backgroundResId;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLeftDrawableResId(int leftDrawableResId) {
        this.leftDrawableResId = leftDrawableResId;
    }

    public void setRightDrawableResId(int rightDrawableResId) {
        this.rightDrawableResId = rightDrawableResId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
