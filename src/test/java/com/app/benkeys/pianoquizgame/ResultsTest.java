/*
 * Robolectric tests for the three results screens, which are opened directly with the extras a
 * quiz would send. They check the shown counts, the line that says why the quiz ended, the high
 * score snackbar, and where retry, review and back lead. Most tests run over the LEVELS table. The
 * high score test relies on its calls running in order, because each stored score is read by the
 * next call.
 */
package com.app.benkeys.pianoquizgame;

import static com.app.benkeys.pianoquizgame.Screens.dialog;
import static com.app.benkeys.pianoquizgame.Screens.message;
import static com.app.benkeys.pianoquizgame.Screens.open;
import static com.app.benkeys.pianoquizgame.Screens.press;
import static com.app.benkeys.pianoquizgame.Screens.snackbar;
import static com.app.benkeys.pianoquizgame.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultsTest {

    /**
     * Per level: the results screen, the quiz that retry opens, and the review screen.
     */
    private static final Class<?>[][] LEVELS = {
            {BeginnerResultsActivity.class, BeginnerActivity.class, BeginnerReviewActivity.class},
            {IntermediateResultsActivity.class, IntermediateActivity.class, IntermediateReviewActivity.class},
            {AdvancedResultsActivity.class, AdvancedActivity.class, AdvancedReviewActivity.class}};

    /** Opens a results screen with the extras a quiz sends; trialsfinished only when not null. */
    private static Activity results(Class<?> screen, int right, int wrong, Boolean trialsFinished) {
        // quizNumber mirrors what the quiz sends, one less than the answers given: 4 right and 5
        // wrong give 8.
        Intent intent = new Intent().putExtra("quizNumber", right + wrong - 1)
                .putExtra("right", right).putExtra("wrong", wrong);
        // Null leaves the extra out, as a quiz does when all 20 questions are answered.
        if (trialsFinished != null) {
            intent.putExtra("trialsfinished", trialsFinished);
        }
        return open(screen.asSubclass(Activity.class), intent);
    }

    @Test
    public void resultsShowTheCountsAndWhyTheQuizEnded() {
        for (Class<?>[] level : LEVELS) {
            // With no trialsfinished extra the line reads the passed string.
            Activity passed = results(level[0], 14, 6, null);
            assertEquals("14", text(passed, R.id.right_answer_value));
            assertEquals("6", text(passed, R.id.wrong_answer_value));
            assertEquals(passed.getString(R.string.passed), text(passed, R.id.time_out));

            // 15 right with 5 wrong still shows passed while 3 right with 5 wrong shows lives
            // finished, so the flag alone does not pick the line.
            Activity livesGone = results(level[0], 15, 5, true);
            assertEquals(livesGone.getString(R.string.passed), text(livesGone, R.id.time_out));
            livesGone = results(level[0], 3, 5, true);
            assertEquals(livesGone.getString(R.string.lives_finished), text(livesGone, R.id.time_out));

            // false is what a quiz sends when time runs out.
            Activity timedOut = results(level[0], 7, 2, false);
            assertEquals(timedOut.getString(R.string.timed_out), text(timedOut, R.id.time_out));
        }
    }

    @Test
    public void aHigherScoreIsStoredForItsLevelOnly() {
        // The stored score carries across screens in this test. 7 is new, an equal 7 is not, a
        // lower 2 shows the stored 7, and 8 replaces it.
        assertEquals("New Highscore: 7", snackbar(results(BeginnerResultsActivity.class, 7, 13, null)));
        assertEquals("Your Highest Score: 7", snackbar(results(BeginnerResultsActivity.class, 7, 1, false)));
        assertEquals("Your Highest Score: 7", snackbar(results(BeginnerResultsActivity.class, 2, 5, true)));
        assertEquals("New Highscore: 8", snackbar(results(BeginnerResultsActivity.class, 8, 12, null)));

        // After beginner stored 8, intermediate and advanced still report their first scores as
        // new, so each level keeps its own score.
        assertEquals("New Highscore: 3", snackbar(results(IntermediateResultsActivity.class, 3, 5, true)));
        assertEquals("Your Highest Score: 3", snackbar(results(IntermediateResultsActivity.class, 3, 5, true)));
        assertEquals("New Highscore: 1", snackbar(results(AdvancedResultsActivity.class, 1, 5, true)));
        assertEquals("Your Highest Score: 1", snackbar(results(AdvancedResultsActivity.class, 0, 5, true)));
    }

    @Test
    public void retryReviewAndBackLeadOn() {
        for (Class<?>[] level : LEVELS) {
            Activity screen = results(level[0], 4, 5, true);
            // Retry opens the level's quiz and finishes the results screen.
            screen.findViewById(R.id.retry).performClick();
            Screens.follow(screen, level[1].asSubclass(Activity.class));
            assertTrue(screen.isFinishing());

            screen = results(level[0], 4, 5, true);
            screen.findViewById(R.id.review).performClick();
            Intent review = shadowOf(screen).getNextStartedActivity();
            assertEquals(level[2].getName(), review.getComponent().getClassName());
            // Review gets the same quizNumber, 4 + 5 - 1 = 8.
            assertEquals(8, review.getIntExtra("quizNumber", -1));

            screen = results(level[0], 4, 5, true);
            screen.onBackPressed();
            assertEquals("You are about to quit", message(dialog()));
            // Cancel keeps the screen open; OK finishes it.
            press(android.R.id.button2);
            assertFalse(screen.isFinishing());
            screen.onBackPressed();
            press(android.R.id.button1);
            assertTrue(screen.isFinishing());
        }
    }
}
