// Stand-in for the Weibo SDK (a sign-in and share service no registry serves; not rebuilt): see README.md.
package com.sina.weibo.sdk.api;

public class WebpageObject {
    public String identify;
    public String title;
    public String description;
    public String actionUrl;
    public String defaultText;
    public byte[] thumbData;
}
