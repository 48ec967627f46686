/*
 * Opens the level picker with chosen stored counters and a math score, then checks what it shows
 * and stores. Each right answer is worth 5 of a level's 50 points. The tests fix the unlock rule
 * on the total of all levels: level 2 opens at 35 points and level 3 at 75. Locked buttons start
 * nothing; unlocked ones start the quiz with their level and close the picker.
 */
package com.welvevan.qiev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SelectLevelTest {

	private final SharedPreferences prefs =
			RuntimeEnvironment.getApplication().getSharedPreferences("my_prefs", Context.MODE_PRIVATE);

	private Select_level open(long level1, long level2, long level3, long math) {
		// commit writes at once, so the values are in place before the screen reads them.
		prefs.edit().putLong("counter_qi1", level1).putLong("counter_qi2", level2)
				.putLong("counter_qi3", level3).putLong("math_score", math).commit();
		return Robolectric.buildActivity(Select_level.class).setup().get();
	}

	private static String text(Select_level menu, int id) {
		return ((TextView) menu.findViewById(id)).getText().toString();
	}

	private static int image(Select_level menu, int id) {
		return shadowOf(((ImageView) menu.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void showsScoresAndStoresTheTotal() {
		Select_level menu = open(5, 2, 0, 130);
		// 5 right answers give 25 points and 2 give 10; the total of 35 opens level 2 and leaves
		// 40 to go for level 3.
		assertEquals("25/50", text(menu, R.id.score_level1));
		assertEquals("10/50", text(menu, R.id.score_level2));
		assertEquals(R.drawable.qi2, image(menu, R.id.start_quiz_button2));
		assertEquals("40 to unlock", text(menu, R.id.score_level3));
		assertEquals("35", text(menu, R.id.textViewYourScore));
		assertEquals("130", text(menu, R.id.TextMath));
		assertEquals("41", text(menu, R.id.FinalIQ));
		// The level total is stored under "score", the value the main menu shows.
		assertEquals(35, prefs.getLong("score", -1));
	}

	@Test
	public void levelsStayLockedBelowTheirTargets() {
		Select_level menu = open(6, 0, 0, 0);
		// 6 right answers give 30 points, 5 short of 35.
		assertEquals("5 to unlock", text(menu, R.id.score_level2));
		assertEquals(R.drawable.qi_locked, image(menu, R.id.start_quiz_button2));
		menu.findViewById(R.id.start_quiz_button2).performClick();
		assertNull(shadowOf(menu).getNextStartedActivity());
		assertFalse(menu.isFinishing());

		// 7 and 7 give 70, 5 short of 75; one right answer on level 3 reaches 75 and unlocks it.
		assertEquals("5 to unlock", text(open(7, 7, 0, 0), R.id.score_level3));
		menu = open(7, 7, 1, 0);
		assertEquals("5/50", text(menu, R.id.score_level3));
		assertEquals(R.drawable.qi3, image(menu, R.id.start_quiz_button3));
	}

	@Test
	public void tapOnUnlockedLevelStartsItsQuiz() {
		int[] buttons = {R.id.start_quiz_button, R.id.start_quiz_button2, R.id.start_quiz_button3};
		for (int level = 1; level <= 3; level++) {
			Select_level menu = open(7, 7, 1, 0);
			menu.findViewById(buttons[level - 1]).performClick();
			Intent quiz = shadowOf(menu).getNextStartedActivity();
			assertEquals(QI_Testev.class.getName(), quiz.getComponent().getClassName());
			assertEquals(level, quiz.getIntExtra("array_selector", 0));
			// Starting a level closes the picker.
			assertTrue(menu.isFinishing());
		}
	}

	@Test
	public void backAsksBeforeLeaving() {
		Select_level menu = open(0, 0, 0, 0);
		menu.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Runs the dialog's posted click work before checking.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(menu.isFinishing());
		menu.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(menu.isFinishing());
	}
}
