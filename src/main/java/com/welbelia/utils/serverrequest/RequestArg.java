/*
 * Holds one immutable name and value pair of a request's form; the long constructor stores the
 * number as its decimal text, so 42 becomes "42".
 */
package com.welbelia.utils.serverrequest;

/**
 * One form field of a request.
 */
public class RequestArg {
    private final String mName;
    private final String mValue;

    public RequestArg(String name, String value) {
        mName = name;
        mValue = value;
    }

    public RequestArg(String name, long value) {
        this(name, String.valueOf(value));
    }

    public String getName() {
        return mName;
    }

    public String getValue() {
        return mValue;
    }
}
