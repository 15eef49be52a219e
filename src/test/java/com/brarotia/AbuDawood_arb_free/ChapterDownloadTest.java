/*
 * Drives the chapter index screen through its download choice dialog against the backend's shipped
 * data, which has four chapters in book "6". Some tests hold AsyncTasks in a list so that each
 * background step runs, on a thread of its own, only when the test asks. This lets them check that
 * a full-book download asks for one chapter at a time and stops when cancelled. Results are read
 * from the activities started, the backend's request log and the SqliteHelper database.
 */
package com.brarotia.AbuDawood_arb_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.brarotia.database.SqliteHelper;
import com.brarotia.objects.BookChapter;
import com.brarotia.objects.Topics;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Chapter index: downloading one chapter, and the whole book (to the end, and cancelled). */
public class ChapterDownloadTest extends ReaderTestBase {

    @Test
    public void thisChapterOnlyStoresItsTopicsMarksItAndRestarts() throws Exception {
        BookChapterIndex index = startAtChapterIndex();
        Intent opened = index.getIntent();
        ListView rows = list(index);
        assertEquals(Arrays.asList("باب الصلاة", "باب الصيام", "باب الزكاة", "باب الآداب"), rowTitles(rows));
        // chapter_icon marks a chapter whose topics are not stored yet.
        assertEquals(R.drawable.chapter_icon, rowIcon(rows, 1));

        clickRow(rows, 1);
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("This Chapter Only", choice.getListView().getAdapter().getItem(0));
        assertEquals("Download full Book", choice.getListView().getAdapter().getItem(1));
        // Item 0 picks this chapter only, and the positive button confirms the choice.
        shadowOf(choice).clickOnItem(0);
        choice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // the screen restarts with the intent it had; the download's end then opens the topics
        List<Intent> started = waitForStarted(2);
        // The restart comes first; the topic list opens only after the download has ended.
        Intent restart = started.get(0);
        assertEquals(BookChapterIndex.class.getName(), restart.getComponent().getClassName());
        assertEquals(TopicIndex.class.getName(), started.get(1).getComponent().getClassName());
        // "2" is the id of row 1's chapter in the shipped data.
        assertEquals("2", started.get(1).getStringExtra("specifictopics"));
        assertTrue(index.isFinishing());
        // The restart carries the same extras, so the reopened screen shows the same book and
        // chapter list.
        assertEquals(opened.getStringExtra("bookname"), restart.getStringExtra("bookname"));
        assertEquals(opened.getStringExtra("Title"), restart.getStringExtra("Title"));
        assertEquals(opened.getSerializableExtra("Array2"), restart.getSerializableExtra("Array2"));
        assertTrue(backend.requests().contains("books.example/admin/arabic_books/books_process.php DataByChapterId"));

        SqliteHelper db = new SqliteHelper(index);
        ArrayList<Topics> topics = db.gettopicsindexinfo("2", "doubleindex");
        assertEquals(2, topics.size());
        assertEquals("فضل الصيام", topics.get(0).getTopic_name_topics());
        // Stored topics keep their own chapter's name and the book's name, which the favourites
        // and reading screens rely on.
        assertEquals("باب الصيام", topics.get(0).getChaptername_topics());
        assertEquals(BOOK_NAME, topics.get(0).getBooknamefav());

        BookChapterIndex restarted = open(restart);
        rows = list(restarted);
        // Only the stored chapter's row switches to chapter_icon_new_changed; the other three stay
        // undownloaded.
        assertEquals(R.drawable.chapter_icon_new_changed, rowIcon(rows, 1));
        assertEquals(R.drawable.chapter_icon, rowIcon(rows, 0));
        assertEquals(3, db.getunDowloadedChapter().size());

        // tapped again, the stored chapter opens at once, with no new request
        int requests = backend.requests().size();
        clickRow(rows, 1);
        Intent topicIndex = nextStarted(restarted);
        assertEquals(TopicIndex.class.getName(), topicIndex.getComponent().getClassName());
        assertEquals("2", topicIndex.getStringExtra("specifictopics"));
        assertEquals("BookChapterIndex", topicIndex.getStringExtra("classname"));
        assertEquals(BOOK_NAME, topicIndex.getStringExtra("bookname"));
        assertEquals(requests, backend.requests().size());
    }

