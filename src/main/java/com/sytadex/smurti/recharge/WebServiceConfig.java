/*
 * Web-service path segment, a reassignable public static string ending in a slash.
 */
package com.sytadex.smurti.recharge;

public final class WebServiceConfig {
    public static String apiPath = "webservice/";
}
