/*
 * Covers favourites from the chapter index through the reading screens. An empty list only shows a
 * toast. Two topics are marked on the reading screen and stored in the database. The favourites
 * list then shows them in the order they were added. A favourite opened from the list pages
 * between favourites only, toasts at either end and shares through a chooser. Removing one
 * restarts the list without it, and removing the last returns to the chapter index.
 */
package com.brarotia.AbuDawood_arb_free;

import static com.brarotia.AbuDawood_arb_free.ReadingTest.assertShows;
import static com.brarotia.AbuDawood_arb_free.ReadingTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.brarotia.database.SqliteHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

/** Favourites: the top-bar button, the list, reading a favourite, and removing them all. */
public class FavouritesTest extends ReaderTestBase {

    @Test
    public void favouritesAreListedReadSharedAndRemovedToTheChapterIndex() throws Exception {
        BookChapterIndex index = downloadChapter(startAtChapterIndex(), 0);
        // With no favourites stored, the top-bar button only toasts and starts no screen.
        click(index, R.id.favbuttonlayout);
        assertEquals(index.getString(R.string.empty_favoruit_list), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(index));

        // two favourites, made on the reading screen
        TopicIndex topics = openTopics(index, 0);
        clickRow(list(topics), 0);
        DetailIndex reading = open(nextStarted(topics));
        // Marks the first topic, steps to the next topic and marks it too, so the database then
        // holds two favourites.
        click(reading, R.id.fav_btn_red);
        click(reading, R.id.next_btn);
        click(reading, R.id.fav_btn_red);
        SqliteHelper db = new SqliteHelper(index);
        assertEquals(2, db.getfavbooks().size());

        click(index, R.id.favbuttonlayout);
        Intent next = nextStarted(index);
        assertEquals(FavIndex.class.getName(), next.getComponent().getClassName());
        // The favourites screen receives the book name under the booknamefav extra.
        assertEquals(BOOK_NAME, next.getStringExtra("booknamefav"));
        FavIndex favourites = open(next);
        assertEquals(index.getString(R.string.favoruit), topBar(favourites));
        assertEquals(Arrays.asList("وقت الصلاة", "صفة الوضوء"), rowTitles(list(favourites)));

        clickRow(list(favourites), 1);
        next = nextStarted(favourites);
        assertEquals(FavDetailIndex.class.getName(), next.getComponent().getClassName());
        // Row 1 is the second favourite, passed on as its topic id in string form.
        assertEquals("102", next.getStringExtra("currentPosition"));
        FavDetailIndex favourite = open(next);
        assertShows(favourite, "صفة الوضوء", "هَذَا نَصٌّ مُشَكَّلٌ لِلتَّجْرِبَةِ عَنِ الوُضُوءِ.");
        assertEquals("باب الصلاة", topBar(favourite));
        // A topic opened from this list is already a favourite, so the button shows the
        // selectunfav drawable.
        assertEquals(R.drawable.selectunfav, createdFrom(favourite.findViewById(R.id.fav_btn_red).getBackground()));

        click(favourite, R.id.prev_btn);
        assertShows(favourite, "وقت الصلاة", "نص تجريبي قصير عن أوقات الصلاة في اليوم.");
        click(favourite, R.id.prev_btn);
        // At the first favourite, Prev does not move and shows the move_forward toast.
        assertEquals(favourite.getString(R.string.move_forward), ShadowToast.getTextOfLatestToast());
        click(favourite, R.id.next_btn);
        assertShows(favourite, "صفة الوضوء", "هَذَا نَصٌّ مُشَكَّلٌ لِلتَّجْرِبَةِ عَنِ الوُضُوءِ.");
        click(favourite, R.id.next_btn);
        // At the last favourite, Next shows the move_backword toast and the shown topic is
        // unchanged.
        assertEquals(favourite.getString(R.string.move_backword), ShadowToast.getTextOfLatestToast());
        assertShows(favourite, "صفة الوضوء", "هَذَا نَصٌّ مُشَكَّلٌ لِلتَّجْرِبَةِ عَنِ الوُضُوءِ.");

        click(favourite, R.id.share_btn);
        // The share goes through a chooser, so the actual send intent is read from its
        // EXTRA_INTENT.
        Intent share = nextStarted(favourite).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is the title, the body and a fixed last line, joined by newlines.
        assertEquals("صفة الوضوء\nهَذَا نَصٌّ مُشَكَّلٌ لِلتَّجْرِبَةِ عَنِ الوُضُوءِ.\nwhat is return over here",
                share.getStringExtra(Intent.EXTRA_TEXT));

        // removing one reopens the list without it
        click(favourite, R.id.fav_btn_red);
        assertTrue(favourite.isFinishing());
        assertTrue(favourites.isFinishing());
        next = nextStarted(favourite);
        assertEquals(FavIndex.class.getName(), next.getComponent().getClassName());
        assertNull(nextStarted(favourite));
        favourites = open(next);
        ListView rows = list(favourites);
        assertEquals(Collections.singletonList("وقت الصلاة"), rowTitles(rows));

        // removing the last one goes back to the chapter index, and only there
        clickRow(rows, 0);
        favourite = open(nextStarted(favourites));
        assertShows(favourite, "وقت الصلاة", "نص تجريبي قصير عن أوقات الصلاة في اليوم.");
        click(favourite, R.id.fav_btn_red);
        assertTrue(favourite.isFinishing());
        assertTrue(favourites.isFinishing());
        next = nextStarted(favourite);
        // With no favourite left, the chapter index is started instead of an empty favourites
        // list.
        assertEquals(BookChapterIndex.class.getName(), next.getComponent().getClassName());
        assertNull(nextStarted(favourite));
        assertTrue(db.getfavbooks().isEmpty());
    }

    /**
     * Reads the top-bar title from any screen whose layout carries topbartitle.
     */
    private static String topBar(android.app.Activity screen) {
        return ((TextView) screen.findViewById(R.id.topbartitle)).getText().toString();
    }
}
