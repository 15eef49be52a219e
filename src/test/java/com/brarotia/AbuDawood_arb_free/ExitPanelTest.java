/*
 * Drives the chapter index's Back handling through the real screen flow. It opens the chapter
 * index from the intent the splash screen starts, then checks the following in order. A first Back
 * only hides a visible ad box. A second Back shows the exit panel with three promoted apps, whose
 * taps open a store page and report the click to the test backend. Cancel hides the panel and the
 * exit button finishes the screen. The same intent, stripped of its list extras, then shows the
 * panel without the list.
 */
package com.brarotia.AbuDawood_arb_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ExitPanelTest extends AppTestBase {

    @Test
    public void backHidesTheAdBoxThenShowsTheExitPanelWithTheOtherApps() throws Exception {
        final SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // The splash screen starts the next screen in its own time, so the test polls until an
        // intent is queued instead of reading it at once.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent toIndex = nextStarted(splash);
        BookChapterIndex index = open(toIndex);
        View adBox = index.findViewById(R.id.adviewlayout);
        View panel = index.findViewById(R.id.backpress_linear);
        // Forcing the ad box visible sets up the first case: this Back hides the ad and leaves the
        // exit panel hidden.
        adBox.setVisibility(View.VISIBLE);
        index.onBackPressed();
        assertEquals(View.GONE, adBox.getVisibility());
        assertEquals(View.GONE, panel.getVisibility());

        index.onBackPressed();
        // Idle time lets the panel's RecyclerView lay out its rows before they are counted and
        // read.
        idle(100);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("تطبيقات أخرى", ((TextView) index.findViewById(R.id.tv_title)).getText());
        final RecyclerView apps = (RecyclerView) index.findViewById(R.id.recycler_view);
        assertEquals(3, apps.getChildCount());
        assertEquals("الأربعون", ((TextView) apps.getChildAt(1).findViewById(R.id.novel_name)).getText());
        for (int i = 0; i < 3; i++) {
            final ImageView icon = (ImageView) apps.getChildAt(i).findViewById(R.id.img);
            // Picasso loads each icon off the main thread, so the loop polls each row until
            // Picasso has set its own drawable type on the image.
            waitFor(() -> icon.getDrawable().getClass().getSimpleName().equals("PicassoDrawable"));
        }
        // List contains compares whole strings, so the expected request must match a recorded one
        // exactly, trailing space included.
        assertTrue(backend.requests().contains("hosting.example/portal/icons/prayer.png "));

        apps.getChildAt(0).performClick();
        assertEquals("market://details?id=com.example.prayertimes", nextStarted(index).getDataString());
        waitFor(() -> !backend.trackedClicks().isEmpty());
        // A tracked click is this app's package and the tapped app's package, joined by one space.
        assertEquals("com.brarotia.AbuDawood_arb_free com.example.prayertimes", backend.trackedClicks().get(0));
        // with no store app installed, a tap opens nothing and is still tracked
        shadowOf(index.getApplication()).checkActivities(true);
        apps.getChildAt(1).performClick();
        // The failed start leaves nothing queued, yet the click is still reported, as the next
        // wait shows.
        assertNull(nextStarted(index));
        waitFor(() -> backend.trackedClicks().size() == 2);
        assertEquals("com.brarotia.AbuDawood_arb_free com.example.forty", backend.trackedClicks().get(1));
        // Turned off again so later starts are recorded without needing a matching activity.
        shadowOf(index.getApplication()).checkActivities(false);

        index.findViewById(R.id.cancel_btn).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        index.onBackPressed();
        index.findViewById(R.id.exit_btn).performClick();
        assertTrue(index.isFinishing());

        // started without the other-apps extras, the panel shows without the list
        toIndex.removeExtra("Title");
        toIndex.removeExtra("Array2");
        BookChapterIndex bare = open(toIndex);
        bare.onBackPressed();
        assertEquals(View.VISIBLE, bare.findViewById(R.id.backpress_linear).getVisibility());
        assertEquals(View.GONE, bare.findViewById(R.id.novel_list_box).getVisibility());
        // Back with no list still only shows the panel and does not finish the screen.
        assertFalse(bare.isFinishing());
    }
}
