/*
 * Shows a read-only review of the beginner quiz, one question at a time, with its correct answer
 * on a button, a hint that opens a longer explanation, and a picture that may open a larger image.
 * The index mQuestionNumber is the shared state: Next and Previous move it through updateQuestion,
 * which refills all four widgets from QuestionLibraryBeginner, and the explanation and image
 * dialogs both pick their content by switching on it. The upper bound comes from the "quizNumber"
 * intent extra. Leaving goes through a confirmation dialog, which shows a full-screen ad before
 * finishing if one has loaded.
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

public class BeginnerReviewActivity extends AppCompatActivity {

    /**
     * Read only once, in onCreate, from the settings preferences. onResume reuses this cached
     * value, so a setting changed while this activity is alive only takes effect when the activity
     * is created again.
     */
    private boolean explanationsEnabled;
    /**
     * Zero-based index into QuestionLibraryBeginner for the question on screen. updateQuestion
     * only steps it when the move stays between 0 and lastQuestionNumber.
     */
    private int mQuestionNumber = 0; // mQuestionNumber variable is set to 0

    private TextView mQuestionText;
    private TextView mExplanationText;
    /**
     * Points at the TextView inside the most recently inflated explanation dialog; it is null
     * until loadExplanation first runs.
     */
    private TextView mExplanation;

    private Button mNext;
    private Button mPrevious;
    private LinearLayout mLinearLayout;
    private Button mAnswerButton;

    private ImageView mPianoImage;
    private ImageView mHomeButton;

    /**
     * Source of the question, answer, hint and image resource for every index; all reads pass
     * mQuestionNumber.
     */
    private QuestionLibraryBeginner mQuestionLibrary = new QuestionLibraryBeginner();
    /**
     * The 1-based position of the question shown, set from mQuestionNumber after every Next and
     * Previous tap.
     */
    private int questionPosition = 1;
    /**
     * Highest index updateQuestion will advance to. Defaults to 1 when the intent has no extras;
     * if extras exist but lack "quizNumber", Bundle.getInt gives 0, so Next never advances.
     */
    private int lastQuestionNumber;

    private AdView mAdView;

    private String app_id = "ca-app-pub-0000000000000000~0000000000"; // AdMob app ID
    private String app_id_interstitial = "ca-app-pub-0000000000000000/0000000000"; //interstitial ad ID

    private InterstitialAd interstitialAd; // this interstitial variable represents the Ad that will be shown full screen at appropriate times

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If both portrait_only and landscape_only are true, the landscape request runs second and
        // is the one left in effect.
        if (getResources().getBoolean(R.bool.portrait_only)) {
            // lock screen orientation to portrait
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (getResources().getBoolean(R.bool.landscape_only)) {
            // lock screen orientation to landscape
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);}
        setContentView(R.layout.activity_beginner_review);

        MobileAds.initialize(this, app_id);

        mAdView = findViewById(R.id.adView3);

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

        //instantiation of variable interstitial
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(app_id_interstitial);
        interstitialAd.loadAd(new AdRequest.Builder().build());
        // The listener only reacts when the ad is dismissed, so closing the ad is what ends the
        // activity on the Ok path of askToClose.
        interstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClosed(){
                // Finishing happens here, not in the dialog handler, because when an ad is shown
                // the activity must stay open until the user dismisses it.
                BeginnerReviewActivity.this.finish();

                interstitialAd.loadAd(new AdRequest.Builder().build()); // preload the next interstitial ad
            }
        });
        // end instantiation


        // set variables to reference to appropriate widgets
        mHomeButton = findViewById(R.id.homeButton);
        mPianoImage = findViewById(R.id.image_beginner);
        // Tapping the picture opens an enlarged image only for the indexes handled in loadImage;
        // for any other index the tap does nothing.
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

