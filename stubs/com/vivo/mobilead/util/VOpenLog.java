package com.vivo.mobilead.util;

/**
 * Stand-in for the vivo ad SDK (not served by any registry): the switch of the SDK's own log.
 */
public class VOpenLog {

    private static boolean enableLog;

    public static void setEnableLog(boolean enable) {
        // Nothing in this stub reads the flag, so no log follows either way, unlike the SDK, whose
        // switch turns its own log on or off.
        enableLog = enable;
    }
}
