/*
 * Exercises the launcher activity under Robolectric. It checks the full-screen window and banner,
 * the live wallpaper chooser started with the interstitial shown, the settings, store and share
 * buttons, and the rate dialog that back opens. Each test gets a newly set up activity from open.
 * Results are read from the next intent Robolectric recorded and from two preference files: the
 * named file holds the rating and the default file holds the reminder time.
 */
package dual.weed.rasta.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.WindowManager;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    private Launcher_act activity;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(Launcher_act.class).setup().get();
    }

    /**
     * Clicks the view and returns the next intent the activity started, or null if there was none.
     * Each call consumes that intent, so successive clicks each see only their own.
     */
    private Intent click(int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void opensFullScreenWithBanner() {
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue(activity.findViewById(R.id.adView).isShown());
    }

    @Test
    public void setWallpaperOpensTheChooserOnThisWallpaperAndShowsTheInterstitial() {
        // The private interstitial is read by reflection. Here InterstitialAd marks itself loaded
        // as soon as loadAd runs, and only show() clears that flag. So false after the click means
        // the ad was shown and not reloaded.
        InterstitialAd interstitial = ReflectionHelpers.getField(activity, "mInterstitialAd");
        assertTrue(interstitial.isLoaded());
        Intent intent = click(R.id.setwallpaper);
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.getAction());
        assertEquals(new ComponentName(activity, LiveWallpaperService.class),
                intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        assertFalse(interstitial.isLoaded());
    }

    @Test
    public void settingsOpensTheSettingsScreen() {
        assertEquals(WallpaperPreference.class.getName(), click(R.id.setting).getComponent().getClassName());
    }

    @Test
    public void rateMoreAndAppLinksOpenTheStore() {
        // Each button must start a view intent whose data string matches its store link exactly.
        assertEquals("market://details?id=dual.weed.rasta.wallpaper", click(R.id.rate).getDataString());
        assertEquals("market://search?q=pub:SamplePublisher", click(R.id.more).getDataString());
        assertEquals("market://details?id=dual.weed.marijuana.wallpaper", click(R.id.ads1).getDataString());
        assertEquals("market://details?id=com.weed.touch.wallpaper", click(R.id.ads2).getDataString());
        assertEquals("market://details?id=com.livewallpaper3d.magictouch", click(R.id.ads3).getDataString());
        assertEquals("market://details?id=com.WeedWLPP", click(R.id.ads4).getDataString());
    }

    @Test
    public void shareOffersTheAppLinkAsText() {
        Intent chooser = click(R.id.share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com/store/apps/details"));
    }

    private void backAndAnswerRateDialog(int button) {
        // Back opens the rate dialog. The button click reaches the dialog's listener through a
        // message posted on the main looper, so the looper is idled before anything is checked.
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void backAsksForARatingAndOkStoresItAndOpensTheStore() {
        backAndAnswerRateDialog(DialogInterface.BUTTON_POSITIVE);
        // A positive answer writes rate = false to the named file. Because the rating is stored,
        // the second back below finishes the activity without asking again.
        assertFalse(activity.getSharedPreferences("dual.rasta.weed.wallpaper", Context.MODE_PRIVATE).getBoolean("rate", true));
        assertEquals("market://details?id=dual.weed.rasta.wallpaper",
                shadowOf(activity).getNextStartedActivity().getDataString());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void notNowStoresTheReminderAndLeaves() {
        long before = System.currentTimeMillis();
        backAndAnswerRateDialog(DialogInterface.BUTTON_NEGATIVE);
        // Unlike the settings screen, which stores a time five minutes ahead, the launcher stores
        // the current time. So the value must fall between the instants read before and after the
        // press.
        long reminder = PreferenceManager.getDefaultSharedPreferences(activity).getLong("PREF_REMINDER_TIME", 0);
        assertTrue(reminder >= before && reminder <= System.currentTimeMillis());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void storeLinksDoNotCrashWithoutAStore() {
        // Makes Robolectric throw when no activity can handle a started intent, as on a device
        // without a store. Both the store button and the rate dialog must absorb that, and the
        // rating must still be saved.
        shadowOf(activity.getApplication()).checkActivities(true);
        click(R.id.more);
        backAndAnswerRateDialog(DialogInterface.BUTTON_POSITIVE);
        assertFalse(activity.getSharedPreferences("dual.rasta.weed.wallpaper", Context.MODE_PRIVATE).getBoolean("rate", true));
    }
}
