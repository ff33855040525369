/*
 * Shows the outcome of a quiz run from the Intent extras right, wrong and trialsfinished, and
 * keeps a highscore in this activity's SharedPreferences. onCreate loads a banner ad and an
 * interstitial, binds the views through the font helpers, then fills in the counts, a highscore
 * snackbar and a status message. Retry starts IntermediateActivity again; Review passes quizNumber
 * on to IntermediateReviewActivity. Back asks for confirmation and, if the interstitial is loaded,
 * shows it, so the screen finishes when the ad closes.
 */
package com.app.benkeys.pianoquizgame;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class IntermediateResultsActivity extends AppCompatActivity {

    private TextView mLevel;
    private TextView mRight;
    private TextView mWrong;
    private TextView mRightValue;
    private TextView mWrongValue;

    private TextView mLevelState;

    private TextView mTimeOut;

    private Button mRetry;
    private Button mReview;


    private LinearLayout linearLayout;


    // added for ads
    private AdView mAdView;
    private InterstitialAd interstitialAd;
    private String app_id = "ca-app-pub-0000000000000000~0000000000";
    private String app_id_interstitial = "ca-app-pub-0000000000000000/0000000000";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(getResources().getBoolean(R.bool.portrait_only)){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if(getResources().getBoolean(R.bool.landscape_only)){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        setContentView(R.layout.activity_results_intermediate);

        // Anchor view for the highscore snackbars shown at the end of onCreate.
        linearLayout = findViewById(R.id.myLinearLayout2);
        // the first part of the ads, AppId
        MobileAds.initialize(this, app_id);
        // second part, loaded on the layout to needed places
        mAdView = findViewById(R.id.adView1);

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // this is for the interstitial ads
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(app_id_interstitial);
        interstitialAd.loadAd(new AdRequest.Builder().build());
        // Closing the ad finishes the activity; this is the exit path when askToClose shows the
        // interstitial.
        interstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                finish();
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        mRetry = findViewById(R.id.retry);
        mReview = findViewById(R.id.review);

        mRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intermediateIntent = new Intent(IntermediateResultsActivity.this, IntermediateActivity.class);
                startActivity(intermediateIntent);
                finish();
            }
        });

        mReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intermediateIntent = new Intent(IntermediateResultsActivity.this, IntermediateReviewActivity.class);
                Bundle exBundle = getIntent().getExtras();
                // Falls back to 1 only when the activity was started with no extras; with extras
                // but no quizNumber key, getInt returns 0.
                int quizNumber = 1;
                if (exBundle != null) {
                    quizNumber = exBundle.getInt("quizNumber");
                }
                intermediateIntent.putExtra("quizNumber", quizNumber);
                startActivity(intermediateIntent);
                finish();

            }
        });


        // These helpers also assign the view fields, so they must run before the mRightValue,
        // mWrongValue and mTimeOut calls below.
        setTimeOutFontText();
        setLevelFontText();
        setWrongFontText();
        setRightFontText();
        setLevelStateFont();
        setWrongValueFont();
        setRightValueFont();

        Intent intent = getIntent();
        // Missing extras read as 0, so a launch without them shows 0 right and 0 wrong.
        int correctScore = intent.getIntExtra("right",0);
        int wrongScore = intent.getIntExtra("wrong",0);
        mRightValue.setText(String.valueOf(correctScore));
        mWrongValue.setText(String.valueOf(wrongScore));

        // Defaults to true, so a run that ended without this extra and with fewer than 20 answers
        // is reported as lives finished.
        boolean trialsfinished = intent.getBooleanExtra("trialsfinished",true);



        // here we declare the sharedPreferences and the editor to write to a file
        SharedPreferences mypref = getPreferences(MODE_PRIVATE); // the activity's private preferences
        // getPreferences is tied to this activity, so the highscore is stored for this results
        // screen alone.
        int highscore = mypref.getInt("highscore",0);  // the stored highscore

        // A tie keeps the old value; only a strictly higher right count is saved. Example: with 12
        // stored, 12 right shows Your Highest Score: 12, while 13 right saves and shows New
        // Highscore: 13.
        if (highscore >= correctScore) {
            // A duration of 0 is Snackbar.LENGTH_LONG.
            Snackbar snackBar = Snackbar.make(linearLayout, "Your Highest Score: "+ highscore,0);
            snackBar.show();
        } else {
            Snackbar snackBar = Snackbar.make(linearLayout, "New Highscore: "+ correctScore,0);
            snackBar.show();
            SharedPreferences.Editor editor = mypref.edit();
            editor.putInt("highscore", correctScore);

            // apply writes in the background, so onCreate does not wait for the disk.
            editor.apply();
        }

        // Twenty answers in total count as a pass whatever the split; otherwise trialsfinished
        // picks lives out or timeout. Example: 14 right and 6 wrong passes, while 3 right and 5
        // wrong with trialsfinished false shows timed_out.
        if((correctScore+wrongScore)>=20){
            mTimeOut.setText(R.string.passed);
        }else if (trialsfinished){
            mTimeOut.setText(R.string.lives_finished);
        }else if (!trialsfinished){
            mTimeOut.setText(R.string.timed_out);
        }

    }

    /**
     * Each font helper finds its view and loads a typeface from assets, creating a new Typeface on
     * every call.
     */
    private void setRightValueFont() {
        mRightValue = findViewById(R.id.right_answer_value);
        Typeface myCustomFont = Typeface.createFromAsset(getAssets(), "fonts/fantasquesansmono-bold.otf");
        mRightValue.setTypeface(myCustomFont);
    }
    private void setWrongValueFont() {
        mWrongValue = findViewById(R.id.wrong_answer_value);
        Typeface myCustomFont = Typeface.createFromAsset(getAssets(), "fonts/fantasquesansmono-bold.otf");
        mWrongValue.setTypeface(myCustomFont);
    }

    private void setLevelStateFont() {
        mLevelState = findViewById(R.id.level_played);
        Typeface myCustomFont = Typeface.createFromAsset(getAssets(), "fonts/fantasquesansmono-bold.otf");
        mLevelState.setTypeface(myCustomFont);
    }

    private void setTimeOutFontText() {
        mTimeOut = findViewById(R.id.time_out);
        Typeface myCustomFont = Typeface.createFromAsset(getAssets(), "fonts/RobotoCondensed-Regular.ttf");
        mTimeOut.setTypeface(myCustomFont);
    }

    private void setRightFontText() {
        mRight = findViewById(R.id.right);
        Typeface myCustomFont = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
        mRight.setTypeface(myCustomFont);
    }

    private void setWrongFontText() {
        mWrong = findViewById(R.id.wrong);
        Typeface myCustomFont = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
        mWrong.setTypeface(myCustomFont);
    }

    private void setLevelFontText() {
        mLevel = findViewById(R.id.level);
        Typeface myCustomFont = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
        mLevel.setTypeface(myCustomFont);
    }

    @Override // we create a new dialog box if hardclick back button
    public void onBackPressed() {
        askToClose();
    }
    private void askToClose() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.MyDialogTheme);
        builder.setMessage("You are about to quit");
        builder.setCancelable(true);
        builder.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // If the interstitial is not loaded the screen closes at once; otherwise
                        // finishing waits for onAdClosed.
                        if(interstitialAd.isLoaded()){
                            interstitialAd.show();
                        }else {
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


}
