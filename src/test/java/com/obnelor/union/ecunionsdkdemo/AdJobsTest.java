/*
 * Calls GameMainActivity's public static ad methods by name through Game.call, as the game's JS
 * would. It then checks the results in four places: the loadAd lines ECAd logs, the placeholder
 * views added to the activity, the latest AlertDialog, and the lines sent to JS. The log history
 * is kept for the whole test, so all counts are cumulative. Tests that depend on time move
 * Robolectric's clock with SystemClock.sleep, either to stay inside or to cross the 3 s window
 * between video shows.
 */
package com.obnelor.union.ecunionsdkdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
// Instrumented, so that the app's System.currentTimeMillis follows Robolectric's clock.
@Config(instrumentedPackages = "com.obnelor.union.ecunionsdkdemo")
public class AdJobsTest {

    /** The placeholder that the ad SDK stand-in shows for a slot, found by its label. */
    private static View placeholder(GameMainActivity game, String label) {
        // Searches only the direct children of the content frame and matches the full text, the
        // type name, a space and the slot id. A null result means no placeholder was added, and
        // the caller would then fail with a NullPointerException.
        ViewGroup content = game.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View v = content.getChildAt(i);
            // contentEquals compares against the CharSequence that getText returns, which need not
            // be a String, so equals could miss a match.
            if (v instanceof TextView && label.contentEquals(((TextView) v).getText())) {
                return v;
            }
        }
        return null;
    }

    /** Requested on the 1st and 6th show only; visibility follows the last request. */
    private static void checkSlot(String forVisibility, String show, String set, String type, String id)
            throws Exception {
        GameMainActivity game = Game.launch().get();
        String load = type + " loadAd " + id;
        Game.call(set, true); // asked before the ad was ready
        Game.call(forVisibility, true);
        View view = placeholder(game, type + " " + id);
        assertEquals(View.VISIBLE, view.getVisibility());
        Game.call(forVisibility, false);
        assertEquals(View.GONE, view.getVisibility());
        // Shows 2 to 5 each pair a show with a hide and must not load again: six show requests are
        // expected to give exactly two loads, one on the 1st and one on the 6th.
        for (int i = 2; i <= 5; i++) {
            Game.call(forVisibility, true);
            Game.call(forVisibility, false);
        }
        assertEquals(1, Game.count("ECAd", load));
        Game.call(forVisibility, true);
        assertEquals(2, Game.count("ECAd", load));
        Game.call(forVisibility, false);
        Game.call(show); // a new ad keeps the hidden state asked for before it was ready
        // The direct show call loads on its own, taking the count from 2 to 3, yet the placeholder
        // stays GONE because the hide just before it is the last visibility asked for.
        assertEquals(3, Game.count("ECAd", load));
        assertEquals(View.GONE, view.getVisibility());
    }

    @Test
    public void banner() throws Exception {
        checkSlot("showBannerAdForVisibility", "showBanner", "setBannerShow", "BANNER", AdConstant.BANNER_ID);
    }

    @Test
    public void feedSlotsEachKeepTheirOwnIdAndCounter() throws Exception {
        // All three feed slots share the FEED label, so only their ids keep the placeholders and
        // loadAd lines apart. If two ids were equal, the second run would also count the first
        // run's three loads and fail its check for 1.
        checkSlot("showFeedAdForVisibility", "showFeedAd", "setFeedShow", "FEED", AdConstant.FEED_ID);
        checkSlot("showFeedAdOneForVisibility", "showFeedAdOne", "setFeedShowOne", "FEED", AdConstant.FEEDONE_ID);
        checkSlot("showFeedAdTwoForVisibility", "showFeedAdTwo", "setFeedShowTwo", "FEED", AdConstant.FEEDTWO_ID);
    }

    @Test
    public void infeedFailsForItsEmptyIdOnFirstAndSixthShow() throws Exception {
        // Each pass shows and then hides the slot. The load line counted below matches only when
        // the id adds nothing after "loadAd ". Both loads, from pass 1 and pass 6, are expected to
        // end in an onAdFailed line carrying ECAdError's text.
        Game.launch();
        for (int i = 1; i <= 6; i++) {
            Game.call("showInfeedAdForVisibility", true);
            Game.call("setInfeedShow", false);
        }
        assertEquals(2, Game.count("ECAd", "INFEED loadAd "));
        assertEquals(2, Game.logs("GameMainActivity").stream()
                .filter(m -> m.startsWith("infeed onAdFailed: ECAdError")).count());
    }

    @Test
    public void interstitialsReportTheirOwnClose() throws Exception {
        Game.launch();
        Game.call("showInterstitialAd");
        assertEquals("INTERSTITIAL ad " + AdConstant.INTERSTITIAL_ID, shadowOf(Game.dialog()).getMessage());
        Game.click(AlertDialog.BUTTON_POSITIVE);
        // The first interstitial is expected to report g_Interstitial1AdClose and the second the
        // unnumbered g_InterstitialAdClose. Game.js returns the whole history, so the later check
        // lists both.
        assertEquals(List.of("g_Interstitial1AdClose();"), Game.js());
        Game.call("showInterstitialAdTwo");
        Game.click(AlertDialog.BUTTON_POSITIVE);
        assertEquals(List.of("g_Interstitial1AdClose();", "g_InterstitialAdClose();"), Game.js());
    }

    /** Closes the shown video with "Close": the slot reloads before JS hears of the close. */
    private static void closeVideo(String reload, String close) {
        int closedAt = Game.logs().size();
        Game.click(AlertDialog.BUTTON_POSITIVE);
        List<String> after = Game.logs().subList(closedAt, Game.logs().size());
        // indexOf gives -1 for a missing line: a missing reload fails the >= 0 test, and a missing
        // close makes the < test fail.
        assertTrue(after.indexOf(reload) >= 0 && after.indexOf(reload) < after.indexOf(close));
    }

    @Test
    public void rewardVideo() throws Exception {
        Game.launch();
        AlertDialog before = Game.dialog();
        Game.call("showRewardVideoAd"); // not ready: only loads
        assertSame(before, Game.dialog());
        SystemClock.sleep(2000);
        Game.call("showRewardVideoAd"); // within 3 s: dropped, though now ready
        assertSame(before, Game.dialog());
        // The clock is now 3001 ms after the first request but only 1001 ms after the dropped one,
        // so the window runs from the first request, and the dropped call did not restart it.
        SystemClock.sleep(1001);
        Game.call("showRewardVideoAd");
        assertTrue(Game.dialog().isShowing());
        closeVideo("REWARDVIDEO loadAd " + AdConstant.REWARDVIDEO_ID, "g_onRewardVideoClose();");
        assertEquals(List.of("g_RewardVideoAward();", "g_onRewardVideoClose();"), Game.js());

        SystemClock.sleep(3001);
        Game.call("showRewardVideoAd"); // reloaded on close, so it shows at once
        // Back cancels the dialog without a button click, so the video closes without an award;
        // the idle lets the posted dismissal run.
        Game.dialog().onBackPressed();
        Game.idle();
        assertFalse(Game.dialog().isShowing());
        assertEquals(List.of("g_RewardVideoAward();", "g_onRewardVideoClose();", "g_onRewardVideoClose();"),
                Game.js());
    }

    @Test
    public void fullVideo() throws Exception {
        Game.launch();
        // No custom_data.txt exists in this test, so loading is expected to pass JS an empty
        // custom-data string.
        Game.call("loadFullVideoAd");
        assertEquals(List.of("g_getCustomData('');"), Game.js());
        SystemClock.sleep(3001);
        Game.call("showFullVideoAd"); // loaded above, so it shows
        AlertDialog shown = Game.dialog();
        closeVideo("FULLVIDEO loadAd " + AdConstant.FULLVIDEO_ID, "g_FullVideoAdClose();");
        assertEquals(List.of("g_getCustomData('');", "g_FullVideoAdClose();"), Game.js());
        // 2000 ms after the show above, inside the window.
        SystemClock.sleep(2000);
        Game.call("showFullVideoAd"); // within 3 s: dropped, though ready again
        assertSame(shown, Game.dialog());
    }
}
