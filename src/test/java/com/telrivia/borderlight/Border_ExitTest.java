/*
 * Robolectric tests of the Border_Exit screen. One test prepares the shared Utils.exit wall before
 * launch. It then checks that the screen takes that view in, reveals ll_id after two seconds of
 * main-looper time, and wires its buttons. The other test shows that only the first launch opens
 * Border_Start.
 */
package com.telrivia.borderlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.telrivia.borderlight.Utility.Utils;
import com.telrivia.borderlight.activities.Border_About;
import com.telrivia.borderlight.activities.Border_Exit;
import com.telrivia.borderlight.activities.Border_Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The exit page. */
@RunWith(RobolectricTestRunner.class)
public class Border_ExitTest {

    @Test
    public void showsTheExitWallSlidesInAndLinksOn() {
        Utils.ExitAppWall(RuntimeEnvironment.getApplication());
        Border_Exit exit = Robolectric.buildActivity(Border_Exit.class).setup().get();
        assertSame(exit.findViewById(R.id.recyclerView_layout), Utils.exit.getParent());
        assertEquals(View.INVISIBLE, exit.findViewById(R.id.ll_id).getVisibility());
        // The delayed reveal runs only when the paused main looper's clock is moved on, so until
        // then ll_id stays INVISIBLE.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, exit.findViewById(R.id.ll_id).getVisibility());

        exit.findViewById(R.id.home_id).performClick();
        // Host.opened removes the next started intent from the queue, so each click's screen is
        // checked once, in click order.
        assertEquals(Border_About.class.getName(), Host.opened(exit));
        exit.findViewById(R.id.exit_id).performClick();
        assertTrue(exit.isFinishing());
    }

    @Test
    public void opensTheStartPageOnlyOnce() {
        Border_Exit first = Robolectric.buildActivity(Border_Exit.class).setup().get();
        assertEquals(Border_Start.class.getName(), Host.opened(first));
        // The second launch starts nothing, so the choice to open Border_Start rests on state kept
        // beyond one activity instance.
        Border_Exit second = Robolectric.buildActivity(Border_Exit.class).setup().get();
        assertNull(Host.opened(second));
    }
}