    @Test
    public void fullBookFetchesEveryChapterInTurnUnderItsOwnName() throws Exception {
        // Tasks have to be held before the screen starts, or the first chapter's task would run
        // unobserved.
        List<Runnable> tasks = holdTasks();
        BookChapterIndex index = startAtChapterIndex();
        // a chapter other than the first is tapped: every chapter must still keep its own name
        chooseFullBook(index, 2);

        // The last ProgressDialog shown is taken to be the download's.
        ProgressDialog progress = progressDialog();
        assertTrue(progress.isShowing());
        assertEquals(ProgressDialog.STYLE_HORIZONTAL, shadowOf(progress).getProgressStyle());
        // The maximum equals the chapter count, 4; progress rises by one for each chapter stored.
        assertEquals(4, progress.getMax());
        // one chapter at a time: the next task is asked for only when the last one has ended
        for (int done = 1; done <= 4; done++) {
            // Exactly one waiting task each round shows that the next chapter's task is queued
            // only after the previous one has ended.
            assertEquals(1, tasks.size());
            runInBackground(tasks.remove(0));
            // Runs the main-looper work posted when the task ends, which stores the chapter and
            // queues the next task.
            idle(0);
            assertEquals(done, countRequests("DataByChapterId"));
            // After the fourth chapter the dialog closes, so progress is checked only for the
            // first three.
            if (done < 4) {
                assertEquals(done, progress.getProgress());
                assertTrue(progress.isShowing());
            }
        }
        assertTrue(tasks.isEmpty());
        assertFalse(progress.isShowing());

        Intent restart = nextStarted(index);
        assertEquals(BookChapterIndex.class.getName(), restart.getComponent().getClassName());
        // A full-book download restarts the index only and opens no topic list.
        assertEquals(null, nextStarted(index));
        assertTrue(index.isFinishing());

        SqliteHelper db = new SqliteHelper(index);
        assertTrue(db.getunDowloadedChapter().isEmpty());
        for (BookChapter chapter : db.getchapterindexinfo("6")) {
            ArrayList<Topics> topics = db.gettopicsindexinfo(chapter.getTopic_id_chapterbook(), "doubleindex");
            assertFalse(topics.isEmpty());
            for (Topics topic : topics) {
                // Every topic carries its own chapter's name, even though row 2 was the row
                // tapped.
                assertEquals(chapter.getChapter_name_chapterbook(), topic.getChaptername_topics());
                assertEquals(BOOK_NAME, topic.getBooknamefav());
            }
        }

        ListView rows = list(open(restart));
        for (int i = 0; i < 4; i++) {
            assertEquals(R.drawable.chapter_icon_new_changed, rowIcon(rows, i));
        }
    }

    @Test
    public void cancellingTheFullBookStopsTheChainAndShowsWhatWasStored() throws Exception {
        List<Runnable> tasks = holdTasks();
        BookChapterIndex index = startAtChapterIndex();
        chooseFullBook(index, 0);
        // Runs the first chapter's task to its end.
        runInBackground(tasks.remove(0));
        idle(0);
        // the first chapter is stored and the second one's task is waiting: Cancel now
        ProgressDialog progress = progressDialog();
        assertEquals(1, progress.getProgress());
        assertEquals(1, tasks.size());
        // Cancel is pressed while the second chapter's task is still waiting.
        progress.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        // The task queued before the cancel still runs, but it must neither request nor store
        // anything, and must queue nothing after it.
        runInBackground(tasks.remove(0));
        // Moves the main clock a full second so that any end-of-task work posted by the cancel
        // gets to run.
        idle(1000);

        Intent restart = nextStarted(index);
        assertEquals(BookChapterIndex.class.getName(), restart.getComponent().getClassName());
        assertEquals(null, nextStarted(index));
        assertTrue(index.isFinishing());
        assertFalse(progress.isShowing());
        assertTrue(tasks.isEmpty());
        assertEquals(1, countRequests("DataByChapterId"));
        SqliteHelper db = new SqliteHelper(index);
        // Three chapters remain unstored, while chapter "1" keeps the three topics it stored
        // before the cancel.
        assertEquals(3, db.getunDowloadedChapter().size());
        assertEquals(3, db.gettopicsindexinfo("1", "doubleindex").size());

        ListView rows = list(open(restart));
        assertEquals(R.drawable.chapter_icon_new_changed, rowIcon(rows, 0));
        for (int i = 1; i < 4; i++) {
            assertEquals(R.drawable.chapter_icon, rowIcon(rows, i));
        }
    }

    @Test
    public void aNewChoiceDialogStartsAtThisChapterOnlyAfterACancelledFullBookPick() throws Exception {
        List<Runnable> tasks = holdTasks();
        BookChapterIndex index = startAtChapterIndex();
        clickRow(list(index), 1);
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(choice).clickOnItem(1);
        choice.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        clickRow(list(index), 1);
        choice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(0, choice.getListView().getCheckedItemPosition());
        choice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        runInBackground(tasks.remove(0));
        idle(0);
        assertTrue(tasks.isEmpty());
        // One request proves that only a single chapter was fetched, not the whole book.
        assertEquals(1, countRequests("DataByChapterId"));
    }

    /** From here on each AsyncTask waits in the list until the test runs it. */
    private static List<Runnable> holdTasks() {
        final List<Runnable> tasks = new ArrayList<Runnable>();
        // Each task's runnable is added to the list instead of being run.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        return tasks;
    }

    /** Runs a held task on a thread of its own, as the AsyncTask pool would, to its end. */
    private static void runInBackground(Runnable task) throws InterruptedException {
        // join waits for the task to finish, so its posted results exist before the test idles the
        // main looper.
        Thread thread = new Thread(task);
        thread.start();
        thread.join();
    }

    private static void chooseFullBook(BookChapterIndex index, int position) {
        clickRow(list(index), position);
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 is "Download full Book".
        shadowOf(choice).clickOnItem(1);
        choice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
    }

    private int countRequests(String action) {
        int count = 0;
        for (String request : backend.requests()) {
            // Request log entries end in the action name, so a suffix match counts one action's
            // requests.
            if (request.endsWith(action)) {
                count++;
            }
        }
        return count;
    }

    private static ProgressDialog progressDialog() {
        ProgressDialog found = null;
        // The loop keeps the last ProgressDialog shown, or null if there is none.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog) {
                found = (ProgressDialog) dialog;
            }
        }
        return found;
    }
}
