/*
 * Checks where the launcher splash leads: it starts nothing before the delay ends, then opens
 * login when no sign-in is stored, or home when one is.
 */
package com.torreno.super4s;

import android.app.Activity;

import com.torreno.super4s.view.HomePageActivity;
import com.torreno.super4s.view.sign.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTestBase {

    private Activity afterSplash() throws Exception {
        MainFirstActivity splash = Robolectric.buildActivity(MainFirstActivity.class).setup().get();
        // The two waits bracket the hand-off: nothing is started at 2900 ms, and by 3100 ms the
        // splash is finishing.
        idle(2900);
        assertNull("the splash waits 3 s", Shadows.shadowOf(splash).peekNextStartedActivity());
        idle(200);
        assertTrue(splash.isFinishing());
        return startNext(splash);
    }

    @Test
    public void withoutStoredLoginTheSplashOpensLogin() throws Exception {
        Activity shown = afterSplash();
        assertEquals(LoginActivity.class, shown.getClass());
        assertTrue(visibleTexts(shown).contains("登录"));
    }

    @Test
    public void withStoredLoginTheSplashOpensHome() throws Exception {
        // Signing in before the splash is built stores the login the splash finds at its hand-off.
        signIn("13800000001");
        assertEquals(HomePageActivity.class, afterSplash().getClass());
    }
}
