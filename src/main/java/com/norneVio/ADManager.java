package com.norneVio;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.selnoVio.VigameLoader;
import com.selnoVio.VigameLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The game's ad manager: it counts the ad statistics and puts the ad views on the game's screen,
 * over the content of VigameLoader.mActivity, each in a named slot.
 */
public class ADManager {

    private static final String TAG = "ADManager";
    /**
     * onADTJ indexes this array by type, so type must be 0, 1 or 2; any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final String[] EVENTS = {"load", "show", "click"};

    private static ADManager instance;

    /**
     * Maps a slot name to the views added under it, oldest first. closeAd drops the whole list at
     * once.
     */
    private final HashMap<String, List<View>> slots = new HashMap<>();

    /**
     * Created on the first call. The null check takes no lock.
     */
    public static ADManager getInstance() {
        if (instance == null) {
            instance = new ADManager();
        }
        return instance;
    }

    /**
     * The ad statistic: type 0 load, 1 show, 2 click; result 1 success, 0 failure. A null param
     * is a statistic that no param goes with.
     */
    public void onADTJ(ADParam adParam, int type, int result) {
        String param = adParam == null ? "no param" : "id=" + adParam.getId() + " type=" + adParam.getType() + " code=" + adParam.getCode();
        // HostTestBase.stats reads these lines by the prefix "onADTJ id=N " and keeps the text
        // after ": ", so the format must stay as it is.
        VigameLog.i(TAG, "onADTJ " + param + ": " + EVENTS[type] + " " + (result == 1 ? "success" : "fail"));
    }

    /** A banner goes to the bottom edge at its own height; any other view covers the screen. */
    public void addView(String name, View view) {
        FrameLayout.LayoutParams params;
        // Any name that starts with "banner" matches, such as "banner50".
        if (name.startsWith("banner")) {
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        } else {
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        }
        addView(name, view, params);
    }

    public void addView(String name, View view, FrameLayout.LayoutParams params) {
        // A view can have only one parent, and adding it again would throw IllegalStateException.
        // Detaching it first lets the same view move to a new slot.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // VigameLoader.mActivity must already be set. The view goes over the activity's existing
        // content.
        VigameLoader.mActivity.addContentView(view, params);
        List<View> views = slots.get(name);
        if (views == null) {
            views = new ArrayList<>();
            slots.put(name, views);
        }
        // Adding the same view twice puts it in the list twice. On the second pass, closeAd's
        // parent check finds no parent and skips it.
        views.add(view);
        VigameLog.i(TAG, "addView " + name);
    }

    /** Shows an interstitial view in the middle of the screen, in the slot "plaque". */
    public void addPlaque(View view, ADParam adParam, FrameLayout.LayoutParams params) {
        // This changes the caller's params object itself.
        params.gravity = Gravity.CENTER;
        addView("plaque", view, params);
    }

    /** Takes every view of the slot off the screen. */
    public void closeAd(String name) {
        // Removing the list first means the slot reads as empty at once. A second closeAd for the
        // same name returns quietly.
        List<View> views = slots.remove(name);
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
        VigameLog.i(TAG, "closeAd " + name);
    }

    /** The views the slot shows now. */
    public List<View> getViews(String name) {
        List<View> views = slots.get(name);
        // For a present slot this returns the live list, so changes to it change the slot. An
        // absent slot gives a new empty list each time.
        return views == null ? new ArrayList<View>() : views;
    }
}
