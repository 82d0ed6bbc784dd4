package com.norneVio;

import com.selnoVio.VigameLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One ad request of the game: its values (type, code, openType, sizes ...) and the statuses the
 * agents record on it, in the order they came, for the game to read.
 */
public class ADParam implements Serializable {

    private static final String TAG = "ADParam";
    /**
     * Shared by every ADParam, so ids start at 1 and are unique within the process, even when
     * params are made on several threads.
     */
    private static final AtomicInteger nextId = new AtomicInteger(1);

    private final int id = nextId.getAndIncrement();
    /**
     * The map is kept as given, not copied. A null map makes every getter throw
     * NullPointerException.
     */
    private final HashMap<String, String> values;
    /**
     * Every event is appended, so a repeated event shows up twice. The tests compare the whole
     * sequence.
     */
    private final List<String> statuses = new ArrayList<>();

    public ADParam(HashMap<String, String> values) {
        this.values = values;
    }

    public int getId() {
        return id;
    }

    /** The value under key, or "" when there is none. */
    public String getValue(String key) {
        String value = values.get(key);
        // A missing key reads as "", so the log lines in setStatus never print null.
        return value == null ? "" : value;
    }

    public String getCode() {
        return getValue("code");
    }

    public String getType() {
        return getValue("type");
    }

    public String getOpenType() {
        return getValue("openType");
    }

    public List<String> getStatuses() {
        // Returns the live list, not a copy.
        return statuses;
    }

    public void setStatusLoadSuccess() {
        setStatus("loadSuccess");
    }

    public void setStatusLoadFail() {
        setStatus("loadFail");
    }

    public void setStatusClosed() {
        setStatus("closed");
    }

    public void openSuccess() {
        setStatus("openSuccess");
    }

    public void openFail() {
        setStatus("openFail");
    }

    public void onClicked() {
        setStatus("clicked");
    }

    private void setStatus(String status) {
        statuses.add(status);
        VigameLog.i(TAG, "id=" + id + " type=" + getType() + " code=" + getCode() + " status=" + status);
    }
}
