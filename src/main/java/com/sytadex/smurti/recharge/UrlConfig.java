package com.sytadex.smurti.recharge;

public final class UrlConfig {
    public static String baseUrl = "http://";
}
