/*
 * Checks that SecondActivity's verdict changes between openings. It builds fresh activities until
 * both TRUTH and LIE have been seen or 50 have been built, then expects exactly those two texts.
 */
package com.lanmelix.thumbscanner.lie.detector.prank.free;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SecondActivityTest
{
    @Test
    public void eachOpeningPicksTruthOrLie()
    {
        Set<String> verdicts = new HashSet<>();
        // If each pick is even, all 50 openings agree with chance 2 × 0.5^50 = 2^-49, so a failure
        // means the text doesn't vary.
        for (int i = 0; i < 50 && verdicts.size() < 2; i++)
        {
            SecondActivity activity = Robolectric.buildActivity(SecondActivity.class).setup().get();
            verdicts.add(((TextView) activity.findViewById(R.id.verdict)).getText().toString());
        }
        assertEquals(new HashSet<>(Arrays.asList("TRUTH", "LIE")), verdicts);
    }
}
