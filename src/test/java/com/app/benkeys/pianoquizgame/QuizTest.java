/*
 * Robolectric tests that play the three quiz levels through their answer buttons, timer and back
 * button. They check the counters, colours, sounds, hint dialog and the results intent each game
 * ends with. Right answers are read once from the question libraries, and the tap helper finds a
 * matching or non-matching button by its text, so the tests don't depend on choice order. After
 * each tap the tests idle the main looper one second, the wait before the quiz moves on. Media
 * players are captured as they are created, so the newest one tells which sound played.
 */
package com.app.benkeys.pianoquizgame;

import static com.app.benkeys.pianoquizgame.Screens.dialog;
import static com.app.benkeys.pianoquizgame.Screens.idle;
import static com.app.benkeys.pianoquizgame.Screens.message;
import static com.app.benkeys.pianoquizgame.Screens.open;
import static com.app.benkeys.pianoquizgame.Screens.press;
import static com.app.benkeys.pianoquizgame.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntFunction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    /**
     * Choice ids in on-screen order; tap searches them in this order, so a wrong tap always hits
     * the first button whose text differs from the answer.
     */
    private static final int[] CHOICES = {R.id.firstOption, R.id.secondOption, R.id.thirdOption,
            R.id.fourthOption};
    private static final QuestionLibraryBeginner BEGINNER = new QuestionLibraryBeginner();
    /**
     * Index i holds the right answer of question i + 1, because play passes answers[i] for the
     * i-th tap.
     */
    private static final String[] BEGINNER_ANSWERS = rightAnswers(BEGINNER::getCorrectAnswer);
    private static final String[] INTERMEDIATE_ANSWERS =
            rightAnswers(new QuestionLibraryIntermediate()::getCorrectAnswer);
    private static final String[] ADVANCED_ANSWERS = rightAnswers(new QuestionLibraryAdvanced()::getCorrectAnswer);

    /**
     * Shadows of the media players created during one test, in creation order. Being an instance
     * field, the list starts empty for every test.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void soundsCanPlay() {
        // Gives every sound source a 10 000 ms duration so players can be prepared and started
        // instead of failing on unknown media.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10_000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    /** Taps a right or a wrong choice of the question on screen, given its right answer. */
    private static Button tap(Activity quiz, String answer, boolean right) {
        for (int id : CHOICES) {
            Button choice = quiz.findViewById(id);
            // The comparison equals(answer) == right picks the matching button when right is true
            // and the first non-matching one when it is false. If no button qualifies, the loop
            // ends and the AssertionError below is thrown.
            if (choice.getText().toString().equals(answer) == right) {
                choice.performClick();
                return choice;
            }
        }
        throw new AssertionError("no such choice for " + answer);
    }

    /** The right answers of a level's 20 questions, from its question library. */
    private static String[] rightAnswers(IntFunction<String> library) {
        // Fixed at 20, the same count as the "n/20" counter the quiz screens show.
        String[] answers = new String[20];
        for (int i = 0; i < answers.length; i++) {
            answers[i] = library.apply(i);
        }
        return answers;
    }

    /** Answers the first questions of a quiz, each right or wrong as given. */
    private static void play(Activity quiz, String[] answers, boolean... right) {
        for (int i = 0; i < right.length; i++) {
            tap(quiz, answers[i], right[i]);
            // The one-second idle lets the delayed move to the next question run before the next
            // tap. After the last answer it also lets the results screen start.
            idle(1000);
        }
    }

    /** The first {@code right} of {@code right + wrong} answers right, the rest wrong. */
    private static boolean[] answers(int right, int wrong) {
        // Java fills a new boolean array with false, so only the first right slots are set;
        // answers(17, 3) gives 17 true, then 3 false.
        boolean[] answers = new boolean[right + wrong];
        for (int i = 0; i < right; i++) {
            answers[i] = true;
        }
        return answers;
    }

    private int playedSound() {
        // Only the newest player is checked, and it must be STARTED, so a sound that was created
        // but never started fails here.
        ShadowMediaPlayer last = players.get(players.size() - 1);
        assertEquals(ShadowMediaPlayer.State.STARTED, last.getState());
        return last.getSourceResId();
    }

    @Test
    public void eachQuizOpensOnQuestionOneWithFiveLivesAndItsCountdown() {
        // Each row holds the level, its first question, that question's fourth choice, and the
        // timer text on opening and after one second. The timer reads one second under the level's
        // 5, 4 or 3 minutes as soon as the screen opens.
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
        // A right answer turns its button green, plays the clap sound and keeps all 5 lives.
        assertEquals(Color.GREEN, ((ColorDrawable) right.getBackground()).getColor());
        assertEquals(R.raw.clap, playedSound());
        assertEquals("5", text(quiz, R.id.lives_number));
        idle(1000);
        assertEquals(BEGINNER.getQuestion(1), text(quiz, R.id.txtQuestion));
        assertEquals("2/20", text(quiz, R.id.singleQuestion));
        // Once the next question shows, the background is no longer a ColorDrawable, so the colour
        // was reset rather than left on the reused button.
        assertFalse(right.getBackground() instanceof ColorDrawable);

        Button wrong = tap(quiz, BEGINNER.getCorrectAnswer(1), false);
        assertEquals(Color.RED, ((ColorDrawable) wrong.getBackground()).getColor());
        assertEquals(R.raw.fail, playedSound());
        // A wrong answer costs one life, 5 to 4.
        assertEquals("4", text(quiz, R.id.lives_number));
        idle(1000);
        assertEquals(BEGINNER.getQuestion(2), text(quiz, R.id.txtQuestion));
        // The first choice is checked too, to prove the buttons were refilled along with the
        // question.
        assertEquals(BEGINNER.getChoice(2, 1), text(quiz, R.id.firstOption));
        assertEquals("3/20", text(quiz, R.id.singleQuestion));
    }

    @Test
    public void aSecondTapBeforeTheNextQuestionCountsNothing() {
        Object[][] levels = {{BeginnerActivity.class, BEGINNER_ANSWERS},
                {IntermediateActivity.class, INTERMEDIATE_ANSWERS},
                {AdvancedActivity.class, ADVANCED_ANSWERS}};
        for (Object[] level : levels) {
            Activity quiz = open(((Class<?>) level[0]).asSubclass(Activity.class), new Intent());
            String[] answers = (String[]) level[1];
            // The second tap comes before the one-second delay. It must neither cost a life nor
            // advance again, so the counter reads 2/20, not 3/20.
            tap(quiz, answers[0], true);
            tap(quiz, answers[0], false);
            assertEquals("5", text(quiz, R.id.lives_number));
            idle(1000);
            assertEquals("2/20", text(quiz, R.id.singleQuestion));
        }
    }

    @Test
    public void hintLabelOpensTheImageOfItsQuestionOnly() {
        Object[][] levels = {
                {BeginnerActivity.class, BEGINNER_ANSWERS, 2, R.drawable.beginner_01},
                {IntermediateActivity.class, INTERMEDIATE_ANSWERS, 2, R.drawable.intermediate_01},
                {AdvancedActivity.class, ADVANCED_ANSWERS, 1, R.drawable.advanced_01}};
        for (Object[] level : levels) {
            Activity quiz = open(((Class<?>) level[0]).asSubclass(Activity.class), new Intent());
            // Question 1 has no image, so the hint label opens no dialog there.
            quiz.findViewById(R.id.click_me).performClick();
            assertNull(dialog());
            // Answering 2 questions right (1 for advanced) reaches the first image question in the
            // table: question 3, or question 2 for advanced.
            play(quiz, (String[]) level[1], answers((Integer) level[2], 0));
            // Either wording of the label is accepted.
            assertTrue(text(quiz, R.id.click_me).matches("Hint|Click me!"));
            quiz.findViewById(R.id.click_me).performClick();
            assertEquals(level[3], Screens.shownImage(dialog()));
            // Clears the recorded dialogs so the next level's assertNull(dialog()) sees no
            // leftover.
            ShadowDialog.reset();
        }
    }

    @Test
    public void backAsksBeforeQuittingAndOkStopsTheTimer() {
        BeginnerActivity quiz = open(BeginnerActivity.class, new Intent());
        quiz.onBackPressed();
        assertEquals("You are about to quit", message(dialog()));
        // button2 cancels: the dialog closes, the quiz stays open and its timer keeps counting
        // from 4:59 to 4:58.
        press(android.R.id.button2);
        assertFalse(dialog().isShowing());
        assertFalse(quiz.isFinishing());
        idle(1000);
        assertEquals("00:04:58", text(quiz, R.id.timer));

        quiz.onBackPressed();
        press(android.R.id.button1);
        assertTrue(quiz.isFinishing());
        // After OK, idling five full minutes leaves the timer frozen and starts no results screen,
        // so the countdown itself was stopped.
        idle(5 * 60 * 1000);
        assertEquals("00:04:58", text(quiz, R.id.timer));
        assertNull(shadowOf(quiz).getNextStartedActivity());
    }

    @Test
    public void twentyAnswersOpenTheResults() {
        BeginnerActivity quiz = open(BeginnerActivity.class, new Intent());
        // 17 right and 3 wrong make 20 answers. Results get right 17, wrong 3 and quizNumber 19,
        // one less than the count answered. There is no trialsfinished extra when the questions
        // simply run out.
        play(quiz, BEGINNER_ANSWERS, answers(17, 3));
        Intent results = shadowOf(quiz).getNextStartedActivity();
        assertEquals(BeginnerResultsActivity.class.getName(), results.getComponent().getClassName());
        assertEquals(17, results.getIntExtra("right", -1));
        assertEquals(3, results.getIntExtra("wrong", -1));
        assertEquals(19, results.getIntExtra("quizNumber", -1));
        assertFalse(results.hasExtra("trialsfinished"));
        assertTrue(quiz.isFinishing());
        // Exactly one results screen was started.
        assertNull(shadowOf(quiz).getNextStartedActivity());
    }

    @Test
    public void theFifthWrongAnswerEndsTheGame() {
        BeginnerActivity quiz = open(BeginnerActivity.class, new Intent());
        // One right and four wrong answers leave one life; the sixth tap, wrong again, ends the
        // game.
        play(quiz, BEGINNER_ANSWERS, true, false, false, false, false);
        // Tapped without play so nothing idles: the label must read Game Over at once.
        tap(quiz, BEGINNER_ANSWERS[5], false);
        assertEquals("Game Over!", text(quiz, R.id.lives_number));
        // 100 ms is enough for the results to start. quizNumber 5 is one less than the six answers
        // given.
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
                {BeginnerActivity.class, BEGINNER_ANSWERS, BeginnerResultsActivity.class},
                {IntermediateActivity.class, INTERMEDIATE_ANSWERS, IntermediateResultsActivity.class},
                {AdvancedActivity.class, ADVANCED_ANSWERS, AdvancedResultsActivity.class}};
        for (Object[] level : levels) {
            Activity quiz = open(((Class<?>) level[0]).asSubclass(Activity.class), new Intent());
            // 15 right then 5 wrong makes the fifth wrong answer also the twentieth. Both endings
            // happen at once, and only one results screen may start.
            play(quiz, (String[]) level[1], answers(15, 5));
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
            // Idles one second short of the level's time, for beginner 5 * 60 * 1000 - 1000 = 299
            // 000 ms, and no results may start yet.
            idle((Integer) level[1] * 60 * 1000 - 1000);
            assertNull(shadowOf(quiz).getNextStartedActivity());
            // The last second shows "time's up!!" and plays the fail sound; the results follow
            // within 500 ms more.
            idle(1000);
            assertEquals("time's up!!", text(quiz, R.id.timer));
            assertEquals(R.raw.fail, playedSound());
            idle(500);
            Intent results = shadowOf(quiz).getNextStartedActivity();
            assertEquals(((Class<?>) level[2]).getName(), results.getComponent().getClassName());
            // The default is true, so a missing extra fails; false marks the timeout.
            assertFalse(results.getBooleanExtra("trialsfinished", true));
            assertEquals(0, results.getIntExtra("right", -1));
            assertTrue(quiz.isFinishing());
        }
    }
}
