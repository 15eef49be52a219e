/*
 * Exercises the book list screen and its row adapter against the test backend and the app's own
 * SQLite database. Helpers store books 6 and 7, open the screen, click or rate a row, and filter
 * the backend's recorded requests by substring. Opening a book checks the network, then fetches
 * ratings, chapters and the user count once. It then opens the chapter index for a double index
 * book or the topic index for a single index one. Other tests cover the rating dialog, the Back
 * rate prompt driven by the SHOW-Dialog preference, and the cached promoted app image. The rest
 * cover database averages and star drawables by quarters.
 */
package com.brarotia.AbuDawood_arb_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteConstraintException;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brarotia.adapters.BasicAdapter;
import com.brarotia.database.PromotedApps;
import com.brarotia.database.SqliteHelper;
import com.brarotia.objects.BookIndex;
import com.brarotia.objects.Topics;
import com.brarotia.ratesessions.SettingDataManger;
import com.squareup.picasso.Picasso;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** The book list screen: list, open, rate, Back, promoted app image; and the rating rules. */
public class MainIndexTest extends AppTestBase {

    /**
     * Recorded book requests are this path followed by an action name, so PHP plus "Chapters"
     * matches one exact entry and PHP alone filters all book requests.
     */
    private static final String PHP = "books-server.example/admin/urdu_books/books_process.php ";
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void listShowsEachBookWithCountsStarsImageInTheChosenFont() throws Exception {
        // The regular font choice maps to the DroidNaskhRegular typeface checked below.
        app.getSharedPreferences("Appsetting_pref", 0).edit()
                .putString("arabicfontstyle", app.getString(R.string.regular)).commit();
        // Arguments are raters, stars, average, rated flag and book id, as the last database test
        // shows; this marks book 6 rated with 10 stars from 4 raters.
        storeBooks().updateRateInfo("4", "10", "2.5", "1", "6");
        Picasso.get().invalidate(app.getString(R.string.imgurl) + "b6.png"); // its memory cache outlives a test
        ListView list = mainList(open(mainIndex()));
        View rated = list.getChildAt(0);
        View unrated = list.getChildAt(1);
        assertEquals("سنن أبي داود", text(rated, R.id.bookname));
        // The user count is shown padded in brackets; book 6 is built with 41 users.
        assertEquals(" (41) ", text(rated, R.id.total_users));
        assertEquals("4", text(rated, R.id.ratingstars));
        // Average 2.5 gives two full stars and a half third; the rated row hides its rate button.
        assertStars(rated, R.drawable.quart_full_star, R.drawable.quart_full_star, R.drawable.half_star);
        assertEquals(View.INVISIBLE, rated.findViewById(R.id.gotorate).getVisibility());
        assertEquals(" (12) ", text(unrated, R.id.total_users));
        // Book 7 has no raters, so it shows three empty stars and offers the rate button.
        assertStars(unrated, R.drawable.quart_empty_star, R.drawable.quart_empty_star, R.drawable.quart_empty_star);
        assertEquals(View.VISIBLE, unrated.findViewById(R.id.gotorate).getVisibility());
        assertEquals("fonts/DroidNaskhRegular.ttf", shadowOf(((TextView) rated.findViewById(R.id.bookname))
                .getTypeface()).getFontDescription().getFamilyName());
        final ImageView image = (ImageView) rated.findViewById(R.id.bookimgs);
        waitFor(() -> image.getDrawable() != null);
        // The row image is fetched from the imgurl resource joined with the stored image name.
        assertTrue(backend.requests().contains("books-server.example/admin/urdu_books/images/b6.png "));
    }

