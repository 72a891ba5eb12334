package com.welbelia.Module.bean;

/**
 * The estate the app serves, as the modules see it.
 */
public interface EstateInterface {

    String getAppEstateId();

    String getEstateId();
}
