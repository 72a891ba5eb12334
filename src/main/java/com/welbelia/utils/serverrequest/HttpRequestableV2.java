package com.welbelia.utils.serverrequest;

/**
 * A {@link HttpRequestable} that also describes its method, for the request log.
 */
public interface HttpRequestableV2 extends HttpRequestable {

    String getMethodDescription();
}
