package com.app.benkeys.pianoquizgame;

import static com.app.benkeys.pianoquizgame.Screens.dialog;
import static com.app.benkeys.pianoquizgame.Screens.idle;
import static com.app.benkeys.pianoquizgame.Screens.message;
import static com.app.benkeys.pianoquizgame.Screens.open;
import static com.app.benkeys.pianoquizgame.Screens.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    private static final int[] CHOICES = {R.id.firstOption, R.id.secondOption, R.id.thirdOption,
            R.id.fourthOption};
    private static final QuestionLibraryBeginner BEGINNER = new QuestionLibraryBeginner();

    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void soundsCanPlay() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10_000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps a right or a wrong choice of the question on screen, given its right answer. */
    private static Button tap(Activity quiz, String answer, boolean right) {
        for (int id : CHOICES) {
            Button choice = quiz.findViewById(id);
            if (choice.getText().toString().equals(answer) == right) {
                choice.performClick();
                return choice;
            }
        }
        throw new AssertionError("no such choice for " + answer);
    }

    /** Answers the next questions of a beginner quiz, right or wrong as given. */
    private static void play(Activity quiz, boolean... right) {
        for (boolean r : right) {
            String shown = text(quiz, R.id.singleQuestion);
            int index = Integer.parseInt(shown.substring(0, shown.indexOf('/'))) - 1;
            tap(quiz, BEGINNER.getCorrectAnswer(index), r);
            idle(1000);
        }
    }

    private static boolean[] answers(int right, int wrong) {
        boolean[] answers = new boolean[right + wrong];
        for (int i = 0; i < right; i++) {
            answers[i] = true;
        }
        return answers;
    }

    private int playedSound() {
        ShadowMediaPlayer last = players.get(players.size() - 1);
        assertEquals(ShadowMediaPlayer.State.STARTED, last.getState());
        return last.getSourceResId();
    }

    @Test
    public void eachQuizOpensOnQuestionOneWithFiveLivesAndItsCountdown() {
        Object[][] levels = {
                {BeginnerActivity.class, BEGINNER.getQuestion(0), BEGINNER.getChoice(0, 4), "00:04:59", "00:04:58"},
                {IntermediateActivity.class, new QuestionLibraryIntermediate().getQuestion(0),
                        new QuestionLibraryIntermediate().getChoice(0, 4), "00:03:59", "00:03:58"},
                {AdvancedActivity.class, new QuestionLibraryAdvanced().getQuestion(0),
                        new QuestionLibraryAdvanced().getChoice(0, 4), "00:02:59", "00:02:58"}};
        for (Object[] level : levels) {
            Activity quiz = open(((Class<?>) level[0]).asSubclass(Activity.class), new Intent());
            assertEquals(level[1], text(quiz, R.id.txtQuestion));
            assertEquals(level[2], text(quiz, R.id.fourthOption));
            assertEquals("1/20", text(quiz, R.id.singleQuestion));
            assertEquals("5", text(quiz, R.id.lives_number));
            assertEquals(level[3], text(quiz, R.id.timer));
            idle(1000);
            assertEquals(level[4], text(quiz, R.id.timer));
        }
    }

    @Test
    public void rightAndWrongChoicesColourSoundAndMoveOn() {
        BeginnerActivity quiz = open(BeginnerActivity.class, new Intent());
        Button right = tap(quiz, BEGINNER.getCorrectAnswer(0), true);
        assertEquals(Color.GREEN, ((ColorDrawable) right.getBackground()).getColor());
        assertEquals(R.raw.clap, playedSound());
        assertEquals("5", text(quiz, R.id.lives_number));
        idle(1000);
        assertEquals(BEGINNER.getQuestion(1), text(quiz, R.id.txtQuestion));
        assertEquals("2/20", text(quiz, R.id.singleQuestion));
        assertFalse(right.getBackground() instanceof ColorDrawable);

        Button wrong = tap(quiz, BEGINNER.getCorrectAnswer(1), false);
        assertEquals(Color.RED, ((ColorDrawable) wrong.getBackground()).getColor());
        assertEquals(R.raw.fail, playedSound());
        assertEquals("4", text(quiz, R.id.lives_number));
        idle(1000);
        assertEquals(BEGINNER.getQuestion(2), text(quiz, R.id.txtQuestion));
        assertEquals(BEGINNER.getChoice(2, 1), text(quiz, R.id.firstOption));
        assertEquals("3/20", text(quiz, R.id.singleQuestion));
    }

    @Test
    public void hintLabelOpensTheImageOfItsQuestionOnly() {
        Object[][] levels = {
                {BeginnerActivity.class, new String[] {BEGINNER.getCorrectAnswer(0), BEGINNER.getCorrectAnswer(1)},
                        R.drawable.beginner_01},
                {IntermediateActivity.class, new String[] {new QuestionLibraryIntermediate().getCorrectAnswer(0),
                        new QuestionLibraryIntermediate().getCorrectAnswer(1)}, R.drawable.intermediate_01},
                {AdvancedActivity.class, new String[] {new QuestionLibraryAdvanced().getCorrectAnswer(0)},
                        R.drawable.advanced_01}};
        for (Object[] level : levels) {
            Activity quiz = open(((Class<?>) level[0]).asSubclass(Activity.class), new Intent());
            quiz.findViewById(R.id.click_me).performClick();
            assertNull(dialog());
            for (String answer : (String[]) level[1]) {
                tap(quiz, answer, true);
                idle(1000);
            }
            assertTrue(text(quiz, R.id.click_me).matches("Hint|Click me!"));
            quiz.findViewById(R.id.click_me).performClick();
            assertEquals(level[2], Screens.shownImage(dialog()));
            dialog().dismiss();
            org.robolectric.shadows.ShadowDialog.reset();
        }
    }

    @Test
    public void backAsksBeforeQuittingAndOkStopsTheTimer() {
        BeginnerActivity quiz = open(BeginnerActivity.class, new Intent());
        quiz.onBackPressed();
        assertEquals("You are about to quit", message(dialog()));
        press(android.R.id.button2);
        assertFalse(dialog().isShowing());
        assertFalse(quiz.isFinishing());
        idle(1000);
        assertEquals("00:04:58", text(quiz, R.id.timer));

        quiz.onBackPressed();
        press(android.R.id.button1);
        assertTrue(quiz.isFinishing());
        idle(5 * 60 * 1000);
        assertEquals("00:04:58", text(quiz, R.id.timer));
        assertNull(shadowOf(quiz).getNextStartedActivity());
    }

    @Test
    public void twentyAnswersOpenTheResults() {
        BeginnerActivity quiz = open(BeginnerActivity.class, new Intent());
        play(quiz, answers(17, 3));
        Intent results = shadowOf(quiz).getNextStartedActivity();
        assertEquals(BeginnerResultsActivity.class.getName(), results.getComponent().getClassName());
        assertEquals(17, results.getIntExtra("right", -1));
        assertEquals(3, results.getIntExtra("wrong", -1));
        assertEquals(19, results.getIntExtra("quizNumber", -1));
        assertFalse(results.hasExtra("trialsfinished"));
        assertTrue(quiz.isFinishing());
        assertNull(shadowOf(quiz).getNextStartedActivity());
    }

    @Test
    public void theFifthWrongAnswerEndsTheGame() {
        BeginnerActivity quiz = open(BeginnerActivity.class, new Intent());
        play(quiz, true, false, false, false, false);
        tap(quiz, BEGINNER.getCorrectAnswer(5), false);
        assertEquals("Game Over!", text(quiz, R.id.lives_number));
        idle(100);
        Intent results = shadowOf(quiz).getNextStartedActivity();
        assertEquals(BeginnerResultsActivity.class.getName(), results.getComponent().getClassName());
        assertEquals(1, results.getIntExtra("right", -1));
        assertEquals(5, results.getIntExtra("wrong", -1));
        assertEquals(5, results.getIntExtra("quizNumber", -1));
        assertTrue(results.getBooleanExtra("trialsfinished", false));
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void losingTheLastLifeOnTheLastQuestionOpensOneResultsScreen() {
        Object[][] levels = {
                {BeginnerActivity.class, BEGINNER, BeginnerResultsActivity.class},
                {IntermediateActivity.class, new QuestionLibraryIntermediate(), IntermediateResultsActivity.class},
                {AdvancedActivity.class, new QuestionLibraryAdvanced(), AdvancedResultsActivity.class}};
        for (Object[] level : levels) {
            Activity quiz = open(((Class<?>) level[0]).asSubclass(Activity.class), new Intent());
            for (int i = 0; i < 20; i++) {
                String answer = level[1] instanceof QuestionLibraryBeginner ? BEGINNER.getCorrectAnswer(i)
                        : level[1] instanceof QuestionLibraryIntermediate
                        ? ((QuestionLibraryIntermediate) level[1]).getCorrectAnswer(i)
                        : ((QuestionLibraryAdvanced) level[1]).getCorrectAnswer(i);
                tap(quiz, answer, i < 15);
                idle(1000);
            }
            Intent results = shadowOf(quiz).getNextStartedActivity();
            assertEquals(((Class<?>) level[2]).getName(), results.getComponent().getClassName());
            assertEquals(5, results.getIntExtra("wrong", -1));
            assertTrue(results.getBooleanExtra("trialsfinished", false));
            assertNull(shadowOf(quiz).getNextStartedActivity());
        }
    }

    @Test
    public void runningOutOfTimeOpensTheResults() {
        Object[][] levels = {{BeginnerActivity.class, 5, BeginnerResultsActivity.class},
                {IntermediateActivity.class, 4, IntermediateResultsActivity.class},
                {AdvancedActivity.class, 3, AdvancedResultsActivity.class}};
        for (Object[] level : levels) {
            Activity quiz = open(((Class<?>) level[0]).asSubclass(Activity.class), new Intent());
            idle((Integer) level[1] * 60 * 1000 - 1000);
            assertNull(shadowOf(quiz).getNextStartedActivity());
            idle(1000);
            assertEquals("time's up!!", text(quiz, R.id.timer));
            assertEquals(R.raw.fail, playedSound());
            idle(500);
            Intent results = shadowOf(quiz).getNextStartedActivity();
            assertEquals(((Class<?>) level[2]).getName(), results.getComponent().getClassName());
            assertFalse(results.getBooleanExtra("trialsfinished", true));
            assertEquals(0, results.getIntExtra("right", -1));
            assertTrue(quiz.isFinishing());
        }
    }
}
