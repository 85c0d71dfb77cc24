/*
 * String failure codes passed to callbacks: 1000 range for server responses, 2000 for network
 * problems.
 */
package com.galriria.base.api;

public class ErrorCodes {

    public static final String SERVER_ERROR = "1000";
    public static final String BASE64_ERROR = "1001";
    public static final String NULL_RESPONSE = "1002";

    public static final String NETWORK_ERROR = "2000";
    public static final String NETWORK_UNAVAILABLE = "2001";
}
