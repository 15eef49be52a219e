/*
 * Drives the reading screen (DetailIndex) the way a reader does under Robolectric: each test
 * starts from a fresh install, downloads the first chapter through ReaderTestBase, opens a topic
 * from its topic list, then taps buttons and checks the views, toasts, started intents and
 * SqliteHelper tables. The first test stores an Arabic size, colour and style through
 * SettingDataManger before the reading screen is opened, checks them on the title and body, walks
 * prev/next to both ends, shares, and toggles a favourite on and off. The second counts prev/next
 * taps to check that the ad box appears on the tenth step and that the next stored ad is shown
 * each time.
 */
package com.brarotia.AbuDawood_arb_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarotia.database.SqliteHelper;
import com.brarotia.ratesessions.AppSetting;
import com.brarotia.ratesessions.SettingDataManger;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Reading a topic: text in the chosen style, stepping, sharing, favourite, and the ad box. */
public class ReadingTest extends ReaderTestBase {

    @Test
    public void readsStepsSharesAndTogglesTheFavourite() throws Exception {
        // Downloading chapter 0 first matters: openTopics later taps the same row, and only on a
        // chapter already stored does that tap open TopicIndex straight away instead of the
        // download choice.
        BookChapterIndex index = downloadChapter(startAtChapterIndex(), 0);
        // the reader's choice, stored as the settings screen stores it
        SettingDataManger settings = new SettingDataManger(index);
        // The stored setting is read and only its Arabic fields are changed, so the other fields
        // are written back with storeAppSetting as they were.
        AppSetting chosen = settings.getAppSetting();
        chosen.setArabicFont(24);
        chosen.setArabicFontColor("#fd0000");
        chosen.setArabicFontStyle(index.getString(R.string.regular));
        settings.storeAppSetting(chosen);

        // Row 1 of the topics list is the second of the chapter's three topics, so one prev
        // reaches the first topic and the next prev is already at the start.
        DetailIndex reading = openReading(index, 1);
        TextView text = (TextView) reading.findViewById(R.id.detailtext);
        TextView title = (TextView) reading.findViewById(R.id.titleheading);
        assertShows(reading, "صفة الوضوء", "هَذَا نَصٌّ مُشَكَّلٌ لِلتَّجْرِبَةِ عَنِ الوُضُوءِ.");
        assertEquals(BOOK_NAME, ((TextView) reading.findViewById(R.id.topbartitle)).getText().toString());
        // The chapter line stays hidden when the topic is opened from the topic list;
        // SearchIndexTest shows it visible when opened from a search result.
        assertEquals(View.GONE, reading.findViewById(R.id.bookchap).getVisibility());
        // 24 sp becomes pixels through the display metrics, the same unit getTextSize reports, so
        // the comparison needs only a 0.01 tolerance.
        float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24,
                reading.getResources().getDisplayMetrics());
        Typeface naskh = Typeface.createFromAsset(reading.getAssets(), "fonts/DroidNaskhRegular.ttf");
        // The KacstBook face is loaded only to check that the regular style does not give that
        // asset.
        Typeface kacst = Typeface.createFromAsset(reading.getAssets(), "fonts/KacstBook.ttf");
        for (TextView view : new TextView[] {text, title}) {
            assertEquals(size, view.getTextSize(), 0.01f);
            assertEquals(Color.parseColor("#fd0000"), view.getCurrentTextColor());
            assertEquals(naskh, view.getTypeface());
            assertNotEquals(kacst, view.getTypeface());
        }

        // "prev" steps to the topic before, "next" to the one after, each with its end toast
        click(reading, R.id.prev_btn);
        // From topic 1, prev shows topic 0; the second prev leaves topic 0 in place and only
        // toasts move_forward.
        assertShows(reading, "وقت الصلاة", "نص تجريبي قصير عن أوقات الصلاة في اليوم.");
        click(reading, R.id.prev_btn);
        assertShows(reading, "وقت الصلاة", "نص تجريبي قصير عن أوقات الصلاة في اليوم.");
        assertEquals(reading.getString(R.string.move_forward), ShadowToast.getTextOfLatestToast());
        // Clearing the toasts lets the assertNull below prove that the two next steps, topic 0 to
        // 1 to 2, showed none.
        ShadowToast.reset();
        click(reading, R.id.next_btn);
        click(reading, R.id.next_btn);
        assertShows(reading, "صلاة الجماعة", "نص تجريبي عن الصلاة مع الجماعة في المسجد.");
        assertNull(ShadowToast.getLatestToast());
        // At the last topic next stays put and toasts move_backword.
        click(reading, R.id.next_btn);
        assertShows(reading, "صلاة الجماعة", "نص تجريبي عن الصلاة مع الجماعة في المسجد.");
        assertEquals(reading.getString(R.string.move_backword), ShadowToast.getTextOfLatestToast());

