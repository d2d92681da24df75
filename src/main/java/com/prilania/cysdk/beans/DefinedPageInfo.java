package com.prilania.cysdk.beans;

/**
 * A page rule already defined on the server: its rule name, the controller (page) it names and its
 * screenshot url.
 */
public class DefinedPageInfo {
    /**
     * Every field stays null until set; nothing checks the values.
     */
    private String ruleName;
    private String controllerName;
    private String image;

    public String getRuleName() {
        return ruleName;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    public String getControllerName() {
        return controllerName;
    }

    public void setControllerName(String controllerName) {
        this.controllerName = controllerName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
