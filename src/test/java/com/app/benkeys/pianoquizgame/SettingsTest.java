/*
 * Robolectric tests for the settings screen's three switches and home button. They check what each
 * switch changes in the audio service, the stored preferences and the review screens. Settings are
 * stored in shared preferences, so screens opened later in the same test see what earlier clicks
 * stored. The ads switch is checked through its delayed turn-off, which must show its dialog only
 * while the screen is still open.
 */
package com.app.benkeys.pianoquizgame;

import static com.app.benkeys.pianoquizgame.Screens.dialog;
import static com.app.benkeys.pianoquizgame.Screens.idle;
import static com.app.benkeys.pianoquizgame.Screens.message;
import static com.app.benkeys.pianoquizgame.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static SwitchCompat switchOf(Activity settings, int id) {
        return (SwitchCompat) settings.findViewById(id);
    }

    @Test
    public void soundSwitchMutesTheMusicAndIsRemembered() {
        SettingsActivity settings = open(SettingsActivity.class, new Intent());
        AudioManager audio = (AudioManager) settings.getSystemService(Context.AUDIO_SERVICE);
        assertTrue(switchOf(settings, R.id.soundSwitch).isChecked());
        assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC));

        // Turning sound off mutes the music stream. A newly opened screen then shows the switch
        // off and the stream still muted, and turning it on again unmutes and is shown by a third
        // screen.
        switchOf(settings, R.id.soundSwitch).performClick();
        assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));

        SettingsActivity again = open(SettingsActivity.class, new Intent());
        assertFalse(switchOf(again, R.id.soundSwitch).isChecked());
        assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));

        switchOf(again, R.id.soundSwitch).performClick();
        assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC));
        assertTrue(switchOf(open(SettingsActivity.class, new Intent()), R.id.soundSwitch).isChecked());
    }

    @Test
    public void explanationSwitchShowsOrHidesTheLabelOnEveryReview() {
        Class<?>[] reviews = {BeginnerReviewActivity.class, IntermediateReviewActivity.class,
                AdvancedReviewActivity.class};
        SettingsActivity settings = open(SettingsActivity.class, new Intent());
        SwitchCompat explanation = switchOf(settings, R.id.explanationSwitch);
        assertTrue(explanation.isChecked());

        explanation.performClick();
        // The choice is stored in the SETTINGS preferences under "ntoificatoin"; the default of
        // true makes a missing key fail.
        assertFalse(settings.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE)
                .getBoolean("ntoificatoin", true));
        // Each review screen reads the setting when it opens, hiding the label with GONE while the
        // switch is off and showing it with VISIBLE once it is back on.
        for (Class<?> review : reviews) {
            Activity screen = open(review.asSubclass(Activity.class), new Intent());
            assertEquals(View.GONE, screen.findViewById(R.id.txtExplanation).getVisibility());
        }

        explanation.performClick();
        for (Class<?> review : reviews) {
            Activity screen = open(review.asSubclass(Activity.class), new Intent());
            assertEquals(View.VISIBLE, screen.findViewById(R.id.txtExplanation).getVisibility());
        }
    }

    @Test
    public void adsSwitchTurnsItselfOffInTheFreeVersion() {
        SettingsActivity settings = open(SettingsActivity.class, new Intent());
        SwitchCompat ads = switchOf(settings, R.id.adsSwitch);
        // The switch first turns on with no dialog; after one second it turns itself off and shows
        // the free-version message.
        ads.performClick();
        assertTrue(ads.isChecked());
        assertNull(dialog());

        idle(1000);
        assertFalse(ads.isChecked());
        assertEquals("This feature is not available for the free version", message(dialog()));
    }

    @Test
    public void leavingBeforeTheAdsSwitchTurnsOffShowsNoDialog() {
        // The controller is kept so the screen can be destroyed before the one-second delay runs.
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        switchOf(controller.get(), R.id.adsSwitch).performClick();
        controller.get().findViewById(R.id.homeButton).performClick();
        // Destroying before idling means the pending turn-off must not show a dialog for a screen
        // that is gone.
        controller.pause().stop().destroy();
        idle(1000);
        assertNull(dialog());
    }

    @Test
    public void homeButtonCloses() {
        SettingsActivity settings = open(SettingsActivity.class, new Intent());
        // The home button finishes the settings screen.
        settings.findViewById(R.id.homeButton).performClick();
        assertTrue(settings.isFinishing());
    }
}
