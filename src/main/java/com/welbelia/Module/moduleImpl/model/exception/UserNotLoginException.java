/*
 * A checked exception a user request raises when nobody is logged in.
 */
package com.welbelia.Module.moduleImpl.model.exception;

/**
 * Nobody is logged in.
 */
public class UserNotLoginException extends Exception {

    public UserNotLoginException() {
        super("user not login");
    }
}
