/*
 * Shows the settings screen and keeps three switches. Sound mutes or unmutes the music stream and
 * is stored in the activity's own preferences. Explanation is stored as a flag in the "SETTINGS"
 * preferences. Ads switches itself back off after a second and shows a notice. onCreate loads the
 * layout, sets fonts, reads both stored flags, attaches listeners and then reads the flags again
 * with the opposite defaults, and that second read can fire the listeners. The home button just
 * closes the screen.
 */
package com.app.benkeys.pianoquizgame;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

public class SettingsActivity extends AppCompatActivity {

    TextView mSettingsText;
    private ImageButton mHomeButton;

    private SwitchCompat mSoundSwitch;
    TextView mSoundText;

    private SwitchCompat mExplanationSwitch;
    TextView mExplanationText;

    private SwitchCompat mAdsSwitch;
    TextView mShowAdsText;

    TextView mMultiplayerText;

    /**
     * Fetched again inside every mute() and unmute() call before use.
     */
    AudioManager aManager;

    /**
     * Shared by onCreate and every listener and pointed at a different preferences file depending
     * on the setting. Each handler reassigns it before writing.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    // Runs the ads switch's delayed undo; what is still pending is dropped in onDestroy.
    private final Handler handler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getResources().getBoolean(R.bool.portrait_only))
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Both flags are checked in turn, so if both are true, landscape wins because it is set
        // last.
        if(getResources().getBoolean(R.bool.landscape_only))
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        // Must run before any findViewById call, including those inside the font setters below.
        setContentView(R.layout.activity_settings);

        mExplanationSwitch = findViewById(R.id.explanationSwitch);
        mAdsSwitch = findViewById(R.id.adsSwitch);
        mSoundSwitch = findViewById(R.id.soundSwitch);

        setSettingsTextFont();
        setSoundTextFont();
        setExplanationTextFont();
        setShowAdsTextFont();
        setMultiplayerTextFont();

        sharedPreferences = getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
        // Read with default false; any other reader must use the same file name and the key as
        // spelled here.
        boolean explanation = sharedPreferences.getBoolean("ntoificatoin", false);
        mExplanationSwitch.setChecked(explanation);

        // getPreferences uses a file private to this activity, separate from "SETTINGS", so the
        // sound flag is read from here only through this activity.
        sharedPreferences = getPreferences(Context.MODE_PRIVATE);
        boolean sound = sharedPreferences.getBoolean("sound", false);
        mSoundSwitch.setChecked(sound);

        // Applies the stored state to the audio stream at once; no listener is attached yet, so
        // nothing is written.
        if(mSoundSwitch.isChecked())
        {
            unmute();
        }
        else
        {
            mute();
        }

        // Every toggle changes the audio stream and then stores the new state under "sound".
        mSoundSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    //Turns On Sound (Speaker)
                    unmute();
                    //Save Switch State
                    sharedPreferences = getPreferences(Context.MODE_PRIVATE);

                    editor = sharedPreferences.edit();
                    editor.putBoolean("sound", true);
                    // apply() writes in the background and does not report failure.
                    editor.apply();

                }

                else {
                    //Turns Off Sound (Speaker)
                    mute();

                    //Save Switch State
                    sharedPreferences = getPreferences(Context.MODE_PRIVATE);

                    editor = sharedPreferences.edit();
                    editor.putBoolean("sound", false);
                    editor.apply();
                }
            }
        });

        // Only stores the flag; nothing on this screen acts on it.
        mExplanationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked)
                {
                    sharedPreferences = getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
                    editor = sharedPreferences.edit();
                    editor.putBoolean("ntoificatoin", true);
                    editor.apply();

                }
                else
                {
                    sharedPreferences = getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
                    editor = sharedPreferences.edit();
                    editor.putBoolean("ntoificatoin", false);
                    editor.apply();

                }
            }
        });

        mHomeButton = findViewById(R.id.homeButton);
        mHomeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();


            }
        });



        // Re-read with default true after the listeners exist, so a changed value fires them. On
        // first launch the key is absent, so the first read left sound off and muted, and this one
        // turns the switch on, which unmutes and saves true.
        sharedPreferences = getPreferences(Context.MODE_PRIVATE);
        boolean sound2 = sharedPreferences.getBoolean("sound", true);
        mSoundSwitch.setChecked(sound2);

        sharedPreferences = getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
        boolean explanation2 = sharedPreferences.getBoolean("ntoificatoin", true);
        // Same pattern: a missing key first unchecks the switch, then this read checks it and the
        // listener saves true.
        mExplanationSwitch.setChecked(explanation2);


        // Only switching on is handled; switching off does nothing.
        mAdsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Switching on is undone after 1000 ms, unless the screen is destroyed first.
                if (isChecked)
                {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            // This fires the listener again with isChecked false, which does
                            // nothing, so no new undo is posted.
                            mAdsSwitch.setChecked(false);
                            notAvailableDialog();


                        }
                    }, 1000);

                }

            }
        });


    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy() so that a pending undo cannot touch the switch or open a
        // dialog after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void notAvailableDialog() {

        // The wrapper gives the platform AlertDialog an AppCompat light theme regardless of the
        // activity theme.
        AlertDialog.Builder myDialog = new AlertDialog.Builder(new ContextThemeWrapper(this,
                R.style.Theme_AppCompat_Light));
        myDialog.setMessage("This feature is not available for the free version");
        // There are no buttons, so back or a tap outside is the only way to dismiss it.
        myDialog.setCancelable(true);

        myDialog.show();

    }

    private void setSettingsTextFont()
    {

        mSettingsText = findViewById(R.id.settings_text);

        // createFromAsset loads the font file from the app's assets on every call.
        Typeface myCustomFont = Typeface.createFromAsset(getAssets(), "fonts/GreatVibes-Regular.ttf");


        mSettingsText.setTypeface(myCustomFont);

    }

    private void setExplanationTextFont()
    {
        mExplanationText = findViewById(R.id.explanationText);

        Typeface myCustomFont = Typeface.createFromAsset(getAssets(), "fonts/fantasquesansmono-bold.otf");


        mExplanationText.setTypeface(myCustomFont);


    }

    private void setSoundTextFont()
    {
        mSoundText = findViewById(R.id.soundText);


        Typeface myCustomFont = Typeface.createFromAsset(getAssets(), "fonts/fantasquesansmono-bold.otf");


        mSoundText.setTypeface(myCustomFont);

    }

    private void setShowAdsTextFont()
    {

        mShowAdsText = findViewById(R.id.showAdsText);

        Typeface myCustomFont = Typeface.createFromAsset(getAssets(), "fonts/fantasquesansmono-bold.otf");

        mShowAdsText.setTypeface(myCustomFont);
    }

    private void setMultiplayerTextFont()
    {
        mMultiplayerText = findViewById(R.id.multiplayerText);

        Typeface myCustomFont = Typeface.createFromAsset(getAssets(), "fonts/fantasquesansmono-bold.otf");

        mMultiplayerText.setTypeface(myCustomFont);
    }

    private void mute()
    {
        aManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {


            // ADJUST_MUTE exists only from API 23 (M) on; flag 0 means no volume UI is shown.
            aManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_MUTE, 0);

        }

        else
        {
            // Older versions lack a mute adjustment, so the music volume is set to index 0
            // instead.
            aManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);


        }

    }

    public void unmute()
    {
        aManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {

            aManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_UNMUTE, 0);

        }

        else
        {

            // Sets index 20 outright, so the level from before muting is not kept.
            aManager.setStreamVolume(AudioManager.STREAM_MUSIC, 20, 0);

        }

    }

}
