/*
 * Robolectric tests of the result screen: each opens ResultActivity with an intent carrying a
 * position and a time under the SharedPrefs keys, then checks the label image, the shown values
 * and the reset control.
 */
package com.cylalin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylalin.R;
import com.cylalin.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest
{
    private final Context context = RuntimeEnvironment.getApplication();

    /** Opens the result screen with a round's position and time as GamingActivity does. */
    private ResultActivity resultOf(int position, String time)
    {
        // The extras reuse the preference key names POSITION and RECORDTIME; the position goes as
        // an int and the time as a string.
        return Robolectric.buildActivity(ResultActivity.class, new Intent(context, ResultActivity.class)
                .putExtra(SharedPrefs.POSITION, position).putExtra(SharedPrefs.RECORDTIME, time)).setup().get();
    }

    private static int label(ResultActivity result)
    {
        ImageView label = result.findViewById(R.id.iv_result);
        // Compares by the resource id the shadow drawable was created from, since the drawable
        // object itself cannot be matched to an id.
        return shadowOf(label.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void belowTheEndShowsTheOverLabelAndTheRound()
    {
        // 400 is below 888, so the over label shows, and the position and time appear as passed,
        // unformatted.
        ResultActivity result = resultOf(400, "0:12:345");
        assertEquals(R.drawable.ic_over_lable, label(result));
        assertEquals("400", ((TextView) result.findViewById(R.id.tv_position)).getText().toString());
        assertEquals("0:12:345", ((TextView) result.findViewById(R.id.tv_time)).getText().toString());
    }

    @Test
    public void at888ShowsTheCompletedLabel()
    {
        // 888 is the winning position and selects the completed label.
        assertEquals(R.drawable.ic_completed_lable, label(resultOf(888, "0:40:000")));
    }

    @Test
    public void resetStartsANewGameAndCloses()
    {
        ResultActivity result = resultOf(16, "0:02:000");
        result.findViewById(R.id.iv_reset).performClick();
        assertEquals(GamingActivity.class.getName(),
                shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        assertTrue(result.isFinishing());
    }
}
