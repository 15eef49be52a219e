/*
 * Checks the Arabic text settings. The first test works through the real screens: from a fresh
 * install it downloads chapter 1, opens Settings from the more menu, picks a size and a colour in
 * their dialogs and presses Back, then checks the stored AppSetting and that the chapter list, the
 * topic list, the reading screen, a favourite opened again and a search result all draw with the
 * chosen size and colour (and, except the search row, the Naskh face). The second shows that size
 * and colour dialogs built without a listener stay open when a row is tapped. The third shows that
 * Back reopens the chapter index only after a pick that differs from the stored value.
 */
package com.brarotia.AbuDawood_arb_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brarotia.appDialogs.ColorDialog;
import com.brarotia.appDialogs.FontSizeDialog;
import com.brarotia.database.SqliteHelper;
import com.brarotia.ratesessions.AppSetting;
import com.brarotia.ratesessions.SettingDataManger;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class SettingScreenTest extends AppTestBase {

    @Test
    public void chosenSizeColourAndStyleAreSavedAndAppliedByListsAndReadingScreens() throws Exception {
        final SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        final BookChapterIndex index = open(nextStarted(splash));
        ((ListView) index.findViewById(R.id.chapterlist)).performItemClick(null, 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits for the download to restart the index and for chapter "1" to have topics, then
        // drops the restart intents so later nextStarted calls give the screens opened here.
        waitFor(() -> index.isFinishing() && !new SqliteHelper(index).gettopicsindexinfo("1", "doubleindex").isEmpty());
        shadowOf(index).clearNextStartedActivities();

        // The settings entry sits behind the more button.
        index.findViewById(R.id.morebuttonlayout).performClick();
        index.findViewById(R.id.setting).performClick();
        ActivityController<SettingScreen> controller = Robolectric.buildActivity(SettingScreen.class, nextStarted(index)).setup();
        SettingScreen settings = controller.get();
        settings.findViewById(R.id.arabic_font_size_btn).performClick();
        Dialog sizes = ShadowDialog.getLatestDialog();
        assertTrue(sizes instanceof FontSizeDialog);
        ((ListView) sizes.findViewById(R.id.fontsizedialog_listview)).performItemClick(null, 4, 4);
        // Tapping row 4 closes the size dialog and shows 22 on the screen.
        assertFalse(sizes.isShowing());
        assertEquals("22", ((TextView) settings.findViewById(R.id.arabic_fontsizeText)).getText());
        settings.findViewById(R.id.arabic_font_color_btn).performClick();
        Dialog colours = ShadowDialog.getLatestDialog();
        ((ListView) colours.findViewById(R.id.colordialog_listview)).performItemClick(null, 0, 0);
        assertFalse(colours.isShowing());
        // Colour row 0 is red, stored as "#fd0000" with its name.
        assertEquals(settings.getString(R.string.red), ((TextView) settings.findViewById(R.id.arabic_fontcolorText)).getText());
        settings.findViewById(R.id.b).performClick();
        // After changes, Back starts the chapter index with exactly FLAG_ACTIVITY_CLEAR_TOP and
        // finishes the settings screen.
        settings.onBackPressed();
        Intent back = nextStarted(settings);
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags());
        assertTrue(settings.isFinishing());
        controller.pause().stop().destroy();

        // The values are read after the screen is destroyed, so they must already be stored, not
        // only shown.
        AppSetting saved = new SettingDataManger(settings).getAppSetting();
        assertEquals(22, saved.getArabicFont());
        assertEquals("#fd0000", saved.getArabicFontColor());
        assertEquals(settings.getString(R.string.red), saved.getArabicFontColorName());
        assertEquals(settings.getString(R.string.regular), saved.getArabicFontStyle());

        BookChapterIndex index2 = open(back);
        ListView chapters = (ListView) index2.findViewById(R.id.chapterlist);
        // Rows are built through the adapter, so they are checked without being on screen.
        assertStyled(chapters.getAdapter().getView(1, null, chapters).findViewById(R.id.chapterortitlename));
        chapters.performItemClick(null, 0, 0);
        TopicIndex topics = open(nextStarted(index2));
        ListView topicList = (ListView) topics.findViewById(R.id.chapterlist);
        assertStyled(topicList.getAdapter().getView(0, null, topicList).findViewById(R.id.chapterortitlename));
        topicList.performItemClick(null, 0, 0);
        DetailIndex detail = open(nextStarted(topics));
        assertStyled(detail.findViewById(R.id.detailtext));
        // Marking the topic as a favourite gives FavIndex a row 0 to open.
        detail.findViewById(R.id.fav_btn_red).performClick();
        detail.findViewById(R.id.favbuttonlayout).performClick();
        FavIndex favourites = open(nextStarted(detail));
        ((ListView) favourites.findViewById(R.id.chapterlist)).performItemClick(null, 0, 0);
        assertStyled(open(nextStarted(favourites)).findViewById(R.id.detailtext));
        detail.findViewById(R.id.searchbuttonclick).performClick();
        SearchIndex search = open(nextStarted(detail));
        ((TextView) search.findViewById(R.id.inputsearchedit)).setText("الصلاة");
        search.findViewById(R.id.submitt).performClick();
        ListView results = (ListView) search.findViewById(R.id.searched_list);
        TextView row = (TextView) results.getAdapter().getView(0, null, results).findViewById(R.id.chapterortitlename);
        // The search row is checked for size and colour only.
        assertEquals(22f, row.getTextSize(), 0.01);
        assertEquals(Color.parseColor("#fd0000"), row.getCurrentTextColor());
    }

    @Test
    public void aSizeOrColourTapWithoutAListenerLeavesTheDialogOpen() {
        SettingScreen settings = Robolectric.buildActivity(SettingScreen.class).setup().get();
        // Dialogs built directly have no pick listener attached.
        Dialog[] dialogs = {new FontSizeDialog(settings), new ColorDialog(settings)};
        int[] lists = {R.id.fontsizedialog_listview, R.id.colordialog_listview};
        for (int i = 0; i < 2; i++) {
            dialogs[i].show();
            ((ListView) dialogs[i].findViewById(lists[i])).performItemClick(null, 1, 1);
            assertTrue(dialogs[i].isShowing());
        }
    }

    @Test
    public void aPickIsAChangeWhenItDiffersFromTheStoredValueShown() {
        // Stores 24 and red so that the layout's starting 18 and black both differ from the stored
        // values.
        SettingDataManger data = new SettingDataManger(RuntimeEnvironment.getApplication());
        AppSetting stored = data.getAppSetting();
        stored.setArabicFont(24);
        stored.setArabicFontColor("#fd0000");
        stored.setArabicFontColorName(RuntimeEnvironment.getApplication().getString(R.string.red));
        data.storeAppSetting(stored);
        // 18 and black, rows 2 and 9, are also the layout's starting texts
        Intent back = backAfterPicking(R.id.arabic_font_size_btn, R.id.fontsizedialog_listview, 2);
        // Picking 18 differs from the stored 24, so Back starts the chapter index.
        assertEquals(BookChapterIndex.class.getName(), back.getComponent().getClassName());
        back = backAfterPicking(R.id.arabic_font_color_btn, R.id.colordialog_listview, 9);
        assertEquals(BookChapterIndex.class.getName(), back.getComponent().getClassName());
        // The first run stored 18, so picking 18 again matches the stored value and Back starts
        // nothing.
        assertEquals(null, backAfterPicking(R.id.arabic_font_size_btn, R.id.fontsizedialog_listview, 2));
    }

    /** Opens Settings, picks this row in the size or colour dialog and presses Back: what Back started. */
    private static Intent backAfterPicking(int button, int list, int row) {
        // Each call builds a new settings screen, which shows the setting stored at that time.
        ActivityController<SettingScreen> controller = Robolectric.buildActivity(SettingScreen.class).setup();
        SettingScreen settings = controller.get();
        settings.findViewById(button).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(list)).performItemClick(null, row, row);
        settings.onBackPressed();
        // The screen is destroyed before nextStarted reads what Back started; nextStarted gives
        // null when nothing was started.
        controller.pause().stop().destroy();
        return nextStarted(settings);
    }

    private static void assertStyled(View view) {
        // A styled text has size 22, the red colour and the DroidNaskh face.
        TextView text = (TextView) view;
        assertEquals(22f, text.getTextSize(), 0.01);
        assertEquals(Color.parseColor("#fd0000"), text.getCurrentTextColor());
        assertEquals(Typeface.createFromAsset(view.getContext().getAssets(), "fonts/DroidNaskhRegular.ttf"), text.getTypeface());
    }
}