    @Test
    public void openingFetchesStoresAndCountsABookOnceThenOpensItsIndex() throws Exception {
        SqliteHelper db = storeBooks();
        final MainIndex main = open(mainIndex());
        ListView list = mainList(main);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network, tapping a row shows this alert and starts nothing; the saved
        // network info is restored afterwards.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        click(list, 0);
        assertEquals(app.getString(R.string.please_check_yournetwork_connection),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        shadowOf(connectivity).setActiveNetworkInfo(online);

        click(list, 1);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent next = nextStarted(main);
        // Book 7 is single index, so it opens the topic index with its id in the specifictopics
        // extra.
        assertEquals("7", next.getStringExtra("specifictopics"));
        // The first opening sends exactly three book requests, in this order.
        assertEquals(Arrays.asList(PHP + "UsersRating", PHP + "Chapters", PHP + "UpdateUsers"), bookRequests());
        // UpdateUsers raises book 7 from 12 to 13 users both in the database and on the backend.
        assertEquals("13", db.getbookindexinfo().get(1).getTotal_users_index());
        assertEquals("13", backend.books().getAsJsonObject("7").get("Total_Users").getAsString());
        TopicIndex topicIndex = open(next);
        ListView topics = (ListView) topicIndex.findViewById(R.id.chapterlist);
        assertEquals(3, topics.getAdapter().getCount());
        assertEquals("سبب التأليف", ((Topics) topics.getAdapter().getItem(0)).getTopic_name_topics());

        click(list, 0);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        // Book 6 is double index, so it opens the chapter index instead.
        BookChapterIndex chapterIndex = open(nextStarted(main));
        assertEquals(4, ((ListView) chapterIndex.findViewById(R.id.chapterlist)).getAdapter().getCount());
        // Book 6 goes from 41 to 42 users on its first opening.
        assertEquals("42", db.getbookindexinfo().get(0).getTotal_users_index());

        click(list, 1);
        assertEquals(TopicIndex.class.getName(), nextStarted(main).getComponent().getClassName());
        // Six requests means three per book: opening book 7 again sends nothing new and opens its
        // topics straight away.
        assertEquals(6, bookRequests().size());
    }

    @Test
    public void ratingPostsTheNewTotalsAndMarksTheRowRated() throws Exception {
        final SqliteHelper db = storeBooks();
        ListView list = mainList(open(mainIndex()));
        Dialog dialog = rateDialog(list, 0);
        dialog.findViewById(R.id.firststar).performClick();
        // Cancel closes the dialog even after a star is chosen.
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());

        // each dialog starts with no stars given: OK on it, or after the first star is cleared, sends nothing
        rateDialog(list, 0).findViewById(R.id.ok).performClick();
        dialog = rateDialog(list, 0);
        View first = dialog.findViewById(R.id.firststar);
        first.performClick();
        assertStars(dialog, R.drawable.full_star, R.drawable.empty_star, R.drawable.empty_star);
        first.performClick();
        assertStars(dialog, R.drawable.empty_star, R.drawable.empty_star, R.drawable.empty_star);
        dialog.findViewById(R.id.ok).performClick();
        // Waiting for queued background work means an unwanted request would already be recorded
        // before the empty check.
        backgroundDone();
        assertTrue(bookRequests().isEmpty());

        dialog = rateDialog(list, 0);
        // Tapping the third star fills all three; tapping the second then lowers the choice to
        // two.
        dialog.findViewById(R.id.thirdtstar).performClick();
        assertStars(dialog, R.drawable.full_star, R.drawable.full_star, R.drawable.full_star);
        dialog.findViewById(R.id.secstar).performClick();
        assertStars(dialog, R.drawable.full_star, R.drawable.full_star, R.drawable.empty_star);
        dialog.findViewById(R.id.ok).performClick();
        // The rating is sent in the background, so the test polls until the row's rated flag turns
        // to 1.
        waitFor(() -> "1".equals(db.getbookindexinfo().get(0).getRated_or_not()));
        assertEquals(Arrays.asList(PHP + "UsersRating", PHP + "Rating"), bookRequests());
        BookIndex row = db.getbookindexinfo().get(0);
        // Worked: book 6 had 4 raters and 10 stars; one more rater giving 2 stars makes 5 and 12,
        // and 12 / 5 = 2.4.
        assertEquals(Arrays.asList("5", "12", "2.4"),
                Arrays.asList(row.getUser_rate_index(), row.getTotal_rates_index(), row.getAvg_rating_Info()));
        assertEquals("12", backend.books().getAsJsonObject("6").get("Total_Stars").getAsString());
        // Idle time lets the list redraw the row as rated.
        idle(100);
        assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.gotorate).getVisibility());

        // Removing book 7 from the backend makes its rating fetch fail, so a toast appears and the
        // row stays unrated.
        backend.books().remove("7");
        dialog = rateDialog(list, 1);
        dialog.findViewById(R.id.thirdtstar).performClick();
        dialog.findViewById(R.id.ok).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Unable to get Respnce from Server Plx Try Again", ShadowToast.getTextOfLatestToast());
        assertEquals("0", db.getbookindexinfo().get(1).getRated_or_not());
    }

    @Test
    public void backAsksToRateWhenDueAndOtherwiseLeaves() throws Exception {
        MainIndex main = backWith("ShowDialog");
        ShadowDialog.getLatestDialog().findViewById(R.id.later).performClick();
        // Later keeps the preference at ShowDialog, yet a second Back on the same screen finishes
        // it.
        assertEquals("ShowDialog", showSetting());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());

        main = backWith("ShowDialog");
        ShadowDialog.getLatestDialog().findViewById(R.id.never).performClick();
        // Never stores DontShow and closes the prompt.
        assertEquals("DontShow", showSetting());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        main = backWith("ShowDialog");
        ShadowDialog.getLatestDialog().findViewById(R.id.rateapp).performClick();
        assertEquals("DontShow", showSetting());
        // Rate app also stores DontShow and opens the store page for this app's own package.
        assertEquals("market://details?id=" + app.getPackageName(), nextStarted(main).getDataString());

        // The preference is now DontShow, so Back finishes at once and the latest dialog stays
        // this same object.
        Dialog last = ShadowDialog.getLatestDialog();
        main = open(mainIndex());
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertSame(last, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aPickedPromotedAppImageIsDownloadedOnceIntoTheCache() throws Exception {
        ArrayList<PromotedApps> apps = new ArrayList<PromotedApps>();
        for (int id = 1; id <= 2; id++) {
            PromotedApps promoted = new PromotedApps();
            promoted.setId(id);
            promoted.setImage_path("images/app" + id + ".png");
            apps.add(promoted);
        }
        try {
            // Two entries with the same id break a constraint and the insert throws.
            new SqliteHelper(app).addPromotedAppsData(new ArrayList<PromotedApps>(Arrays.asList(apps.get(0), apps.get(0))));
            fail();
        } catch (SQLiteConstraintException repeatedId) {
            // the list is not stored, and the database is left free for the next one
        }
        new SqliteHelper(app).addPromotedAppsData(apps);
        ShadowBitmapFactory.setAllowInvalidImageData(false); // decodeFile gives null for no file, as on a phone
        MainIndex main = open(mainIndex());
        backgroundDone();
        File cached = new File(main.getCacheDir(), "image.jpg");
        // One promoted image is decoded from image.jpg in the cache directory; the backend's image
        // is 48 pixels wide.
        assertEquals(48, BitmapFactory.decodeFile(cached.getPath()).getWidth());
        List<String> fetched = requests("/our_other_apps/images/");
        assertEquals(1, fetched.size());
        // Either stored app may be picked, so the pattern accepts both images, but only one fetch
        // is made.
        assertTrue(fetched.get(0).matches(".*/our_other_apps/images/app[12]\\.png "));

        main = open(mainIndex());
        backgroundDone();
        // A second opening reuses the cached file and fetches nothing new.
        assertEquals(fetched, requests("/our_other_apps/images/"));
        main.onBackPressed();
        // Back deletes the cached image.
        assertFalse(cached.exists());
    }

    @Test
    public void averageIsStarsOverRatersOrZeroWithoutRatersAndRatingMarksTheRow() {
        SqliteHelper db = new SqliteHelper(app);
        db.addBookIndex(new ArrayList<BookIndex>(Arrays.asList(
                book("1", "double index", "4", "10", "a.png"), book("2", "single index", "0", "5", "b.png"))));
        // Worked: 10 stars over 4 raters is 2.5; 5 stars with 0 raters gives 0.0 rather than a
        // division by zero.
        assertEquals(Arrays.asList("2.5", "0.0"), averages(db));
        db.updateBookInfo(new ArrayList<BookIndex>(Arrays.asList(
                book("1", "double index", "0", "7", "a.png"), book("2", "single index", "2", "5", "b.png"))));
        // updateBookInfo recomputes the averages, 7 over 0 to 0.0 and 5 over 2 to 2.5, and leaves
        // the rated flag at 0.
        assertEquals(Arrays.asList("0.0", "2.5"), averages(db));
        assertEquals("0", db.getbookindexinfo().get(1).getRated_or_not());
        // Only the row whose book id matches the last argument, here id 2, is marked rated with 3
        // raters.
        db.updateRateInfo("3", "9", "3.0", "1", "2");
        assertEquals(Arrays.asList("0", "1"), Arrays.asList(db.getbookindexinfo().get(0).getRated_or_not(),
                db.getbookindexinfo().get(1).getRated_or_not()));
        assertEquals("3", db.getbookindexinfo().get(1).getUser_rate_index());
    }

    @Test
    public void rowStarsShowTheAveragesFractionByQuarters() {
        // The fraction of each average picks the third star: exactly .25 stays empty, .26 shows a
        // quarter, .5 a half, .8 three quarters, and .0 a full star.
        String[] averages = {"2.25", "2.26", "2.5", "2.8", "3.0"};
        int[] thirdStars = {R.drawable.quart_empty_star, R.drawable.quat_star, R.drawable.half_star,
                R.drawable.third_quat_star, R.drawable.quart_full_star};
        ArrayList<BookIndex> books = new ArrayList<BookIndex>();
        for (String average : averages) {
            BookIndex book = book("1", "double index", "1", "1", "a.png");
            // Each row is marked unrated before its average is set, so no rated state enters the
            // star check.
            book.setRated_or_not("0");
            book.setAvg_rating_Info(average);
            books.add(book);
        }
        BasicAdapter adapter = new BasicAdapter(app, books);
        for (int i = 0; i < averages.length; i++) {
            assertStars(adapter.getView(i, null, null), R.drawable.quart_full_star, R.drawable.quart_full_star,
                    thirdStars[i]);
        }
    }

    @Test
    public void aRecycledRowShowsItsOwnBookWhateverTheLocalesDecimalSign() {
        // The default locale is saved and restored in finally so later tests keep their own
        // decimal sign.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY); // formats 2.5 as "2,50"
        try {
            BookIndex rated = book("6", "double index", "4", "12", "a.png");
            rated.setRated_or_not("1");
            rated.setAvg_rating_Info("3.0");
            BookIndex unrated = book("7", "single index", "2", "3", "b.png");
            unrated.setRated_or_not("0");
            unrated.setAvg_rating_Info("1.5");
            BasicAdapter adapter = new BasicAdapter(app, new ArrayList<BookIndex>(Arrays.asList(rated, unrated)));
            View row = adapter.getView(0, null, null);
            assertEquals(View.INVISIBLE, row.findViewById(R.id.gotorate).getVisibility());
            // The rated book's row is passed back as the recycled view, so the adapter must reset
            // visibility and stars for the unrated book: 1.5 gives full, half and empty.
            row = adapter.getView(1, row, null);
            assertStars(row, R.drawable.quart_full_star, R.drawable.half_star, R.drawable.quart_empty_star);
            View rate = row.findViewById(R.id.gotorate);
            assertEquals(View.VISIBLE, rate.getVisibility());
            rate.performClick();
            // The rate button of the recycled row still opens the rating dialog.
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            Locale.setDefault(locale);
        }
    }

    /**
     * Book 6 gets its real title and 41 users, any other id a generic title and 12 users; raters
     * and stars fill the rating fields used for the average.
     */
    private static BookIndex book(String id, String type, String raters, String stars, String image) {
        BookIndex book = new BookIndex();
        book.setBook_id_index(id);
        book.setBook_title_index(id.equals("6") ? "سنن أبي داود" : "كتاب " + id);
        book.setBook_type_index(type);
        book.setTotal_users_index(id.equals("6") ? "41" : "12");
        book.setUser_rate_index(raters);
        book.setTotal_rates_index(stars);
        book.setBook_image_index(image);
        return book;
    }

    /** Books 6 and 7 as the backend holds them, stored as the app's database takes them. */
    private SqliteHelper storeBooks() {
        SqliteHelper db = new SqliteHelper(app);
        db.addBookIndex(new ArrayList<BookIndex>(Arrays.asList(book("6", "double index", "4", "10", "b6.png"),
                book("7", "single index", "0", "0", "b7.png"))));
        return db;
    }

    private Intent mainIndex() {
        return new Intent(app, MainIndex.class);
    }

    private static ListView mainList(MainIndex main) {
        // A short idle lets the list create its child rows before callers read them by position.
        idle(10);
        return (ListView) main.findViewById(R.id.mainlist);
    }

    private static void click(ListView list, int position) {
        // The click goes through the laid-out child row, and the idle lets the work it starts
        // begin.
        list.performItemClick(list.getChildAt(position), position, 0);
        idle(100);
    }

    private static Dialog rateDialog(ListView list, int position) {
        // The row's rate button opens the rating dialog, read back as the latest dialog shown.
        list.getChildAt(position).findViewById(R.id.gotorate).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private MainIndex backWith(String showSetting) throws Exception {
        // The prompt choice is stored before the screen opens, so Back reads it on this opening.
        app.getSharedPreferences("Appsetting_pref", 0).edit().putString("SHOW-Dialog", showSetting).commit();
        MainIndex main = open(mainIndex());
        main.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(main.isFinishing());
        return main;
    }

    private String showSetting() {
        return new SettingDataManger(app).getAppSetting().getShowdialog();
    }

    /** Waits until the background tasks started so far have run (AsyncTask runs them in turn). */
    private static void backgroundDone() throws Exception {
        final boolean[] done = {false};
        // Queued on the serial executor behind earlier tasks, this flag flips only after all of
        // them have run.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> done[0] = true);
        waitFor(() -> done[0]);
    }

    private List<String> bookRequests() {
        return requests(PHP);
    }

    private List<String> requests(String part) {
        List<String> found = new ArrayList<String>();
        for (String request : backend.requests()) {
            // Substring matching keeps the recorded order, so callers can compare whole request
            // sequences.
            if (request.contains(part)) {
                found.add(request);
            }
        }
        return found;
    }

    private static List<String> averages(SqliteHelper db) {
        List<String> found = new ArrayList<String>();
        for (BookIndex book : db.getbookindexinfo()) {
            found.add(book.getAvg_rating_Info());
        }
        return found;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The three star views of a list row or of the rating dialog show these drawables. */
    private static void assertStars(Object holder, int first, int second, int third) {
        boolean dialog = holder instanceof Dialog;
        // A dialog's stars are searched in its window's decor view; a row is searched directly.
        View view = dialog ? ((Dialog) holder).getWindow().getDecorView() : (View) holder;
        // The dialog and the list row use different ids for their three stars.
        int[] ids = dialog ? new int[] {R.id.firststar, R.id.secstar, R.id.thirdtstar}
                : new int[] {R.id.firsts, R.id.seconds, R.id.thirds};
        int[] expected = {first, second, third};
        for (int i = 0; i < 3; i++) {
            assertEquals("star " + (i + 1), expected[i],
                    shadowOf(((ImageView) view.findViewById(ids[i])).getDrawable()).getCreatedFromResId());
        }
    }
}
