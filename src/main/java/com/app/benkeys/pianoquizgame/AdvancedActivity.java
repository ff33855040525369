/*
 * Runs a timed multiple-choice quiz over QuestionLibraryAdvanced. onCreate shows the first
 * question and starts a three-minute countdown. Each tap on a choice is scored, plays a sound and,
 * one second later, loads the next question through updateQuestion. mQuestionNumber is the index
 * of the question to load next, so while a question is on screen it is one past that question's
 * index; loadImage and the end-of-quiz check both depend on that offset. The session moves to
 * AdvancedResultsActivity, carrying the right and wrong counts, when the last question is
 * answered, when lives reach zero, or when the countdown finishes. The countdown is cancelled in
 * onStop and restarted from the last remaining time in onRestart.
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

public class AdvancedActivity extends AppCompatActivity {

    private QuestionLibraryAdvanced mQuestionLibrary = new QuestionLibraryAdvanced();
    TextView mLives;
    TextView msingleQuestion;
    TextView mClickMe;
    /**
     * Index of the next question to load, not of the one shown; updateQuestion raises it after
     * filling the screen, so it holds 1 while question 0 is displayed.
     */
    private int mQuestionNumber = 0;
    /**
     * 1-based position shown in the "n/total" counter; raised by one on each move to a next
     * question.
     */
    private int mquizNumber = 1;
    /**
     * Starts at 0 and is raised only when a next question is loaded; the results screen receives
     * it as the "quizNumber" extra.
     */
    private int mLastQuestionNumber;
    /**
     * Each wrong answer takes one life; reaching 0 ends the game from onClick.
     */
    private int mLivesLeft = 5;
    private int mRightAnswers = 0;
    private int mWrongAnswers = 0;
    /**
     * Set by a tap on a choice and cleared when the next question loads, so a question is
     * answered only once.
     */
    private boolean mAnswered;
    Button button1;
    Button button2;
    Button button3;
    Button button4;
    TextView mQuestion;
    /**
     * Correct choice text of the question on screen, compared in onClick with the tapped button's
     * text.
     */
    private String mAnswer;
    TextView timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Lock the orientation according to the device configuration
        super.onCreate(savedInstanceState);
        // Both flags are checked in turn; if both are true, the landscape request is made last and
        // is the one that stays.
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (getResources().getBoolean(R.bool.landscape_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        setContentView(R.layout.activity_advanced);

        // Views are looked up before updateQuestion runs, because it writes into mClickMe,
        // mQuestion and the four buttons.
        msingleQuestion = findViewById(R.id.singleQuestion);
        mLives = findViewById(R.id.lives_number);
        mQuestion = findViewById(R.id.txtQuestion);
        mClickMe = findViewById(R.id.click_me);
        mClickMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadImage();
            }
        });
        button1 = findViewById(R.id.firstOption);
        button2 = findViewById(R.id.secondOption);
        button3 = findViewById(R.id.thirdOption);
        button4 = findViewById(R.id.fourthOption);

        // Fills question 0 and moves mQuestionNumber to 1.
        updateQuestion();
        animateButtons();

        // Timer
        timer=findViewById(R.id.timer);
        timer.setText("00:03:00");
        // 180000 ms with a 1000 ms tick is three minutes, which matches the "00:03:00" text shown
        // before the first tick.
        count_timer = new CounterClass (180000,1000);
        count_timer.start();

        // With mquizNumber at 1 the counter reads "1/total".
        updateQuizNumber(mquizNumber);
        updateLives(mLivesLeft);

        blinkClickMe();
    }

    // Method to choose the image according to the question

    private void loadImage() {
        AlertDialog.Builder imageDialog = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        // Switches on the index one past the shown question, so case 2 opens the image for the
        // question at index 1. Any value without a case opens no dialog.
        switch (mQuestionNumber) {
            case 2:
                View imageView1 = inflater.inflate(R.layout.image_advanced01, null);
                imageDialog.setView(imageView1).create().show();
                break;
            case 3:
                View imageView2 = inflater.inflate(R.layout.image_advanced02, null);
                imageDialog.setView(imageView2).create().show();
                break;
            case 5:
                View imageView3 = inflater.inflate(R.layout.image_advanced03, null);
                imageDialog.setView(imageView3).create().show();
                break;
            case 7:
                View imageView4 = inflater.inflate(R.layout.image_advanced04, null);
                imageDialog.setView(imageView4).create().show();
                break;
            case 8:
                View imageView5 = inflater.inflate(R.layout.image_advanced05, null);
                imageDialog.setView(imageView5).create().show();
                break;
            case 9:
                View imageView6 = inflater.inflate(R.layout.image_advanced06, null);
                imageDialog.setView(imageView6).create().show();
                break;
            case 10:
                View imageView7 = inflater.inflate(R.layout.image_advanced07, null);
                imageDialog.setView(imageView7).create().show();
                break;
            case 12:
                View imageView8 = inflater.inflate(R.layout.image_advanced08, null);
                imageDialog.setView(imageView8).create().show();
                break;
            case 13:
                View imageView9 = inflater.inflate(R.layout.image_advanced09, null);
                imageDialog.setView(imageView9).create().show();
                break;
            case 14:
                View imageView10 = inflater.inflate(R.layout.image_advanced10, null);
                imageDialog.setView(imageView10).create().show();
                break;
            case 15:
                View imageView11 = inflater.inflate(R.layout.image_advanced11, null);
                imageDialog.setView(imageView11).create().show();
                break;
        }
        // Runs after every tap, with or without an image, and replaces the endless blink with a
        // single short fade so the hint stops flashing.
        unBlinkClickMe();
    }

    // UnBlink when To Show Image
    private void unBlinkClickMe() {
        // A 60 ms fade-in after a 30 ms offset, repeated once in reverse, so it fades in and back
        // out one time and then stops.
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(60); //You can manage the blinking time with this parameter
        anim.setStartOffset(30);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(1);
        mClickMe.startAnimation(anim);
    }

    // Blink Click Me
    private void blinkClickMe() {
        // Same fade as unBlinkClickMe but repeated forever, so the hint keeps flashing until
        // another animation is started on that view.
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(60); //You can manage the blinking time with this parameter
        anim.setStartOffset(30);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);
        mClickMe.startAnimation(anim);
    }

    // Method to animate the buttons from left to right

    private void animateButtons() {
        // Each button loads its own pull_in_left resource, so each slide can have its own timing.
        final Animation slideButton1= AnimationUtils.loadAnimation(this, R.anim.pull_in_left1);
        button1.startAnimation(slideButton1);
        final Animation slideButton2= AnimationUtils.loadAnimation(this, R.anim.pull_in_left2);
        button2.startAnimation(slideButton2);
        final Animation slideButton3= AnimationUtils.loadAnimation(this, R.anim.pull_in_left3);
        button3.startAnimation(slideButton3);
        final Animation slideButton4= AnimationUtils.loadAnimation(this, R.anim.pull_in_left4);
        button4.startAnimation(slideButton4);
        blinkClickMe();
    }

    //Method to show the next question from the question Library
    //If there is none left, a toast tells the user it was the last question

    private void updateQuestion() {
        // Once every question has been loaded, mQuestionNumber equals the library length; the
        // screen is then left as is and only the toast appears. Choices are fetched with indices 1
        // to 4.
        if (mQuestionNumber <mQuestionLibrary.getLength()) {
            mClickMe.setText(mQuestionLibrary.getTextHint(mQuestionNumber));
            mQuestion.setText(mQuestionLibrary.getQuestion(mQuestionNumber));
            button1.setText(mQuestionLibrary.getChoice(mQuestionNumber, 1));
            button2.setText(mQuestionLibrary.getChoice(mQuestionNumber, 2));
            button3.setText(mQuestionLibrary.getChoice(mQuestionNumber, 3));
            button4.setText(mQuestionLibrary.getChoice(mQuestionNumber, 4));
            mAnswer = mQuestionLibrary.getCorrectAnswer(mQuestionNumber);
            // Advanced only after all reads, so the reads use the current index and the field then
            // points to the next question.
            mQuestionNumber++;
        } else {
            Toast.makeText(this, "That was the last question!", Toast.LENGTH_SHORT).show();

        }
    }

    //OnClick method that gives the user a visual and sound feedback,
    //wether the chosen answer was right or wrong
    //After that moves to the next question or to the results screen

    public void onClick (View view) {
        // The cast throws ClassCastException if this handler is attached to a view that is not a
        // Button.
        final Button answer = (Button) view;
        // After the first tap, further taps are ignored until the delayed runnable clears
        // mAnswered.
        if (mAnswered) {
            return;
        }
        mAnswered = true;
        if(answer.getText().equals(mAnswer)) {
            answer.setBackgroundColor(Color.GREEN);
            // Reverse mode with repeat count 2 plays fade in, fade out, fade in, leaving the
            // correct button blinking three times.
            Animation anim = new AlphaAnimation(0.0f, 1.0f);
            anim.setDuration(60); //You can manage the blinking time with this parameter
            anim.setStartOffset(30);
            anim.setRepeatMode(Animation.REVERSE);
            anim.setRepeatCount(2);
            answer.startAnimation(anim);
            clap();
            mRightAnswers++;
        } else {
            answer.setBackgroundColor(Color.RED);
            // A wrong answer costs a life, and the counter is refreshed at once.
            mLivesLeft--;
            updateLives(mLivesLeft);
            failSound();
            mWrongAnswers++;
        }

        // Because mQuestionNumber already points past the shown question, this is true only while
        // unloaded questions remain. For example, with a library of 20, once question 19 is loaded
        // it is 20 and this branch is skipped.
        if (mQuestionNumber < mQuestionLibrary.getLength()) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    // setBackground needs API 16. Below that, the green or red colour is not reset
                    // here.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        answer.setBackground(ContextCompat.getDrawable(getApplicationContext(),
                                R.drawable.rounded_button_questions));
                    }
                    // Order matters here: the next question is loaded, which also advances
                    // mQuestionNumber, before mAnswered is cleared. A tap during the one-second
                    // pause therefore cannot score the old question again.
                    animateButtons();
                    updateQuestion();
                    mAnswered = false;
                    mquizNumber++;
                    mLastQuestionNumber++;
                    updateQuizNumber(mquizNumber);
                }
            }, 1000);

        } else if (mLivesLeft > 0) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent resultsIntent = new Intent(AdvancedActivity.this, AdvancedResultsActivity.class);
                    resultsIntent.putExtra("quizNumber", mLastQuestionNumber);
                    resultsIntent.putExtra("right", mRightAnswers);
                    resultsIntent.putExtra("wrong", mWrongAnswers);
                    startActivity(resultsIntent);
                    finish();
                    count_timer.cancel();
                }
            }, 1000);
        }

        // Checked after the branches above, so losing the last life ends the game whether or not
        // questions remain. The results then open after 100 ms.
        if (mLivesLeft == 0) {
            mLives.setText("Game Over!");
            final Animation anim = new AlphaAnimation(0.0f, 1.0f);
            anim.setDuration(60); //You can manage the blinking time with this parameter
            anim.setStartOffset(30);
            anim.setRepeatMode(Animation.REVERSE);
            anim.setRepeatCount(2);
            mLives.startAnimation(anim);

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent resultsIntent = new Intent(AdvancedActivity.this, AdvancedResultsActivity.class);
                    resultsIntent.putExtra("quizNumber", mLastQuestionNumber);
                    resultsIntent.putExtra("right", mRightAnswers);
                    resultsIntent.putExtra("wrong", mWrongAnswers);
                    // true tells the results screen that the game ended because lives ran out.
                    resultsIntent.putExtra("trialsfinished", true);
                    startActivity(resultsIntent);
                    finish();
                    count_timer.cancel();
                }
            }, 100);
        }
    }

    // Sound when the answer is wrong
    private void failSound() {
        // A new player is created for each wrong answer and releases itself when playback
        // completes.
        MediaPlayer mFailSound = MediaPlayer.create(this, R.raw.fail);
        mFailSound.start();
        // released once it has played
        mFailSound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
    }

    // Sound when the answer is right
    private void clap () {
        // Final so the runnable can reach it. The clip is stopped and released after 3 seconds,
        // whatever its length.
        final MediaPlayer mClap = MediaPlayer.create(this, R.raw.clap);
        mClap.start();

        // let it play for 3 seconds
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mClap.stop();
                mClap.release();
            }
        },3000);
    }

    // Method to update Lives if the answer is wrong
    private void updateLives(int mLivesLeft) {
        // Concatenating with "" turns the int into text; setText(int) would treat the number as a
        // string resource id.
        mLives.setText(""+ mLivesLeft);
    }

    // Method to update Quiz number every time we continue to the next question
    private void updateQuizNumber (int mquizNumber) {
        // For example, with position 3 and a library of 20 this shows "3/20".
        msingleQuestion.setText(mquizNumber +"/"+ mQuestionLibrary.getLength());
    }

    // Method to stop the user to return accidentally...show an alert dialog

    @Override
    public void onBackPressed() {
        askToClose();
    }

    // Show Alert Dialog

    private void askToClose() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        builder.setMessage("You are about to quit");

        // Back or a touch outside the dialog dismisses it, and the quiz goes on.
        builder.setCancelable(true);

        builder.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // The countdown is cancelled before the activity closes.
                        count_timer.cancel();
                        finish();
                    }
                });

        builder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    // Resume Timer When User returns back from the notification bar
    CounterClass count_timer;
    /**
     * Milliseconds left at the latest tick; onRestart starts a fresh countdown from this value.
     */
    private long resume_timer;

    @Override
    protected void onStop() {
        // Cancelling here stops the countdown while the activity is not visible, for example when
        // another app is in front.
        count_timer.cancel();
        super.onStop();
    }

    @Override
    protected void onRestart() {
        // A CountDownTimer cannot be paused, so a new one is built from the saved remaining time.
        // Up to one tick of time can be lost.
        count_timer = new CounterClass(resume_timer, 1000);
        count_timer.start();
        super.onRestart();
    }

    // Timer Class
    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public class CounterClass extends CountDownTimer {
        public CounterClass(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Saved on every tick so onRestart can continue from here.
            resume_timer = millisUntilFinished;

            // The minutes and seconds have the larger units subtracted out. For example, 125000 ms
            // gives 0 hours, 2 − 0 = 2 minutes and 125 − 120 = 5 seconds, shown as "00:02:05".
            String hms = String.format(Locale.getDefault(), "%02d:%02d:%02d",
                    TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
            timer.setText(hms);
        }

        @Override
        public void onFinish() {
            timer.setText("time's up!!");
            failSound();
            final Animation anim = new AlphaAnimation(0.0f, 1.0f);
            anim.setDuration(60); //You can manage the blinking time with this parameter
            anim.setStartOffset(30);
            anim.setRepeatMode(Animation.REVERSE);
            anim.setRepeatCount(2);
            timer.startAnimation(anim);

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent resultsIntent = new Intent(AdvancedActivity.this, AdvancedResultsActivity.class);
                    resultsIntent.putExtra("quizNumber", mLastQuestionNumber);
                    resultsIntent.putExtra("right", mRightAnswers);
                    resultsIntent.putExtra("wrong", mWrongAnswers);
                    // false tells the results screen that the game ended because time ran out.
                    resultsIntent.putExtra("trialsfinished", false);
                    startActivity(resultsIntent);
                    finish();
                }
            }, 500);
        }
    }
}
