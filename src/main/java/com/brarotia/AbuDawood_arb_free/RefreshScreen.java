/*
 * Briefly shows a black layout, then finishes in onCreate and returns to whichever activity
 * launched it.
 */
package com.brarotia.AbuDawood_arb_free;

import android.app.Activity;
import android.os.Bundle;

public class RefreshScreen extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.blackscreen);
		 
		finish();
	}

}
