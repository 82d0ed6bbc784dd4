/*
 * Runs a scripted session of the plug-in under Robolectric, driven by the properties file named by
 * the vivo.stub.config system property. startGame and startAdapter prepare the activity, the
 * framework's slots and the adapter. The test then walks each "type:code" entry of the positions
 * key through load, open and close, and prints the statuses and what the slots and dialogs show.
 * Time moves only through run(), which idles the main looper in 100 ms steps and joins
 * picture-download threads between steps, so posted callbacks and downloads finish before anything
 * is printed. Afterwards it opens both splash kinds, a unified reward video through VivoAgent, and
 * a VivoSocialAgent login and role report.
 */
package com.norneVio.adapter;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.AudioManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norneVio.ADAgents.VivoAgent;
import com.norneVio.ADAgents.VivoSplashActivity;
import com.norneVio.ADManager;
import com.norneVio.ADParam;
import com.norneVio.ADSourceParam;
import com.ralbeFen.Vivo.VivoSocialAgent;
import com.selnoVio.VigameLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

/**
 * The start: plays the part of the game's ad and social framework, the host that loads this
 * plug-in. It builds the game's activity, drives VivoAdapter, VivoAgent and VivoSocialAgent with
 * the input of the file named by -Dvivo.stub.config, and prints one line for each result.
 */
@RunWith(RobolectricTestRunner.class)
public class VivoHostExample {

    /**
     * The slots that startGame closes and printSlots lists; a view the adapter puts in any other
     * slot is never printed.
     */
    static final String[] SLOTS = {"banner50", "msg", "plaque", "splash"};
    /**
     * One step of the app clock: run() and the until-loops advance in whole steps of this size, so
     * a wait is rounded up, e.g. run(150) idles at passed 0 and 100 and stops at 200, giving 200
     * ms.
     */
    private static final long STEP_MILLIS = 100;

    /** The run's input, the same file that the vivo stand-ins answer from. */
    public static Properties config() throws IOException {
        Properties config = new Properties();
        // Without the system property, getProperty gives null and opening the stream throws a
        // NullPointerException, so the run cannot start without it.
        try (InputStream in = new FileInputStream(System.getProperty("vivo.stub.config"))) {
            config.load(in);
        }
        return config;
    }

    /** Builds the game's activity, grants what its user grants, and hands it to the framework. */
    public static Activity startGame() {
        // setup() takes the activity through create, start and resume, so the plug-in only ever
        // sees a resumed activity.
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // Grants these two permissions on the shadow application, so checks the plug-in makes on
        // them pass during the run.
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Framework code reads the game activity from this static field, and it is set here before
        // any adapter or agent is created in run().
        VigameLoader.mActivity = game;
        for (String slot : SLOTS) {
            ADManager.getInstance().closeAd(slot);
        }
        return game;
    }

    /**
     * Calls init, setActivity and loadAdSource in that order; the ad source holds only the appid
     * key taken from the config.
     */
    public static VivoAdapter startAdapter(Activity game, Properties config) {
        VivoAdapter adapter = new VivoAdapter();
        adapter.init(game);
        adapter.setActivity(game);
        HashMap<String, String> source = new HashMap<>();
        source.put("appid", config.getProperty("appid"));
        adapter.loadAdSource(new ADSourceParam(source));
        return adapter;
    }

    /** The game's ADParam for a position: type, code and the code's own values of the config. */
    public static ADParam param(Properties config, String type, String code) {
        HashMap<String, String> values = new HashMap<>();
        // A key is copied only when it starts with the code and a dot, with that prefix removed:
        // for code p1, p1.openType=x becomes openType=x, while p10.title is skipped because "p10."
        // does not start with "p1.".
        for (String key : config.stringPropertyNames()) {
            if (key.startsWith(code + ".")) {
                values.put(key.substring(code.length() + 1), config.getProperty(key));
            }
        }
        // type and code are put after the config values, so they replace any config entries named
        // like code.type or code.code.
        values.put("type", type);
        values.put("code", code);
        return new ADParam(values);
    }

    /** Lets the main looper and the picture downloads run for the given time of the app's clock. */
    public static void run(long millis) throws InterruptedException {
        // Each step first waits for pictures, then advances the looper 100 ms; the final
        // awaitPictures also finishes downloads started in the last step.
        for (long passed = 0; passed < millis; passed += STEP_MILLIS) {
            awaitPictures();
            ShadowLooper.idleMainLooper(STEP_MILLIS, TimeUnit.MILLISECONDS);
        }
        awaitPictures();
    }

