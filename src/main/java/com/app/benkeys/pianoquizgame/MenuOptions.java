/*
 * Level menu that sets the orientation from resources, shows a banner ad and wires buttons for
 * settings, an info dialog and the beginner, intermediate and advanced quizzes. Each level button
 * shows a progress dialog; one second later, on the shared handler, it dismisses the dialog and
 * starts that level's activity. onDestroy clears the handler, so a delay still pending cannot
 * start an activity once the menu is gone. Back goes to the home screen instead of an earlier
 * screen.
 */
package com.app.benkeys.pianoquizgame;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class MenuOptions extends Activity {

    Button beginner;
    Button intermediate;
    Button advanced;
    ImageView mSettings;
    ImageView mInfo;
    /**
     * Set by setLevelTextFont, not in onCreate.
     */
    TextView mlevelText;

    private AdView mAdView;

    /**
     * Passed to MobileAds.initialize before the banner request.
     */
    private String app_id = "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX";

    // Runs the one-second loading delays; what is still pending is dropped in onDestroy.
    private final Handler handler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Check currently for any changes in main resource only for orientation
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Checked after the portrait flag, so landscape wins if both flags are true.
        if (getResources().getBoolean(R.bool.landscape_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }


        setContentView(R.layout.options_menu);
        // Must run after setContentView, since it looks up the level text view in this layout.
        setLevelTextFont();

        MobileAds.initialize(this, app_id);


        //Banner ad display
        mAdView = findViewById(R.id.adView6);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        beginner = findViewById(R.id.begineerButton);
        intermediate = findViewById(R.id.intermediateButton);
        advanced = findViewById(R.id.advancedButton);

        //Settings

        mSettings = findViewById(R.id.settings);
        mInfo = findViewById(R.id.info);

        mSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MenuOptions.this, SettingsActivity.class);
                startActivity(intent);
            }
        });


        //Message with app information and a contact option by email
        mInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The ContextThemeWrapper gives this dialog the Theme_AppCompat_Dialog_Alert
                // style.
                AlertDialog.Builder myInfo = new AlertDialog.Builder(new ContextThemeWrapper(MenuOptions.this, R.style.Theme_AppCompat_Dialog_Alert));
                myInfo.setMessage("Version 1.0.1\n\nPianoQuizGame enhances your musical vocabulary and broadens your harmonic approach by testing your knowledge on the piano.\n\n" +
                        "Designed and developed by Example Studio\n\nCopyright ©2017\n");
                // Not cancelable, so only Ok or Contact closes it.
                myInfo.setCancelable(false);

                myInfo.setPositiveButton("Ok",  new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Ok brings this menu back to the top; the flags reuse the current one
                        // instead of stacking another copy.
                        Intent intent = new Intent(getApplicationContext(), MenuOptions.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    }
                });

                myInfo.setNegativeButton("Contact",  new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_SENDTO with a mailto URI resolves to apps that handle mailto,
                        // with subject and body prefilled.
                        Intent email = new Intent(Intent.ACTION_SENDTO);
                        email.setType("text/plain");
                        email.setData(Uri.parse("mailto:support@mail.example"));
                        email.putExtra(Intent.EXTRA_SUBJECT, "Enter Subject Here");
                        email.putExtra(Intent.EXTRA_TEXT, "Type your message");

                        try {
                            // When no app handles the intent, startActivity throws
                            // ActivityNotFoundException, shown as a toast; any other failure gets
                            // a generic toast.
                            startActivity(email);
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(getApplicationContext(),
                                    "No email apps installed", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(), "Unexpected Error",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                myInfo.show();
            }
        });

        //Open beginner quizes
        beginner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This overload builds an indeterminate dialog that cannot be cancelled, so it
                // blocks further taps until the runnable dismisses it.
                final ProgressDialog progressDialog = ProgressDialog.show(MenuOptions.this, "", "Wait... Loading Questions...", true);

                progressDialog.show();
                // The one-second delay is fixed; if the menu is destroyed first, onDestroy drops
                // the runnable.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Dismissed before the level starts so the dialog does not stay over the
                        // menu on return.
                        progressDialog.dismiss();
                        Intent intent = new Intent(getApplicationContext(), BeginnerActivity.class);
                        startActivity(intent);
                    }
                }, 1000);


            }
        });

        //Open intermediate quizes

        intermediate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final ProgressDialog progressDialog = ProgressDialog.show(MenuOptions.this, "", "Wait... Loading Questions...", true);

                progressDialog.show();
                // Same one-second flow as the beginner button, opening IntermediateActivity.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        Intent intent = new Intent(getApplicationContext(), IntermediateActivity.class);
                        startActivity(intent);
                    }
                }, 1000);


            }
        });


        //Open advnaced quizes

        advanced.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final ProgressDialog progressDialog = ProgressDialog.show(MenuOptions.this, "", "Wait... Loading Questions...", true);

                progressDialog.show();
                // Same flow again, opening AdvancedActivity.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        Intent intent = new Intent(getApplicationContext(), AdvancedActivity.class);
                        startActivity(intent);
                    }
                }, 1000);


            }
        });

    }

    private void setLevelTextFont(){

        mlevelText = findViewById(R.id.level_text);
        Typeface myCustomFont = Typeface.createFromAsset(this.getAssets(), "fonts/GreatVibes-Regular.ttf");
        mlevelText.setTypeface(myCustomFont);

    }
    @Override
    protected void onDestroy() {
        // A null token matches everything, so every posted level launch is removed, not only the
        // latest one.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Sends the user to the home screen as a new task and finishes the menu, instead of going back
     * to an earlier screen of the app.
     */
    @Override
    public void onBackPressed(){
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        startActivity(intent);
        finish();
        super.onBackPressed();
    }



}
