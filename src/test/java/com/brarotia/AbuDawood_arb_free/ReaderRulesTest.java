/*
 * Checks SqliteHelper and SettingDataManger directly, without any screen. Favourites are keyed by
 * topic id, and a repeated id leaves the first entry. Chapters count as undownloaded while their
 * colour is zero. Topics are read by chapter id for double index books or by book id for single
 * index ones. Settings have fixed defaults and the topic bookmark persists. The first checks in
 * each test assume Robolectric's fresh application per test, so the database and preferences start
 * empty.
 */
package com.brarotia.AbuDawood_arb_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.brarotia.database.SqliteHelper;
import com.brarotia.internet.JsonParsingClass;
import com.brarotia.objects.BookChapter;
import com.brarotia.objects.Topics;
import com.brarotia.ratesessions.AppSetting;
import com.brarotia.ratesessions.SettingDataManger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The database and settings rules the reading jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class ReaderRulesTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final SqliteHelper db = new SqliteHelper(context);

    @Test
    public void favouritesAreAddedOnceFoundAndDeleted() {
        assertFalse(db.favdatapresent("101"));
        db.addfavtopics(topic("101", "1", "وقت الصلاة", "نص"));
        // A second add with topic id 101 is ignored: two favourites remain and the first one's
        // fields are kept.
        db.addfavtopics(topic("101", "2", "اسم آخر", "نص آخر"));
        db.addfavtopics(topic("201", "2", "فضل الصيام", "نص الصيام"));
        assertTrue(db.favdatapresent("101"));
        ArrayList<Topics> favourites = db.getfavbooks();
        assertEquals(2, favourites.size());
        assertEquals("101", favourites.get(0).getTopic_id_topics());
        assertEquals("وقت الصلاة", favourites.get(0).getTopic_name_topics());
        assertEquals("نص", favourites.get(0).getDetail_topics());
        assertEquals("1", favourites.get(0).getChapter_id_topics());

        // Deleting by topic id removes only that favourite; topic 201 stays.
        db.deletfavdata("101");
        assertFalse(db.favdatapresent("101"));
        assertTrue(db.favdatapresent("201"));
        assertEquals(1, db.getfavbooks().size());
    }

    @Test
    public void onlyChaptersOfColourZeroAreUndownloaded() {
        // Chapters parsed from the JSON start with colour zero, so all three are undownloaded.
        db.addChapterInfodb(new JsonParsingClass().doubleindexchapterparsing(
                "[{\"Id\":\"1\",\"B_Id\":\"6\",\"Chapter_Name\":\"أ\"},{\"Id\":\"2\",\"B_Id\":\"6\",\"Chapter_Name\":\"ب\"},"
                        + "{\"Id\":\"3\",\"B_Id\":\"6\",\"Chapter_Name\":\"ج\"}]"));
        assertEquals(Arrays.asList("1", "2", "3"), chapterIds(db.getunDowloadedChapter()));
        // Arguments are the new colour and the chapter id; one row changes, so chapter 2 leaves
        // the undownloaded list and its colour reads 1.
        assertEquals(1, db.updateChapterColor(1, 2));
        assertEquals(Arrays.asList("1", "3"), chapterIds(db.getunDowloadedChapter()));
        assertEquals("1", db.getchapterindexinfo("6").get(1).getChaptercolor());
    }

    @Test
    public void topicsAreReadByChapterOrByBook() {
        JsonParsingClass parser = new JsonParsingClass();
        // The chapter name goes with the parsing call and the book name with the insert, which
        // later returns it as booknamefav.
        db.addTopicsInfodb(parser.TopicsForSpeChap("[{\"Id\":\"101\",\"B_Id\":\"6\",\"C_Id\":\"1\",\"Topic_Name\":\"ن1\","
                + "\"Topic_Detail\":\"د1\"},{\"Id\":\"102\",\"B_Id\":\"6\",\"C_Id\":\"1\",\"Topic_Name\":\"ن2\","
                + "\"Topic_Detail\":\"د2\"}]", "باب الصلاة"), "الكتاب");
        db.addTopicsInfodb(parser.TopicsForSpeChap("[{\"Id\":\"201\",\"B_Id\":\"6\",\"C_Id\":\"2\",\"Topic_Name\":\"ن3\","
                + "\"Topic_Detail\":\"د3\"}]", "باب الصيام"), "الكتاب");
        db.addTopicsInfodb(parser.TopicsForSpeChap("[{\"Id\":\"7101\",\"B_Id\":\"7\",\"C_Id\":\"71\",\"Topic_Name\":\"ن4\","
                + "\"Topic_Detail\":\"د4\"}]", "مقدمة"), "كتاب آخر");

        // doubleindex reads topics by chapter id, in insertion order.
        ArrayList<Topics> chapter = db.gettopicsindexinfo("1", "doubleindex");
        assertEquals(Arrays.asList("101", "102"), topicIds(chapter));
        Topics first = chapter.get(0);
        assertEquals("6", first.getBook_id_topics());
        assertEquals("1", first.getChapter_id_topics());
        assertEquals("ن1", first.getTopic_name_topics());
        assertEquals("د1", first.getDetail_topics());
        assertEquals("باب الصلاة", first.getChaptername_topics());
        assertEquals("الكتاب", first.getBooknamefav());

        // singleindex reads all topics of one book id, across its chapters.
        assertEquals(Arrays.asList("101", "102", "201"), topicIds(db.gettopicsindexinfo("6", "singleindex")));
        assertEquals(Arrays.asList("7101"), topicIds(db.gettopicsindexinfo("7", "singleindex")));
        // Asking doubleindex for 6 finds nothing, because no stored chapter has id 6.
        assertTrue(db.gettopicsindexinfo("6", "doubleindex").isEmpty());
    }

    @Test
    public void settingsStartFromTheirDefaults() {
        AppSetting setting = new SettingDataManger(context).getAppSetting();
        // A fresh settings store reports these defaults before anything is saved.
        assertEquals(18, setting.getArabicFont());
        assertEquals("#000000", setting.getArabicFontColor());
        assertEquals(context.getString(R.string.black), setting.getArabicFontColorName());
        assertEquals(context.getString(R.string.mobileownfonts), setting.getArabicFontStyle());
        assertEquals(context.getString(R.string.mobileownfonts), setting.getCheckedvalue());
        assertEquals("40%", setting.getBrightnessvalue());
        assertEquals(context.getString(R.string.low_bright), setting.getBrightnessTextName());
        assertEquals("DontShow", setting.getShowdialog());
        assertEquals("ullo", setting.getFalut());
    }

    @Test
    public void theTopicBookmarkIsMinusOneUntilSavedThenTheLastSaved() {
        SettingDataManger settings = new SettingDataManger(context);
        // The bookmark reads -1 until one is saved; each save replaces the last, and a new manager
        // reads the same stored value.
        assertEquals(-1, settings.getTopicBookMark());
        settings.setTopicBookmark(103);
        assertEquals(103, settings.getTopicBookMark());
        settings.setTopicBookmark(101);
        assertEquals(101, new SettingDataManger(context).getTopicBookMark());
    }

    private static Topics topic(String id, String chapterId, String name, String detail) {
        // Fills only the four fields the favourite checks read back.
        Topics topic = new Topics();
        topic.setTopic_id_topics(id);
        topic.setChapter_id_topics(chapterId);
        topic.setTopic_name_topics(name);
        topic.setDetail_topics(detail);
        return topic;
    }

    private static List<String> chapterIds(List<BookChapter> chapters) {
        List<String> ids = new ArrayList<String>();
        for (BookChapter chapter : chapters) {
            // getTopic_id_chapterbook holds each chapter's parsed Id, so the list reads 1, 2, 3.
            ids.add(chapter.getTopic_id_chapterbook());
        }
        return ids;
    }

    private static List<String> topicIds(List<Topics> topics) {
        List<String> ids = new ArrayList<String>();
        for (Topics topic : topics) {
            // Collects topic ids in the order the query returned them, so tests also check
            // ordering.
            ids.add(topic.getTopic_id_topics());
        }
        return ids;
    }
}
