/*
 * Reaches the topic list from the chapter index through inherited helpers (startAtChapterIndex,
 * downloadChapter, topicsController), then drives it with clickRow and leaveAndReturn. One test
 * follows a tap: the saved bookmark, the extras of the reading intent, and the bookmarked row
 * selected and highlighted after a return. The other counts returns to the screen until the stored
 * ads appear one after another, then checks that the close button hides the box and that the image
 * opens the ad's market link.
 */
package com.brarotia.AbuDawood_arb_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brarotia.ratesessions.SettingDataManger;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

/** Topic index: the list with its bookmark, a tap into reading, and its in-house ad box. */
public class TopicIndexTest extends ReaderTestBase {

    /**
     * Title colour of the bookmarked row; every other row is expected to stay Color.BLACK.
     */
    private static final int HIGHLIGHT = Color.parseColor("#003F60");

    @Test
    public void aTapSavesTheBookmarkOpensTheTopicAndTheListComesBackToIt() throws Exception {
        BookChapterIndex index = downloadChapter(startAtChapterIndex(), 0);
        ActivityController<TopicIndex> screen = topicsController(index, 0);
        TopicIndex topics = screen.get();
        ListView rows = list(topics);
        assertEquals(BOOK_NAME, ((TextView) topics.findViewById(R.id.topbartitle)).getText().toString());
        assertEquals(Arrays.asList("وقت الصلاة", "صفة الوضوء", "صلاة الجماعة"), rowTitles(rows));
        for (int i = 0; i < 3; i++) {
            assertEquals(Color.BLACK, titleColour(rows, i));
            assertEquals(R.drawable.topic_icon, rowIcon(rows, i));
        }
        // -1 means no bookmark yet. Tapping row 2 stores 103, which the reading intent also
        // carries as currentPosition.
        assertEquals(-1, new SettingDataManger(topics).getTopicBookMark());

        clickRow(rows, 2);
        assertEquals(103, new SettingDataManger(topics).getTopicBookMark());
        Intent reading = nextStarted(topics);
        assertEquals(DetailIndex.class.getName(), reading.getComponent().getClassName());
        assertEquals("103", reading.getStringExtra("currentPosition"));
        assertEquals("doubleindex", reading.getStringExtra("indexnumber"));
        assertEquals("1", reading.getStringExtra("chaptertopics"));
        assertEquals("thisis", reading.getStringExtra("classname"));
        assertEquals(BOOK_NAME, reading.getStringExtra("bookname"));

        // After a leave and return, row 2, the bookmarked row, is selected and highlighted, while
        // rows 0 and 1 stay black.
        leaveAndReturn(screen);
        assertEquals(2, rows.getSelectedItemPosition());
        assertEquals(HIGHLIGHT, titleColour(rows, 2));
        assertEquals(Color.BLACK, titleColour(rows, 0));
        assertEquals(Color.BLACK, titleColour(rows, 1));
    }

    @Test
    public void theThirdResumeShowsTheStoredAdWhichClosesAndOpensItsLink() throws Exception {
        BookChapterIndex index = downloadChapter(startAtChapterIndex(), 0);
        ActivityController<TopicIndex> screen = topicsController(index, 0);
        TopicIndex topics = screen.get();
        View box = topics.findViewById(R.id.adviewlayout);

        // With returns = 2, the first return leaves the box hidden and the second shows the first
        // stored ad.
        adShownOnReturn(screen, 2, "تطبيق المصحف");
        // Image GETs carry no form action, so they are recorded with an empty action after the
        // space.
        assertTrue(backend.requests().contains("www.books.example/admin/our_other_apps/images/ad1.png "));
        assertTrue(backend.requests().contains("www.books.example/admin/our_other_apps/images/ad2.png "));

        topics.findViewById(R.id.crossadview).performClick();
        assertEquals(View.GONE, box.getVisibility());

        // three more returns: the next stored ad, whose tap opens its link
        adShownOnReturn(screen, 3, "تطبيق الأذكار");
        // Showing the ad must not start anything by itself; only the tap on adimage does.
        assertNull(nextStarted(topics));
        topics.findViewById(R.id.adimage).performClick();
        Intent link = nextStarted(topics);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(Uri.parse("market://details?id=com.example.adhkar"), link.getData());
        assertEquals(View.GONE, box.getVisibility());
    }

    /** Returns to the screen this many times: the ad box shows on the last return only. */
    private static void adShownOnReturn(ActivityController<TopicIndex> screen, int returns, String title)
            throws Exception {
        View box = screen.get().findViewById(R.id.adviewlayout);
        // returns - 1 silent returns come first, each expected to leave the box hidden.
        for (int i = 1; i < returns; i++) {
            leaveAndReturn(screen);
        }
        // Idling 500 ms first gives a late show time to happen, so the GONE check is not met
        // merely because the check ran early.
        idle(500);
        assertEquals(View.GONE, box.getVisibility());
        leaveAndReturn(screen);
        idle(200);
        assertEquals(View.VISIBLE, box.getVisibility());
        assertEquals(title, ((TextView) screen.get().findViewById(R.id.titletext)).getText().toString());
        // The images are awaited so the next step starts with the ad fully loaded.
        waitForImages(screen.get());
    }

    private static int titleColour(ListView rows, int position) {
        // Reads the current text colour of the chapterortitlename view in the row at that
        // position.
        return ((TextView) row(rows, position).findViewById(R.id.chapterortitlename)).getCurrentTextColor();
    }

    /** Waits for the ad's image and the side picture. */
    static void waitForImages(final android.app.Activity screen) throws Exception {
        // Requires a BitmapDrawable rather than any drawable, so only a bitmap counts as loaded
        // and other drawable types do not.
        waitFor(() -> ((ImageView) screen.findViewById(R.id.adimage)).getDrawable() instanceof BitmapDrawable
                && ((ImageView) screen.findViewById(R.id.Advancedpic)).getDrawable() instanceof BitmapDrawable);
    }
}
