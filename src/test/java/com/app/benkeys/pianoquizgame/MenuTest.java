/*
 * Robolectric tests that tap each control of the menu screen and check which screen, dialog or
 * toast it leads to. Each test starts from a fresh menu, clicks a view, then reads the started
 * intent or the latest dialog through the shared Screens helpers. Started intents are taken one at
 * a time, so a null next intent proves that nothing more was launched.
 */
package com.app.benkeys.pianoquizgame;

import static com.app.benkeys.pianoquizgame.Screens.dialog;
import static com.app.benkeys.pianoquizgame.Screens.idle;
import static com.app.benkeys.pianoquizgame.Screens.message;
import static com.app.benkeys.pianoquizgame.Screens.open;
import static com.app.benkeys.pianoquizgame.Screens.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /**
     * Rebuilt before each test, so intents started by one test never show up in another.
     */
    private MenuOptions menu;

    @Before
    public void openMenu() {
        menu = open(MenuOptions.class, new Intent());
    }

    @Test
    public void settingsIconOpensSettings() {
        menu.findViewById(R.id.settings).performClick();
        Screens.follow(menu, SettingsActivity.class);
    }

    @Test
    public void infoDialogOkOpensTheMenuAgain() {
        menu.findViewById(R.id.info).performClick();
        assertTrue(message(dialog()).startsWith("Version 1.0.1"));
        // button1 is the dialog's positive button; pressing it must restart the menu itself, not
        // just close the dialog.
        press(android.R.id.button1);
        Screens.follow(menu, MenuOptions.class);
    }

    @Test
    public void contactToastsWithoutAnEmailApp() {
        // With activity checking on, an intent that no installed app can handle fails to start, as
        // on a device with no email app; the menu must then toast and start nothing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        menu.findViewById(R.id.info).performClick();
        press(android.R.id.button2);
        assertEquals("No email apps installed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(menu).getNextStartedActivity());
    }

    @Test
    public void contactSendsAMailtoIntent() {
        menu.findViewById(R.id.info).performClick();
        press(android.R.id.button2);

        // Without activity checking the intent is recorded as started even though no app handles
        // it.
        Intent email = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:support@mail.example", email.getDataString());
        assertEquals("Enter Subject Here", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Type your message", email.getStringExtra(Intent.EXTRA_TEXT));
        // No toast here proves the no-app branch was not taken.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void levelButtonsLoadTheirQuizAfterOneSecond() {
        int[] buttons = {R.id.begineerButton, R.id.intermediateButton, R.id.advancedButton};
        Class<?>[] quizzes = {BeginnerActivity.class, IntermediateActivity.class, AdvancedActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            ProgressDialog loading = (ProgressDialog) dialog();
            assertTrue(loading.isShowing());
            assertEquals("Wait... Loading Questions...", shadowOf(loading).getMessage().toString());
            // Splitting the wait into 999 ms and 1 ms pins the delay to exactly one second.
            // Nothing starts before it, and the quiz starts with the loading dialog gone at the
            // second. The loop reuses one menu, so each intent is taken before the next click.
            idle(999);
            assertNull(shadowOf(menu).getNextStartedActivity());
            idle(1);
            assertFalse(loading.isShowing());
            assertEquals(quizzes[i].getName(),
                    shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void backGoesHomeAndFinishes() {
        // Back starts the home screen instead of returning to an earlier activity, and the menu
        // also finishes.
        menu.onBackPressed();
        Intent home = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(menu.isFinishing());
    }
}
