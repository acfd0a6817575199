package com.evmevex.tanin.islamicgojol.volley;

/**
 * Addresses of the web back end. BASE_URL is the one setting: it points the app at the
 * replacement server from stubs/ on this machine.
 */
public class Config_URL {
    public static final String BASE_URL = "http://127.0.0.1:8089/";
    public static final String URL_DATA_LOADER = BASE_URL + "videos";
    public static final String URL_App_Link_LOADER = BASE_URL + "apps";
    public static final String URL_App_ADD_DURATION = BASE_URL + "ad_settings";
}
