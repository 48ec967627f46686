/*
 * Checks 5000 random questions: the wrong answer always differs from the right one, and the right
 * one fits the operator.
 */
package com.welvevan.qiev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class QuestionTest {

	@Test
	public void resultsAreRightAndTheWrongOneDiffers() {
		for (int i = 0; i < 5000; i++) {
			Question q = new Question();
			assertNotEquals(q.correct_answer, q.incorrect_answer);
			switch (q.operator) {
				case "+": assertEquals(q.val1 + q.val2, q.correct_answer); break;
				case "-": assertEquals(q.val1 - q.val2, q.correct_answer); break;
				case "×": assertEquals(q.val1 * q.val2, q.correct_answer); break;
				// Any other operator is division, which must be exact, with val1 equal to val2
				// times the answer.
				default:
					assertNotEquals(0, q.val2);
					assertEquals(q.val1, q.val2 * q.correct_answer);
			}
		}
	}
}
