/*
 * Covers searching topics. The first test runs the whole path from a fresh install: it downloads
 * chapter 1 through the list and dialog, opens SearchIndex, types on the app's own KeyboardView by
 * sending touches at each key's centre, and checks the editing keys, the results, the stored
 * suggestions, opening a result in DetailIndex, and what Back does. The second test calls
 * SqliteHelper directly to show that stored columns are matched without diacritics, that a query
 * may hit the topic name, detail, chapter name or book name, and that a suggestion stored twice is
 * kept once.
 */
package com.brarotia.AbuDawood_arb_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.brarotia.database.SqliteHelper;
import com.brarotia.objects.Topics;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

public class SearchIndexTest extends AppTestBase {

    @Test
    public void searchWithTheKeyboardFindsStoredTopicsAndOpensTheReadingScreen() throws Exception {
        final SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Waits only until the splash has started the chapter index.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        final BookChapterIndex index = open(nextStarted(splash));
        // the first chapter's topics are downloaded from the chapter list, as a reader does
        ((ListView) index.findViewById(R.id.chapterlist)).performItemClick(null, 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits both for the index to finish, since the download restarts it, and for the three
        // topics of chapter "1" to be stored.
        waitFor(() -> index.isFinishing() && new SqliteHelper(index).gettopicsindexinfo("1", "doubleindex").size() == 3);
        // The restart intents are dropped so nextStarted below gives the search screen.
        shadowOf(index).clearNextStartedActivities();
        index.findViewById(R.id.searchbuttonclick).performClick();
        SearchIndex search = open(nextStarted(index));
        AutoCompleteTextView field = (AutoCompleteTextView) search.findViewById(R.id.inputsearchedit);
        KeyboardView keyboard = (KeyboardView) search.findViewById(R.id.keyboardview);
        ListView results = (ListView) search.findViewById(R.id.searched_list);
        // The keyboard stays hidden until the field is touched.
        assertEquals(View.GONE, keyboard.getVisibility());
        tap(field);
        assertEquals(View.VISIBLE, keyboard.getVisibility());

        // Typing ص ل ا ة gives "صلاة", and حذف deletes the letter before the cursor, leaving
        // "صلا".
        press(keyboard, "ص", "ل", "ا", "ة", "حذف");
        assertEquals("صلا", field.getText().toString());
        // ▶ moves the cursor back one letter, ◀ forward; on the Shift layout ⇥ goes to the start, ⇤ to the end
        press(keyboard, "▶", "حذف", "◀");
        // Trace: the cursor sits after "صلا" at 3; ▶ moves it to 2, حذف deletes "ل" to give "صا"
        // with the cursor at 1, and ◀ moves it to 2.
        assertEquals("صا", field.getText().toString());
        assertEquals(2, field.getSelectionStart());
        // مسح clears the field and ؟١٢٣ switches layouts; "٣" is typed, the cursor goes to the
        // start, "٢" goes in front as "٢٣", the cursor goes to the end, and "١" makes "٢٣١".
        press(keyboard, "مسح", "؟١٢٣", "٣", "⇥", "٢", "⇤", "١");
        assertEquals("٢٣١", field.getText().toString());
        // أبج returns to the letters, the field is cleared and "مشكل" typed; تم hides the
        // keyboard.
        press(keyboard, "أبج", "مسح", "م", "ش", "ك", "ل", "تم");
        assertEquals(View.GONE, keyboard.getVisibility());

        // "مشكل" is stored only with harakat, in topic 102's text
        search.findViewById(R.id.submitt).performClick();
        // The query without harakat matches one stored text, and submitting also stores the query
        // as a suggestion, checked below.
        assertEquals(1, results.getCount());
        View row = results.getAdapter().getView(0, null, results);
        assertEquals("صفة الوضوء", ((TextView) row.findViewById(R.id.chapterortitlename)).getText());
        assertEquals("باب الصلاة", ((TextView) row.findViewById(R.id.bookname)).getText());
        assertEquals(Arrays.asList("مشكل"), new SqliteHelper(search).getSuggestionsArray());
        // and is offered at once as the field filters its suggestions
        field.setText("مش");
        // AutoCompleteTextView filters on a background thread, so the test waits for the one
        // match.
        waitFor(() -> field.getAdapter().getCount() == 1);
        assertEquals("مشكل", field.getAdapter().getItem(0));

        // The cross button empties both the field and the results.
        search.findViewById(R.id.crossbutton).performClick();
        assertEquals("", field.getText().toString());
        assertEquals(0, results.getCount());
        for (String query : new String[] {"", "ظظ"}) {
            field.setText(query);
            ShadowToast.reset();
            search.findViewById(R.id.submitt).performClick();
            // An empty query and a query with no match both toast no_result_found.
            assertEquals(search.getString(R.string.no_result_found), ShadowToast.getTextOfLatestToast());
        }
        // Only "ظظ" was added after "مشكل": the empty query was not stored as a suggestion.
        assertEquals(Arrays.asList("مشكل", "ظظ"), new SqliteHelper(search).getSuggestionsArray());

        field.setText("مشكل");
        search.findViewById(R.id.submitt).performClick();
        // A result opened from search carries classname "searched", and the reading screen then
        // shows the chapter name that stays hidden when opened from the topic list.
        results.performItemClick(null, 0, 0);
        Intent toDetail = nextStarted(search);
        assertEquals("searched", toDetail.getStringExtra("classname"));
        DetailIndex detail = open(toDetail);
        assertEquals("صفة الوضوء", ((TextView) detail.findViewById(R.id.titleheading)).getText());
        TextView chapter = (TextView) detail.findViewById(R.id.bookchap);
        assertEquals(View.VISIBLE, chapter.getVisibility());
        assertEquals("باب الصلاة", chapter.getText());

        SearchIndex again = open(new Intent(search, SearchIndex.class));
        AutoCompleteTextView againField = (AutoCompleteTextView) again.findViewById(R.id.inputsearchedit);
        // A new search screen loads both stored suggestions into the field, in stored order.
        assertEquals(2, againField.getAdapter().getCount());
        assertEquals("مشكل", againField.getAdapter().getItem(0));
        tap(againField);
        // With the keyboard open, the first Back only hides it; the second finishes the screen.
        again.onBackPressed();
        assertEquals(View.GONE, again.findViewById(R.id.keyboardview).getVisibility());
        assertFalse(again.isFinishing());
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }

    @Test
    public void searchStripsDiacriticsFromStoredColumnsAndMatchesAnyOfFour() {
        SqliteHelper db = new SqliteHelper(RuntimeEnvironment.getApplication());
        ArrayList<Topics> topics = new ArrayList<Topics>();
        // Each term sits in a different column, topic name, detail or chapter name, while all
        // three rows share the book name, so "كتاب" matches all of them and "مسجد" matches none.
        String[][] rows = {{"وُضُوءٌ", "أ", "ب"}, {"ج", "صَلَاةٌ", "ب"}, {"ج", "أ", "زَكَاةٌ"}};
        for (int i = 0; i < rows.length; i++) {
            Topics topic = new Topics();
            topic.setTopic_id_topics("" + (i + 1));
            topic.setTopic_name_topics(rows[i][0]);
            topic.setDetail_topics(rows[i][1]);
            topic.setChaptername_topics(rows[i][2]);
            topics.add(topic);
        }
        db.addTopicsInfodb(topics, "كِتَابٌ");
        assertEquals("1", ids(db, "وضوء"));
        assertEquals("2", ids(db, "صلاة"));
        assertEquals("3", ids(db, "زكاة"));
        assertEquals("123", ids(db, "كتاب"));
        assertEquals("", ids(db, "مسجد"));

        db.addSuggestionstoTable("نص");
        // The same suggestion added twice is stored once.
        db.addSuggestionstoTable("نص");
        assertEquals(Arrays.asList("نص"), db.getSuggestionsArray());
    }

    private static String ids(SqliteHelper db, String query) {
        // Ids are joined in the order search returns them, so "123" also checks that order.
        StringBuilder ids = new StringBuilder();
        for (Topics topic : db.getsearchindexinfo(query)) {
            ids.append(topic.getTopic_id_topics());
        }
        return ids.toString();
    }

    private static void tap(View view) {
        // Down and up at (5, 5), inside the view, make a tap; the idle lets its handling run.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        idle(10);
    }

    /** Taps each key by its label, at the key's place on the keyboard view. */
    private static void press(KeyboardView keyboard, String... labels) {
        for (String label : labels) {
            Keyboard.Key found = null;
            // Every key is scanned and the last one whose label matches wins; a label absent from
            // the current layout leaves found null and the next line throws.
            for (Keyboard.Key key : keyboard.getKeyboard().getKeys()) {
                found = label.equals(String.valueOf(key.label)) ? key : found;
            }
            // The touch goes to the key's centre, in the keyboard view's own coordinates.
            int x = found.x + found.width / 2, y = found.y + found.height / 2;
            keyboard.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
            keyboard.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
            idle(10);
        }
    }
}
