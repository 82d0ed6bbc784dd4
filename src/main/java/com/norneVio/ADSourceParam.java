package com.norneVio;

import java.util.HashMap;

/**
 * The values of one ad source (the vivo account of the game).
 */
public class ADSourceParam {

    private final HashMap<String, String> values;

    public ADSourceParam(HashMap<String, String> values) {
        this.values = values;
    }

    public String getAppId() {
        // Unlike ADParam.getValue, this returns null when "appid" is missing.
        return values.get("appid");
    }
}
