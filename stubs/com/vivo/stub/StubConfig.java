package com.vivo.stub;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Stand-in helper, not part of any vivo SDK: what the vivo ad and sign-in stand-ins answer comes
 * from the properties file named by the system property vivo.stub.config. A position code that
 * has any "code.key" entry there has an ad; every other code has none. Callbacks are posted to the
 * main thread, as a network SDK would answer.
 */
public final class StubConfig {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private StubConfig() {
    }

    private static File file() {
        String path = System.getProperty("vivo.stub.config");
        return path == null ? null : new File(path);
    }

    /** The config, read anew at each call; empty when no file is given. */
    public static Properties load() {
        Properties properties = new Properties();
        File file = file();
        if (file != null) {
            try (InputStream in = new FileInputStream(file)) {
                properties.load(in);
            } catch (IOException e) {
                throw new IllegalStateException("vivo.stub.config cannot be read: " + file, e);
            }
        }
        return properties;
    }

    public static boolean has(String code) {
        for (String key : load().stringPropertyNames()) {
            if (key.startsWith(code + ".")) {
                return true;
            }
        }
        return false;
    }

    public static String get(Properties config, String code, String key) {
        return config.getProperty(code + "." + key);
    }

    public static int getInt(Properties config, String code, String key, int absent) {
        String value = get(config, code, key);
        return value == null ? absent : Integer.parseInt(value.trim());
    }

    /** A URL as given, or, without a scheme, a file beside the config file. */
    public static String url(String value) {
        if (value == null || value.contains(":")) {
            return value;
        }
        return new File(file().getAbsoluteFile().getParentFile(), value.trim()).toURI().toString();
    }

    public static List<String> urls(String value) {
        List<String> urls = new ArrayList<>();
        if (value != null) {
            for (String part : value.split(",")) {
                urls.add(url(part.trim()));
            }
        }
        return urls;
    }

    /** Answers later, on the main thread: hasAd for a code the config lists, noAd for any other. */
    public static void answer(final String code, final Runnable hasAd, final Runnable noAd) {
        post(() -> (has(code) ? hasAd : noAd).run());
    }

    public static void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }

    public static void cancel(Runnable runnable) {
        mainHandler.removeCallbacks(runnable);
    }

    /** The entry's title and description as plain text. */
    public static TextView entryView(Activity activity, String code) {
        Properties config = load();
        TextView view = new TextView(activity);
        String desc = get(config, code, "desc");
        view.setText(get(config, code, "title") + (desc == null ? "" : "\n" + desc));
        view.setTextColor(0xFF000000);
        view.setBackgroundColor(0xFFFFFFFF);
        view.setPadding(24, 24, 24, 24);
        return view;
    }

    /** A plain dialog of the stand-in's own that shows the entry; a tap on it goes to onClick. */
    public static Dialog entryDialog(Activity activity, String code, View.OnClickListener onClick) {
        Dialog dialog = new Dialog(activity);
        TextView view = entryView(activity, code);
        view.setOnClickListener(onClick);
        dialog.setContentView(view);
        return dialog;
    }
}
