/*
 * Tests the native ads: the native interstitial, the native banner, group-image ads and the two
 * message layouts. Each test opens an ad through HostTestBase and then checks the view in its
 * ADManager slot. The checks cover pictures by bitmap width, texts, layout params, and the
 * statuses and statistics recorded.
 */
package com.norneVio.adapter;

import static com.norneVio.adapter.VivoHostExample.run;
import static com.norneVio.adapter.VivoHostExample.texts;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.adhost.R;
import com.norneVio.ADParam;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import org.junit.Test;

import java.io.File;

/** Native interstitial, native banner and the two native messages. */
public class NativeAdsTest extends HostTestBase {

    /**
     * The width of the bitmap an ImageView shows tells which picture it holds: 320 for a big
     * image, 120 for a group image, 64 for an icon and 32 for the ad mark. It throws
     * ClassCastException if the drawable is not a BitmapDrawable.
     */
    private static int width(View imageView) {
        return ((BitmapDrawable) ((ImageView) imageView).getDrawable()).getBitmap().getWidth();
    }

    @Test
    public void nativeInterstitialWaitsFiveSecondsThenShowsItsParts() throws Exception {
        ADParam plaque = param("natPlaque", "NP1");
        adapter.loadAD(plaque);
        // After 4900 ms the load has still recorded nothing, so the native interstitial holds back
        // its result for about five seconds.
        run(4900);
        assertTrue(plaque.getStatuses().isEmpty());
        VivoHostExample.runUntilStatus(plaque, 0);
        adapter.openAD(plaque);
        run(100);

        assertTrue(slot("plaque") instanceof VivoNativeAdContainer);
        ViewGroup view = (ViewGroup) ((ViewGroup) slot("plaque")).getChildAt(0);
        View image = view.findViewById(R.id.iv_image);
        assertEquals(320, width(image));
        // The image height keeps a 320 by 180 ratio to its laid-out width; for example, a width of
        // 640 expects a height of 360.
        assertEquals(Math.round(image.getWidth() / 320f * 180), image.getLayoutParams().height);
        // The view must already be laid out, so the width used above is a measured value, not
        // zero.
        assertTrue(!view.isLayoutRequested());
        assertEquals("Farm Story", ((TextView) view.findViewById(R.id.tv_app_title)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.btn_install).getVisibility());
        assertEquals(32, width(view.findViewById(R.id.iv_ad_mark_logo)));
        // The close button is read as the last child, so it has to be added after every other
        // part.
        View close = view.getChildAt(view.getChildCount() - 1);
        assertTrue(((ImageView) close).getDrawable() != null);

        view.findViewById(R.id.btn_install).performClick();
        // Clicking install records clicked. Clicking close then empties the plaque slot and
        // records closed.
        close.performClick();
        assertNull(slot("plaque"));
        assertEquals(asList("loadSuccess", "openSuccess", "clicked", "closed"), plaque.getStatuses());
        assertEquals(asList("load success", "show success", "click success"), stats(plaque));
    }

    @Test
    public void groupImageAdsOpenWithTheImagesTheirLoadGot() throws Exception {
        // Code PV1 opens in the plaque slot as plaqueVideo and in the msg slot as yuans, with
        // 120-pixel images on the right and on the left.
        ADParam plaque = opened("plaqueVideo", "PV1");
        assertEquals(asList("loadSuccess", "openSuccess"), plaque.getStatuses());
        assertEquals(120, width(slot("plaque").findViewById(R.id.img_right)));
        assertTrue(slot("plaque") instanceof VivoNativeAdContainer);

        ADParam msg = opened("yuans", "PV1");
        assertEquals("openSuccess", msg.getStatuses().get(msg.getStatuses().size() - 1));
        assertEquals(120, width(slot("msg").findViewById(R.id.img_left)));
        assertTrue(slot("msg") instanceof VivoNativeAdContainer);
    }

    @Test
    public void nativeBannerShowsIconTexts() throws Exception {
        ADParam banner = opened("natBanner", "NB1");
        View view = slot("banner50");
        assertTrue(view instanceof VivoNativeAdContainer);
        assertEquals(asList("City Builder", "Build a city today"), texts(view));
        assertEquals(64, width(view.findViewById(R.id.img_icon)));
        assertEquals(asList("load success", "show success"), stats(banner));

        view.findViewById(R.id.img_close).performClick();
        assertNull(slot("banner50"));
        assertEquals(asList("loadSuccess", "openSuccess", "closed"), banner.getStatuses());

        // Once WRITE_EXTERNAL_STORAGE is denied, loading the same banner records only loadFail.
        shadowOf(game.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ADParam denied = loaded("natBanner", "NB1");
        run(100);
        assertEquals(asList("loadFail"), denied.getStatuses());
    }

    @Test
    public void yuansMessageShowsInTheMsgSlotSizedFromItsValues() throws Exception {
        ADParam msg = opened("yuans", "Y1");
        View view = slot("msg");
        assertTrue(view.isShown());
        assertEquals(asList("Fastest race of the year", "Racing Stars", "立即查看"), texts(view));
        assertEquals(320, width(view.findViewById(R.id.img_big)));
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        // Expected layout: width 600, height 603, left margin 40 and top margin 425.
        assertEquals(asList(600, 603, 40, 425), asList(params.width, params.height, params.leftMargin, params.topMargin));

        // closeAD empties the msg slot and adds closed after openSuccess.
        adapter.closeAD(msg);
        assertNull(slot("msg"));
        assertEquals(asList("loadSuccess", "openSuccess", "closed"), msg.getStatuses());
    }

    @Test
    public void yuansOfUnknownMaterialModeFailsAndShowsNothing() throws Exception {
        // An entry with only a title and images has a material mode the yuans layout does not
        // handle. The load first records loadSuccess, then loadFail, and nothing is shown.
        useConfig("Q1.title=Mystery\nQ1.images=" + new File("example/picture.png").toURI() + "\n");
        ADParam msg = opened("yuans", "Q1");
        assertEquals(asList("loadSuccess", "loadFail"), msg.getStatuses());
        assertNull(slot("msg"));
    }

    @Test
    public void mAgentMessageShowsAtItsSizeAndPlace() throws Exception {
        ADParam msg = opened("msg", "M1");
        View view = slot("msg");
        assertTrue(view instanceof VivoNativeAdContainer);
        assertEquals(asList("Chef Master", "Cook for the whole town"), texts(view));
        assertEquals(320, width(view.findViewById(R.id.img_big)));
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        // Expected layout: width 900, height 700, left margin 90 and top margin 300.
        assertEquals(asList(900, 700, 90, 300), asList(params.width, params.height, params.leftMargin, params.topMargin));
        assertEquals(asList("load success", "show success"), stats(msg));

        adapter.closeAD(msg);
        assertNull(slot("msg"));
        assertEquals(asList("loadSuccess", "openSuccess", "closed"), msg.getStatuses());
    }
}
