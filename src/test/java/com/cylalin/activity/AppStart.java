package com.cylalin.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric, its host: the launcher SplashActivity asks the link server
 * (string s1) and this tells where it went. Run it with: mvn -B -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart
{
    /** Launches SplashActivity and waits for SplashAsync's answer; returns the intent it started. */
    static Intent startSplash() throws InterruptedException
    {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // Polls up to 200 × 50 ms, about 10 s, running queued main-thread work each round so
        // SplashAsync's result can be delivered.
        for (int i = 0; i < 200 && shadowOf(splash).peekNextStartedActivity() == null; i++)
        {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Starting a screen must come with the splash finishing; null is returned unchanged for
        // the caller to judge.
        if (next != null && !splash.isFinishing())
        {
            throw new AssertionError("the splash did not finish");
        }
        return next;
    }

    @Test
    public void start() throws InterruptedException
    {
        Intent next = startSplash();
        if (next == null)
        {
            throw new AssertionError("the splash went nowhere");
        }
        // ACTION_VIEW means the answer held a link; otherwise a screen of this app was started.
        System.out.println(Intent.ACTION_VIEW.equals(next.getAction())
                ? "The splash opened the link " + next.getData() + " in a browser."
                : "The splash opened the home screen, " + next.getComponent().getShortClassName() + ".");
    }
}
