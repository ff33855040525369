/*
 * Shows the outcome of a quiz session. It reads the "right", "wrong" and "trialsfinished" extras,
 * displays the two counts, compares the right count with a high score stored in this activity's
 * preferences, and picks an end message. It also loads a banner ad and an interstitial. Confirming
 * the back dialog shows the interstitial when it is loaded, and closing that ad finishes the
 * activity; otherwise the activity finishes at once. Retry starts a new AdvancedActivity, and
 * Review forwards "quizNumber" to AdvancedReviewActivity.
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

public class AdvancedResultsActivity extends AppCompatActivity {

    private Button mRetry;
    private Button mReview;
    private TextView mTimeOut;
    private TextView mLevel;
    private TextView mLevelState;
    private TextView mRight;
    private TextView mWrong;
    private TextView mRightValue;
    private TextView mWrongValue;
    private LinearLayout linearLayout;
    private AdView mAdView;
    private String app_id = "ca-app-pub-0000000000000000~0000000000";
    private String app_id_interstitial = "ca-app-pub-0000000000000000/0000000000";
    private  InterstitialAd interstitialAd;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        // Lock the orientation according to the device configuration
        super.onCreate(savedInstanceState);
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (getResources().getBoolean(R.bool.landscape_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        setContentView(R.layout.activity_results_advanced);

        // Used as the anchor view for the high-score snackbars.
        linearLayout = findViewById(R.id.myLinearLayout);

        // Add the Admob Banner
        MobileAds.initialize(this, app_id);
        mAdView = findViewById(R.id.adView2);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Interstitial
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(app_id_interstitial);
        interstitialAd.loadAd(new AdRequest.Builder().build());

        // Interstitial Event Listener

        interstitialAd.setAdListener(new AdListener() {
            // Runs when the interstitial is dismissed: it leaves the screen, then requests a new
            // ad.
            @Override
            public void onAdClosed() {
                finish();
                interstitialAd.loadAd(new AdRequest.Builder().build());

            }
        });

        mRetry = findViewById(R.id.retry);
        mReview = findViewById(R.id.review);

        // OnClick for retry Button

        mRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent advancedIntent = new Intent(AdvancedResultsActivity.this, AdvancedActivity.class);
                startActivity(advancedIntent);
                finish();
            }
        });

        // OnClick for Review Button

        mReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent advancedIntent = new Intent(AdvancedResultsActivity.this, AdvancedReviewActivity.class);
                Bundle extrasBundle = getIntent().getExtras();
                // Defaults to 1 only when there are no extras at all; if extras exist but lack the
                // key, getInt returns 0.
                int quizNumber = 1;
                if (extrasBundle != null) {
                    quizNumber = extrasBundle.getInt("quizNumber");
                }
                advancedIntent.putExtra("quizNumber", quizNumber);
                startActivity(advancedIntent);
                finish();
            }
        });

        // Each font setter also looks up its TextView into a field, so these calls must come
        // before mRightValue, mWrongValue and mTimeOut are used below.
        setTimeOutFontText();
        setLevelFontText();
        setWrongFontText();
        setRightFontText();
        setLevelStateFont();
        setWrongValueFont();
        setRightValueFont();

        Intent intent = getIntent();
        int correctScore = intent.getIntExtra("right", 0);
        int wrongScore = intent.getIntExtra("wrong", 0);
        mRightValue.setText(String.valueOf(correctScore));
        mWrongValue.setText(String.valueOf(wrongScore));
        // Defaults to true, so when the extra is missing the lives-finished message is the one
        // chosen.
        boolean trialsfinished = intent.getBooleanExtra("trialsfinished", true);

        // getPreferences gives a file private to this activity class, so this high score is kept
        // apart from other screens.
        SharedPreferences mypref = getPreferences(MODE_PRIVATE);
        int highscore = mypref.getInt("highscore", 0);
        // A tie keeps the old score; only a strictly higher right count is saved. For example, a
        // stored 7 and a right count of 7 show "Your Highest Score: 7".
        if (highscore >= correctScore) {
            Snackbar snackBar = Snackbar.make(linearLayout, "Your Highest Score: " + highscore, Snackbar.LENGTH_LONG);
            snackBar.show();
        } else {
            Snackbar snackBar = Snackbar.make(linearLayout, "New Highscore: " + correctScore, Snackbar.LENGTH_LONG);
            snackBar.show();
            SharedPreferences.Editor editor = mypref.edit();
            editor.putInt("highscore", correctScore);
            // apply writes the new value in the background without blocking the UI.
            editor.apply();
        }

        // Twenty or more answered questions counts as passed, however the game ended. Otherwise
        // trialsfinished chooses between the lives message and the time-out message. For example,
        // 12 right and 8 wrong gives passed.
        if ((correctScore+wrongScore) >= 20) {
            mTimeOut.setText(R.string.passed);
        } else {
            if (trialsfinished) {
                mTimeOut.setText(R.string.lives_finished);
            } else if (!trialsfinished){
                mTimeOut.setText(R.string.timed_out);
            }
        }
    }


    // Set custom fonts to the TextViews

    private void setRightValueFont() {
        // Each setter loads its Typeface from assets again, even when the file is the same.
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

    // Method to stop the user to return accidentally...show an alert dialog

    @Override
    public void onBackPressed() {
        askToClose();
    }

    // Show Alert Dialog
    private void askToClose() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        builder.setMessage("You are about to quit");

        builder.setCancelable(true);

        builder.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        // The interstitial's onAdClosed listener finishes the activity; if no ad
                        // is loaded yet, the activity finishes directly.
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        }
                        else {
                            finish();
                        }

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
}
