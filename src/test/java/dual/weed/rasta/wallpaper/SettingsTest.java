/*
 * Exercises the settings activity: its preference list and banner, the rate dialog shown on open,
 * the dialog's five-minute reminder, the store entries, and the interstitial after a change. It
 * also covers the back button, which can offer to unlock settings with a rewarded video. Tests set
 * up a fresh activity through open, sometimes several times in one test to see what a later
 * opening shows. Results are read from the named preference file and the default one.
 */
package dual.weed.rasta.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * One minute in milliseconds; the reminder window used below is 5 * MINUTE = 300000 ms.
     */
    private static final long MINUTE = 60 * 1000;

    /**
     * In these tests the named file holds the rating, the unlock flag and the chosen settings,
     * while the default file holds only the reminder time.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences("dual.rasta.weed.wallpaper", Context.MODE_PRIVATE);
    private final SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    /**
     * Returns the controller rather than the activity, so a test can drive later lifecycle steps
     * such as pause, stop, start and resume.
     */
    private static ActivityController<WallpaperPreference> open() {
        return Robolectric.buildActivity(WallpaperPreference.class).setup();
    }

    /**
     * An AlertDialog delivers its button listeners through a posted message, so the main looper is
     * idled after the click.
     */
    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensWithThePreferencesAndTheBanner() {
        WallpaperPreference activity = open().get();
        ListView list = activity.findViewById(android.R.id.list);
        // The list has ten rows, and the last two, positions 8 and 9, are the store entries used
        // below. With nothing stored, backPref shows its default of 2.
        assertEquals(10, list.getAdapter().getCount());
        assertEquals("2", ((ListPreference) activity.findPreference("backPref")).getValue());
        assertTrue(activity.findViewById(R.id.adView).isShown());
    }

    @Test
    public void rateDialogShowsOnOpenAndOkStoresTheRatingAndOpensTheStore() {
        WallpaperPreference activity = open().get();
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertFalse(prefs.getBoolean("rate", true));
        assertEquals("market://details?id=dual.weed.rasta.wallpaper", shadowOf(activity).getNextStartedActivity().getDataString());
        // Clears the dialogs Robolectric has tracked, so a null after the next open proves no
        // dialog appeared once the rating was stored.
        ShadowAlertDialog.reset();
        open();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void notNowHoldsTheRateDialogOffFiveMinutes() {
        open();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        long before = System.currentTimeMillis();
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        long reminder = defaultPrefs.getLong("PREF_REMINDER_TIME", 0);
        // The reminder is set five minutes ahead. With before read just ahead of the press, the
        // value must lie between before + 300000 and now + 300000 ms.
        assertTrue(reminder >= before + 5 * MINUTE && reminder <= System.currentTimeMillis() + 5 * MINUTE);

        ShadowAlertDialog.reset();
        open();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Moving the reminder one minute into the past makes the next open show the dialog again.
        defaultPrefs.edit().putLong("PREF_REMINDER_TIME", System.currentTimeMillis() - MINUTE).commit();
        open();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void ratingAndMoreAppEntriesOpenTheStore() {
        WallpaperPreference activity = open().get();
        ListView list = activity.findViewById(android.R.id.list);
        shadowOf(list).performItemClick(8);
        assertEquals("market://details?id=dual.weed.rasta.wallpaper", shadowOf(activity).getNextStartedActivity().getDataString());
        shadowOf(list).performItemClick(9);
        assertEquals("market://search?q=pub:SampleDeveloper", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void changedSettingShowsTheInterstitialOnlyWhileStarted() {
        ActivityController<WallpaperPreference> controller = open();
        InterstitialAd interstitial = ReflectionHelpers.getField(controller.get(), "mInterstitialAd");
        // While the activity is stopped, a change must not show the interstitial, so it stays
        // loaded. After start and resume, the next change shows it and clears the flag. The same
        // ad object is read once and checked at both points.
        controller.pause().stop();
        ((ListPreference) controller.get().findPreference("forePref")).setValue("3");
        assertTrue(interstitial.isLoaded());
        controller.start().resume();
        ((ListPreference) controller.get().findPreference("forePref")).setValue("4");
        assertFalse(interstitial.isLoaded());
        // The changed value is written to the named file, not to the default preferences.
        assertEquals("4", prefs.getString("forePref", null));
    }

    @Test
    public void backWithAVideoLoadedAsksToUnlockAndOkUnlocksAndShowsIt() {
        WallpaperPreference activity = open().get();
        assertTrue(activity.mRewardedVideoAd.isLoaded());
        // With a video loaded, back must not finish the activity. Instead it opens the unlock
        // dialog, and the positive button stores unlock = true and shows the video, which leaves
        // it no longer loaded.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        AlertDialog unlock = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Unlock Settings", shadowOf(unlock).getTitle().toString());
        press(unlock, DialogInterface.BUTTON_POSITIVE);
        assertTrue(prefs.getBoolean("unlock", false));
        assertFalse(activity.mRewardedVideoAd.isLoaded());
    }

    @Test
    public void onceUnlockedBackLeavesAndNoVideoIsLoaded() {
        prefs.edit().putBoolean("unlock", true).commit();
        WallpaperPreference activity = open().get();
        // Once settings are unlocked, no rewarded video is created at all and back finishes at
        // once.
        assertNull(activity.mRewardedVideoAd);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backLeavesWhenNoVideoHasLoaded() {
        WallpaperPreference activity = open().get();
        // show() is called before back, and back is then expected to finish the activity instead
        // of offering to unlock.
        activity.mRewardedVideoAd.show();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
