/*
 * Walks the app from the splash screen through the chapter index, topic list, detail, favourites,
 * search, main index and settings screens. It runs the same menu check on each of them. checkMenu
 * toggles the drop-down with the more button, taps the rate, more apps, page, invite and settings
 * entries, and reads the intent each one started. On screens that have a list, it also scrolls the
 * list to check that the menu hides.
 */
package com.brarotia.AbuDawood_arb_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.brarotia.database.SqliteHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class DropDownMenuTest extends AppTestBase {

    @Test
    public void everyScreensMenuOpensTheStoreThePageTheShareChooserAndSettings() throws Exception {
        final SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // The splash screen starts the next screen only after its background work, so waitFor
        // keeps advancing the clock until an intent appears.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        final BookChapterIndex index = open(nextStarted(splash));
        checkMenu(index, R.id.chapterlist);
        ((ListView) index.findViewById(R.id.chapterlist)).performItemClick(null, 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits for the download of row 0 to finish: the index is finishing and chapter "1" has
        // stored topics.
        waitFor(() -> index.isFinishing() && !new SqliteHelper(index).gettopicsindexinfo("1", "doubleindex").isEmpty());
        // Clears the restart intent left by the download, so the next read returns the topic list
        // started by the tap.
        shadowOf(index).clearNextStartedActivities();
        ((ListView) index.findViewById(R.id.chapterlist)).performItemClick(null, 0, 0);
        TopicIndex topics = open(nextStarted(index));
        checkMenu(topics, R.id.chapterlist);
        ((ListView) topics.findViewById(R.id.chapterlist)).performItemClick(null, 0, 0);
        DetailIndex detail = open(nextStarted(topics));
        // 0 tells checkMenu that this screen has no list to scroll.
        checkMenu(detail, 0);
        // The detail is marked as a favourite first, so the favourites list has a row to tap.
        detail.findViewById(R.id.fav_btn_red).performClick();
        detail.findViewById(R.id.favbuttonlayout).performClick();
        FavIndex favourites = open(nextStarted(detail));
        checkMenu(favourites, R.id.chapterlist);
        ((ListView) favourites.findViewById(R.id.chapterlist)).performItemClick(null, 0, 0);
        checkMenu(open(nextStarted(favourites)), 0);
        detail.findViewById(R.id.searchbuttonclick).performClick();
        checkMenu(open(nextStarted(detail)), R.id.searched_list);
        // MainIndex is opened directly, since the walk above passes no tap that leads to it.
        checkMenu(open(new Intent(index, MainIndex.class)), R.id.mainlist);
        index.findViewById(R.id.setting).performClick();
        checkMenu(open(nextStarted(index)), 0);
    }

    /** Shows the menu, taps each entry and reads what it started; scrolling the list hides it. */
    private static void checkMenu(Activity screen, int list) {
        View menu = screen.findViewById(R.id.dropdowncontainer);
        View more = screen.findViewById(R.id.morebuttonlayout);
        // The share text is expected to end with the store page address built from this package's
        // name.
        String store = "https://play.google.com/store/apps/details?id=" + screen.getPackageName();
        assertEquals(View.GONE, menu.getVisibility());
        // Two clicks on the more button show the menu and then hide it again.
        more.performClick();
        assertEquals(View.VISIBLE, menu.getVisibility());
        more.performClick();
        assertEquals(View.GONE, menu.getVisibility());
        // The menu is reopened before its entries are tapped.
        more.performClick();
        screen.findViewById(R.id.rateus).performClick();
        assertEquals("market://details?id=" + screen.getPackageName(), nextStarted(screen).getDataString());
        screen.findViewById(R.id.moreapp).performClick();
        assertTrue(nextStarted(screen).getDataString().startsWith("market://search?q=pub:"));
        // with no store app installed, both store entries open nothing
        shadowOf(screen.getApplication()).checkActivities(true);
        screen.findViewById(R.id.rateus).performClick();
        screen.findViewById(R.id.moreapp).performClick();
        assertNull(nextStarted(screen));
        // Turned back off so that later intents are recorded again.
        shadowOf(screen.getApplication()).checkActivities(false);
        screen.findViewById(R.id.facebooklike).performClick();
        Intent page = nextStarted(screen);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString().startsWith("https://"));
        screen.findViewById(R.id.invitefriends).performClick();
        Intent chooser = nextStarted(screen);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual ACTION_SEND intent.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(store));
        if (list != 0) {
            AbsListView listView = (AbsListView) screen.findViewById(list);
            // Calls the list's scroll listener directly with the touch-scroll state, which must
            // hide the menu.
            shadowOf(listView).getOnScrollListener().onScrollStateChanged(listView,
                    AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
            assertEquals(View.GONE, menu.getVisibility());
            // Reopens the menu so the settings tap below starts from an open menu.
            more.performClick();
        }
        screen.findViewById(R.id.setting).performClick();
        // On the settings screen, the settings entry starts nothing and only shows a toast.
        if (screen instanceof SettingScreen) {
            assertNull(nextStarted(screen));
            assertEquals(screen.getString(R.string.already_in_setting), ShadowToast.getTextOfLatestToast());
        } else {
            assertEquals(SettingScreen.class.getName(), nextStarted(screen).getComponent().getClassName());
            // Opening settings from any other screen also hides the menu.
            assertEquals(View.GONE, menu.getVisibility());
        }
    }
}
