/*
 * Robolectric tests of the number game: each builds GamingActivity, taps options found by laying
 * out its grid, and checks the two shown numbers, the next block of options, the timer, the saved
 * record and the result screen. The due answer starts at 8 and grows by 8 with each right tap.
 */
package com.cylalin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylalin.R;
import com.cylalin.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class GamingActivityTest
{
    private final Context context = RuntimeEnvironment.getApplication();

    /** The options in the grid by their number, after laying it out as a screen would. */
    private static TreeMap<Integer, View> options(GamingActivity game)
    {
        RecyclerView grid = game.findViewById(R.id.rv_show_option);
        // Height spec 0 is UNSPECIFIED, so the grid may grow to lay out every option as a child,
        // which the 16-option checks need.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        grid.layout(0, 0, 1080, grid.getMeasuredHeight());
        TreeMap<Integer, View> options = new TreeMap<>();
        for (int i = 0; i < grid.getChildCount(); i++)
        {
            // Option text must parse as an integer; two options with one number would keep only
            // the later view.
            options.put(Integer.parseInt(((TextView) grid.getChildAt(i)).getText().toString()), grid.getChildAt(i));
        }
        return options;
    }

    private static void assertOptionsFrom(GamingActivity game, int first)
    {
        TreeMap<Integer, View> options = options(game);
        // Sixteen distinct keys from first to first + 15 can only be that whole run, e.g. 9 to 24
        // after tapping 8.
        assertEquals(16, options.size());
        assertEquals(first, (int) options.firstKey());
        assertEquals(first + 15, (int) options.lastKey());
    }

    private static String text(GamingActivity game, int id)
    {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    private static String numbers(GamingActivity game)
    {
        return text(game, R.id.tv_first_num) + " " + text(game, R.id.tv_second_num);
    }

    /** Moves the clock on and lets the timer show it. */
    private static void tick(GamingActivity game, long millis)
    {
        // The timer reads the shadow clock, so its text only moves once the clock is advanced and
        // its posted task runs.
        ShadowSystemClock.advanceBy(Duration.ofMillis(millis));
        String before = text(game, R.id.tv_timer);
        // Runs posted tasks until the timer text changes, at most 100; if it never changes, the
        // caller's assertion reports it.
        for (int i = 0; i < 100 && text(game, R.id.tv_timer).equals(before); i++)
        {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    /** The main looper runs dry only when the timer no longer reposts itself. */
    private static boolean timerStopped()
    {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // A reposting timer keeps the queue busy through all 1000 runs, so idle means it stopped;
        // the cap prevents an endless loop.
        for (int i = 0; i < 1000 && !looper.isIdle(); i++)
        {
            looper.runOneTask();
        }
        return looper.isIdle();
    }

    private static String nextActivity(GamingActivity game)
    {
        return shadowOf(game).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void aRightTapMovesOnAndStartsTheTimer()
    {
        GamingActivity game = Robolectric.setupActivity(GamingActivity.class);
        assertEquals("0", text(game, R.id.tv_best_position));
        assertEquals(context.getString(R.string.time), text(game, R.id.tv_best_time));
        assertEquals("0 0", numbers(game));
        assertOptionsFrom(game, 1);

        // The pair sums to the last right answer, here 8 + 0, and the block becomes 9 to 24.
        options(game).get(8).performClick();
        assertEquals("8 0", numbers(game));
        assertOptionsFrom(game, 9);
        tick(game, 1500);
        // 1.5 s reads as 0:01:5xx, that is minutes, two-digit seconds and three-digit
        // milliseconds.
        assertTrue(text(game, R.id.tv_timer).matches("0:01:5\\d\\d"));

        options(game).get(16).performClick();
        assertEquals("8 8", numbers(game));
        assertOptionsFrom(game, 17);
    }

    @Test
    public void aWrongTapSavesABetterRecordAndEndsTheRound()
    {
        GamingActivity game = Robolectric.setupActivity(GamingActivity.class);
        options(game).get(8).performClick();
        tick(game, 2000);
        String shown = text(game, R.id.tv_timer);
        // 16 is due, so 9 is wrong; with no saved record the round counts as better, which saves
        // the shown time and the due answer 16.
        options(game).get(9).performClick();

        assertTrue(shown.startsWith("0:02:"));
        assertEquals(shown, SharedPrefs.getString(context, SharedPrefs.RECORDTIME));
        assertEquals(16, SharedPrefs.getInt(context, SharedPrefs.POSITION));
        assertEquals(ResultActivity.class.getName(), nextActivity(game));
        assertTrue(game.isFinishing());
        assertTrue(timerStopped());
    }

    @Test
    public void aWorseRoundLeavesTheSavedRecordAndShowsItsOwnResult()
    {
        SharedPrefs.save(context, SharedPrefs.POSITION, 888);
        SharedPrefs.save(context, SharedPrefs.RECORDTIME, "1:00:000");
        GamingActivity game = Robolectric.setupActivity(GamingActivity.class);
        assertEquals("888", text(game, R.id.tv_best_position));
        assertEquals("1:00:000", text(game, R.id.tv_best_time));

        // This misses the first answer before any right tap, so the record stays and the result
        // shows the due 8 with the default time text, as no right tap started the timer.
        options(game).get(1).performClick();
        assertEquals(888, SharedPrefs.getInt(context, SharedPrefs.POSITION));
        assertEquals("1:00:000", SharedPrefs.getString(context, SharedPrefs.RECORDTIME));
        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), next.getComponent().getClassName());
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, next).setup().get();
        assertEquals("8", ((TextView) result.findViewById(R.id.tv_position)).getText().toString());
        assertEquals(context.getString(R.string.time), ((TextView) result.findViewById(R.id.tv_time)).getText().toString());
    }

    @Test
    public void aRoundPlayedTo888EndsThere()
    {
        GamingActivity game = Robolectric.setupActivity(GamingActivity.class);
        // 110 right taps, 8 through 880, leave the pair at 440 + 440 with no result started yet.
        for (int answer = 8; answer < 888; answer += 8)
        {
            options(game).get(answer).performClick();
        }
        assertEquals("440 440", numbers(game));
        assertNull(shadowOf(game).getNextStartedActivity());

        // 888 ends the round: it is saved and the result opens.
        options(game).get(888).performClick();
        assertEquals(888, SharedPrefs.getInt(context, SharedPrefs.POSITION));
        assertEquals(ResultActivity.class.getName(), nextActivity(game));
        assertTrue(game.isFinishing());
    }

    @Test
    public void backStopsTheTimer()
    {
        GamingActivity game = Robolectric.setupActivity(GamingActivity.class);
        options(game).get(8).performClick();
        // Back while the timer runs must finish the activity and stop its reposting.
        game.onBackPressed();
        assertTrue(game.isFinishing());
        assertTrue(timerStopped());
    }
}
