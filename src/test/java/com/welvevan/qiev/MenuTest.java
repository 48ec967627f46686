/*
 * Starts the main menu through the launch intent the manifest declares, then checks each menu
 * control: the shown score, the swap between the sign-in and sign-out buttons, the leaderboard,
 * sharing, rating and the screens it opens. Started activities are read back from Robolectric's
 * record rather than run, except Info, which is built once to show that it can start.
 */
package com.welvevan.qiev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	/**
	 * Both share and rate send this store page link.
	 */
	private static final String STORE = "https://play.google.com/store/apps/details?id=com.welvevan.qiev";

	private SharedPreferences prefs;
	private ActivityController<ActivityStart> controller;
	private ActivityStart menu;

	@Before
	public void setUp() {
		Context app = RuntimeEnvironment.getApplication();
		prefs = app.getSharedPreferences("my_prefs", Context.MODE_PRIVATE);
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Fails early if the manifest's launcher is not the menu.
		assertEquals(ActivityStart.class.getName(), launch.getComponent().getClassName());
		controller = Robolectric.buildActivity(ActivityStart.class, launch).setup();
		menu = controller.get();
	}

	private void click(int id) {
		menu.findViewById(id).performClick();
	}

	@Test
	public void launcherShowsStoredScore() {
		assertEquals("0", ((TextView) menu.findViewById(R.id.textViewYourScore)).getText().toString());
		prefs.edit().putLong("score", 40).commit();
		// The score is read again on resume, so a pause and a resume are enough to show a newly
		// stored value.
		controller.pause().resume();
		assertEquals("40", ((TextView) menu.findViewById(R.id.textViewYourScore)).getText().toString());
	}

	@Test
	public void signInAndOutSwapTheButtons() {
		View signIn = menu.findViewById(R.id.sign_in_button);
		View signOut = menu.findViewById(R.id.sign_out_button);
		assertEquals(View.GONE, signOut.getVisibility());
		signIn.performClick();
		assertTrue(menu.isSignedIn());
		assertEquals(View.GONE, signIn.getVisibility());
		assertEquals(View.VISIBLE, signOut.getVisibility());
		signOut.performClick();
		assertFalse(menu.isSignedIn());
		assertEquals(View.VISIBLE, signIn.getVisibility());
		assertEquals(View.GONE, signOut.getVisibility());
	}

	@Test
	public void leaderboardNeedsSignInAndGetsTheScore() {
		click(R.id.leaderboard_button);
		// Without sign-in the button only shows a toast and starts nothing.
		assertEquals(menu.getString(R.string.leaderboard_error), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(menu).getNextStartedActivity());

		click(R.id.sign_in_button);
		prefs.edit().putLong("score", 45).commit();
		controller.pause().resume();
		click(R.id.leaderboard_button);
		IntentForResult leaderboard = shadowOf(menu).getNextStartedActivityForResult();
		// The intent's score extra is the best score submitted to that leaderboard, so 45 here
		// shows that the stored score reached it after sign-in.
		assertEquals(10000, leaderboard.requestCode);
		assertEquals(45, leaderboard.intent.getLongExtra("score", -1));
	}

	@Test
	public void shareSendsTheStoreLink() {
		click(R.id.share_button);
		Intent chooser = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the actual send intent in its EXTRA_INTENT extra.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("Try this QI test!", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(STORE, send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void rateOpensTheStoreLink() {
		click(R.id.rate_button);
		Intent rate = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals(Uri.parse(STORE), rate.getData());
	}

	@Test
	public void buttonsOpenInfoQuizAndMathTest() {
		click(R.id.info_button);
		IntentForResult info = shadowOf(menu).getNextStartedActivityForResult();
		assertEquals(Info.class.getName(), info.intent.getComponent().getClassName());
		// Building Info from the started intent checks that the screen can be created with its
		// layout.
		Robolectric.buildActivity(Info.class, info.intent).setup();

		click(R.id.start_quiz_button);
		assertEquals(Select_level.class.getName(),
				shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		click(R.id.math_button);
		assertEquals(Math_Test.class.getName(),
				shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
	}
}
