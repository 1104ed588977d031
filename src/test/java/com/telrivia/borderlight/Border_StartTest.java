/*
 * Robolectric tests of Border_Start, the launcher screen. A fresh launch, with the static
 * Utils.start and Utils.exit cleared first, must build both walls and place Utils.start inside
 * start_wall. It must also route each button and the back press to its screen, and empty
 * start_wall on destroy. A later launch that carries the string extra flag "false" must reuse the
 * wall already held in Utils.start rather than build a new one.
 */
package com.telrivia.borderlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;

import com.telrivia.borderlight.Utility.Border_MyApplication;
import com.telrivia.borderlight.Utility.Utils;
import com.telrivia.borderlight.activities.Border_About;
import com.telrivia.borderlight.activities.Border_ButtonsAct;
import com.telrivia.borderlight.activities.Border_Exit;
import com.telrivia.borderlight.activities.Border_ExitActivity;
import com.telrivia.borderlight.activities.Border_Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The README's start command: the launcher as Android starts it. */
@RunWith(RobolectricTestRunner.class)
public class Border_StartTest {

    @Test
    public void freshLaunchLoadsTheWallsAndLinksEveryScreen() {
        Utils.start = null;
        Utils.exit = null;
        // This is the action and category Android sends when the app is launched from the home
        // screen.
        ActivityController<Border_Start> controller = Robolectric.buildActivity(Border_Start.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        Border_Start start = controller.get();
        // Robolectric builds the application class named in the app's manifest, so the launch goes
        // through Border_MyApplication.
        assertTrue(start.getApplication() instanceof Border_MyApplication);
        assertNotNull(Utils.exit);
        assertSame(start.findViewById(R.id.start_wall), Utils.start.getParent());

        assertOpens(start, R.id.btn_start, Border_About.class);
        assertOpens(start, R.id.btn_menu, Border_ButtonsAct.class);
        assertOpens(start, R.id.btn_exit, Border_Exit.class);

        // Back does not simply close the screen: it opens Border_ExitActivity and finishes.
        start.onBackPressed();
        assertEquals(Border_ExitActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertTrue(start.isFinishing());
        controller.destroy();
        // Destroy removes the wall from start_wall. A view can have only one parent, so this frees
        // the shared view for the next Border_Start.
        assertEquals(0, ((LinearLayout) start.findViewById(R.id.start_wall)).getChildCount());
    }

    @Test
    public void returnWithFlagFalseKeepsTheLoadedWalls() {
        Robolectric.buildActivity(Border_Start.class).setup();
        LinearLayout wall = Utils.start;
        Robolectric.buildActivity(Border_Start.class,
                new Intent().putExtra("flag", "false")).setup().get();
        assertSame(wall, Utils.start);
    }

    private static void assertOpens(Border_Start start, int button, Class<?> screen) {
        start.findViewById(button).performClick();
        assertEquals(screen.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }
}