// implementation of settings
        SharedPreferences appPrefs = getSharedPreferences("SETTINGS", MODE_PRIVATE);
        // Defaults to true, so explanations show until the setting is saved as false. The key
        // string is used exactly as written and has to match the key used wherever this setting is
        // stored.
        explanationsEnabled = appPrefs.getBoolean("ntoificatoin", true);
        if(explanationsEnabled){
            mExplanationText.setVisibility(View.VISIBLE);
        }
        else{
            // INVISIBLE keeps the hint's space in the layout, but onResume runs right after
            // onCreate and switches a disabled hint to GONE, so that is the state the user
            // actually sees.
            mExplanationText.setVisibility(View.INVISIBLE);
        }
        mExplanationText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadExplanation();
            }
        });

        // animate answer button
        animateAnswerButtonLeft();

        // retrieve the number of the last question from the intent
        Bundle exBundle = getIntent().getExtras();
        // Fallback upper bound used when the activity is started without any extras.
        lastQuestionNumber = 1;
        if (exBundle != null){
            lastQuestionNumber = exBundle.getInt("quizNumber");
        }

        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // get new question from library
                if (questionPosition < 20){
                    // Next is also capped at position 20 regardless of lastQuestionNumber. For
                    // example, at index 19 questionPosition is 20, so the tap only shows the
                    // snackbar and updateQuestion is not called.
                    updateQuestion(true); // pass true to indicate forward movement
                }
                else {
                    Snackbar snackBar = Snackbar.make(mLinearLayout, "This was your last question", Snackbar.LENGTH_LONG);
                    snackBar.show();
                }

                // Recomputed after every tap, including the capped case, so questionPosition
                // always mirrors the index last shown; index 4 gives position 5.
                questionPosition = mQuestionNumber + 1;
            }
        });

        mPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At index 0, updateQuestion leaves the index unchanged and shows a snackbar, then
                // still redraws the same question.
                updateQuestion(false);// pass false to indicate backward movement
                questionPosition = mQuestionNumber + 1;
            }
        });
        setExplanationFontText();
        blinkClickMe();

        mHomeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                askToClose();
            }
        });
        // set question, answer, image & explanation button to the first question's
        mQuestionText.setText(mQuestionLibrary.getQuestion(0));
        // These setters load index 0 directly, matching the field's initial value, without the
        // slide-in that updateQuestion would add.
        mAnswerButton.setText(mQuestionLibrary.getCorrectAnswer(0));
        mExplanationText.setText(mQuestionLibrary.getExplanationHint(0));
        mPianoImage.setImageResource(mQuestionLibrary.get_my_images(0));
    }

