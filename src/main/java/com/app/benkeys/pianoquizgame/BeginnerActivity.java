/*
 * Runs a timed beginner quiz. Each question's hint, text, four choices and answer come from
 * QuestionLibraryBeginner by index. The layout's choice buttons call onClick, which grades the
 * tapped text against the stored answer, updates lives and counts, and loads the next question
 * after a delay. A five-minute CounterClass countdown runs beside the quiz; it is cancelled in
 * onStop and rebuilt in onRestart from the time left at the last tick. The quiz ends in one of
 * three ways: the last question answered with lives left, lives reaching zero, or the timer
 * finishing. Each opens BeginnerResultsActivity with the question, right and wrong counts, and the
 * last two also say whether lives or time ran out.
 */
package com.app.benkeys.pianoquizgame;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class BeginnerActivity extends AppCompatActivity {
    /**
     * Source of all question content, read by a 0-based index from 0 to getLength() - 1.
     */
    private QuestionLibraryBeginner mQuestionLibrary = new QuestionLibraryBeginner();
    TextView msingleQuestion;
    TextView mLives;
    TextView mQuestion;
    Button button1, button2, button3, button4;
    /**
     * Index of the next question to load. updateQuestion advances it right after filling the
     * views, so while a question is on screen it equals that question's 1-based position.
     */
    private int mQuestionNumber = 0;
    /**
     * 1-based counter shown as "n/total". It is advanced only in onClick's delayed next-question
     * step.
     */
    private int mquizNumber = 1;
    /**
     * Starts at 5 and drops by one on each wrong answer. Reaching zero takes the game-over path in
     * onClick.
     */
    private int mLivesLeft = 5;
    /**
     * Starts at 0 and grows only when onClick moves on to another question. Every results path
     * sends it as "quizNumber".
     */
    private int mLastQuestionNumber;
    /**
     * Correct choice text for the question on screen. onClick compares the tapped button's text
     * with it.
     */
    private String mAnswer;
    private int mRightAnswers = 0;
    private int mWrongAnswers = 0;
    /**
     * Set by a tap on a choice and cleared when the next question loads, so a question is
     * answered only once.
     */
    private boolean mAnswered;

    // add timer textview
    TextView timer;

    //timer
    CounterClass count_timer;

    TextView mClickMe;

    /**
     * Milliseconds left at the latest tick, kept so onRestart can start a new countdown from the
     * same point.
     */
    private long resume_timer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Force orientation set by resources
        if (this.getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (this.getResources().getBoolean(R.bool.landscape_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        setContentView(R.layout.activity_beginner);
        msingleQuestion = findViewById(R.id.singleQuestion);
        mLives = findViewById(R.id.lives_number);
        mQuestion = findViewById(R.id.txtQuestion);
        mClickMe = findViewById(R.id.click_me);
        button1 = findViewById(R.id.firstOption);
        button2 = findViewById(R.id.secondOption);
        button3 = findViewById(R.id.thirdOption);
        button4 = findViewById(R.id.fourthOption);
        // The first question is loaded before the buttons animate, so they slide in already
        // labelled.
        updateQuestion();
        animateButtons();
        this.timer = findViewById(R.id.timer);
        this.timer.setText("00:5:00");
        // 5 * 60 * 1000 = 300000 ms, ticking every 1000 ms. The first tick replaces the preset
        // "00:5:00" with the formatted time.
        count_timer = new CounterClass(5 * 60 * 1000, 1000);
        count_timer.start();
        updateQuizNumber(mquizNumber);
        updateLives(mLivesLeft);
        blinkClickMe();
    }

    /**
     * Fades the hint view from 0 to 1 over 60 ms after a 30 ms offset and reverses forever. The
     * blink lasts until another animation replaces it, as unBlinkClickMe does.
     */
    private void blinkClickMe() {
        //opacity animation
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(60);     //You can manage the blinking time with this parameter
        anim.setStartOffset(30);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);
        mClickMe.startAnimation(anim);
    }

    /**
     * With quiz number 3 and a library of N questions this shows "3/N".
     */
    private void updateQuizNumber(int mquizNumber) {
        msingleQuestion.setText(mquizNumber + "/" + mQuestionLibrary.getLength());
    }

    /**
     * Each button gets its own slide-in resource. The hint blink is restarted here, so it comes
     * back with every new question even after revealImage stopped it.
     */
    private void animateButtons() {
        Animation slideButton1 = AnimationUtils.loadAnimation(this, R.anim.pull_in_left1);
        button1.startAnimation(slideButton1);
        Animation slideButton2 = AnimationUtils.loadAnimation(this, R.anim.pull_in_left2);
        button2.startAnimation(slideButton2);
        Animation slideButton3 = AnimationUtils.loadAnimation(this, R.anim.pull_in_left3);
        button3.startAnimation(slideButton3);
        Animation slideButton4 = AnimationUtils.loadAnimation(this, R.anim.pull_in_left4);
        button4.startAnimation(slideButton4);

        blinkClickMe();

    }

    /**
     * Inside the library it fills the hint, question, choices 1 to 4 and the answer, then advances
     * the index. Past the end it only shows a toast and leaves the views as they were.
     */
    private void updateQuestion() {
        if (mQuestionNumber < mQuestionLibrary.getLength()) {

            mClickMe.setText(mQuestionLibrary.getTextHint(mQuestionNumber));
            mQuestion.setText(mQuestionLibrary.getQuestion(mQuestionNumber));
            button1.setText(mQuestionLibrary.getChoice(mQuestionNumber, 1));
            button2.setText(mQuestionLibrary.getChoice(mQuestionNumber, 2));
            button3.setText(mQuestionLibrary.getChoice(mQuestionNumber, 3));
            button4.setText(mQuestionLibrary.getChoice(mQuestionNumber, 4));
            mAnswer = mQuestionLibrary.getCorrectAnswer(mQuestionNumber);
            mQuestionNumber++;
        } else {
            Toast.makeText(this, "That was the last question!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called with the tapped choice button. The mAnswered flag makes taps during the one-second
     * wait before the next question return at once.
     */
    public void onClick(View view) {
        final Button answer = (Button) view;
        if (mAnswered) {
            return;
        }
        mAnswered = true;

        if (answer.getText().equals(mAnswer)) {
            answer.setBackgroundColor(Color.GREEN);
            Animation anim = new AlphaAnimation(0.0f, 1.0f);
            anim.setDuration(60);     //You can manage the blinking time with this parameter
            anim.setStartOffset(30);
            anim.setRepeatMode(Animation.REVERSE);
            // A repeat count of 2 gives three passes, a short flash of the green button.
            anim.setRepeatCount(2);
            answer.startAnimation(anim);
            clap();
            mRightAnswers++;
        } else {
            answer.setBackgroundColor(Color.RED);
            mLivesLeft--;
            updateLives(mLivesLeft);
            failSound();
            mWrongAnswers++;
        }
        // updateQuestion has already advanced mQuestionNumber, so this asks whether another
        // question is left. With 20 questions, after the 20th is shown mQuestionNumber is 20 and
        // this branch is skipped.
        if (mQuestionNumber < mQuestionLibrary.getLength()) {
            // After 1000 ms the tapped button gets its rounded background back. The buttons then
            // slide in again, the next question loads, taps are accepted again and both counters
            // advance.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // View.setBackground exists only from API 16, hence the version check.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        answer.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.rounded_button_questions));

                    }
                    animateButtons();
                    updateQuestion();
                    mAnswered = false;
                    mLastQuestionNumber++;
                    mquizNumber++;
                    updateQuizNumber(mquizNumber);
                }
            }, 1000L);
        } else if (mLivesLeft > 0) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(BeginnerActivity.this, BeginnerResultsActivity.class);
                    intent.putExtra("quizNumber", mLastQuestionNumber);
                    intent.putExtra("right", mRightAnswers);
                    intent.putExtra("wrong", mWrongAnswers);
                    startActivity(intent);
                    finish();
                    count_timer.cancel();
                }
            }, 1000L);
        }


        // With lives at 0 only this path opens the results, also after the last question.
        if (mLivesLeft == 0) {
            // The lives label turns into a flashing "Game Over!". The results then open after 100
            // ms with trialsfinished true.
            mLives.setText("Game Over!");
            Animation anim = new AlphaAnimation(0.0f, 1.0f);
            anim.setDuration(60);     //You can manage the blinking time with this parameter
            anim.setStartOffset(30);
            anim.setRepeatMode(Animation.REVERSE);
            anim.setRepeatCount(2);
            mLives.startAnimation(anim);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(BeginnerActivity.this, BeginnerResultsActivity.class);
                    intent.putExtra("quizNumber", mLastQuestionNumber);
                    intent.putExtra("right", mRightAnswers);
                    intent.putExtra("wrong", mWrongAnswers);
                    //the game ended because all lives were used
                    intent.putExtra("trialsfinished", true);
                    startActivity(intent);
                    finish();
                    count_timer.cancel();
                }
            }, 100L);
        }
    }

    private void failSound() {
        // A new player is created on every wrong answer and is released when it completes.
        final MediaPlayer mFailSound = MediaPlayer.create(BeginnerActivity.this, R.raw.fail);
        mFailSound.start();
        mFailSound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
    }

    /**
     * The clap player is stopped and released after a fixed 3 s, not on completion.
     */
    private void clap() {
        //set music player
        final MediaPlayer mClap = MediaPlayer.create(BeginnerActivity.this, R.raw.clap);
        mClap.start();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mClap.stop();
                mClap.release();
            }
        }, 3000L);
    }

    /**
     * Joining with "" turns the count into a String. Passing the int itself would pick the
     * setText(int) overload, which reads it as a string resource id.
     */
    private void updateLives(int mLivesLeft) {
        mLives.setText("" + mLivesLeft);
    }

    /**
     * Click handler for the hint view, which opens the image for the current question.
     */
    public void revealImage(View view) {
        loadImage();
    }

    private void loadImage() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        // mQuestionNumber holds the 1-based position of the question on screen, so while the third
        // question is shown it is 3 and image_beginner01 opens. Other positions show no dialog but
        // still stop the blink.
        switch (mQuestionNumber) {
            case 3:
                View dialogView1 = inflater.inflate(R.layout.image_beginner01, null);
                builder.setView(dialogView1).create().show();
                break;
            case 5:
                View dialogView2 = inflater.inflate(R.layout.image_beginner02, null);
                builder.setView(dialogView2).create().show();
                break;
            case 8:
                View dialogView3 = inflater.inflate(R.layout.image_beginner03, null);
                builder.setView(dialogView3).create().show();
                break;
            case 9:
                View dialogView4 = inflater.inflate(R.layout.image_beginner04, null);
                builder.setView(dialogView4).create().show();
                break;
            case 12:
                View dialogView5 = inflater.inflate(R.layout.image_beginner05, null);
                builder.setView(dialogView5).create().show();
                break;
            case 15:
                View dialogView6 = inflater.inflate(R.layout.image_beginner06, null);
                builder.setView(dialogView6).create().show();
                break;
            case 16:
                View dialogView7 = inflater.inflate(R.layout.image_beginner07, null);
                builder.setView(dialogView7).create().show();
                break;
            case 17:
                View dialogView8 = inflater.inflate(R.layout.image_beginner08, null);
                builder.setView(dialogView8).create().show();
                break;
            case 20:
                View dialogView9 = inflater.inflate(R.layout.image_beginner09, null);
                builder.setView(dialogView9).create().show();
                break;
        }
        //unset animation
        unBlinkClickMe();


    }

    /**
     * Replaces the endless blink with one that repeats once, so the hint stops flashing.
     */
    private void unBlinkClickMe() {
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(60);     //You can manage the blinking time with this parameter
        anim.setStartOffset(30);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(1);
        mClickMe.startAnimation(anim);
    }

    @Override
    public void onBackPressed() {
        askToClose();
    }

    /**
     * Asks before leaving the quiz. The dialog can be dismissed with back or an outside tap, and
     * then the quiz goes on.
     */
    private void askToClose() {
        AlertDialog.Builder builder = new AlertDialog.Builder(BeginnerActivity.this, R.style.MyDialogTheme);
        // set the message to display
        builder.setMessage("You are about to quit");

        // set whether or not dialog can be canceled
        builder.setCancelable(true);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // The countdown is cancelled before finishing, so its onFinish cannot open the
                // results once the player has chosen to quit.
                count_timer.cancel();
                finish();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // User cancelled the dialog
                dialog.cancel();
            }
        });

        // create alert dialog
        AlertDialog alert = builder.create();
        // show it
        alert.show();

    }



    //timer code

    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public class CounterClass extends CountDownTimer {
        /**
         * A non-static inner class, so its callbacks can reach the activity's timer view, counters
         * and failSound.
         */
        public CounterClass(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            resume_timer = millisUntilFinished;
            // 299000 ms gives 0 hours, 4 - 0 = 4 minutes and 299 - 240 = 59 seconds, shown as
            // "00:04:59".
            String hms = String.format(Locale.getDefault(), "%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
            timer.setText(hms);
        }

        @Override
        public void onFinish() {
            // Time ran out. After a flash and 500 ms the results open with trialsfinished false.
            timer.setText("time's up!!");
            failSound();
            Animation anim = new AlphaAnimation(0.0f, 1.0f);
            anim.setDuration(60);     //You can manage the blinking time with this parameter
            anim.setStartOffset(30);
            anim.setRepeatMode(Animation.REVERSE);
            anim.setRepeatCount(2);
            timer.startAnimation(anim);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(BeginnerActivity.this, BeginnerResultsActivity.class);
                    intent.putExtra("quizNumber", mLastQuestionNumber);
                    intent.putExtra("right", mRightAnswers);
                    intent.putExtra("wrong", mWrongAnswers);
                    //the game ended because the time ran out
                    intent.putExtra("trialsfinished", false);
                    startActivity(intent);
                    finish();
                }
            }, 500L);
        }
    }


    @Override
    protected void onStop() {
        // Stops the countdown while the screen is hidden. resume_timer keeps the time that was
        // left.
        count_timer.cancel();
        super.onStop();
    }

    @Override
    protected void onRestart() {
        // A CountDownTimer cannot be resumed, so a new one starts from the stored time. If 120000
        // ms were left, two minutes remain.
        count_timer = new CounterClass(resume_timer, 1000);
        count_timer.start();
        super.onRestart();
    }


}
