/*
 * Response code strings that ResponseHandler switches on to choose between staying silent, showing
 * a toast or logging out.
 */
package com.galriria.yimei.mei.remote;

public class ErrorCodes {

    /**
     * Codes are strings, so leading zeros count: "0001" and "1" would not match.
     */
    public static final String CODE_SUCCESS = "0000";

    public static final String CODE_ERROR_NOTICE_0001 = "0001";
    public static final String CODE_ERROR_NOTICE_0002 = "0002";

    public static final String CODE_ERROR_901 = "901";
    public static final String CODE_ERROR_902 = "902";
    public static final String CODE_ERROR_903 = "903";

    /**
     * ResponseHandler answers this code with a fixed appointment-failed message instead of the
     * server's text.
     */
    public static final String CODE_BEAUTICIAN_SCHEDULE_FULL = "904";

    public static final String CODE_SERVER_ERROR = "999";
    public static final String CODE_SERVER_ERROR_1001 = "1001";
    public static final String CODE_SERVER_ERROR_1002 = "1002";
    public static final String CODE_SERVER_ERROR_1003 = "1003";
    public static final String CODE_SERVER_ERROR_1004 = "1004";
    public static final String CODE_SERVER_ERROR_1005 = "1005";
    public static final String CODE_SERVER_ERROR_1006 = "1006";
    public static final String CODE_SERVER_ERROR_1007 = "1007";
    public static final String CODE_SERVER_ERROR_1008 = "1008";
    public static final String CODE_SERVER_ERROR_1009 = "1009";
    /**
     * Each of the three session-expired codes makes ResponseHandler log the session out before
     * showing the server message.
     */
    public static final String CODE_SESSION_EXPIRED_1010 = "1010";
    public static final String CODE_SERVER_ERROR_1011 = "1011";
    public static final String CODE_SESSION_EXPIRED_1012 = "1012";
    public static final String CODE_SERVER_ERROR_1013 = "1013";
    public static final String CODE_SERVER_ERROR_1014 = "1014";
    public static final String CODE_SESSION_EXPIRED_1210 = "1210";
    /**
     * ResponseHandler shows no toast for this code.
     */
    public static final String CODE_ORDER_CONFLICT_1600 = "1600";
}
