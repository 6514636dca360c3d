/*
 * Server host and app path as reassignable public static strings.
 */
package com.sytadex.smurti.recharge;

public final class ServerConfig {
    public static String domain = "topup-portal.example";
    public static String appPath = "/App/";
}
