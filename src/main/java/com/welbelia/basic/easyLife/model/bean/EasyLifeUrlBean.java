package com.welbelia.basic.easyLife.model.bean;

/**
 * The address of the estate's easy-living web page.
 */
public class EasyLifeUrlBean {
    private final String mWebUrl;

    public EasyLifeUrlBean(String webUrl) {
        mWebUrl = webUrl;
    }

    public String getWebUrl() {
        return mWebUrl;
    }
}
