/*
 * Tests the two splash forms. One is the vivo splash in VivoSplashActivity, which the adapter
 * starts from the game; the other is the native splash in the game's splash slot. The checks cover
 * timing against the activity's timeout, failures that still return to the game, the app label
 * shown, the permission request and its settings fallback, and how the native splash holds the
 * back press.
 */
package com.norneVio.adapter;

import static com.norneVio.adapter.VivoHostExample.run;
import static com.norneVio.adapter.VivoHostExample.runSplashActivity;
import static com.norneVio.adapter.VivoHostExample.texts;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.provider.Settings;
import android.widget.ImageView;

import com.bytedance.sdk.openadsdk.adhost.R;
import com.norneVio.ADAgents.VivoSplashActivity;
import com.norneVio.ADParam;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The splash in its own activity and the native splash over the game. */
public class SplashAdsTest extends HostTestBase {

    @Test
    public void splashActivityShowsTheVivoSplashThenReturnsToTheGame() throws Exception {
        ADParam splash = loaded("splash", "S1");
        adapter.openAD(splash);
        // The adapter only starts an intent, and the test builds and sets up the splash activity
        // from that intent itself.
        VivoSplashActivity activity = Robolectric.buildActivity(VivoSplashActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        run(100);
        // The text after the blank line is the app label followed by the version "1.0". The
        // literal-label test changes the label to show this.
        assertTrue(texts(activity.getWindow().getDecorView()).contains("Dragon Quest Lite\n\nVigame 1.0"));
        // The splash is still on screen when the activity's 6 s timeout would end it.
        Thread.sleep(6500);
        run(100);
        // Past 6.5 s the activity is still open because the splash is still showing. It finishes
        // only after a further 3000 ms.
        assertFalse(activity.isFinishing());
        run(3000);
        assertTrue(activity.isFinishing());
        // Only the first two statuses are compared, and openFail must appear nowhere in the list.
        assertEquals(asList("loadSuccess", "openSuccess"), splash.getStatuses().subList(0, 2));
        assertFalse(splash.getStatuses().contains("openFail"));
        assertEquals(asList("load success", "show success"), stats(splash));
    }

    @Test
    public void splashWithNoAdFailsAndStillReturnsToTheGame() throws Exception {
        ADParam splash = loaded("splash", "UNLISTED");
        adapter.openAD(splash);
        // With code UNLISTED the activity finishes at once. The statuses start with loadSuccess,
        // yet the only statistic counted is "load fail".
        assertTrue(runSplashActivity(game).isFinishing());
        assertEquals(asList("loadSuccess", "openFail", "closed"), splash.getStatuses());
        assertEquals(asList("load fail"), stats(splash));

        // An empty code also returns to the game. After waiting past 6.5 s, the list still holds
        // exactly one closed, so a later timeout adds no second one.
        ADParam noCode = loaded("splash", "");
        adapter.openAD(noCode);
        assertTrue(runSplashActivity(game).isFinishing());
        Thread.sleep(6500);
        run(100);
        assertEquals(asList("loadSuccess", "openFail", "closed"), noCode.getStatuses());
    }

    @Test
    public void aLiteralAppLabelShowsOnBothSplashes() throws Exception {
        ApplicationInfo app = shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName()).applicationInfo;
        // With labelRes cleared, the label comes from nonLocalizedLabel, and both splash forms
        // must show that literal text.
        app.labelRes = 0;
        app.nonLocalizedLabel = "Vigame Lite";
        adapter.openSplash("S2", "105512345", "key", "splash");
        assertTrue(texts(runSplashActivity(game).getWindow().getDecorView()).contains("Ocean Run\n\nVigame Lite 1.0"));

        adapter.openSplash("NS2", "105512345", "key", "native");
        run(1000);
        assertTrue(texts(slot("splash")).contains("Vigame Lite"));
        // Lets the native splash run to its end before the test returns.
        run(5000);
    }

    @Test
    public void deniedPermissionOpensTheSettingsPage() {
        // With READ_PHONE_STATE denied, the splash activity asks for it. Refusing request 1024
        // opens the app's details settings page and finishes the splash.
        shadowOf(game.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        adapter.openSplash("S2", "105512345", "key", "splash");
        Intent intent = shadowOf(game).getNextStartedActivity();
        VivoSplashActivity activity = Robolectric.buildActivity(VivoSplashActivity.class, intent).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(asList(Manifest.permission.READ_PHONE_STATE), asList(request.requestedPermissions));

        activity.onRequestPermissionsResult(1024, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + game.getPackageName(), settings.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nativeSplashShowsOverTheGameAndHoldsBackPressUntilItsEnd() throws Exception {
        adapter.openSplash("NS2", "105512345", "key", "native");
        run(1000);
        List<String> texts = texts(slot("splash"));
        assertEquals(asList("Candy Lines", "Match three candies", "Vigame", "1.0"), asList(texts.get(0), texts.get(1), texts.get(3), texts.get(4)));
        // The third text is the skip countdown: 跳过 ("skip"), then one digit, then s.
        assertTrue(texts.get(2).matches("跳过\\ds"));
        ImageView picture = game.findViewById(R.id.img_pic);
        assertEquals(64, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
        // While the native splash shows, the adapter takes the back press. After another 5000 ms
        // the splash has closed and the game gets the back press again.
        assertTrue(adapter.onBackPressed());

        run(5000);
        assertNull(slot("splash"));
        assertFalse(adapter.onBackPressed());
    }

    @Test
    public void nativeSplashWhosePictureComesAfterItsLoadTimeStaysClosed() throws Exception {
        File picture = new File(Files.createTempDirectory("vivo").toFile(), "late.png");
        // mkfifo makes a named pipe, so reading the picture blocks until the test writes to it.
        // The test needs a system that has mkfifo.
        new ProcessBuilder("mkfifo", picture.getPath()).start().waitFor();
        useConfig("NSX.title=Late\nNSX.icon=" + picture.toURI() + "\n");
        adapter.openSplash("NSX", "105512345", "key", "native");
        ShadowLooper.idleMainLooper();
        // Moves the main looper 3100 ms ahead, past the splash's load time, before any picture
        // bytes exist. A picture that arrives later must not open the splash.
        ShadowLooper.idleMainLooper(3100, TimeUnit.MILLISECONDS);
        // The picture's download waits on the pipe until the load time is over.
        try (OutputStream out = new FileOutputStream(picture)) {
            Files.copy(Paths.get("example/icon.png"), out);
        }
        run(1000);
        assertNull(slot("splash"));
        assertFalse(adapter.onBackPressed());
    }

    @Test
    public void nativeSplashOfALoadedAdClosesAsShownWhenItsTimeEnds() throws Exception {
        // A natSplash loaded through loadAD opens in the splash slot. After 5000 ms it closes
        // itself, recording closed and no failure.
        ADParam splash = opened("natSplash", "NS1");
        assertEquals("Knight Saga", texts(slot("splash")).get(0));
        run(5000);
        assertNull(slot("splash"));
        assertEquals(asList("loadSuccess", "openSuccess", "closed"), splash.getStatuses());
        assertEquals(asList("load success", "show success"), stats(splash));
    }
}