// this method loads explanation for each question
    private void loadExplanation(){
        // assign a variable to AlertDialog.Builder
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // inflate the explanation layout to be shown in the dialog

        View dialogView1 = getLayoutInflater().inflate(R.layout.explanation_beginner01, null);

        mExplanation = dialogView1.findViewById(R.id.explanation);

        Typeface myCustomFont = Typeface.createFromAsset(getAssets(),"fonts/fantasquesansmono-bold.otf");

        // Explanation strings are offset by one from the index: case n shows the explanation
        // numbered n minus 1. For example, index 2 shows explanation01 and index 19 shows
        // explanation18. Indexes 0, 1 and anything above 19 reach default and open no dialog.
        switch (mQuestionNumber){
            case 2:
                mExplanation.setText (R.string.beginner_explanation01);
                builder.setView(dialogView1).create().show();

                break;
            case 3:
                mExplanation.setText (R.string.beginner_explanation02);
                builder.setView(dialogView1).create().show();

                break;
            case 4:
                mExplanation.setText (R.string.beginner_explanation03);
                builder.setView(dialogView1).create().show();

                break;
            case 5:
                mExplanation.setText (R.string.beginner_explanation04);
                builder.setView(dialogView1).create().show();

                break;
            case 6:
                mExplanation.setText (R.string.beginner_explanation05);
                builder.setView(dialogView1).create().show();

                break;
            case 7:
                mExplanation.setText (R.string.beginner_explanation06);
                builder.setView(dialogView1).create().show();

                break;
            case 8:
                mExplanation.setText (R.string.beginner_explanation07);
                builder.setView(dialogView1).create().show();

                break;
            case 9:
                mExplanation.setText (R.string.beginner_explanation08);
                builder.setView(dialogView1).create().show();

                break;
            case 10:
                mExplanation.setText (R.string.beginner_explanation09);
                builder.setView(dialogView1).create().show();

                break;
            case 11:
                mExplanation.setText (R.string.beginner_explanation10);
                builder.setView(dialogView1).create().show();

                break;
            case 12:
                mExplanation.setText (R.string.beginner_explanation11);
                builder.setView(dialogView1).create().show();

                break;
            case 13:
                mExplanation.setText (R.string.beginner_explanation12);
                builder.setView(dialogView1).create().show();

                break;
            case 14:
                mExplanation.setText (R.string.beginner_explanation13);
                builder.setView(dialogView1).create().show();

                break;
            case 15:
                mExplanation.setText (R.string.beginner_explanation14);
                builder.setView(dialogView1).create().show();

                break;
            case 16:
                mExplanation.setText (R.string.beginner_explanation15);
                builder.setView(dialogView1).create().show();

                break;
            case 17:
                mExplanation.setText (R.string.beginner_explanation16);
                builder.setView(dialogView1).create().show();

                break;
            case 18:
                mExplanation.setText (R.string.beginner_explanation17);
                builder.setView(dialogView1).create().show();

                break;
            case 19:
                mExplanation.setText (R.string.beginner_explanation18);
                builder.setView(dialogView1).create().show();

                break;
            default:
                // No dialog here, but the blink is still stopped and the font still set on the
                // unshown view.
                break;
        }
        // stop text from blinking(clicking)
        unBlinkClickMe();

        // The TextView belongs to the dialog just shown, so it redraws with this typeface; in the
        // default case the view was never shown and the call has no visible effect.
        mExplanation.setTypeface(myCustomFont);
    }

    // method that terminates click me button blinking
    private void unBlinkClickMe(){
        // text blinking and clicking:
        Animation anim = new AlphaAnimation(0.0f, 1.0f);  //clicking effect on text
        anim.setDuration(60); // manage timing for text
        anim.setStartOffset(30);
        anim.setRepeatMode(Animation.REVERSE);
        // Starting this on the same view replaces the infinite blink from blinkClickMe. With one
        // repeat in REVERSE mode, the hint fades in over 60 ms after a 30 ms offset, fades back
        // once, then stops.
        anim.setRepeatCount(1);
        mExplanationText.startAnimation(anim);
    }

    // this method loads images
    private void loadImage(){
        // assign a variable to AlertDialog.Builder and LayoutInflater
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        LayoutInflater inflater = getLayoutInflater(); // get layout inflater for the current activity


        // Only nine indexes have enlarged images, mapped in order: 2, 4, 7, 8, 11, 14, 15, 16 and
        // 19 go to image_beginner01 through image_beginner09.
        switch (mQuestionNumber){
            case 2:
                View dialogView1 = inflater.inflate(R.layout.image_beginner01, null);
                builder.setView(dialogView1).create().show();
                break;
            case 4:
                View dialogView2 = inflater.inflate(R.layout.image_beginner02, null);
                builder.setView(dialogView2).create().show();
                break;
            case 7:
                View dialogView3 = inflater.inflate(R.layout.image_beginner03, null);
                builder.setView(dialogView3).create().show();
                break;
            case 8:
                View dialogView4 = inflater.inflate(R.layout.image_beginner04, null);
                builder.setView(dialogView4).create().show();
                break;
            case 11:
                View dialogView5 = inflater.inflate(R.layout.image_beginner05, null);
                builder.setView(dialogView5).create().show();
                break;
            case 14:
                View dialogView6 = inflater.inflate(R.layout.image_beginner06, null);
                builder.setView(dialogView6).create().show();
                break;
            case 15:
                View dialogView7 = inflater.inflate(R.layout.image_beginner07, null);
                builder.setView(dialogView7).create().show();
                break;
            case 16:
                View dialogView8 = inflater.inflate(R.layout.image_beginner08, null);
                builder.setView(dialogView8).create().show();
                break;
            case 19:
                View dialogView9 = inflater.inflate(R.layout.image_beginner09, null);
                builder.setView(dialogView9).create().show();
                break;

            default:
                break;
        }


    }



    private void blinkClickMe(){
        // text blinking and clicking:
        Animation anim = new AlphaAnimation(0.0f, 1.0f);  //clicking effect on text
        anim.setDuration(60); // manage timing for text
        anim.setStartOffset(30);
        anim.setRepeatMode(Animation.REVERSE);
        // The infinite repeat keeps the hint pulsing until unBlinkClickMe replaces it. Every
        // question change restarts the pulse through the two slide-in helpers.
        anim.setRepeatCount(Animation.INFINITE);
        mExplanationText.startAnimation(anim);

    }

    private void animateAnswerButtonLeft(){
        // The slide-in from the left is used when moving forward and animateAnswerButtonRight when
        // moving back. Both restart the hint blink, so it resumes after an opened explanation
        // stopped it.
        Animation slideButton1 = AnimationUtils.loadAnimation(BeginnerReviewActivity.this,R.anim.pull_in_left1);
        mAnswerButton.startAnimation(slideButton1);
        // text blinking and clicking:

        blinkClickMe();

    }

    private void setExplanationFontText(){
        // Define Typeface:
        Typeface myCustomFont2 = Typeface.createFromAsset(getAssets(),"fonts/RobotoCondensed-Regular.ttf");
        // Applied once in onCreate; the dialog text uses a separate font loaded in
        // loadExplanation.
        mExplanationText.setTypeface(myCustomFont2);
    }

    //this method asks the user to confirm leaving the activity
    @Override
    public void onBackPressed() {
        // Back is routed to the same confirmation as the home button, so a single back press never
        // closes the activity.
        askToClose();
    }

    // this method is invoked to close the activity
    private void askToClose(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        builder.setMessage("You are about to quit");
        builder.setCancelable(true); // dialog can also be dismissed with the back button

        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // If no interstitial has finished loading, the activity finishes at once;
                // otherwise finishing waits for onAdClosed.
                if (interstitialAd.isLoaded()){
                    interstitialAd.show();
                }
                else{
                    finish();
                }
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Cancel only dismisses the dialog; the review stays on the current question.
                dialog.cancel();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    // update QuestionNumber method - boolean variable next indicates direction of the flow of questions
    private void updateQuestion (boolean next){
        // Forward only advances while below lastQuestionNumber. Trace with last 5 and index 5 on
        // Next: the first branch fails, the second needs a backward move, and the third matches,
        // showing the last-question snackbar.
        if (next && mQuestionNumber < lastQuestionNumber){

            mQuestionNumber++; // question number gets incremented by 1 if user taps the next button
            // reset answer button animation:
            animateAnswerButtonLeft();

        }
        else if (!next && mQuestionNumber > 0) {
            mQuestionNumber--;
            // reset answer button animation:
            animateAnswerButtonRight();

        }
        else if (mQuestionNumber == lastQuestionNumber) {
            Snackbar snackBar = Snackbar.make(mLinearLayout, "This was your last question", Snackbar.LENGTH_LONG);
            snackBar.show();
        }
        else if (mQuestionNumber == 0) {
            // Reached when Previous is tapped at index 0, provided the index does not also equal
            // lastQuestionNumber.
            Snackbar snackBar = Snackbar.make(mLinearLayout, "This was your first question", Snackbar.LENGTH_LONG);
            snackBar.show();
        }

        // The widgets are refreshed on every call, even when the index did not move, so a blocked
        // tap redraws the same question.
        mQuestionText.setText(mQuestionLibrary.getQuestion(mQuestionNumber));
        mAnswerButton.setText(mQuestionLibrary.getCorrectAnswer(mQuestionNumber));
        mExplanationText.setText(mQuestionLibrary.getExplanationHint(mQuestionNumber));
        mPianoImage.setImageResource(mQuestionLibrary.get_my_images(mQuestionNumber));
    }

    private void animateAnswerButtonRight(){
        Animation slideButton1 = AnimationUtils.loadAnimation(BeginnerReviewActivity.this,R.anim.pull_in_right);
        mAnswerButton.startAnimation(slideButton1);
        // text blinking and clicking:
        blinkClickMe();

    }

    @Override
    protected void onResume() {
        // Runs on every return to the activity, using the value cached in onCreate. GONE removes
        // the hint from the layout so the surrounding views can take its space.
        if(explanationsEnabled){
            mExplanationText.setVisibility(View.VISIBLE);
        }
        else{
            mExplanationText.setVisibility(View.GONE);
        }
        super.onResume();
    }
}
