/*
 * Tests the vivo adapter from the game's side. Each test loads and opens ads through the adapter
 * that HostTestBase starts, then checks three things: the statuses the ADParam recorded, the
 * statistics ADManager logged, and the views or dialogs on screen. The tests cover SDK set-up, the
 * interstitial dialog, banners, failures from unknown codes or from opening before loading, and
 * both reward video paths.
 */
package com.norneVio.adapter;

import static com.norneVio.adapter.VivoHostExample.run;
import static com.norneVio.adapter.VivoHostExample.texts;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.view.ViewGroup;

import com.norneVio.ADAgents.VivoAgent;
import com.norneVio.ADParam;
import com.norneVio.ADSourceParam;
import com.norneVio.VivoUtils.VivoADAPI;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.HashMap;

/** Adapter set-up, interstitial, banner and the reward videos. */
public class AdapterTest extends HostTestBase {

    @Test
    public void setUpInitialisesTheSdkWithTheAppIdOnce() throws Exception {
        // Clears VivoADAPI's private singleton by reflection, so this test starts with an
        // uninitialised SDK whatever earlier tests did.
        Field instance = VivoADAPI.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        HashMap<String, String> source = new HashMap<>();
        source.put("appid", "1");
        // With appid "1" the SDK stays uninitialised. The log check below also shows that the
        // first init line under VivoAdManager comes from the second call.
        adapter.loadAdSource(new ADSourceParam(source));
        assertFalse(VivoADAPI.getInstance().isInited());

        source.put("appid", "105512345");
        adapter.loadAdSource(new ADSourceParam(source));
        assertTrue(VivoADAPI.getInstance().isInited());
        assertEquals("init appId=105512345", ShadowLog.getLogsForTag("VivoAdManager").get(0).msg);

        // With no ad on screen, the adapter leaves the back press to the game.
        adapter.onPause(game);
        adapter.onResume(game);
        assertFalse(adapter.onBackPressed());
    }

    @Test
    public void interstitialShowsTheVivoAdAndCountsItsShowAndClick() throws Exception {
        ADParam plaque = opened("plaque", "P1");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(asList("Space Trader\nTrade among the stars"), texts(dialog.getWindow().getDecorView()));

        ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
        // Clicking the first child of the dialog's content records clicked, and cancelling the
        // dialog then records closed. The statistics list holds no entry for the close.
        dialog.cancel();
        run(100);
        assertEquals(asList("loadSuccess", "openSuccess", "clicked", "closed"), plaque.getStatuses());
        assertEquals(asList("load success", "show success", "click success"), stats(plaque));
    }

    @Test
    public void openBeforeLoadFails() {
        // Each of the three positions is opened without being loaded first. Each must record only
        // openFail and put nothing in a slot or a dialog.
        for (String[] position : new String[][]{{"plaque", "P1"}, {"natPlaque", "NP1"}, {"natBanner", "NB1"}}) {
            ADParam param = param(position[0], position[1]);
            adapter.openAD(param);
            assertEquals(asList("openFail"), param.getStatuses());
        }
        assertNull(slot("plaque"));
        assertNull(slot("banner50"));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void unlistedPositionsFailToLoad() throws Exception {
        // These four types record only loadFail for code UNLISTED. A banner with the same code
        // records loadSuccess instead and fails only when it is opened.
        for (String type : new String[]{"plaque", "video", "natPlaque", "msg"}) {
            ADParam param = loaded(type, "UNLISTED");
            assertEquals(type, asList("loadFail"), param.getStatuses());
        }
        ADParam banner = opened("banner", "UNLISTED");
        assertEquals(asList("loadSuccess", "openFail"), banner.getStatuses());
        assertNull(slot("banner50"));

        // After a failed load, both video paths still record openFail and then closed, and neither
        // leaves a dialog.
        ADParam video = opened("video", "UNLISTED");
        ADParam newVideo = openedNewVideo("UNLISTED");
        run(100);
        assertEquals(asList("loadFail", "openFail", "closed"), video.getStatuses());
        assertEquals(asList("loadFail", "openFail", "closed"), newVideo.getStatuses());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void bannersShowInTheirSlotAndCloseRemovesThem() throws Exception {
        ADParam banner = opened("banner", "B1");
        assertEquals(asList("Puzzle Garden banner"), texts(slot("banner50")));
        assertEquals(asList("load success", "show success"), stats(banner));
        // closeAD empties the banner50 slot and adds closed as the banner's third status.
        adapter.closeAD(banner);
        assertNull(slot("banner50"));
        assertEquals("closed", banner.getStatuses().get(2));

        // A msg position with code MB1 also goes into the banner50 slot, showing only the title.
        ADParam msgBanner = opened("msg", "MB1");
        assertEquals(asList("Puzzle Garden"), texts(slot("banner50")));
        adapter.closeAD(msgBanner);
        assertNull(slot("banner50"));
        assertEquals(asList("loadSuccess", "openSuccess", "closed"), msgBanner.getStatuses());
    }

    @Test
    public void rewardVideoPlayedToItsEndSucceedsOnceAndRestoresTheMusic() throws Exception {
        AudioManager audio = (AudioManager) game.getSystemService(Context.AUDIO_SERVICE);
        // The music volume is 6 when the video opens and is lowered to 2 while it plays. After
        // 3000 ms it is back at 6, so the adapter restores the level it saw at open, not the
        // current one.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 6, 0);
        ADParam video = opened("video", "V1");
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0);
        run(3000);
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // A resume after the video has ended adds no second success: the statuses stay load, open
        // and closed, and no click is counted.
        adapter.onResume(game);
        assertEquals(asList("loadSuccess", "openSuccess", "closed"), video.getStatuses());
        assertEquals(asList("load success", "show success"), stats(video));
    }

    /** Loads and opens the unified reward video through a VivoAgent of the host's own. */
    private ADParam openedNewVideo(String code) throws InterruptedException {
        // Uses a VivoAgent of its own on the game activity, so this path goes through neither the
        // adapter's loadAD nor its openAD.
        VivoAgent agent = new VivoAgent();
        agent.setActivity(game);
        ADParam video = param("video", code);
        agent.loadNewVideo(video);
        VivoHostExample.runUntilStatus(video, 0);
        agent.openNewVideo(video);
        return video;
    }

    @Test
    public void unifiedRewardVideoPlayedToItsEndSucceeds() throws Exception {
        ADParam video = openedNewVideo("RV1");
        // 3100 ms take the unified video to its end. In the early-close test, a cancel after only
        // 1000 ms gives openFail.
        run(3100);
        assertEquals(asList("loadSuccess", "openSuccess", "closed"), video.getStatuses());
        assertEquals(asList("load success", "show success"), stats(video));
    }

    @Test
    public void rewardVideosClosedBeforeTheirEndGiveNoSuccess() throws Exception {
        ADParam video = opened("video", "V1");
        // Cancelling the dialog before the video ends turns the open into openFail, yet closed is
        // still recorded.
        ShadowDialog.getLatestDialog().cancel();
        run(100);
        assertEquals(asList("loadSuccess", "openFail", "closed"), video.getStatuses());

        ADParam newVideo = openedNewVideo("RV1");
        run(1000);
        ShadowDialog.getLatestDialog().cancel();
        run(100);
        assertEquals(asList("loadSuccess", "openFail", "closed"), newVideo.getStatuses());
    }
}