        click(reading, R.id.share_btn);
        // Sharing goes through a chooser; the real ACTION_SEND intent is carried as its
        // EXTRA_INTENT, with the title and text joined by newlines and a fixed last line.
        Intent chooser = nextStarted(reading);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("صلاة الجماعة\nنص تجريبي عن الصلاة مع الجماعة في المسجد.\nwhat is return over here",
                share.getStringExtra(Intent.EXTRA_TEXT));

        SqliteHelper db = new SqliteHelper(reading);
        // The button's background tells the state: selectfav while the topic is not stored,
        // selectunfav once it is.
        View fav = reading.findViewById(R.id.fav_btn_red);
        assertEquals(R.drawable.selectfav, createdFrom(fav.getBackground()));
        click(reading, R.id.fav_btn_red);
        assertEquals(R.drawable.selectunfav, createdFrom(fav.getBackground()));
        // The topic shown, the chapter's third, is stored under topic id "103" with chapter id
        // "1"; the second click removes it and leaves the favourites table empty.
        assertTrue(db.favdatapresent("103"));
        assertEquals("صلاة الجماعة", db.getfavbooks().get(0).getTopic_name_topics());
        assertEquals("1", db.getfavbooks().get(0).getChapter_id_topics());
        click(reading, R.id.fav_btn_red);
        assertEquals(R.drawable.selectfav, createdFrom(fav.getBackground()));
        assertFalse(db.favdatapresent("103"));
        assertTrue(db.getfavbooks().isEmpty());
    }

    /** Nine steps show no ad; the tenth shows the box. */
    private static void tenSteps(DetailIndex reading, View box) throws Exception {
        // Odd steps press prev and even steps next, so starting from topic 1 the ninth step leaves
        // the reader on topic 0, and the tenth, another prev, is a tap at the start that still
        // counts.
        for (int step = 1; step < 10; step++) {
            click(reading, step % 2 == 0 ? R.id.next_btn : R.id.prev_btn);
        }
        // Moving the clock first makes sure a delayed showing would have happened before the box
        // is checked as still hidden.
        idle(1000);
        assertEquals(View.GONE, box.getVisibility());
        click(reading, R.id.prev_btn);
        // The box may appear only after posted work runs, so the test waits for it.
        waitFor(() -> box.getVisibility() == View.VISIBLE);
    }

    @Test
    public void everyTenthStepOnlineShowsTheNextStoredAd() throws Exception {
        DetailIndex reading = openReading(downloadChapter(startAtChapterIndex(), 0), 1);
        View box = reading.findViewById(R.id.adviewlayout);
        tenSteps(reading, box);
        // The first ten steps show one stored ad; the second ten, further down, show the next one.
        assertEquals("تطبيق المصحف", ((TextView) reading.findViewById(R.id.titletext)).getText().toString());
        // The ad's image is loaded before the close button is pressed, and the clock is moved so
        // the box settles first.
        TopicIndexTest.waitForImages(reading);
        idle(600);
        // The close button hides the box without starting any screen.
        reading.findViewById(R.id.crossadview).performClick();
        idle(600);
        assertEquals(View.GONE, box.getVisibility());

        tenSteps(reading, box);
        assertEquals("تطبيق الأذكار", ((TextView) reading.findViewById(R.id.titletext)).getText().toString());
        idle(600);
        // The ad image is clickable once its bitmap is shown; tapping it opens the ad's market
        // link in an ACTION_VIEW intent and hides the box.
        ImageView ad = (ImageView) reading.findViewById(R.id.adimage);
        assertTrue(ad.getDrawable() instanceof BitmapDrawable);
        assertTrue(ad.isEnabled());
        ad.performClick();
        Intent link = nextStarted(reading);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(Uri.parse("market://details?id=com.example.adhkar"), link.getData());
        assertEquals(View.GONE, box.getVisibility());
    }

    /** From the chapter index: the chapter's first row, then the topic's row, as a reader taps. */
    private DetailIndex openReading(BookChapterIndex index, int topic) throws Exception {
        // The chapter row is always row 0; the topic argument is the row in the TopicIndex list.
        TopicIndex topics = openTopics(index, 0);
        clickRow(list(topics), topic);
        Intent next = nextStarted(topics);
        assertEquals(DetailIndex.class.getName(), next.getComponent().getClassName());
        return open(next);
    }

    /**
     * performClick returns true only when the view has a click listener, so a button that ignores
     * taps fails here; the idle then runs the posted work.
     */
    static void click(android.app.Activity screen, int id) {
        assertTrue(screen.findViewById(id).performClick());
        idle(0);
    }

    /**
     * Compares the heading and body texts the reading screen shows.
     */
    static void assertShows(android.app.Activity screen, String title, String text) {
        assertEquals(title, ((TextView) screen.findViewById(R.id.titleheading)).getText().toString());
        assertEquals(text, ((TextView) screen.findViewById(R.id.detailtext)).getText().toString());
    }
}
