package com.prilania.cysdk.event;

/**
 * What the element tagging mode knows about a selected element: its widget type code (see
 * MetaDataReader.getWidgetType), and for an element inside a WebView the page host, url, height
 * and node type reported by the page script.
 */
public class ViewInfo {
    public String widgetType;
    public String buttonName;
    public String host;
    public String url;
    /**
     * Kept as the text the page script reported.
     */
    public String height;
    public String nodeType;
}
