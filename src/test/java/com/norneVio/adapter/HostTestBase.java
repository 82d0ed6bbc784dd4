/*
 * Shared set-up for the adapter tests. Before each test it points the vivo.stub.config system
 * property at the example config, then starts the game activity and the adapter through
 * VivoHostExample. Helpers build, load and open ADParams and read back slot views and the
 * statistics that were logged.
 */
package com.norneVio.adapter;

import android.app.Activity;
import android.view.View;

import com.norneVio.ADManager;
import com.norneVio.ADParam;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Starts the host as the example does, on the example's config, before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTestBase {

    protected Properties config;
    protected Activity game;
    protected VivoAdapter adapter;

    @Before
    public void startHost() throws IOException {
        // The property is set again before every test, which undoes a useConfig call from an
        // earlier test.
        System.setProperty("vivo.stub.config", "example/vivo.properties");
        config = VivoHostExample.config();
        game = VivoHostExample.startGame();
        adapter = VivoHostExample.startAdapter(game, config);
    }

    /** Makes the vivo stand-ins answer from the given config text from now on. */
    protected static void useConfig(String text) throws IOException {
        // The temp file is deleted only when the JVM exits, so it stays readable for the whole
        // test.
        File file = File.createTempFile("vivo", ".properties");
        file.deleteOnExit();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        System.setProperty("vivo.stub.config", file.getPath());
    }

    protected ADParam param(String type, String code) {
        return VivoHostExample.param(config, type, code);
    }

    protected ADParam loaded(String type, String code) throws InterruptedException {
        ADParam param = param(type, code);
        adapter.loadAD(param);
        VivoHostExample.runUntilStatus(param, 0);
        return param;
    }

    protected ADParam opened(String type, String code) throws InterruptedException {
        ADParam param = loaded(type, code);
        adapter.openAD(param);
        // An open gets only 100 ms of run time here. Tests that wait for a longer event, such as a
        // video's end, call run again.
        VivoHostExample.run(100);
        return param;
    }

    /** The newest view of the slot, or null. */
    protected static View slot(String name) {
        List<View> views = ADManager.getInstance().getViews(name);
        // Returns the last view added, because addView appends to the slot's list. A closed or
        // unused slot gives null, because getViews then returns a new empty list.
        return views.isEmpty() ? null : views.get(views.size() - 1);
    }

    /** The statistics ADManager counted for the param, such as "show success". */
    protected static List<String> stats(ADParam param) {
        List<String> stats = new ArrayList<>();
        // The space after the id keeps id 1 from matching "onADTJ id=12 ". The part after ": " is
        // the event and its result, for example "click success".
        String prefix = "onADTJ id=" + param.getId() + " ";
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ADManager")) {
            if (item.msg.startsWith(prefix)) {
                stats.add(item.msg.substring(item.msg.indexOf(": ") + 2));
            }
        }
        return stats;
    }
}
