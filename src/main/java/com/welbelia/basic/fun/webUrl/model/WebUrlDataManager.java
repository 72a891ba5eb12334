/*
 * Holds the single shared WebUrlDataModel instance that WebUrlPresenter uses to request
 * web-address data.
 */
package com.welbelia.basic.fun.webUrl.model;

public class WebUrlDataManager {
    public  static  WebUrlDataModel sWebUrlDataModel=new WebUrlDataModel();
}
