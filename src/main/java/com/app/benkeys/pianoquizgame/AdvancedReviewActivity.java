/*
 * Shows an advanced quiz one question at a time, with the question text, its correct answer, a
 * hint line and a picture, all read from QuestionLibraryAdvanced by the 0-based index
 * mQuestionNumber. The previous and next buttons go through updateQuestion, which keeps the index
 * between 0 and lastQuestionNumber, taken from the launching intent, and then redraws every view.
 * Taps on the picture or the hint open dialogs that a switch on the same index chooses. A banner
 * ad and an interstitial ad are loaded at start. Leaving through the home button or back first
 * asks for confirmation and then either shows the loaded interstitial, whose close ends the
 * activity, or finishes at once.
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

public class AdvancedReviewActivity extends AppCompatActivity {


    private Button mAnswerButton;
    private ImageView mHomeButton;
    private ImageView mPianoImage;
    private Button mPrevious;
    private Button mNext;

    private TextView mExplanation;
    private TextView mExplanationText;

    private QuestionLibraryAdvanced mQuestionLibrary = new QuestionLibraryAdvanced();
    private TextView mQuestionText;
    /**
     * 1-based position of the shown question; both button handlers reset it to mQuestionNumber + 1
     * after each press, so it starts at 1 to match index 0.
     */
    private int questionPosition = 1;
    /**
     * Current index into the library; loadExplanation and loadImage switch on it, so it must be
     * updated before those dialogs open.
     */
    private int mQuestionNumber = 0;

    /**
     * Highest index updateQuestion lets the user reach.
     */
    private int lastQuestionNumber;
    private LinearLayout mLinearLayout;

    /**
     * Read once from preferences in onCreate; onResume reuses this cached value.
     */
    private boolean explanationsEnabled;

    private InterstitialAd interstitialAd;


    private String app_id = "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX";
    private String app_id_interstitial = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If both resource flags are true, the landscape request below is made last and wins.
        if(getResources().getBoolean(R.bool.portrait_only)){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        if(getResources().getBoolean(R.bool.landscape_only)){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        setContentView(R.layout.activity_advanced_review);


        // Ads are initialized before the banner and interstitial requests below are issued.
        MobileAds.initialize(this, app_id);
        mAdView = findViewById(R.id.adView5);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(app_id_interstitial);
        interstitialAd.loadAd(new AdRequest.Builder().build());

        // When the interstitial shown by askToClose is dismissed, this is what ends the activity;
        // the new request keeps an ad ready if the instance is reused.
        interstitialAd.setAdListener(new AdListener(){

            @Override
            public void onAdClosed() {
                finish();
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }

        });

        mHomeButton = findViewById(R.id.homeButton);

        mPianoImage = findViewById(R.id.image_advanced);
        mPianoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                loadImage();

            }
        });
        mQuestionText = findViewById(R.id.txtQuestion);
        mLinearLayout = findViewById(R.id.linearLayout);


        mAnswerButton = findViewById(R.id.answerButton);
        mPrevious = findViewById(R.id.previous);
        mNext = findViewById(R.id.next);
        mExplanationText = findViewById(R.id.txtExplanation);

        // Whether the explanation hint is shown, from the settings screen
        SharedPreferences share = getSharedPreferences("SETTINGS",MODE_PRIVATE);
        // The default true means the hint is shown when the setting has never been saved.
        explanationsEnabled = share.getBoolean("ntoificatoin",true);

        // INVISIBLE keeps the hint's layout space, but onResume runs right after and uses GONE
        // when hints are disabled.
        if(explanationsEnabled) mExplanationText.setVisibility(View.VISIBLE);
        else mExplanationText.setVisibility(View.INVISIBLE);

        mExplanationText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                loadExplanation();

            }
        });

        // Besides sliding the answer button in, this starts the endless hint blink.
        animateAnswerButtonLeft();

        Bundle exBundle = getIntent().getExtras();
        // With no extras the user can reach index 1; with extras that lack "quizNumber",
        // Bundle.getInt yields 0, so forward moves never happen.
        lastQuestionNumber =1;

        if (exBundle != null){
            lastQuestionNumber = exBundle.getInt("quizNumber");

        }


        // Index 0 is shown directly here; later questions are shown only through updateQuestion.
        mQuestionText.setText(mQuestionLibrary.getQuestion(0));
        mAnswerButton.setText(mQuestionLibrary.getCorrectAnswer(0));

        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // questionPosition is the 1-based position of the question shown. Below 20 it
                // lets updateQuestion(true) run, up to the 20th question. After that only the
                // "last question" Snackbar shows.
                if (questionPosition < 20){

                    updateQuestion(true);

                }else{
                    Snackbar snackBar = Snackbar.make(mLinearLayout, "This was your last question", Snackbar.LENGTH_LONG);
                    snackBar.show();

                }
                // Recomputed after both branches so the limit check above tracks the index,
                // including after a press that did not move.
                questionPosition = mQuestionNumber + 1;
            }
        });

        mPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // At index 0 updateQuestion leaves the index unchanged and shows a Snackbar
                // instead.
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

        // The hint text and picture for index 0 are set here; updateQuestion sets them for every
        // later index.
        setExplanationFontText();
        // Restarts the blink already begun by animateAnswerButtonLeft; the new animation replaces
        // the running one on the view.
        blinkClickMe();
        mExplanationText.setText(mQuestionLibrary.getExplanationHint(0));
        mPianoImage.setImageResource(mQuestionLibrary.get_my_images(0));
    }


    /**
     * Opens a dialog whose text is the explanation string chosen for the current index, for
     * example index 1 gives advanced_explanation00 and index 18 gives advanced_explanation17.
     * Indexes without a case, such as 0, 6, 13 and 14, show no dialog, but the blink is still
     * stopped and the font is still set.
     */
    private void loadExplanation() {

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();

        // A new view is inflated on every tap, so mExplanation always points at the view of the
        // most recent dialog.
        final View dialogView1 = inflater.inflate(R.layout.explanation_beginner01, null);
        mExplanation = dialogView1.findViewById(R.id.explanation);

        // Loading Fantasique Font from our path
        Typeface myCustomFont = Typeface.createFromAsset(getAssets(), "fonts/fantasquesansmono-bold.otf");


        // Each case sets the text before show(), so the dialog opens with the right explanation.
        switch (mQuestionNumber) {

            case 1:

                mExplanation.setText(R.string.advanced_explanation00);

                builder.setView(dialogView1).create().show();
                break;

            case 2:
                mExplanation.setText(R.string.advanced_explanation01);

                builder.setView(dialogView1).create().show();
                break;

            case 3:
                mExplanation.setText(R.string.advanced_explanation02);

                builder.setView(dialogView1).create().show();
                break;

            case 4:
                mExplanation.setText(R.string.advanced_explanation03);

                builder.setView(dialogView1).create().show();
                break;

            case 5:
                mExplanation.setText(R.string.advanced_explanation04);

                builder.setView(dialogView1).create().show();
                break;

            case 7:
                mExplanation.setText(R.string.advanced_explanation05);

                builder.setView(dialogView1).create().show();
                break;

            case 8:
                mExplanation.setText(R.string.advanced_explanation06);

                builder.setView(dialogView1).create().show();
                break;

            case 9:
                mExplanation.setText(R.string.advanced_explanation07);

                builder.setView(dialogView1).create().show();

                break;

            case 10:
                mExplanation.setText(R.string.advanced_explanation08);

                builder.setView(dialogView1).create().show();

                break;

            case 11:
                mExplanation.setText(R.string.advanced_explanation09);

                builder.setView(dialogView1).create().show();

                break;

            case 12:
                mExplanation.setText(R.string.advanced_explanation10);

                builder.setView(dialogView1).create().show();

                break;

            case 15:
                mExplanation.setText(R.string.advanced_explanation11);

                builder.setView(dialogView1).create().show();

                break;

            case 16:
                mExplanation.setText(R.string.advanced_explanation12);

                builder.setView(dialogView1).create().show();

                break;

            case 17:
                mExplanation.setText(R.string.advanced_explanation13);

                builder.setView(dialogView1).create().show();

                break;

            case 18:
                mExplanation.setText(R.string.advanced_explanation17);

                builder.setView(dialogView1).create().show();

                break;

            case 19:
                mExplanation.setText(R.string.advanced_explanation18);

                builder.setView(dialogView1).create().show();


                break;
        }

        // Swaps the endless blink for a short one, so the hint stops flashing once tapped until
        // the next navigation restarts it.
        unBlinkClickMe();
        // Applied after show(), it still takes effect because the dialog shows this same view
        // instance.
        mExplanation.setTypeface(myCustomFont);
    }

    /**
     * Fades the hint in from transparent over 60 ms and, with one reversed repeat, back out once;
     * no fill is set, so the view then draws at full opacity.
     */
    private void unBlinkClickMe() {
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(60);
        anim.setStartOffset(30);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(1);
        mExplanationText.startAnimation(anim);

    }

    /**
     * Shows a picture dialog only for indexes 1, 2, 4, 6, 7, 8, 9, 11, 12, 13 and 14, each with
     * its own layout; any other index does nothing on tap.
     */
    private void loadImage() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();


        switch (mQuestionNumber) {

            case 1:
                View dialogView1 = inflater.inflate(R.layout.image_advanced01, null);
                builder.setView(dialogView1).create().show();
                break;

            case 2:
                View dialogView2 = inflater.inflate(R.layout.image_advanced02, null);
                builder.setView(dialogView2).create().show();
                break;

            case 4:
                View dialogView3 = inflater.inflate(R.layout.image_advanced03, null);
                builder.setView(dialogView3).create().show();
                break;

            case 6:
                View dialogView4 = inflater.inflate(R.layout.image_advanced04, null);
                builder.setView(dialogView4).create().show();
                break;

            case 7:
                View dialogView5 = inflater.inflate(R.layout.image_advanced05, null);
                builder.setView(dialogView5).create().show();
                break;

            case 8:
                View dialogView6 = inflater.inflate(R.layout.image_advanced06, null);
                builder.setView(dialogView6).create().show();
                break;

            case 9:
                View dialogView7 = inflater.inflate(R.layout.image_advanced07, null);
                builder.setView(dialogView7).create().show();
                break;


            case 11:
                View dialogView8 = inflater.inflate(R.layout.image_advanced08, null);
                builder.setView(dialogView8).create().show();
                break;


            case 12:
                View dialogView9 = inflater.inflate(R.layout.image_advanced09, null);
                builder.setView(dialogView9).create().show();
                break;

            case 13:
                View dialogView10 = inflater.inflate(R.layout.image_advanced10, null);
                builder.setView(dialogView10).create().show();
                break;

            case 14:
                View dialogView11 = inflater.inflate(R.layout.image_advanced11, null);
                builder.setView(dialogView11).create().show();
                break;

        }

    }


    /**
     * Entry animation used when moving forward; animateAnswerButtonRight is its counterpart for
     * moving back.
     */
    private void animateAnswerButtonLeft() {
        Animation slideButton = AnimationUtils.loadAnimation(this, R.anim.pull_in_left1);
        mAnswerButton.startAnimation(slideButton);

        // Each navigation restarts the blink, undoing any unBlinkClickMe from an earlier hint tap.
        blinkClickMe();

    }

    /**
     * Fades the hint between transparent and opaque every 60 ms, reversing direction endlessly
     * until another animation replaces it.
     */
    private void blinkClickMe() {
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(60);
        anim.setStartOffset(30);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);
        mExplanationText.startAnimation(anim);

    }

    /**
     * The font is loaded from assets on each call; it is applied only to the hint line, not to the
     * dialog text.
     */
    private void setExplanationFontText() {

        Typeface myCustomFont = Typeface.createFromAsset(getAssets(),"fonts/RobotoCondensed-Regular.ttf");
        mExplanationText.setTypeface(myCustomFont);

    }

    @Override
    public void onBackPressed() {

        askToClose();
    }

    /**
     * Ok shows the interstitial when one has loaded, leaving finish to its onAdClosed, and
     * otherwise finishes at once. Cancel, a tap outside or back only dismiss the dialog, since it
     * is cancelable.
     */
    private void askToClose() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        builder.setMessage("You are about to quit");
        builder.setCancelable(true);
        builder.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        if(interstitialAd.isLoaded()) {

                            interstitialAd.show();
                        }else{
                            finish();
                        }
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
     * Moves the index one step and then redraws the question, answer, hint and picture, even when
     * the index did not move. For example, with lastQuestionNumber 5 a next press at index 5
     * matches neither move branch, shows the last-question Snackbar and redraws index 5.
     */
    private void updateQuestion(boolean next) {

        // mQuestionNumber stays within 0..lastQuestionNumber. Forward moves only while below
        // lastQuestionNumber and back only while above 0; otherwise one of the two Snackbars
        // explains why nothing moved.
        if(next && mQuestionNumber < lastQuestionNumber){

            mQuestionNumber++;
            animateAnswerButtonLeft();

        }else if(!next && mQuestionNumber > 0){

            mQuestionNumber--;
            animateAnswerButtonRight();

        }else if(mQuestionNumber == lastQuestionNumber){

            Snackbar snackBar = Snackbar.make(mLinearLayout, "This was your last question", Snackbar.LENGTH_LONG);
            snackBar.show();

        }else if(mQuestionNumber == 0){

            Snackbar snackBar = Snackbar.make(mLinearLayout, "This was your first question", Snackbar.LENGTH_LONG);
            snackBar.show();
        }

        // The library is indexed by the same value as the switches in loadExplanation and
        // loadImage, so all views stay in step.
        mQuestionText.setText(mQuestionLibrary.getQuestion(mQuestionNumber));
        mAnswerButton.setText(mQuestionLibrary.getCorrectAnswer(mQuestionNumber));
        mExplanationText.setText(mQuestionLibrary.getExplanationHint(mQuestionNumber));
        mPianoImage.setImageResource(mQuestionLibrary.get_my_images(mQuestionNumber));
    }

    /**
     * Used only for backward moves, mirroring animateAnswerButtonLeft.
     */
    private void animateAnswerButtonRight() {
        Animation slideButton = AnimationUtils.loadAnimation(this, R.anim.pull_in_right);
        mAnswerButton.startAnimation(slideButton);

        blinkClickMe();
    }

    /**
     * Runs right after onCreate on every launch, so with hints disabled the hint ends up GONE and
     * takes no layout space, not the INVISIBLE that onCreate set.
     */
    @Override
    protected void onResume() {

        // explanationsEnabled is read only in onCreate, so a setting changed while this activity
        // is in the background takes effect only on a new launch.
        if(explanationsEnabled) mExplanationText.setVisibility(View.VISIBLE);
        else mExplanationText.setVisibility(View.GONE);

        super.onResume();
    }
}
