package com.ralbeFen;

import java.util.HashMap;

/**
 * The result of a social call: a return code and its reason.
 */
public class SocialResult {

    private int retCode;
    private String reason;

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /** Puts the result's fields into the map; subclasses add their own after these. */
    public void getHashMap(HashMap<String, String> hashMap) {
        // retCode is 0 when it was never set.
        hashMap.put("retCode", String.valueOf(retCode));
        // reason may be null. HashMap accepts that, so the map then holds null under "reason".
        hashMap.put("reason", reason);
    }
}