    /** Runs until the param records a status past the first `known` ones, 10 s at most. */
    public static void runUntilStatus(ADParam param, int known) throws InterruptedException {
        // Stops as soon as the status list holds more than known entries, or after 100 steps (10
        // s). It does not fail on timeout, so callers print whatever statuses stand; known 0 waits
        // for the first status.
        for (long passed = 0; passed < 10000 && param.getStatuses().size() <= known; passed += STEP_MILLIS) {
            run(STEP_MILLIS);
        }
    }

    /**
     * Joins every live thread named NormalLoadPictrue, then runs the main-looper tasks already due
     * without moving the clock. It repeats while a pass found such a thread, because a drained
     * callback can start a new download; it returns only after a pass finds none.
     */
    private static void awaitPictures() throws InterruptedException {
        boolean loading = true;
        while (loading) {
            loading = false;
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (thread.getName().equals("NormalLoadPictrue")) {
                    thread.join();
                    loading = true;
                }
            }
            ShadowLooper.idleMainLooper();
        }
    }

    /** Starts the splash activity the game asked for, as Android would, and runs it to its end. */
    public static VivoSplashActivity runSplashActivity(Activity game) throws InterruptedException {
        // The game only asks Android to start the splash; this takes that started intent off the
        // shadow's queue and builds the splash from it, so each call consumes one started intent.
        Intent intent = shadowOf(game).getNextStartedActivity();
        VivoSplashActivity splash = Robolectric.buildActivity(VivoSplashActivity.class, intent).setup().get();
        // One step lets the splash load before its texts are printed.
        run(STEP_MILLIS);
        System.out.println("  splash activity shows: " + texts(splash.getWindow().getDecorView()));
        // Gives the splash up to 10 s to finish itself; it is returned whether or not it finished.
        for (long passed = 0; passed < 10000 && !splash.isFinishing(); passed += STEP_MILLIS) {
            run(STEP_MILLIS);
        }
        return splash;
    }

    /** The texts a view shows, its own and its children's. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A view that is INVISIBLE or GONE contributes nothing, and neither does any of its
        // children.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // Empty texts are skipped. Results come depth first: a view's own text, then each child's
        // texts in child order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** What ADManager shows in each slot, and a dialog of the vivo SDK that shows. */
    private static void printSlots() {
        for (String slot : SLOTS) {
            // Prints one line for each view ADManager holds in a slot; a slot with no views prints
            // nothing.
            for (View view : ADManager.getInstance().getViews(slot)) {
                System.out.println("  slot " + slot + ": " + view.getClass().getSimpleName() + " " + texts(view));
            }
        }
        // Only the latest dialog Robolectric saw is checked, and only while it is still showing,
        // so a dismissed ad dialog is not printed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  vivo dialog: " + texts(dialog.getWindow().getDecorView()));
        }
    }

    @Test
    public void run() throws Exception {
        Properties config = config();

        Activity game = startGame();
        System.out.println("game activity started, portrait=" + VigameLoader.isScreenPortrait());

        VivoAdapter adapter = startAdapter(game, config);
        // Passes a pause and a resume to the adapter before any ad is loaded.
        adapter.onPause(game);
        adapter.onResume(game);
        System.out.println("adapter " + adapter.getName() + " set up with appid " + config.getProperty("appid")
                + ", back press held: " + adapter.onBackPressed());

        // The music volume is set before each open and lowered during a video, so the volume after
        // the video ends can be printed.
        AudioManager audio = (AudioManager) game.getSystemService(Context.AUDIO_SERVICE);
        for (String position : config.getProperty("positions").split(",")) {
            // Entries are comma-separated "type:code" pairs, e.g. " video:v1" trims to type video
            // and code v1; an entry without a colon throws an ArrayIndexOutOfBoundsException here.
            String[] typeAndCode = position.trim().split(":");
            ADParam param = param(config, typeAndCode[0], typeAndCode[1]);
            System.out.println(position.trim() + (param.getOpenType().isEmpty() ? "" : " openType=" + param.getOpenType()));

            adapter.loadAD(param);
            // With known 0, this waits for the first status that the load produces.
            runUntilStatus(param, 0);
            System.out.println("  loaded: " + param.getStatuses());

            // The count is taken before openAD, so the later wait is for a status that comes after
            // the open.
            int known = param.getStatuses().size();
            audio.setStreamVolume(AudioManager.STREAM_MUSIC, 6, 0);
            adapter.openAD(param);
            if (param.getType().equals("video")) {
                // One second of play before the slots are printed and the volume is lowered, as a
                // player would while the video runs.
                run(1000);
                printSlots();
                audio.setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0);
                System.out.println("  the player turns the music from 6 down to 2 while the video plays");
            }
            if (param.getType().equals("splash")) {
                // A splash opens its own activity rather than a slot, so it is run through
                // runSplashActivity instead of waiting for a new status.
                VivoSplashActivity splash = runSplashActivity(game);
                System.out.println("  splash activity finished: " + splash.isFinishing());
            } else {
                runUntilStatus(param, known);
            }
            System.out.println("  opened: " + param.getStatuses());
            printSlots();

            if (param.getType().equals("video")) {
                // Resumes the game as it would resume after the video, so the printed statuses and
                // volume show the state once play is over.
                adapter.onResume(game);
                System.out.println("  video ended, game resumed: " + param.getStatuses()
                        + ", music volume " + audio.getStreamVolume(AudioManager.STREAM_MUSIC));
            }
            known = param.getStatuses().size();
            // The status count is taken again before closing, so the wait is for a status that
            // closeAD produces.
            adapter.closeAD(param);
            runUntilStatus(param, known);
            System.out.println("  closed: " + param.getStatuses());
            printSlots();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                // A vivo dialog still showing after closeAD is cancelled as the player would;
                // cancelling also dismisses it, and one step lets the dismissal callbacks run.
                dialog.cancel();
                run(STEP_MILLIS);
                System.out.println("  the player closes the vivo dialog: " + param.getStatuses());
            }
        }

        System.out.println("openSplash type splash, code " + config.getProperty("splashCode"));
        // The "splash" kind starts an activity, which is then consumed and run; the "native" kind
        // below is checked through the slots and back presses instead.
        adapter.openSplash(config.getProperty("splashCode"), config.getProperty("appid"), config.getProperty("appkey"), "splash");
        System.out.println("  splash activity finished: " + runSplashActivity(game).isFinishing());

        System.out.println("openSplash type native, code " + config.getProperty("nativeSplashCode"));
        adapter.openSplash(config.getProperty("nativeSplashCode"), config.getProperty("appid"), config.getProperty("appkey"), "native");
        run(1000);
        printSlots();
        // Back-press handling is read once while the native splash shows, and again after 5 more
        // seconds.
        System.out.println("  back press held: " + adapter.onBackPressed());
        run(5000);
        System.out.println("  after its 5 s, back press held: " + adapter.onBackPressed());
        printSlots();

        VivoAgent vivoAgent = new VivoAgent();
        // VivoAgent is driven directly here, outside the adapter, and needs the activity before
        // loadNewVideo.
        vivoAgent.setActivity(game);
        ADParam newVideo = param(config, "video", config.getProperty("newVideoCode"));
        System.out.println("unified reward video " + newVideo.getCode());
        vivoAgent.loadNewVideo(newVideo);
        runUntilStatus(newVideo, 0);
        vivoAgent.openNewVideo(newVideo);
        // Four seconds of app time for the video; the statuses are printed without waiting for any
        // particular one.
        run(4000);
        System.out.println("  " + newVideo.getStatuses());

        VivoSocialAgent social = new VivoSocialAgent();
        social.init(game, new Runnable() {
            @Override
            public void run() {
                System.out.println("social agent initialised");
            }
        });
        social.login(result -> {
            HashMap<String, String> login = new HashMap<>();
            result.getHashMap(login);
            System.out.println("  login result: " + login);
        });
        // One step lets the login answer arrive before the role is reported and the results are
        // read.
        run(STEP_MILLIS);
        HashMap<String, String> role = new HashMap<>();
        for (String key : new String[]{"roleId", "roleLevel", "roleName", "serviceAreaID", "serviceAreaName"}) {
            // Values come from the keys role.roleId and so on; a key missing from the config is
            // put into the map as null.
            role.put(key, config.getProperty("role." + key));
        }
        social.setUserInfo(role);
        HashMap<String, String> loginResult = new HashMap<>();
        social.getLoginResult().getHashMap(loginResult);
        HashMap<String, String> userInfo = new HashMap<>();
        social.getUserInfo().getHashMap(userInfo);
        System.out.println("  logged in: " + social.isLogined() + ", getLoginResult: " + loginResult);
        System.out.println("  getUserInfo: " + userInfo);
    }
}
