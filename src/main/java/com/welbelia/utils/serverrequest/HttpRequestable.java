package com.welbelia.utils.serverrequest;

/**
 * One remote method: its name (the last part of the URL it is posted to), its form arguments and
 * a tag naming the kind of request.
 */
public interface HttpRequestable {

    RequestArg[] getHttpRequestArgs();

    String getMethodName();

    String getTypeTag();
}
