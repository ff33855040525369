/*
 * Runs a timed multiple-choice quiz. onCreate loads the first question from
 * QuestionLibraryIntermediate into four choice buttons and starts a four-minute CounterClass
 * countdown. Each tap goes through onClick, which scores the answer and plays a sound. After a
 * delay it either loads the next question through updateQuestion or opens
 * IntermediateResultsActivity with the right and wrong counts. The same results screen opens when
 * lives reach zero or the countdown finishes, the latter with trialsfinished false. The countdown
 * is cancelled in onStop and rebuilt from the remaining milliseconds in onRestart.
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

public class IntermediateActivity extends AppCompatActivity {

    /**
     * Source of question text, hints, choices and correct answers, read by index starting at 0
     * through mQuestionNumber.
     */
    private QuestionLibraryIntermediate mQuestionLibrary = new QuestionLibraryIntermediate();

    TextView msingleQuestion;
    TextView mLives;
    TextView mQuestion;
    TextView mClickMe;

    Button button1;
    Button button2;
    Button button3;
    Button button4;

    TextView timer; // for the counter

    /**
     * Counts each advance to a following question; it is sent to the results screen as quizNumber.
     */
    private int mLastQuestionNumber;

    /**
     * Index of the next question to load; updateQuestion increments it after filling the views, so
     * while a question is shown it is one past that question's index.
     */
    private int mQuestionNumber=0;
    /**
     * One-based number of the question on screen, shown as number/total by updateQuizNumber.
     */
    private int mquizNumber = 1;

    /**
     * Each wrong answer takes one; reaching exactly 0 in onClick ends the game.
     */
    private int mLivesLeft = 5;

    private int mRightAnswers = 0;
    private int mWrongAnswers = 0;
    /**
     * Set by a tap on a choice and cleared when the next question loads, so a question is
     * answered only once.
     */
    private boolean mAnswered;

    /**
     * Text of the correct choice for the shown question; onClick compares the tapped button's
     * label with it.
     */
    private String mAnswer;

    /**
     * Milliseconds left at the last tick, kept so onRestart can rebuild the countdown from that
     * point.
     */
    private long resume_timer;

    CounterClass count_timer; // for the timer




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Orientation is locked from boolean resources; if both were true, the landscape request,
        // made second, would be the one left in place.
        if(getResources().getBoolean(R.bool.portrait_only)){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if(getResources().getBoolean(R.bool.landscape_only)){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        setContentView(R.layout.activity_intermediate);

        msingleQuestion = findViewById(R.id.singleQuestion);
        mLives = findViewById(R.id.lives_number);
        mQuestion = findViewById(R.id.txtQuestion);
        mClickMe = findViewById(R.id.click_me);
        // Tapping the hint text opens the image dialog for the current question, when that
        // question has one.
        mClickMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadImage();
            }
        });

        button1 = findViewById(R.id.firstOption);
        button2 = findViewById(R.id.secondOption);
        button3 = findViewById(R.id.thirdOption);
        button4 = findViewById(R.id.fourthOption);


       // We update when activity is created
        updateQuestion();
        // updateQuestion has already filled the buttons and moved mQuestionNumber to 1, so the
        // first question's choices are what slide in.
        animateButtons();

        this.timer = findViewById(R.id.timer);
        timer.setText("00:04:00");
        // 240000 ms is four minutes, ticking every 1000 ms, which matches the 00:04:00 text set
        // just before.
        count_timer = new CounterClass(240000, 1000); // this is for the timer
        count_timer.start(); // this starts the timer

        updateQuizNumber(mquizNumber);
        updateLives(mLivesLeft);
        blinkClickMe();
    }


    /**
     * Fades the hint in and out every 60 ms with no end, until another animation started on
     * mClickMe, such as unBlinkClickMe's, replaces it.
     */
    private void blinkClickMe(){
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(60);
        anim.setStartOffset(30); //wait for 30 ms before anim
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);

        mClickMe.startAnimation(anim);
    }

    /**
     * The parameter shadows the field of the same name, and callers pass that field. If
     * getLength() returned 20, the third question would show 3/20.
     */
    private void updateQuizNumber(int mquizNumber) {
        msingleQuestion.setText(mquizNumber+"/"+mQuestionLibrary.getLength() );
    }


    /**
     * Each button uses its own pull-in animation resource, so the four can enter differently; the
     * hint blink is restarted too.
     */
    private void animateButtons(){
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

    private void updateQuestion() {


        // Stops reads past the library; once every question is loaded, the views keep the last
        // question and only a toast appears.
        if(mQuestionNumber<mQuestionLibrary.getLength()){
            //here we set the hint to be separated from the question
            mClickMe.setText(mQuestionLibrary.getTextHint(mQuestionNumber));

            mQuestion.setText(mQuestionLibrary.getQuestion(mQuestionNumber));
            button1.setText(mQuestionLibrary.getChoice(mQuestionNumber, 1));
            button2.setText(mQuestionLibrary.getChoice(mQuestionNumber, 2));
            button3.setText(mQuestionLibrary.getChoice(mQuestionNumber, 3));
            button4.setText(mQuestionLibrary.getChoice(mQuestionNumber, 4));
            mAnswer = mQuestionLibrary.getCorrectAnswer(mQuestionNumber);
            // Incremented after reading, so the field now names the following question; onClick
            // and loadImage both depend on this offset.
            mQuestionNumber ++;
        }else{

            // this is just a feedback
            Toast.makeText(IntermediateActivity.this, "That was the last question!", Toast.LENGTH_SHORT).show();

        }

    }

    // here we run when the button is clicked
    public void onClick(View view) {
        // The cast requires that the view passed in is a Button.
        final Button answer = (Button) view;
        // A second tap during the delay before the next question is ignored until the posted
        // runnable clears mAnswered.
        if(mAnswered){
            return;
        }
        mAnswered = true;

        // The match is by label text, so correctness depends on the button text equalling the
        // library's answer string exactly.
        if (answer.getText().equals(mAnswer)){
            answer.setBackgroundColor(Color.GREEN);

            Animation anim = new AlphaAnimation(0.0f, 1.0f);
            anim.setDuration(60);
            anim.setStartOffset(30); //wait for 30 ms before anim
            anim.setRepeatMode(Animation.REVERSE);
            anim.setRepeatCount(2);

            answer.startAnimation(anim);

            clap();
            mRightAnswers ++;

        }else{
            answer.setBackgroundColor(Color.RED);
            // Lives drop only on wrong answers, and the shown count is refreshed at once.
            mLivesLeft--;
            updateLives(mLivesLeft);
            failSound();
            mWrongAnswers ++;

        }
        // mQuestionNumber is already past the shown question, so this holds while a question is
        // still unloaded. With N questions, answering the Nth leaves it at N and falls through to
        // the results branches.
        if(mQuestionNumber < mQuestionLibrary.getLength()) {

            // After one second the tapped button gets its normal drawable back (only on API 16 and
            // up, where setBackground exists). Then the next question loads, answering is
            // re-enabled and the counters advance.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                        answer.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.rounded_button_questions));
                    }

                    animateButtons();
                    updateQuestion();
                    mAnswered = false;
                    mquizNumber ++;
                    mLastQuestionNumber++;
                    updateQuizNumber(mquizNumber);
                }
            }, 1000);
        }else if(mLivesLeft > 0){

            // Last question answered with lives left: results open after one second. The timer is
            // cancelled so its onFinish cannot launch results again.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    Intent intent = new Intent(IntermediateActivity.this, IntermediateResultsActivity.class);
                    intent.putExtra("quizNumber", mLastQuestionNumber);
                    intent.putExtra("right",mRightAnswers);
                    intent.putExtra("wrong",mWrongAnswers);
                    startActivity(intent);
                    finish();
                    count_timer.cancel(); // cancels the timer when quitting the activity
                }
            }, 1000);

        }
        // With lives at 0 only this path opens the results, also after the last question.
        if(mLivesLeft == 0){
            // Replaces the lives count with a flashing game-over label; results then open 100 ms
            // later with trialsfinished true.
            mLives.setText("Game Over!");

            Animation anim = new AlphaAnimation(0.0f, 1.0f);
            anim.setDuration(60);
            anim.setStartOffset(30); //wait for 30 ms before anim
            anim.setRepeatMode(Animation.REVERSE);
            anim.setRepeatCount(2);


            mLives.startAnimation(anim);

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    Intent intent = new Intent(IntermediateActivity.this, IntermediateResultsActivity.class);
                    intent.putExtra("quizNumber", mLastQuestionNumber);
                    intent.putExtra("right",mRightAnswers);
                    intent.putExtra("wrong",mWrongAnswers);
                    intent.putExtra("trialsfinished",true);
                    startActivity(intent);
                    finish();
                    count_timer.cancel(); // cancels the timer when quitting the activity
                }
            }, 100);
        }
    }
    // this sound plays on a wrong answer
    private void failSound() {
        // A new MediaPlayer is created on every call and is released when it completes.
        MediaPlayer mFailSound = MediaPlayer.create(IntermediateActivity.this, R.raw.fail);
        // The completion listener releases the player once the clip ends, so each call's player is
        // freed on its own.
        mFailSound.start();
        mFailSound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
    }

    // This creates the clap sound effect
    private void clap() {

        // Unlike failSound, the clap is stopped and released by a delayed runnable after three
        // seconds, not on completion.
        final MediaPlayer mClap = MediaPlayer.create(IntermediateActivity.this, R.raw.clap);
        mClap.start();

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                mClap.stop();
                mClap.release();
            }
        }, 3000);
    }

    private void updateLives(int mLivesLeft){
        // Joining with an empty string turns the int into text; setText with a bare int would be
        // read as a string resource id.
        mLives.setText(""+mLivesLeft);
    }

    /**
     * Because mQuestionNumber is already one past the index of the question shown, case 3 belongs
     * to the third question. Indexes with no case open no dialog, but the hint still stops blinking.
     */
    private void loadImage(){
        AlertDialog.Builder builder = new AlertDialog.Builder(IntermediateActivity.this);

        LayoutInflater inflater = getLayoutInflater();
        // only some questions have an image to show
        switch(mQuestionNumber){
            // Each listed case inflates its own image layout and shows it in a dialog built from
            // the shared builder.
            case 3:
                // Inflated with a null parent because the dialog provides the container, which is
                // why the lint warning is suppressed.
                @SuppressLint("InflateParams") View dialogView1 = inflater.inflate(R.layout.image_intermediate01, null);
                builder.setView(dialogView1).create().show();
                break;


            case 6:
                @SuppressLint("InflateParams") View dialogView2 = inflater.inflate(R.layout.image_intermediate02, null);
                builder.setView(dialogView2).create().show();
                break;

            case 8:
                @SuppressLint("InflateParams") View dialogView3 = inflater.inflate(R.layout.image_intermediate03, null);
                builder.setView(dialogView3).create().show();
                break;

            case 13:
                @SuppressLint("InflateParams") View dialogView4 = inflater.inflate(R.layout.image_intermediate04, null);
                builder.setView(dialogView4).create().show();
                break;

            case 14:
                @SuppressLint("InflateParams") View dialogView5 = inflater.inflate(R.layout.image_intermediate05, null);
                builder.setView(dialogView5).create().show();
                break;

            case 15:
                @SuppressLint("InflateParams") View dialogView6 = inflater.inflate(R.layout.image_intermediate06, null);
                builder.setView(dialogView6).create().show();
                break;

            case 18:
                @SuppressLint("InflateParams") View dialogView7 = inflater.inflate(R.layout.image_intermediate07, null);
                builder.setView(dialogView7).create().show();
                break;

            case 19:
                @SuppressLint("InflateParams") View dialogView8 = inflater.inflate(R.layout.image_intermediate08, null);
                builder.setView(dialogView8).create().show();
                break;


        }
        // Runs after every switch outcome, replacing the endless blink with a single fade cycle.
        unBlinkClickMe();
    }

    /**
     * A repeat count of 1 in REVERSE mode plays the fade once forward and once back, then stops.
     */
    private void unBlinkClickMe(){
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(60);
        anim.setStartOffset(30); //wait for 30 ms before start animating
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(1);

        mClickMe.startAnimation(anim);
    }


    @Override // we create a new dialog box if hardclick back button
    public void onBackPressed() {
        // Back goes to a confirmation dialog instead of closing the quiz directly.
        askToClose();
    }



    private void askToClose() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.MyDialogTheme);
        builder.setMessage("You are about to quit");
        builder.setCancelable(true);
        builder.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The timer is cancelled before finishing so its onFinish cannot open the
                        // results screen after the user has quit.
                        count_timer.cancel();
                        finish();
                    }
                });

        builder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Inner class, so its callbacks can update the timer view, set resume_timer and read the score
     * fields of the activity.
     */
    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public class CounterClass extends CountDownTimer{

        public CounterClass(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Saves the remaining time for onRestart, then splits it into hours, minutes and seconds.
         * Example: 125000 ms gives 0 h, 2 min and 125 - 120 = 5 s, shown as 00:02:05.
         */
        public void onTick(long millisUntilFinished){
            resume_timer = millisUntilFinished;
            String hms = String.format(Locale.getDefault(), "%02d:%02d:%02d",
                    TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
            timer.setText(hms);
        }

        /**
         * Time ran out: after a sound and a flash, results open half a second later with
         * trialsfinished false, which the results screen shows as a timeout.
         */
        public void onFinish(){
            timer.setText("time's up!!");
            failSound();

            Animation anim = new AlphaAnimation(0.0f, 1.0f);
            anim.setDuration(60);
            anim.setStartOffset(30); //wait for 30 ms before anim
            anim.setRepeatMode(Animation.REVERSE);
            anim.setRepeatCount(2);

            timer.startAnimation(anim);

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    Intent intent = new Intent(IntermediateActivity.this, IntermediateResultsActivity.class);
                    intent.putExtra("quizNumber", mLastQuestionNumber);
                    intent.putExtra("right",mRightAnswers);
                    intent.putExtra("wrong",mWrongAnswers);
                    intent.putExtra("trialsfinished",false);
                    startActivity(intent);
                    finish();
                }
            }, 500);
        }

    }


    @Override
    protected void onStop() {
        // Cancelled in onStop and rebuilt in onRestart from resume_timer, so the countdown halts
        // while the activity is not visible.
        count_timer.cancel();
        super.onStop();
    }

    @Override
    protected void onRestart() { // resumes the timer from the remaining time
        // Restarts from the last ticked remaining time, not from the original 240000 ms.
        count_timer = new CounterClass(resume_timer, 1000);
        count_timer.start();
        super.onRestart();
    }



}
