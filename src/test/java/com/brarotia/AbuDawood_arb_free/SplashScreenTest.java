/*
 * Runs the splash activity under Robolectric against the backend field inherited from AppTestBase.
 * The cases are a first start that stores chapters and interstitials and then opens the chapter
 * index, a later start that uses stored chapters, an offline start and a failed chapter download
 * that both end in the network dialog, and a splash closed early. Each test builds the activity,
 * then waits or idles until the expected intent, rows or dialog appear. The two private helpers
 * find the network dialog and press its exit button.
 */
package com.brarotia.AbuDawood_arb_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.widget.ImageView;

import com.brarotia.database.SqliteHelper;
import com.brarotia.internet.JsonParsingClass;
import com.brarotia.objects.BookChapter;
import com.brarotia.objects.Novel_Model;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

public class SplashScreenTest extends AppTestBase {

    @Test
    public void firstStartStoresTheChaptersAndAdsThenOpensTheChapterIndex() throws Exception {
        final SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        final SqliteHelper db = new SqliteHelper(splash);
        final ImageView adImage = (ImageView) splash.findViewById(R.id.Advancedpic);
        // The start is asynchronous, so all three results are awaited together: a started
        // activity, three stored interstitial rows and a drawable in the ad image. Checking one
        // alone could read the others before they exist.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null
                && db.getinterstitialData().size() == 3 && adImage.getDrawable() != null);

        Intent next = nextStarted(splash);
        assertEquals(BookChapterIndex.class.getName(), next.getComponent().getClassName());
        assertEquals(splash.BookNameString, next.getStringExtra("bookname"));
        assertEquals("تطبيقات أخرى", next.getStringExtra("Title"));
        @SuppressWarnings("unchecked")
        ArrayList<Novel_Model> apps = (ArrayList<Novel_Model>) next.getSerializableExtra("Array2");
        assertEquals("مواقيت الصلاة", apps.get(0).getTitle());
        assertEquals("com.example.prayertimes", apps.get(0).getPkgName());
        assertTrue(splash.isFinishing());

        // Chapters are stored under book id "6", the same id saved as book_id in the "my pref"
        // preferences below.
        ArrayList<BookChapter> chapters = db.getchapterindexinfo("6");
        assertEquals(4, chapters.size());
        assertEquals("باب الصلاة", chapters.get(0).getChapter_name_chapterbook());
        assertEquals("0", chapters.get(0).getChaptercolor());
        assertEquals("تطبيق المصحف", db.getinterstitialData().get(0).gettitle());
        SharedPreferences prefs = splash.getSharedPreferences("my pref", Context.MODE_PRIVATE);
        // size equals the three stored interstitials, and interad starts at 0.
        assertEquals(3, prefs.getInt("size", -1));
        assertEquals(0, prefs.getInt("interad", -1));
        assertEquals("6", prefs.getString("book_id", ""));
    }

    @Test
    public void laterStartOpensTheStoredChaptersWithoutAskingTheBackend() throws Exception {
        SqliteHelper db = new SqliteHelper(RuntimeEnvironment.getApplication());
        // Seeds one chapter of book 6 through JsonParsingClass and addChapterInfodb, so the
        // database already holds chapters when the splash starts.
        db.addChapterInfodb(new JsonParsingClass().doubleindexchapterparsing(
                "[{\"Id\":\"1\",\"B_Id\":\"6\",\"Chapter_Name\":\"باب\"}]"));

        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Nothing is started after 1900 ms, and the index is started after 200 ms more, which
        // bounds the delay to between 1.9 and 2.1 seconds.
        idle(1900);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        idle(200);
        Intent next = nextStarted(splash);
        assertEquals(BookChapterIndex.class.getName(), next.getComponent().getClassName());
        idle(3000);
        // Each request is recorded as "host/path action", so a chapter download would end with
        // GetChapters.
        for (String request : backend.requests()) {
            assertFalse(request, request.endsWith("GetChapters"));
        }
    }

    @Test
    public void offlineStartShowsTheNetworkDialogWhoseExitFinishes() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info set before the activity is built, the splash starts offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        exitFromNetworkDialog(splash);
    }

    @Test
    public void backendErrorForTheChaptersShowsTheNetworkDialog() throws Exception {
        // With book 6 removed, books_process.php answers "!Failed!" for it. The test expects the
        // network dialog, no stored chapters and no next screen.
        backend.books().remove("6");
        final SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        waitFor(() -> networkDialog() != null);
        exitFromNetworkDialog(splash);
        assertTrue(new SqliteHelper(splash).getchapterindexinfo("6").isEmpty());
        assertNull(nextStarted(splash));
    }

    @Test
    public void anEmptyOtherAppsListStillStoresTheAdsAndOpensTheChapterIndex() throws Exception {
        // Drops exit_ads entry 0, which is what the other-apps call returns; the chapter index
        // must then open with no Title extra.
        backend.exitAds().remove(0);
        final SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        final SqliteHelper db = new SqliteHelper(splash);
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null && db.getinterstitialData().size() == 3);
        Intent next = nextStarted(splash);
        assertEquals(BookChapterIndex.class.getName(), next.getComponent().getClassName());
        assertNull(next.getStringExtra("Title"));
    }

    @Test
    public void leavingTheSplashBeforeItsDownloadStartsNoDownload() throws Exception {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        splash.finish();
        // 3.5 s is longer than the roughly 2 s before the next screen opens in the later-start
        // test, yet chapterCall must still be null.
        idle(3500);
        assertNull(splash.chapterCall);
    }

    private static AlertDialog networkDialog() {
        AlertDialog found = null;
        // ProgressDialog extends AlertDialog, so it is excluded explicitly. The loop overwrites
        // found, so the last matching dialog wins, and the result is null when none was shown.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog)) {
                found = (AlertDialog) dialog;
            }
        }
        return found;
    }

    private static void exitFromNetworkDialog(SplashScreen splash) {
        AlertDialog dialog = networkDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals(splash.getString(R.string.please_check_yournetwork_connection),
                shadowOf(dialog).getMessage().toString());
        assertEquals(splash.getString(R.string.exit), dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The button's effect is checked only after 100 ms of idling, with the splash then
        // expected to be finishing.
        idle(100);
        assertTrue(splash.isFinishing());
    }
}
