/*
 * Tests Border_ExitActivity against a local HttpServer that answers the database REST path, whose
 * base URL is set in the firebase.database.url system property. Each request to
 * DB_Uploaded_Images.json first waits on the held latch, then returns two entries, or an error
 * body when status is not 200. load builds the activity and polls for up to about 5 s until the
 * loading dialog closes. The tests cover the listed apps and their links, the exit prompt and its
 * buttons, a failed or offline load, and closing the screen before the answer arrives.
 */
package com.telrivia.borderlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;
import com.telrivia.borderlight.activities.Border_ExitActivity;
import com.telrivia.borderlight.activities.Border_Start;
import com.telrivia.borderlight.activities.Border_ThankyouActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;

/** The exit confirmation, against a Realtime Database REST answer served on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class Border_ExitActivityTest {
    private HttpServer server;
    /**
     * Status of the next answer. Any value other than 200 sends the error body instead of the two
     * entries.
     */
    private int status = 200;
    /**
     * A count of 0 lets answers go out at once. A test sets it to 1 to hold the answer until it
     * counts down.
     */
    private CountDownLatch held = new CountDownLatch(0);

    @Before
    public void serveDatabase() throws Exception {
        // Port 0 asks for a free port, and base then carries the chosen one.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final String base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/DB_Uploaded_Images.json", exchange -> {
            try {
                held.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            // Entries are served b before a, yet the first row is expected to be One, the a entry.
            byte[] body = (status != 200 ? "{\"error\":\"Permission denied\"}"
                    : "{\"b\":{\"imageName\":\"Two\",\"appURL\":\"https://apps.example/two\",\"imageURL\":\"" + base + "/two.png\"},"
                    + "\"a\":{\"imageName\":\"One\",\"appURL\":\"https://apps.example/one\",\"imageURL\":\"" + base + "/one.png\"}}").getBytes();
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("firebase.database.url", base);
    }

    @After
    public void stopDatabase() {
        // Releases any request still waiting on held, so its handler can finish.
        held.countDown();
        server.stop(0);
        System.clearProperty("firebase.database.url");
    }

    private Border_ExitActivity load() throws InterruptedException {
        Border_ExitActivity exit = Robolectric.buildActivity(Border_ExitActivity.class).setup().get();
        // Polls up to 250 times at 20 ms, about 5 s in total, while the answer arrives on another
        // thread and the main looper is drained.
        for (int i = 0; i < 250 && ShadowDialog.getLatestDialog().isShowing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return exit;
    }

    @Test
    public void listsThePromotedAppsAndLinksOn() throws Exception {
        Border_ExitActivity exit = load();
        RecyclerView grid = exit.findViewById(R.id.recyclerView);
        // Two entries served give two items.
        assertEquals(2, grid.getAdapter().getItemCount());
        // Rows are only created after measure and layout, so the grid is given an exact 900×1600
        // size first.
        grid.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 900, 1600);
        View first = grid.getChildAt(0);
        assertEquals("One", ((TextView) first.findViewById(R.id.ImageNameTextView)).getText().toString());
        View image = first.findViewById(R.id.imageView);
        // A Glide target tag on the view shows an image load was started for the row.
        assertNotNull(image.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));
        image.performClick();
        Intent app = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://apps.example/one", app.getDataString());
        // With activity checking on, starting an intent that nothing handles fails, which forces
        // the screen's other path on the next click.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no app opens the link
        // Registers the system chooser, so a chooser intent can resolve.
        ComponentName chooser = new ComponentName("android", "com.android.internal.app.ChooserActivity");
        IntentFilter choosing = new IntentFilter(Intent.ACTION_CHOOSER);
        choosing.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(chooser);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(chooser, choosing);
        image.performClick();
        app = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The second click opens a chooser wrapping the same link.
        assertEquals("https://apps.example/one", ((Intent) app.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        // After a successful load, the exit prompt stays hidden until Back is pressed.
        assertEquals(View.GONE, exit.findViewById(R.id.exitlay).getVisibility());
        exit.onBackPressed();
        assertEquals(View.VISIBLE, exit.findViewById(R.id.exitlay).getVisibility());
        exit.findViewById(R.id.exitno).performClick();
        Intent start = shadowOf(exit).getNextStartedActivity();
        assertEquals(Border_Start.class.getName(), start.getComponent().getClassName());
        // The flag is "false", so Border_Start does not load the app walls again.
        assertEquals("false", start.getStringExtra("flag"));
        exit.findViewById(R.id.exityes).performClick();
        assertEquals(Border_ThankyouActivity.class.getName(), Host.opened(exit));
        assertTrue(exit.isFinishing());
    }

    @Test
    public void failedLoadOrOfflineShowsThePromptWithNothingListed() throws Exception {
        // An error answer leaves the grid without an adapter and shows the prompt.
        status = 500;
        Border_ExitActivity failed = load();
        assertNull(((RecyclerView) failed.findViewById(R.id.recyclerView)).getAdapter());
        assertEquals(View.VISIBLE, failed.findViewById(R.id.exitlay).getVisibility());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the prompt shows and no loading dialog remains open.
        shadowOf(cm).setActiveNetworkInfo(null);
        Border_ExitActivity offline = Robolectric.buildActivity(Border_ExitActivity.class).setup().get();
        assertEquals(View.VISIBLE, offline.findViewById(R.id.exitlay).getVisibility());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void closedBeforeTheAnswerListensNoMore() throws Exception {
        // Holds the answer until after the screen has been destroyed.
        held = new CountDownLatch(1);
        ActivityController<Border_ExitActivity> controller = Robolectric.buildActivity(Border_ExitActivity.class).setup();
        // Yes is clicked before any answer arrives.
        controller.get().findViewById(R.id.exityes).performClick();
        controller.destroy();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        held.countDown();
        // Waits up to about 5 s for the released answer to post work to the main looper.
        for (int i = 0; i < 250 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The late answer must not set an adapter on the destroyed screen.
        assertNull(((RecyclerView) controller.get().findViewById(R.id.recyclerView)).getAdapter());
    }
}
