package com.welvevan.qiev;

import android.app.Activity;
import android.os.Bundle;

/**
 * Info screen opened from the main menu: a short text on how the test works.
 */
public class Info extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info);
	}
}
