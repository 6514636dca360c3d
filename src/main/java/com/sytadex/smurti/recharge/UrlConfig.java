package com.sytadex.smurti.recharge;

/**
 * Holds only the scheme prefix, including "://". Whatever is appended to it must begin with the
 * host.
 */
public final class UrlConfig {
    public static String scheme = "http://";
}
