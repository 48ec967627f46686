/*
 * Plays the picture quiz at a chosen level under Robolectric, moving the main looper clock to fire
 * the answer and timeout steps. touch finds the slot showing the a1 image and presses it or
 * another slot; play runs a whole ten-question level with a set number of right answers. The tests
 * cover the stored per-level record, the end dialog, double touches, pausing, the back dialog and
 * the full-screen ad counter.
 */
package com.welvevan.qiev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {

	/**
	 * The six answer images, in the order touch scans them.
	 */
	private static final int[] ANSWERS = {R.id.Image_sol1, R.id.Image_sol2, R.id.Image_sol3,
			R.id.Image_sol4, R.id.Image_sol5, R.id.Image_sol6};
	/**
	 * The puzzle image expected for levels 1 to 3, indexed by level minus one.
	 */
	private static final int[] PUZZLES = {R.drawable.q1, R.drawable.q2, R.drawable.q3};

	private final Context app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = app.getSharedPreferences("my_prefs", Context.MODE_PRIVATE);

	@Before
	public void setUp() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
	}

	private ActivityController<QI_Testev> controller(int level) {
		// "array_selector" carries the level, from 1 to 3.
		Intent intent = new Intent(app, QI_Testev.class).putExtra("array_selector", level);
		return Robolectric.buildActivity(QI_Testev.class, intent).setup();
	}

	private QI_Testev start(int level) {
		return controller(level).get();
	}

	private static int image(QI_Testev quiz, int id) {
		return shadowOf(((ImageView) quiz.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private static String current(QI_Testev quiz) {
		return ((TextView) quiz.findViewById(R.id.textViewCurrent)).getText().toString();
	}

	private static void idle(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/** Touches the right answer image, or a wrong one, as often as asked; gives the right one's slot. */
	private static int touch(QI_Testev quiz, boolean right, int times) {
		// Stays 0 when no slot shows a1; a right touch then presses nothing and a wrong one
		// presses the first slot.
		int slot = 0;
		for (int id : ANSWERS) {
			if (image(quiz, id) == R.drawable.a1) {
				slot = id;
			}
		}
		for (int id : ANSWERS) {
			// For a right touch only the a1 slot matches; for a wrong one the first other slot
			// does.
			if ((id == slot) == right) {
				for (int i = 0; i < times; i++) {
					quiz.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
				}
				return slot;
			}
		}
		return slot;
	}

	private void play(int level, int right) {
		QI_Testev quiz = start(level);
		Set<Integer> slots = new HashSet<>();
		for (int question = 1; question <= 10; question++) {
			assertEquals(String.valueOf(question), current(quiz));
			assertEquals(PUZZLES[level - 1], image(quiz, R.id.imageViewLogo));
			slots.add(touch(quiz, question <= right, 1));
			// One second brings the next question, well inside the 90-second timeout.
			idle(1);
		}
		// Over ten questions, more than one slot held the right answer, so its position changes.
		assertTrue(slots.size() > 1);
	}

	@Test
	public void levelEndsAfterTenQuestionsAndStoresTheRecord() {
		play(2, 7);
		// The record counts right answers, and the dialog gives 5 points for each: 7 gives 35.
		assertEquals(7, prefs.getLong("counter_qi2", -1));
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals("Congratulation you completed the level. Your score is35",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void unansweredLevelKeepsTheRecordAndStopsAtItsEnd() {
		prefs.edit().putLong("counter_qi1", 8).commit();
		QI_Testev quiz = start(1);
		for (int question = 1; question <= 10; question++) {
			assertEquals(String.valueOf(question), current(quiz));
			// Each unanswered question times out after 90 seconds.
			idle(90);
		}
		assertEquals("11", current(quiz));
		// A weaker run does not lower the stored record of 8.
		assertEquals(8, prefs.getLong("counter_qi1", -1));
		// After question 10 the counter stops at 11, and no timer runs on.
		idle(200);
		assertEquals("11", current(quiz));
	}

	@Test
	public void aSecondTouchOrAPauseNeitherSkipsNorRepeats() {
		ActivityController<QI_Testev> controller = controller(2);
		QI_Testev quiz = controller.get();
		// Two presses on the right slot advance only one question.
		touch(quiz, true, 2);
		idle(1);
		assertEquals("2", current(quiz));
		MediaPlayer song = ReflectionHelpers.getField(quiz, "ourSong");
		controller.pause();
		assertFalse(song.isPlaying());
		// A hundred paused seconds, past the 90-second timeout, do not move on.
		idle(100);
		assertEquals("2", current(quiz));
		// Resuming twice must not start a second timer: 90 seconds later exactly one timeout has
		// passed.
		controller.resume().pause().resume();
		assertTrue(song.isPlaying());
		idle(90);
		assertEquals("3", current(quiz));
		idle(90 * 8);
		assertEquals("11", current(quiz));
		// Only the first question was answered, so the record is 1.
		assertEquals(1, prefs.getLong("counter_qi2", -1));
	}

	@Test
	public void backPausesTheMusicAndAsks() {
		QI_Testev quiz = start(3);
		MediaPlayer song = ReflectionHelpers.getField(quiz, "ourSong");
		assertTrue(song.isPlaying());
		quiz.onBackPressed();
		assertFalse(song.isPlaying());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Runs the dialog's click work, which is posted to the main looper, before checking.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(song.isPlaying());
		assertFalse(quiz.isFinishing());
		quiz.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(quiz.isFinishing());
	}

	@Test
	public void interstitialsStopAtTwoUntilTheMenuIsCreatedAgain() {
		// Starting from 1, one level raises the counter to 2, a second level leaves it at 2, and
		// creating the menu resets it to 0.
		prefs.edit().putLong("inter_show", 1).commit();
		play(1, 0);
		assertEquals(2, prefs.getLong("inter_show", -1));
		play(1, 0);
		assertEquals(2, prefs.getLong("inter_show", -1));
		Robolectric.buildActivity(ActivityStart.class).create();
		assertEquals(0, prefs.getLong("inter_show", -1));
	}
}
