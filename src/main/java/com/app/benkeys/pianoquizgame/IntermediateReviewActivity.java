/*
 * Steps through the intermediate quiz in review mode, with the correct answer already written on
 * the answer button for each question. mQuestionNumber is the one index every handler shares. Next
 * and Previous move it through updateQuestion, which refreshes the question, answer, hint label
 * and piano image from QuestionLibraryIntermediate. Taps on the image or on the hint label open a
 * dialog picked by that same index. The hint label blinks without end until an explanation is
 * opened. The home button and Back both go through askToClose, which shows a loaded interstitial
 * ad first and finishes when it closes, or finishes at once.
 */
package com.app.benkeys.pianoquizgame;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class IntermediateReviewActivity extends AppCompatActivity {


    private TextView mQuestionText;
    private Button mAnswerButton;
    private Button mPrevious;
    private Button mNext;
    private TextView mExplanationText;
    /**
     * Source of every question, answer, hint, image and explanation shown here, each looked up by
     * mQuestionNumber.
     */
    private QuestionLibraryIntermediate mQuestionLibrary = new QuestionLibraryIntermediate();
    /**
     * The 1-based position of the question shown, set from mQuestionNumber after every Next and
     * Previous press.
     */
    private int questionPosition = 1;

    /**
     * Zero-based index of the question shown, kept between 0 and quizNumber by updateQuestion;
     * both dialog switches and every lookup into mQuestionLibrary read it.
     */
    private int mQuestionNumber = 0;

    private LinearLayout mLinearLayout;

    /**
     * Built in onCreate; its listener finishes the activity once the ad is closed, so showing it
     * in askToClose puts off finish until the user closes the ad.
     */
    private InterstitialAd interstitialAd;

    private ImageView mPianoImage;

    /**
     * Highest index Next can reach, taken from the quizNumber extra; with 19 the review covers
     * indices 0 to 19. It stays 1 only when the intent has no extras at all, since extras without
     * the key give 0 from getInt.
     */
    private int quizNumber;

    /**
     * Text view inside the most recent explanation dialog, replaced on each loadExplanation call.
     */
    private TextView mExplanation;

    /**
     * Read once from the SETTINGS preferences in onCreate and reused by onResume, so a changed
     * setting takes effect only when the activity is created again.
     */
    private boolean explanationsEnabled;


    private ImageView mHomeButton;

    /**
     * Passed to MobileAds.initialize before any ad request is made.
     */
    private String app_id = "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX";
    private String app_id_interstitial = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

    private AdView mAdView;



    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Check currently for any changes in main resource only for orientation
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Checked after the portrait flag, so if both resources are true the landscape request is
        // the one that stays.
        if (getResources().getBoolean(R.bool.landscape_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }



        setContentView(R.layout.activity_intermediate_review);

        MobileAds.initialize(this, app_id);

        mAdView = findViewById(R.id.adView4);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        //Interstitial add
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(app_id_interstitial);
        // The first interstitial load starts at creation so an ad may be ready by the time
        // askToClose runs, where isLoaded decides whether it is shown.
        interstitialAd.loadAd(new AdRequest.Builder().build());

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Closing the ad is the exit path chosen in askToClose, so the activity ends here
                // and not when the ad is shown.
                finish();
                /* Reload new Ad so that we can have ad  displayed next time */
                interstitialAd.loadAd(new AdRequest.Builder().build());

            }

        });




        mHomeButton = findViewById(R.id.homeButton);

        mPianoImage = findViewById(R.id.image_intermediate);

        // Only some question indices have a picture dialog; on the others loadImage does nothing.
        mPianoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadImage();

            }
        });

        mQuestionText = findViewById(R.id.txtQuestion);
        mLinearLayout = findViewById(R.id.linearLayout);
        mAnswerButton = findViewById(R.id.answerButton);
        mPrevious = findViewById(R.id.previous);
        mNext = findViewById(R.id.next);
        mExplanationText = findViewById(R.id.txtExplanation);


        SharedPreferences prefs = getSharedPreferences("SETTINGS", MODE_PRIVATE);
        // A missing key defaults to true, so explanations show until the setting is turned off.
        explanationsEnabled = prefs.getBoolean("ntoificatoin", true);

        // INVISIBLE keeps the label's space in the layout; onResume, which runs right after, turns
        // the hidden case into GONE.
        if (explanationsEnabled){
            mExplanationText.setVisibility(View.VISIBLE);
        } else{
            mExplanationText.setVisibility(View.INVISIBLE);
        }

        // Opening an explanation also stops the blink, through loadExplanation.
        mExplanationText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadExplanation();

            }
        });



        // Slides the answer in for the first question and starts the hint label blinking.
        animateAnswerButtonLeft();

        Bundle exBundle = getIntent().getExtras();

        // Default kept when the activity is started with no extras.
        quizNumber = 1;

        if (exBundle != null) {
            quizNumber = exBundle.getInt("quizNumber");
        }


        // Index 0 is shown first, matching the starting value of mQuestionNumber.
        mQuestionText.setText(mQuestionLibrary.getQuestion(0));
        mAnswerButton.setText(mQuestionLibrary.getCorrectAnswer(0));


        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // At position 20 only the snackbar shows.
                if (questionPosition < 20) {

                    // Below position 20 the move is left to updateQuestion, which also refuses to
                    // pass quizNumber and shows its own last-question snackbar there.
                    updateQuestion(true);

                } else {
                    Snackbar snackBar = Snackbar.make(mLinearLayout, "This was your last question", Snackbar.LENGTH_LONG);
                    snackBar.show();
                }

                // Recomputed from the index, not counted, so it stays right when updateQuestion
                // does not move; index 19 gives position 20, after which Next only shows the
                // snackbar.
                questionPosition = mQuestionNumber + 1;




            }
        });

        mPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Previous has no position check of its own; updateQuestion stops at index 0 and
                // shows the first-question snackbar.
                updateQuestion(false);
                questionPosition = mQuestionNumber + 1;


            }
        });

        mHomeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                askToClose();


            }
        });

        setExplanationFontText();
        blinkClickMe();
        // The hint label and image for index 0 are loaded here, as updateQuestion does after each
        // move.
        mExplanationText.setText(mQuestionLibrary.getExplanationHint(mQuestionNumber));
        mPianoImage.setImageResource(mQuestionLibrary.get_my_images(mQuestionNumber));
    }





    /**
     * Shows the explanation dialog for the current index. Only 15 indices have one (0, 2, 3, 4, 8
     * to 17 and 19), mapped in order to intermediate_explanation01 to 15, so index 8 shows
     * explanation05. On any other index no dialog appears, but the blink is still stopped.
     */
    private void loadExplanation(){

        AlertDialog.Builder builder = new AlertDialog.Builder(IntermediateReviewActivity.this);
        // A new view is inflated on each call, so each dialog gets its own text view in
        // mExplanation.
        View dialogView1 = getLayoutInflater().inflate(R.layout.explanation_beginner01, null);

        // Get the text view from the layout
        mExplanation = dialogView1.findViewById(R.id.explanation);
        // The font is loaded before the switch but applied after it; setting it on the text view
        // after show still changes the open dialog.
        Typeface myCustomFont = Typeface.createFromAsset(this.getAssets(), "fonts/fantasquesansmono-bold.otf");



        switch(mQuestionNumber){
            case 0:
                mExplanation.setText(R.string.intermediate_explanation01);

                // create the custom dialog
                AlertDialog dialog1 = builder.setView(dialogView1).create();

                // show it
                dialog1.show();

                break;

            case 2:
                mExplanation.setText(R.string.intermediate_explanation02);

                // create the custom dialog
                AlertDialog dialog2 = builder.setView(dialogView1).create();

                // show it
                dialog2.show();
                break;

            case 3:
                mExplanation.setText(R.string.intermediate_explanation03);

                // create the custom dialog
                AlertDialog dialog3 = builder.setView(dialogView1).create();

                // show it
                dialog3.show();
                break;

            case 4:
                mExplanation.setText(R.string.intermediate_explanation04);

                AlertDialog dialog4 = builder.setView(dialogView1).create();

                // show it
                dialog4.show();
                break;

            case 8:
                mExplanation.setText(R.string.intermediate_explanation05);

                AlertDialog dialog8 = builder.setView(dialogView1).create();

                // show it
                dialog8.show();
                break;

            case 9:
                mExplanation.setText(R.string.intermediate_explanation06);

                AlertDialog dialog9 = builder.setView(dialogView1).create();

                // show it
                dialog9.show();
                break;

            case 10:
                mExplanation.setText(R.string.intermediate_explanation07);

                AlertDialog dialog10 = builder.setView(dialogView1).create();

                // show it
                dialog10.show();
                break;

            case 11:
                mExplanation.setText(R.string.intermediate_explanation08);

                AlertDialog dialog11 = builder.setView(dialogView1).create();

                // show it
                dialog11.show();
                break;

            case 12:
                mExplanation.setText(R.string.intermediate_explanation09);

                AlertDialog dialog12 = builder.setView(dialogView1).create();

                // show it
                dialog12.show();
                break;

            case 13:
                mExplanation.setText(R.string.intermediate_explanation10);

                AlertDialog dialog13 = builder.setView(dialogView1).create();

                // show it
                dialog13.show();
                break;

            case 14:
                mExplanation.setText(R.string.intermediate_explanation11);

                AlertDialog dialog14 = builder.setView(dialogView1).create();

                // show it
                dialog14.show();
                break;

            case 15:
                mExplanation.setText(R.string.intermediate_explanation12);

                AlertDialog dialog15 = builder.setView(dialogView1).create();

                // show it
                dialog15.show();
                break;

            case 16:
                mExplanation.setText(R.string.intermediate_explanation13);

                AlertDialog dialog16 = builder.setView(dialogView1).create();

                // show it
                dialog16.show();
                break;

            case 17:
                mExplanation.setText(R.string.intermediate_explanation14);

                AlertDialog dialog17 = builder.setView(dialogView1).create();

                // show it
                dialog17.show();
                break;

            case 19:
                mExplanation.setText(R.string.intermediate_explanation15);

                AlertDialog dialog19 = builder.setView(dialogView1).create();

                // show it
                dialog19.show();
                break;


        }

        // A finite animation started on the same view replaces the endless one from blinkClickMe,
        // so the label stops flashing after this run.
        unBlinkClickMe();

        mExplanation.setTypeface(myCustomFont);

    }


    /**
     * Runs the fade once forward and once reversed, then ends with the label fully shown, because
     * the animation does not keep its last frame.
     */
    private void unBlinkClickMe() {

        //Blink animation

        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(60);
        anim.setStartOffset(30);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(1);
        mExplanationText.startAnimation(anim);

    }

    /**
     * Shows a picture dialog for indices 2, 5, 7, 12, 13, 14, 17 and 18, mapped in order to
     * image_intermediate01 to 08, so index 12 shows image_intermediate04; other indices open
     * nothing.
     */
    private void loadImage(){

        AlertDialog.Builder builder = new AlertDialog.Builder(IntermediateReviewActivity.this);
        LayoutInflater inflater = getLayoutInflater();

        switch (mQuestionNumber){
            case 2:
                View dialogView1 = inflater.inflate(R.layout.image_intermediate01, null);
                // Passing null as the root is fine, because the view will be attached
                // by the AlertDialog.

                // create a dialog
                AlertDialog dialog01 = builder.setView(dialogView1).create();

                // show it
                dialog01.show();
                break;

            case 5:

                View dialogView2 = inflater.inflate(R.layout.image_intermediate02, null);
                // Passing null as the root is fine, because the view will be attached
                // by the AlertDialog.

                // create a dialog
                AlertDialog dialog2 = builder.setView(dialogView2).create();

                // show it
                dialog2.show();
                break;

            case 7:
                View dialogView3 = inflater.inflate(R.layout.image_intermediate03, null);
                // Passing null as the root is fine, because the view will be attached
                // by the AlertDialog.

                // create a dialog
                AlertDialog dialog3 = builder.setView(dialogView3).create();

                // show it
                dialog3.show();
                break;

            case 12:
                View dialogView4 = inflater.inflate(R.layout.image_intermediate04, null);
                // Passing null as the root is fine, because the view will be attached
                // by the AlertDialog.

                // create a dialog
                AlertDialog dialog4 = builder.setView(dialogView4).create();

                // show it
                dialog4.show();
                break;

            case 13:
                View dialogView5 = inflater.inflate(R.layout.image_intermediate05, null);
                // Passing null as the root is fine, because the view will be attached
                // by the AlertDialog.

                // create a dialog
                AlertDialog dialog5 = builder.setView(dialogView5).create();

                // show it
                dialog5.show();
                break;

            case 14:
                View dialogView6 = inflater.inflate(R.layout.image_intermediate06, null);
                // Passing null as the root is fine, because the view will be attached
                // by the AlertDialog.

                // create a dialog
                AlertDialog dialog6 = builder.setView(dialogView6).create();

                // show it
                dialog6.show();
                break;

            case 17:
                View dialogView7 = inflater.inflate(R.layout.image_intermediate07, null);
                // Passing null as the root is fine, because the view will be attached
                // by the AlertDialog.

                // create a dialog
                AlertDialog dialog7 = builder.setView(dialogView7).create();

                // show it
                dialog7.show();
                break;

            case 18:
                View dialogView8 = inflater.inflate(R.layout.image_intermediate08, null);
                // Passing null as the root is fine, because the view will be attached
                // by the AlertDialog.

                // create a dialog
                AlertDialog dialog8 = builder.setView(dialogView8).create();

                // show it
                dialog8.show();
                break;

        }


    }



    /**
     * Same fade as unBlinkClickMe but repeating without end; each Next or Previous move restarts
     * it through the animate methods, so a label stopped by an explanation blinks again on the
     * next question.
     */
    private void blinkClickMe() {

        //Blink animation

        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(60);
        anim.setStartOffset(30);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);
        mExplanationText.startAnimation(anim);

    }





    /**
     * Moves the index one step within 0 to quizNumber, or shows a snackbar at the matching end,
     * then refreshes all four views either way. With quizNumber 5, forward at 4 gives 5, forward
     * at 5 fails the first test and shows the last-question snackbar, and backward at 0 falls
     * through to the first-question snackbar.
     */
    private void updateQuestion(boolean forward) {

        if (forward && mQuestionNumber < quizNumber) {
            mQuestionNumber++;

            animateAnswerButtonLeft();

        } else if (!forward && mQuestionNumber > 0) {
            mQuestionNumber--;

            animateAnswerButtonRight();


        } else if (mQuestionNumber == quizNumber){
            Snackbar snackBar = Snackbar.make(mLinearLayout, "This was your last question", Snackbar.LENGTH_LONG);
            snackBar.show();
        } else if (mQuestionNumber == 0){
            Snackbar snackBar = Snackbar.make(mLinearLayout, "This was your first question", Snackbar.LENGTH_LONG);
            snackBar.show();
        }


        // Refreshed even when the index did not change, which just reloads the same entry.
        mQuestionText.setText(mQuestionLibrary.getQuestion(mQuestionNumber));
        mAnswerButton.setText(mQuestionLibrary.getCorrectAnswer(mQuestionNumber));
        mExplanationText.setText(mQuestionLibrary.getExplanationHint(mQuestionNumber));
        mPianoImage.setImageResource(mQuestionLibrary.get_my_images(mQuestionNumber));




    }

    /**
     * Used at start and for forward moves; backward moves use animateAnswerButtonRight.
     */
    private void animateAnswerButtonLeft(){
        //button animation
        Animation slideButton = AnimationUtils.loadAnimation(this, R.anim.pull_in_left1);
        mAnswerButton.startAnimation(slideButton);

        //Call blink animation method
        blinkClickMe();



    }

    private void animateAnswerButtonRight(){
        //button animation
        Animation slideButton = AnimationUtils.loadAnimation(this, R.anim.pull_in_right);
        mAnswerButton.startAnimation(slideButton);


        //Call blink animation method
        blinkClickMe();

    }


    /**
     * Font for the hint label, loaded from assets; the explanation dialog uses a different one.
     */
    private void setExplanationFontText(){

        Typeface myCustomFont = Typeface.createFromAsset(this.getAssets(), "fonts/RobotoCondensed-Regular.ttf");
        mExplanationText.setTypeface(myCustomFont);

    }




    /**
     * Back asks before leaving, like the home button, instead of closing the activity directly.
     */
    @Override
    public void onBackPressed() {
        askToClose();

    }

    private void askToClose() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        builder.setMessage("You are about to quit");
        // Being cancelable lets Back or a tap outside dismiss the question without leaving.
        builder.setCancelable(true);

        builder.setPositiveButton(
                "Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Check if Interstitial ad is loaded
                        if(interstitialAd.isLoaded()) {
                            // A loaded ad is shown and the activity finishes later from
                            // onAdClosed; otherwise it finishes right away.
                            interstitialAd.show();
                        } else {
                            finish();
                        }
                    }
                });

        builder.setNegativeButton(
                "Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    protected void onResume() {

        // On first start this runs after onCreate, so with explanations off the label ends up GONE
        // and takes no space, replacing the INVISIBLE set there.
        if (explanationsEnabled){
            mExplanationText.setVisibility(View.VISIBLE);
        } else{
            mExplanationText.setVisibility(View.GONE);
        }

        super.onResume();

    }
}
