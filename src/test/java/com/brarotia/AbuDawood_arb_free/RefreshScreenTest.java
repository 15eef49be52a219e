/*
 * Opens RefreshScreen from a running SearchIndex and checks that it sets a black-backgrounded
 * layout as content and is already finishing right after setup.
 */
package com.brarotia.AbuDawood_arb_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RefreshScreenTest extends AppTestBase {

    @Test
    public void opensItsBlackLayoutAndFinishesAtOnce() throws Exception {
        // The search screen only supplies a context to build the intent from.
        SearchIndex caller = Robolectric.buildActivity(SearchIndex.class).setup().get();
        RefreshScreen refresh = open(new Intent(caller, RefreshScreen.class));
        ViewGroup content = (ViewGroup) refresh.findViewById(android.R.id.content);
        assertEquals(Color.BLACK, ((ColorDrawable) content.getChildAt(0).getBackground()).getColor());
        assertTrue(refresh.isFinishing());
    }
}
