/*
 * Drives the math test screen under Robolectric, moving the main looper clock by hand so the
 * question timer and the delay before each next question fire on demand. touch reads the shown
 * equation, decides whether it holds and presses the button whose icon gives the wanted answer.
 * answer adds the wait for the next question. The tests read the screen's text views and the
 * stored math_score.
 */
package com.welvevan.qiev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MathQuizTest {

	private ActivityController<Math_Test> controller;
	private Math_Test test;

	@Before
	public void setUp() {
		// Gives each media source an hour's length and no preparation delay, so the music lasts
		// through the long idles.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
		controller = Robolectric.buildActivity(Math_Test.class).setup();
		test = controller.get();
	}

	private String text(int id) {
		return ((TextView) test.findViewById(id)).getText().toString();
	}

	private static void idle(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	private long mathScore() {
		// -1 marks a score that was never stored, which tells it apart from a stored 0.
		return test.getSharedPreferences("my_prefs", Context.MODE_PRIVATE).getLong("math_score", -1);
	}

	private void answer(boolean right) {
		touch(right);
		// Two seconds bring the next question while staying under the ten-second timeout, so no
		// life is lost here.
		idle(2);
	}

	/** Works the shown question out and touches the button that answers it rightly, or wrongly. */
	private void touch(boolean right) {
		String question = text(R.id.textViewQuestion);
		// The pattern keeps a leading minus, so a negative operand or result is read whole.
		Matcher number = Pattern.compile("-?\\d+").matcher(question);
		int[] n = new int[3];
		for (int i = 0; i < 3; i++) {
			number.find();
			n[i] = Integer.parseInt(number.group());
		}
		// "+", "×" and "÷" are checked before subtraction is assumed, since a "-" may also belong
		// to a negative number; for "7 × 3 = 20" the result is 21.
		int result = question.contains("+") ? n[0] + n[1] : question.contains("×") ? n[0] * n[1]
				: question.contains("÷") ? n[0] / n[1] : n[0] - n[1];
		// The ico_true button is pressed when the wanted rightness matches the equation's truth:
		// for "7 × 3 = 20", a right answer presses the ico_false button.
		int icon = (result == n[2]) == right ? R.drawable.ico_true : R.drawable.ico_false;
		ImageView button = test.findViewById(R.id.imageViewButton1);
		if (shadowOf(button.getDrawable()).getCreatedFromResId() != icon) {
			button = test.findViewById(R.id.imageViewButton2);
		}
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
	}

	@Test
	public void answersAndTimeoutsScoreUntilTheLivesRunOut() {
		answer(true);
		assertEquals("1", text(R.id.textViewCorrect));
		assertEquals("5", text(R.id.textViewScore));
		assertEquals("\u2605\u2605\u2605", text(R.id.textViewLives));
		answer(false);
		assertEquals("\u2606\u2605\u2605", text(R.id.textViewLives));
		idle(10);
		assertEquals("\u2606\u2606\u2605", text(R.id.textViewLives));
		answer(false);
		assertEquals("\u2606\u2606\u2606", text(R.id.textViewLives));
		answer(false);
		assertEquals(5, mathScore());
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
				.startsWith("Congratulation you completed the math test. Correct answer: 1"));
		// No question follows the end, so the count stays at 5.
		idle(30);
		assertEquals("/5", text(R.id.textViewTotalAnswers));
	}

	@Test
	public void timeoutsAloneEndTheTestOnce() {
		idle(40);
		assertEquals(0, mathScore());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		idle(60);
		assertEquals("/4", text(R.id.textViewTotalAnswers));
		// Pausing and resuming after the end starts no timer and shows no second dialog.
		controller.pause().resume();
		idle(60);
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void aSecondTouchOrAPauseCostsNothing() {
		touch(true);
		// The second touch comes before the next question appears and is ignored.
		touch(true);
		idle(2);
		assertEquals("1", text(R.id.textViewCorrect));
		assertEquals("/2", text(R.id.textViewTotalAnswers));
		MediaPlayer song = ReflectionHelpers.getField(test, "ourSong");
		controller.pause();
		assertFalse(song.isPlaying());
		// Twenty paused seconds cost no life; only the ten after resuming do.
		idle(20);
		controller.resume();
		assertTrue(song.isPlaying());
		idle(10);
		assertEquals("\u2606\u2605\u2605", text(R.id.textViewLives));
	}

	@Test
	public void quittingStopsTheTest() {
		touch(true);
		test.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Quitting drops the question that was pending from the touch, and no score is stored.
		controller.pause().stop().destroy();
		idle(60);
		assertEquals("/1", text(R.id.textViewTotalAnswers));
		assertEquals(-1, mathScore());
	}

	@Test
	public void eachAnswerCountsOneQuestion() {
		for (int question = 1; question <= 8; question++) {
			assertEquals("/" + question, text(R.id.textViewTotalAnswers));
			answer(true);
		}
		assertEquals("8", text(R.id.textViewCorrect));
		assertEquals("/9", text(R.id.textViewTotalAnswers));
	}
}
