/*
 * Shows the end-of-quiz summary from the extras BeginnerActivity sends: right and wrong counts, a
 * status line and a high score kept in this activity's private preferences. The status line
 * depends on the total answered and the trialsfinished flag. A banner ad and an interstitial are
 * loaded on create. The interstitial is shown when the player confirms leaving with back, and
 * closing it finishes the screen. Retry starts a fresh BeginnerActivity and Review opens
 * BeginnerReviewActivity with the received quizNumber; both finish this screen.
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

public class BeginnerResultsActivity extends AppCompatActivity {
    private Button mRetry, mReview;
    private TextView mLevel, mRight, mWrong, mTimeOut, mLevelState, mRightValue, mWrongValue;
    private LinearLayout linearLayout;
    private AdView mAdView;
    private InterstitialAd interstitialAd;
    private String app_id = "YOUR_ADMOB_APP_ID"; // app id
    private String app_id_interstitial = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID"; // interstitial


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
        setContentView(R.layout.activity_results_beginner);

        //find the view
        linearLayout = findViewById(R.id.myLinearLayout1);

        // initialize ads
        MobileAds.initialize(this, app_id);
        // Load and display Banner ads
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        //add interstitial
        interstitialAd = new InterstitialAd(this);
        // set the ad unit ID
        interstitialAd.setAdUnitId(app_id_interstitial);
        // Load ads into Interstitial Ads
        interstitialAd.loadAd(new AdRequest.Builder().build());
        //close the screen once the ad is closed
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                finish();
                //load another ad
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        mRetry = findViewById(R.id.retry);
        mReview = findViewById(R.id.review);
        mRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent beginnerIntent = new Intent(BeginnerResultsActivity.this, BeginnerActivity.class);
                startActivity(beginnerIntent);
                finish();
            }
        });

        mReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards the received quizNumber. It falls back to 1 only when the intent has no
                // extras at all; extras without that key give 0 from getInt.
                Intent beginnerIntent = new Intent(BeginnerResultsActivity.this, BeginnerReviewActivity.class);
                int quizNumber = 1;
                Bundle exBundle = getIntent().getExtras();
                if (exBundle != null) {
                    quizNumber = exBundle.getInt("quizNumber");
                }

                beginnerIntent.putExtra("quizNumber", quizNumber);
                startActivity(beginnerIntent);

                finish();
            }
        });
        // Each font setter also looks up its view. They must run before mRightValue, mWrongValue
        // and mTimeOut are used below.
        setTimeOutFontText();
        setLevelFontText();
        setWrongFontText();
        setRightFontText();
        setLevelStateFont();
        setWrongValueFont();
        setRightValueFont();

        //get the sent data from the previous activity
        Intent intent = getIntent();
        int  correctScore = intent.getIntExtra("right",  0 );
        int  wrongScore = intent.getIntExtra("wrong",  0 );
        // Defaults to true. BeginnerActivity's last-question path sends no flag, so it counts as
        // lives finished unless the total reaches 20.
        boolean trialsfinished = intent.getBooleanExtra("trialsfinished", true);
        //set the score text
        mRightValue.setText( String.valueOf(correctScore) );
        mWrongValue.setText( String.valueOf(wrongScore) );

        //highscore
        //preferences private to this activity
        SharedPreferences mypref = getPreferences(MODE_PRIVATE);
        //get the current highscore, or zero if there isn't one
        int highscore = mypref.getInt("highscore", 0);
        // A tie keeps the stored score. With 7 stored, 7 correct shows "Your Highest Score: 7",
        // while 9 correct shows "New Highscore: 9" and saves 9.
        if ( highscore >= correctScore) {
            //send a message to the device users showing them their highest score
            Snackbar snackBar = Snackbar.make(linearLayout, "Your Highest Score: " + highscore, Snackbar.LENGTH_LONG );
            snackBar.show();
        } else {
            //set as new highscore
           Snackbar snackBar = Snackbar.make(linearLayout, "New Highscore: " + correctScore, Snackbar.LENGTH_LONG );
            snackBar.show();
            //put new highscore
            SharedPreferences.Editor editor =  mypref.edit();
            editor.putInt("highscore", correctScore);
            //apply the edit
            editor.apply();
        }

        // Twenty or more answers show the passed text whatever the flag. Below that, the flag
        // picks lives finished or timed out.
        if( ( correctScore + wrongScore) >= 20) {
            mTimeOut.setText(R.string.passed);
        } else if( trialsfinished ) {
            mTimeOut.setText(R.string.lives_finished);
        } else if( !trialsfinished ) {
            mTimeOut.setText(R.string.timed_out);
        }



    }

    /**
     * Each setter loads its font from the assets again with createFromAsset and applies it to the
     * view it just found.
     */
    private  void  setRightValueFont() {
        mRightValue = findViewById(R.id.right_answer_value) ;
        Typeface myCustomFont = Typeface.createFromAsset(getAssets(), "fonts/fantasquesansmono-bold.otf");
        mRightValue.setTypeface(myCustomFont);
    }

    private  void  setWrongValueFont() {
        mWrongValue = findViewById(R.id.wrong_answer_value) ;
        Typeface myCustomFont = Typeface.createFromAsset(getAssets(), "fonts/fantasquesansmono-bold.otf");
        mWrongValue.setTypeface(myCustomFont);
    }

    private  void  setLevelStateFont() {
        mLevelState = findViewById(R.id.level_played) ;
        Typeface myCustomFont = Typeface.createFromAsset(getAssets(), "fonts/fantasquesansmono-bold.otf");
        mLevelState.setTypeface(myCustomFont);
    }

    private  void  setTimeOutFontText() {
        mTimeOut = findViewById(R.id.time_out) ;
        Typeface myCustomFont = Typeface.createFromAsset(getAssets(), "fonts/RobotoCondensed-Regular.ttf");
        mTimeOut.setTypeface(myCustomFont);
    }


    private  void  setRightFontText() {
        mRight = findViewById(R.id.right) ;
        Typeface myCustomFont = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
        mRight.setTypeface(myCustomFont);
    }

    private  void  setWrongFontText() {
        mWrong = findViewById(R.id.wrong) ;
        Typeface myCustomFont = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
        mWrong.setTypeface(myCustomFont);
    }

    private  void  setLevelFontText() {
        mLevel = findViewById(R.id.level) ;
        Typeface myCustomFont = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
        mLevel.setTypeface(myCustomFont);
    }

    @Override
    public void onBackPressed() {
        askToClose();
    }

    /**
     * On Ok the interstitial is shown if it has loaded, and its close listener finishes the
     * screen. Otherwise the screen finishes at once.
     */
    private void askToClose() {
        AlertDialog.Builder builder = new AlertDialog.Builder(BeginnerResultsActivity.this, R.style.MyDialogTheme);
        // set the message to display
        builder.setMessage("You are about to quit");

        // set whether or not dialog can be canceled
        builder.setCancelable(true);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                   finish();
                }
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
}
