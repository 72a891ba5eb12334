package com.welbelia.Module.bean;

/**
 * A logged-in user as the modules see it: the id and token every user request carries.
 */
public interface UserInterface {

    String getUserId();

    String getUserToken();

    String getUserName();
}
