/*
 * Exercises tweeting through the screen's text field and button. The first press signs in and
 * leaves the text in place; the next press posts it and clears the field. Sign-in is kept across
 * activity instances, and a token that the service refuses makes the post fail and ends
 * authorization.
 */
package com.mivorio.dev3.app1625;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Twitter14031 stands for the eleven Twitter screens, which share TwitterActivityBase. */
@RunWith(RobolectricTestRunner.class)
public class TwitterScreenTest {
    /**
     * Types the text and presses the button, so each call goes through the same click path a user
     * would take.
     */
    private static void tweet(Twitter14031 screen, String text) {
        ((EditText) screen.findViewById(R.id.tweetText)).setText(text);
        screen.findViewById(R.id.tweetButton).performClick();
    }

    @Test
    public void tweetSignsInFirstThenPostsTheTypedText() {
        Twitter14031 screen = Robolectric.buildActivity(Twitter14031.class).setup().get();
        // With no session, this first press only signs in, and the toast confirms it.
        tweet(screen, "Hello");
        assertTrue(screen.session.isAuthorized());
        assertEquals(screen.getString(R.string.twitter_signed_in), ShadowToast.getTextOfLatestToast());

        // The field still holds "Hello" from the first press, so pressing again posts it.
        screen.findViewById(R.id.tweetButton).performClick();
        assertEquals("Tweeted: Hello", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) screen.findViewById(R.id.tweetText)).getText().toString());
    }

    @Test
    public void theSessionOutlivesARestartAndARefusedTokenIsDropped() {
        ActivityController<Twitter14031> first = Robolectric.buildActivity(Twitter14031.class).setup();
        tweet(first.get(), "signing in");
        // The first instance is fully destroyed, so the next one can be authorized only through
        // what the session stored.
        first.pause().stop().destroy();

        Twitter14031 again = Robolectric.buildActivity(Twitter14031.class).setup().get();
        tweet(again, "after a restart");
        assertEquals("Tweeted: after a restart", ShadowToast.getTextOfLatestToast());

        // A separate session object overwrites the stored token. The running screen's next post
        // uses that token, so the screen must read it from storage rather than keep its own copy.
        new TwitterSession(RuntimeEnvironment.getApplication()).setToken("never issued");
        tweet(again, "refused");
        assertEquals(again.getString(R.string.twitter_not_posted), ShadowToast.getTextOfLatestToast());
        assertFalse(again.session.isAuthorized());
    }
}
