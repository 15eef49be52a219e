package com.brarotia.AbuDawood_arb_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brarotia.database.SqliteHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Gets the app, as a phone would, to the screens the reading jobs start from: the launcher's
 * SplashScreen on a fresh install against the backend stand-in, then the chapter index it opens,
 * and taps on the real rows and buttons.
 */
public abstract class ReaderTestBase extends AppTestBase {

    /**
     * Compared as whole text with the reading screen's top bar title.
     */
    static final String BOOK_NAME = "\u0633\u0646\u0646 \u0627\u0628\u06cc \u062f\u0627\u0624\u062f";

    /** First start: the splash stores the chapters and ads, then the chapter index it opens. */
    protected BookChapterIndex startAtChapterIndex() throws Exception {
        final SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        final SqliteHelper db = new SqliteHelper(splash);
        // Both conditions must hold: a started screen alone does not mean all three interstitial
        // rows are stored, and the ad tests step through those rows.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null
                && db.getinterstitialData().size() == 3);
        return open(nextStarted(splash));
    }

    /**
     * From the chapter index: taps the chapter's row, picks "This Chapter Only", OK; waits for the
     * screen to restart and gives the restarted chapter index (the TopicIndex the download also
     * opens is taken off the record).
     */
    protected BookChapterIndex downloadChapter(BookChapterIndex index, int position) throws Exception {
        clickRow(list(index), position);
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        // Item 0 is "This Chapter Only".
        shadowOf(choice).clickOnItem(0);
        choice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The download starts two screens, a TopicIndex and the restarted chapter index. Both are
        // taken off so a later nextStarted does not return the TopicIndex.
        List<Intent> started = waitForStarted(2);
        // Called only for its checks: exactly one TopicIndex was started.
        startedScreen(started, TopicIndex.class);
        return open(startedScreen(started, BookChapterIndex.class));
    }

    /** The one intent among these that starts this screen. */
    protected static Intent startedScreen(List<Intent> started, Class<? extends Activity> screen) {
        Intent found = null;
        for (Intent intent : started) {
            if (intent.getComponent().getClassName().equals(screen.getName())) {
                // found must still be null here, so a second matching intent fails the test.
                assertEquals("started twice: " + screen.getSimpleName(), null, found);
                found = intent;
            }
        }
        assertNotNull("not started: " + screen.getSimpleName(), found);
        return found;
    }

    /** Taps the chapter's row on an index whose chapter is stored: the TopicIndex it opens. */
    protected TopicIndex openTopics(BookChapterIndex index, int position) throws Exception {
        clickRow(list(index), position);
        Intent next = nextStarted(index);
        assertEquals(TopicIndex.class.getName(), next.getComponent().getClassName());
        return open(next);
    }

    /** Like openTopics, keeping the controller so the test can leave the screen and come back. */
    protected ActivityController<TopicIndex> topicsController(BookChapterIndex index, int position) {
        clickRow(list(index), position);
        Intent next = nextStarted(index);
        assertEquals(TopicIndex.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(TopicIndex.class, next).setup();
    }

    /** Leaves the screen for another one and comes back to it. */
    protected static void leaveAndReturn(ActivityController<?> screen) {
        // The order a real screen goes through when another screen covers it and then closes. The
        // idle lets work posted during resume run.
        screen.pause().stop().restart().start().resume();
        idle(0);
    }

    /** The screen's visible list. */
    protected static ListView list(Activity screen) {
        idle(0);
        return (ListView) screen.findViewById(R.id.chapterlist);
    }

    /** Taps the row the list shows at this position (the row must be on screen). */
    protected static void clickRow(ListView list, int position) {
        idle(0);
        View row = row(list, position);
        assertNotNull("row " + position + " is not on screen", row);
        // performItemClick returns true only when a click listener is set, so a row without one
        // fails here.
        assertTrue(list.performItemClick(row, position, list.getItemIdAtPosition(position)));
        idle(0);
    }

    /** The row view the list shows at this position, or null when it is not on screen. */
    protected static View row(ListView list, int position) {
        idle(0);
        // getChildAt counts only the rows on screen. For example, position 7 with first visible 5
        // is child 2; a position off screen gives null.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** The title text of each row on screen. */
    protected static List<String> rowTitles(ListView list) {
        idle(0);
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.chapterortitlename)).getText().toString());
        }
        return titles;
    }

    /** The resource the row's icon was drawn from. */
    protected static int rowIcon(ListView list, int position) {
        return createdFrom(((ImageView) row(list, position).findViewById(R.id.lefticon)).getDrawable());
    }

    protected static int createdFrom(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    /**
     * Waits (moving the clock) until this many activities were started, and takes them off, in the
     * order they were started (Robolectric hands back the latest first).
     */
    protected static List<Intent> waitForStarted(int count) throws Exception {
        final List<Intent> started = new ArrayList<Intent>();
        waitFor(() -> {
            Intent next;
            // Drains every queued start. Adding at index 0 turns Robolectric's latest-first order
            // back into start order. More than count may be returned.
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                started.add(0, next);
            }
            return started.size() >= count;
        });
        return started;
    }

}
