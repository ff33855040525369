/*
 * Robolectric tests for the three review screens, which step through the questions already played,
 * with the quizNumber extra as the last index they may reach. Expected questions, answers,
 * pictures and explanation texts come from the question libraries, so the tests follow the data.
 * Next and previous are clicked, their limits show up as snackbars read by the Screens helper, and
 * pictures are compared by the drawable resource they were created from.
 */
package com.app.benkeys.pianoquizgame;

import static com.app.benkeys.pianoquizgame.Screens.dialog;
import static com.app.benkeys.pianoquizgame.Screens.message;
import static com.app.benkeys.pianoquizgame.Screens.open;
import static com.app.benkeys.pianoquizgame.Screens.press;
import static com.app.benkeys.pianoquizgame.Screens.shownImage;
import static com.app.benkeys.pianoquizgame.Screens.snackbar;
import static com.app.benkeys.pianoquizgame.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ReviewTest {

    private static final QuestionLibraryBeginner BEGINNER = new QuestionLibraryBeginner();
    private static final QuestionLibraryIntermediate INTERMEDIATE = new QuestionLibraryIntermediate();
    private static final QuestionLibraryAdvanced ADVANCED = new QuestionLibraryAdvanced();

    /**
     * quizNumber is the zero-based index of the last question reached; 19 opens all 20.
     */
    private static Activity review(Class<?> screen, int quizNumber) {
        return open(screen.asSubclass(Activity.class), new Intent().putExtra("quizNumber", quizNumber));
    }

    private static int picture(Activity screen, int id) {
        // The resource the view's drawable was created from, comparable with the library's
        // get_my_images value.
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Clicks follow one another without idling.
     */
    private static void next(Activity screen, int times) {
        for (int i = 0; i < times; i++) {
            screen.findViewById(R.id.next).performClick();
        }
    }

    @Test
    public void eachReviewOpensOnQuestionOne() {
        Activity beginner = review(BeginnerReviewActivity.class, 19);
        assertEquals(BEGINNER.getQuestion(0), text(beginner, R.id.txtQuestion));
        // Each level opens on question 1 with its right answer and picture; for intermediate the
        // explanation label also shows the library's hint text.
        assertEquals(BEGINNER.getCorrectAnswer(0), text(beginner, R.id.answerButton));
        assertEquals(BEGINNER.get_my_images(0), picture(beginner, R.id.image_beginner));

        Activity intermediate = review(IntermediateReviewActivity.class, 19);
        assertEquals(INTERMEDIATE.getQuestion(0), text(intermediate, R.id.txtQuestion));
        assertEquals(INTERMEDIATE.getCorrectAnswer(0), text(intermediate, R.id.answerButton));
        assertEquals(INTERMEDIATE.get_my_images(0), picture(intermediate, R.id.image_intermediate));
        assertEquals(INTERMEDIATE.getExplanationHint(0), text(intermediate, R.id.txtExplanation));

        Activity advanced = review(AdvancedReviewActivity.class, 19);
        assertEquals(ADVANCED.getQuestion(0), text(advanced, R.id.txtQuestion));
        assertEquals(ADVANCED.getCorrectAnswer(0), text(advanced, R.id.answerButton));
        assertEquals(ADVANCED.get_my_images(0), picture(advanced, R.id.image_advanced));
    }

    @Test
    public void nextAndPreviousStayWithinTheAnsweredQuestions() {
        // quizNumber 2 allows questions 1 to 3 only.
        Activity screen = review(BeginnerReviewActivity.class, 2);
        // Previous on question 1 shows the snackbar and stays on question 1.
        screen.findViewById(R.id.previous).performClick();
        assertEquals("This was your first question", snackbar(screen));
        assertEquals(BEGINNER.getQuestion(0), text(screen, R.id.txtQuestion));

        next(screen, 2);
        assertEquals(BEGINNER.getQuestion(2), text(screen, R.id.txtQuestion));
        assertEquals(BEGINNER.getCorrectAnswer(2), text(screen, R.id.answerButton));
        assertEquals(BEGINNER.getExplanationHint(2), text(screen, R.id.txtExplanation));
        assertEquals(BEGINNER.get_my_images(2), picture(screen, R.id.image_beginner));
        // A third next, past index 2, is refused with the snackbar and the question stays.
        next(screen, 1);
        assertEquals("This was your last question", snackbar(screen));
        assertEquals(BEGINNER.getQuestion(2), text(screen, R.id.txtQuestion));

        screen.findViewById(R.id.previous).performClick();
        // Previous after the refused step lands on question 2, so the refusal left the index
        // unchanged.
        assertEquals(BEGINNER.getQuestion(1), text(screen, R.id.txtQuestion));
    }

    @Test
    public void afterAWholeQuizEveryReviewReachesTheTwentiethQuestion() {
        Object[][] levels = {{BeginnerReviewActivity.class, BEGINNER.getQuestion(19)},
                {IntermediateReviewActivity.class, INTERMEDIATE.getQuestion(19)},
                {AdvancedReviewActivity.class, ADVANCED.getQuestion(19)}};
        for (Object[] level : levels) {
            Activity screen = review((Class<?>) level[0], 19);
            // 19 steps from index 0 reach index 19, the last question.
            next(screen, 19);
            assertEquals(level[1], text(screen, R.id.txtQuestion));
            next(screen, 1);
            assertEquals("This was your last question", snackbar(screen));
            assertEquals(level[1], text(screen, R.id.txtQuestion));
            // Stepping back once and forward once returns to the last question, so the limit still
            // allows it after leaving it.
            screen.findViewById(R.id.previous).performClick();
            next(screen, 1);
            assertEquals(level[1], text(screen, R.id.txtQuestion));
        }
    }

    @Test
    public void tappingAnImageQuestionsPictureOpensItsImage() {
        Object[][] levels = {{BeginnerReviewActivity.class, R.id.image_beginner, 2, R.drawable.beginner_01},
                {IntermediateReviewActivity.class, R.id.image_intermediate, 2, R.drawable.intermediate_01},
                {AdvancedReviewActivity.class, R.id.image_advanced, 1, R.drawable.advanced_01}};
        for (Object[] level : levels) {
            Activity screen = review((Class<?>) level[0], 19);
            // Question 1 has no image, so tapping the picture opens no dialog.
            screen.findViewById((Integer) level[1]).performClick();
            assertNull(dialog());
            // The image question is question 3 for beginner and intermediate, question 2 for
            // advanced.
            next(screen, (Integer) level[2]);
            screen.findViewById((Integer) level[1]).performClick();
            assertEquals(level[3], shownImage(dialog()));
            // Clears the recorded dialogs for the next level's null check.
            ShadowDialog.reset();
        }
    }

    @Test
    public void explanationLabelOpensTheExplanationOfItsQuestion() {
        // Per level: how many times next is pressed before tapping the label, and the string its
        // dialog must show; 19 presses reach the advanced level's last question.
        Object[][] levels = {{BeginnerReviewActivity.class, 2, R.string.beginner_explanation01},
                {IntermediateReviewActivity.class, 0, R.string.intermediate_explanation01},
                {AdvancedReviewActivity.class, 19, R.string.advanced_explanation18}};
        for (Object[] level : levels) {
            Activity screen = review((Class<?>) level[0], 19);
            next(screen, (Integer) level[1]);
            // The label reads "Exp." on each of these questions, and the dialog's explanation view
            // holds the level's string.
            assertEquals("Exp.", text(screen, R.id.txtExplanation));
            screen.findViewById(R.id.txtExplanation).performClick();
            assertEquals(screen.getString((Integer) level[2]),
                    ((TextView) dialog().findViewById(R.id.explanation)).getText().toString());
        }
    }

    @Test
    public void homeAndBackAskBeforeQuitting() {
        for (Class<?> level : new Class<?>[] {BeginnerReviewActivity.class, IntermediateReviewActivity.class,
                AdvancedReviewActivity.class}) {
            Activity screen = review(level, 19);
            // Home and back both ask first; Cancel keeps the screen, OK finishes it.
            screen.findViewById(R.id.homeButton).performClick();
            assertEquals("You are about to quit", message(dialog()));
            press(android.R.id.button2);
            assertFalse(screen.isFinishing());
            screen.onBackPressed();
            assertEquals("You are about to quit", message(dialog()));
            press(android.R.id.button1);
            assertTrue(screen.isFinishing());
        }
    }
}
