/*
 * Launches the app once the way a player would and checks the whole chain through the logs. It
 * expects the splash callbacks, the splash to finish, GameMainActivity to start, and the effects
 * of GameMainActivity's onCreate.
 */
package com.obnelor.union.ecunionsdkdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherShowsSplashThenStartsGame() {
        GameMainActivity game = Game.launch().get();

        assertTrue(Game.logs("GameSplashActivity").containsAll(
                Arrays.asList("splash onAdReady", "splash onAdShow", "splash onAdDismissed")));
        assertTrue(Game.splash.isFinishing());
        assertEquals(GameMainActivity.class.getName(), game.getComponentName().getClassName());
        // onCreate: SDK told, custom data asked, nine slots made, player signed in.
        assertEquals(game, GameMainActivity.mGameMainActivity);
        assertTrue(Game.logs("ECUnionSDK").contains("onMainActivityCreate " + GameMainActivity.class.getName()));
        // No custom_data.txt exists, so the first line the activity logs must be the custom-data
        // failure.
        assertTrue(Game.logs("GameMainActivity").get(0).startsWith("no custom data"));
        // Each of the nine slots logs its type and " onStart" once when setup starts the activity.
        assertEquals(9, Game.logs("ECAd").stream().filter(m -> m.endsWith(" onStart")).count());
        assertTrue(Game.logs("GameMainActivity").contains("login onSuccess "));
        assertTrue(Game.logs("GameMainActivity").stream().anyMatch(m -> m.endsWith("userName=Guest}")));
    }
}
