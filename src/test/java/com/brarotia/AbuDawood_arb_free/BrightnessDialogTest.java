/*
 * Opens BrightnessDialog over a SettingScreen and checks its title and its five rows, from 20% to
 * 100%. It then checks that a tap does nothing until a listener is set, and that afterwards a tap
 * hands over the tapped level and closes the dialog.
 */
package com.brarotia.AbuDawood_arb_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brarotia.appDialogs.Brightness;
import com.brarotia.appDialogs.BrightnessDialog;

import org.junit.Test;
import org.robolectric.Robolectric;

public class BrightnessDialogTest extends AppTestBase {

    @Test
    public void fiveLevelsAreListedAndATapHandsTheLevelToTheListenerAndCloses() {
        SettingScreen host = Robolectric.buildActivity(SettingScreen.class).setup().get();
        BrightnessDialog dialog = new BrightnessDialog(host);
        dialog.show();
        assertEquals(host.getString(R.string.set_screen_Brightness),
                ((TextView) dialog.findViewById(R.id.brightnessdialogtitle)).getText());
        // The list inside the dialog; its rows are built from the adapter below instead of from
        // the laid-out screen.
        ListView levels = (ListView) dialog.findViewById(R.id.brightnessdialoglist);
        String[] percents = {"20%", "40%", "60%", "80%", "100%"};
        assertEquals(5, levels.getCount());
        for (int i = 0; i < 5; i++) {
            // Asking the adapter for each row checks every position, not only those the list
            // happens to have laid out.
            View row = levels.getAdapter().getView(i, null, levels);
            assertEquals(host.getString(R.string.brightness), ((TextView) row.findViewById(R.id.colordialog_Colorname)).getText());
            assertEquals(percents[i], ((TextView) row.findViewById(R.id.color_shape)).getText());
        }

        // No listener is set yet, so this tap must leave the dialog open.
        levels.performItemClick(null, 3, 3);
        assertTrue(dialog.isShowing());
        // A one-element array lets the lambda store the picked level for the assertions below.
        final Brightness[] picked = new Brightness[1];
        dialog.setOnBrigtnessClickLis(level -> picked[0] = level);
        // Position 3 is the fourth row, so the level handed over is "80%", and the dialog must
        // then close.
        levels.performItemClick(null, 3, 3);
        assertEquals("80%", picked[0].getBrigtnessValue());
        assertFalse(dialog.isShowing());
    }
}
