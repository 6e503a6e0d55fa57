/*
 * Helpers shared by the Robolectric tests. launch walks from the launcher intent through the
 * splash dialog to a set-up GameMainActivity. call invokes a static method by reflection and then
 * drains the main looper, so posted work has run before any assertion. logs, count and js read
 * ShadowLog's history for the current test, which covers everything logged since it began.
 */
package com.obnelor.union.ecunionsdkdemo;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** Starts the app as a player does and reads what it logs. */
final class Game {
    static GameSplashActivity splash;

    /** Launcher intent, splash ad, "Skip", then the activity that the splash starts. */
    static ActivityController<GameMainActivity> launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        splash = Robolectric.buildActivity(GameSplashActivity.class, launcher).setup().get();
        // The positive button is the splash's "Skip"; the dismissal it causes is what starts the
        // main activity, and only then is the started intent recorded.
        click(AlertDialog.BUTTON_POSITIVE);
        Intent next = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(GameMainActivity.class, next).setup();
    }

    /** Calls a public static method of GameMainActivity by name, as the game's JS does. */
    static void call(String name, Object... args) throws Exception {
        // Methods are matched by name and argument count only, and the first match wins. Boxed
        // arguments such as true or 30 are unboxed by invoke to fit primitive parameters.
        for (Method m : GameMainActivity.class.getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                m.invoke(null, args);
                idle();
                return;
            }
        }
        throw new NoSuchMethodException(name);
    }

    /**
     * Returns the most recently shown AlertDialog, and it stays returned after being dismissed, so
     * tests check isShowing.
     */
    static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void click(int button) {
        dialog().getButton(button).performClick();
        // AlertDialog buttons dismiss through a posted message, so without this idle the dialog
        // would still be showing after the click.
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Every message logged so far, in order; with a tag, only that tag's. */
    static List<String> logs(String... tag) {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (tag.length == 0 || item.tag.equals(tag[0])) {
                out.add(item.msg);
            }
        }
        return out;
    }

    static int count(String tag, String msg) {
        return Collections.frequency(logs(tag), msg);
    }

    /** What the game's JS was told through Cocos2dxJavascriptJavaBridge.evalString. */
    static List<String> js() {
        return logs("Cocos2dxJavascriptJavaBridge");
    }
}
