/*
 * Checks that SquareRelativeLayout takes its measured height from its width.
 */
package com.obbetix.gameofthrones.photo.editor.custom;

import static org.junit.Assert.assertEquals;

import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SquareRelativeLayoutTest {

    @Test
    public void heightFollowsWidth() {
        SquareRelativeLayout square = new SquareRelativeLayout(RuntimeEnvironment.getApplication());
        square.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY));
        // Exact specs of 300 wide and 100 high still give a height of 300.
        assertEquals(300, square.getMeasuredHeight());
    }
}
