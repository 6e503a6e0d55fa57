/*
 * Checks the non-ad work of GameMainActivity, mostly through the ECUnionSDK and ECAd log lines. It
 * covers lifecycle forwarding to the SDK and to all nine slots, the escaping of custom data passed
 * to JS, unpaid billing replies with their order ids, analytics and store calls, the back-key quit
 * dialog, channelFlag by package name, and the meta-data lookup with its fallbacks.
 */
package com.obnelor.union.ecunionsdkdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest {

    private static long countEnding(List<String> logs, String end) {
        return logs.stream().filter(m -> m.endsWith(end)).count();
    }

    @Test
    public void lifecycleReachesTheSdkAndEverySlot() {
        ActivityController<GameMainActivity> controller = Game.launch();
        GameMainActivity game = controller.get();
        Configuration landscape = new Configuration(game.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Expected counts come from this chain plus the setup in launch. onStart is 2, from setup
        // and restart, and onResume is 2, from setup and the resume after restart.
        // onConfigurationChanged at 1 and onStart at 2 hold only if the orientation change reaches
        // onConfigurationChanged instead of recreating the activity.
        controller.newIntent(new Intent("again")).configurationChange(landscape)
                .pause().saveInstanceState(new Bundle()).stop().restart().resume().pause().stop().destroy();
        game.startActivityForResult(new Intent("pick"), 7);
        // The shadow matches this result to the request started with code 7, so the SDK log reads
        // "7 -1", where -1 is RESULT_OK.
        shadowOf(game).receiveResult(new Intent("pick"), Activity.RESULT_OK, null);
        game.onRequestPermissionsResult(3, new String[] {"p"}, new int[] {0});

        List<String> sdk = Game.logs("ECUnionSDK");
        List<String> slots = Game.logs("ECAd");
        String[][] expected = {{"onStart", "2"}, {"onRestart", "1"}, {"onResume", "2"}, {"onPause", "2"},
                {"onStop", "2"}, {"onDestroy", "1"}, {"onConfigurationChanged", "1"}};
        for (String[] e : expected) {
            int times = Integer.parseInt(e[1]);
            assertEquals(e[0], times, countEnding(sdk, e[0]));
            // Every slot logs its own type followed by the event, so each SDK count is multiplied
            // by 9, for example 9 × 2 = 18 onStart lines.
            assertEquals(e[0], 9 * times, countEnding(slots, " " + e[0]));
        }
        assertEquals(1, sdk.stream().filter(m -> m.startsWith("onNewIntent Intent { act=again")).count());
        assertEquals(9, slots.stream().filter(m -> m.contains(" onNewIntent Intent { act=again")).count());
        assertEquals(9, countEnding(slots, " onSaveInstanceState"));
        assertTrue(sdk.contains("onActivityResult 7 -1"));
        assertTrue(sdk.contains("onRequestPermissionsResult 3 [p] [0]"));
    }

    @Test
    public void customDataIsEscapedForJs() throws Exception {
        Game.launch();
        Game.call("getCustomData");
        Context app = RuntimeEnvironment.getApplication();
        Files.write(new File(app.getFilesDir(), "custom_data.txt").toPath(),
                "it's a\\b\nc\rd".getBytes(StandardCharsets.UTF_8));
        // The file is written before this second launch, so the data requested after it holds the
        // new text; the first call in the same test still saw none.
        Game.launch();
        Game.call("getCustomData");
        // Worked example: the file holds it's a\b, a line feed, c, a carriage return and d. Inside
        // JS single quotes this must become \' for the quote, \\ for the backslash, and \n and \r
        // as two characters each.
        assertEquals(List.of("g_getCustomData('');", "g_getCustomData('it\\'s a\\\\b\\nc\\rd');"), Game.js());
    }

    @Test
    public void billingAnswersUnpaid() throws Exception {
        Game.launch();
        Game.call("pay");
        Game.call("pay");
        Game.call("checkMissingOrders");
        Game.call("querySubscriptionStatus");
        Game.call("querySubscriptionRecords");
        Pattern paid = Pattern.compile("pay onFailure errMsg=unpaid: .* pay code test1, order (\\d+)");
        List<String> logs = Game.logs("GameMainActivity");
        // Keeps only failure lines that name pay code test1 and end in a run of digits, capturing
        // those digits as the order id.
        String[] orders = logs.stream().map(paid::matcher).filter(Matcher::matches)
                .map(m -> m.group(1)).toArray(String[]::new);
        assertEquals(2, orders.length);
        assertEquals(22, orders[0].length());
        assertEquals(22, orders[1].length());
        // Each pay call must get its own 22-digit order id.
        assertNotEquals(orders[0], orders[1]);
        // checkMissingOrders ran before both subscription queries, so this expects their
        // empty-list replies to log nothing under this tag.
        assertEquals("checkMissingOrders onFailure errMsg=no missing orders", logs.get(logs.size() - 1));
    }

    @Test
    public void analyticsStorePagesAndGameView() throws Exception {
        GameMainActivity game = Game.launch().get();
        Game.call("onEvent", "level_start");
        Game.call("onEventObject", "shop");
        // The int 30 is boxed here and unboxed by reflection; the SDK line shows an empty
        // parameter map followed by the value.
        Game.call("onEventValue", "coins", 30);
        Game.call("reportUserGameInfoData");
        Game.call("jumpSpecialArea");
        Game.call("clickGameView", 4);
        List<String> sdk = Game.logs("ECUnionSDK");
        assertTrue(sdk.contains("onEvent level_start"));
        assertTrue(sdk.contains("onEventObject shop {ss=1}"));
        assertTrue(sdk.contains("onEventValue coins {} 30"));
        String report = sdk.stream().filter(m -> m.startsWith("reportUserGameInfoData")).findFirst().get();
        for (String key : new String[] {"roleId", "roleName", "roleLevel", "areaId", "areaName", "chapter",
                "combatValue", "pointValue"}) {
            assertTrue(key, report.contains(key + "="));
        }
        assertTrue(sdk.contains("jumpSpecialArea: there is no special area"));
        assertTrue(sdk.contains("clickGameView 4"));

        Game.call("jumpToComment");
        Intent store = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.obnelor.union.ecunionsdkdemo", store.getDataString());

        Game.call("showClDialog");
        assertTrue(Game.dialog().isShowing());
        assertEquals("Block dialog", shadowOf(Game.dialog()).getMessage());
    }

    @Test
    public void backKeyAsksBeforeQuitting() {
        GameMainActivity game = Game.launch().get();
        // The down event must be consumed; the dialog appears only after the up event and an idle.
        assertTrue(game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Game.idle();
        assertEquals("Quit the game?", shadowOf(Game.dialog()).getMessage());
        assertFalse(game.isFinishing());
        Game.click(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(Game.dialog().isShowing());
        assertFalse(game.isFinishing());
        // "Quit" runs finish() and ends the process, which this test run could not survive.
    }

    @Test
    public void channelFlagFollowsThePackage() {
        GameMainActivity.mGameMainActivity = null;
        // With no activity set the result must be 0, so channelFlag is expected to cope with a
        // null activity.
        assertEquals(0, GameMainActivity.channelFlag());
        Game.launch();
        assertEquals(0, GameMainActivity.channelFlag());
        GameMainActivity.mGameMainActivity = withPackage("com.game.mi");
        assertEquals(1, GameMainActivity.channelFlag());
        GameMainActivity.mGameMainActivity = withPackage("com.game.nearme.gamecenter");
        assertEquals(2, GameMainActivity.channelFlag());
    }

    private static GameMainActivity withPackage(final String name) {
        // Never created or attached; only getPackageName is overridden, which is enough for
        // channelFlag. The field is left pointing at this object when the test ends.
        return new GameMainActivity() {
            @Override
            public String getPackageName() {
                return name;
            }
        };
    }

    @Test
    public void metaDataFromApplication() {
        Context app = RuntimeEnvironment.getApplication();
        assertEquals("", GameMainActivity.getMetaDataFromApplication(null, "k", "def"));
        assertEquals("", GameMainActivity.getMetaDataFromApplication(app, "", "def"));
        // Without a context, without a key, or when the app has no meta-data bundle at all, the
        // result is an empty string rather than the default.
        assertEquals("", GameMainActivity.getMetaDataFromApplication(app, "k", "def")); // no meta-data at all

        Bundle meta = new Bundle();
        meta.putString("channel", "store");
        meta.putInt("appId", 123);
        meta.putString("blank", "");
        // Placed in the shadow's package info so that later application-info lookups return this
        // bundle.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = meta;
        assertEquals("store", GameMainActivity.getMetaDataFromApplication(app, "channel", "def"));
        assertEquals("123", GameMainActivity.getMetaDataFromApplication(app, "appId", "def"));
        assertEquals("def", GameMainActivity.getMetaDataFromApplication(app, "missing", "def"));
        // Once a bundle exists, a missing key and an empty value both give the default, while the
        // int 123 comes back as the string "123".
        assertEquals("def", GameMainActivity.getMetaDataFromApplication(app, "blank", "def"));
    }
}
