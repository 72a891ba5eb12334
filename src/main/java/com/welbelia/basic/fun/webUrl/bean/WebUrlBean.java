package com.welbelia.basic.fun.webUrl.bean;

/**
 * A web page address the server gives for a URL type.
 */
public class WebUrlBean {
    private int UrlType;
    private String WebUrl;

    public int getUrlType() {
        return UrlType;
    }

    public String getWebUrl() {
        return WebUrl;
    }
}
