/*
 * Front-screen activity: onCreate makes the window fullscreen, inflates the layout, shows a banner
 * ad and starts preloading an interstitial. Handlers taking a View open store pages, a share
 * chooser, the wallpaper settings screen or the system live-wallpaper picker, and the interstitial
 * is shown after the picker opens if it is ready. Pressing back shows a rating dialog while the
 * "rate" flag in a private preferences file is true. The dialog's button listener either clears
 * that flag or writes a reminder timestamp to the default preferences.
 */
package dual.weed.rasta.wallpaper;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Calendar;

public class Launcher_act extends Activity {
	/**
	 * Private preferences file holding the "rate" flag that decides whether back shows the rating
	 * dialog.
	 */
	public final String SHARED_PREFS_NAME = "dual.rasta.weed.wallpaper";
	ProgressDialog mProgress;

	/**
	 * When null, getIcon falls back to the bundled drawable for the dialog icon.
	 */
	Drawable icon = null;
	private AdView mAdView;
	/**
	 * True between onStart/onResume and onStop/onDestroy.
	 */
	private boolean mads = false;
	private InterstitialAd mInterstitialAd;
	private SharedPreferences sharedPref;
	private AlertDialogButtonListener listener;
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Fullscreen window style
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.main_front);
		// The "rate" flag lives here, while the reminder time goes to the default preferences file.
		sharedPref = getSharedPreferences(SHARED_PREFS_NAME,Context.MODE_PRIVATE);

		// One listener instance serves both dialog buttons and dispatches on the button id.
		listener = new AlertDialogButtonListener();
		
		// Calling ads
		mAdView = findViewById(R.id.adView);
		// ToastAdListener's callbacks are all empty, so banner load failures are silently ignored.
		mAdView.setAdListener(new ToastAdListener(this));
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		// Loaded up front so it can be shown right after the live-wallpaper picker opens; if
		// loading has not finished by then, the ad is skipped.
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getResources().getString(R.string.app_id_inter));

		// Create ad request.
		AdRequest adRequests = new AdRequest.Builder().build();
		// Begin loading your interstitial.
		mInterstitialAd.loadAd(adRequests);
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {

				mInterstitialAd.isLoaded();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
			}
		});
	}

	/**
	 * Opens a store listing through a market: URI. If no installed app handles it, startActivity
	 * throws and the exception is swallowed, so the tap does nothing. ads2 to ads4 and more follow
	 * the same pattern.
	 */
	public void ads1(View view) {
		Uri uri = Uri.parse("market://details?id=dual.weed.marijuana.wallpaper");
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
			startActivity(goToMarket);
		} catch (Exception e) {

		}
	}
	public void ads2(View view) {
		Uri uri = Uri.parse("market://details?id=com.weed.touch.wallpaper");
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
			startActivity(goToMarket);
		} catch (Exception e) {

		}
	}
	public void ads3(View view) {
		Uri uri = Uri.parse("market://details?id=com.livewallpaper3d.magictouch");
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
			startActivity(goToMarket);
		} catch (Exception e) {

		}
	}
	public void ads4(View view) {
		Uri uri = Uri.parse("market://details?id=com.WeedWLPP");
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
			startActivity(goToMarket);
		} catch (Exception e) {

		}
	}
	public void share(View view) {
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		String shareBody = "Rasta Weed Live Wallpaper with beautiful weed leaves floating on your mobile screen Get app http://play.google.com/store/apps/details?id=dual.rasta.weed.wallpaper";
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Rasta Weed live wallpaper");
		sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
		// A chooser lets the user pick the target app; unlike the store handlers, this call is not
		// wrapped in a try.
		startActivity(Intent.createChooser(sharingIntent, "Share the App"));
	}

	
	public void more(View view) {
		Uri uri = Uri.parse("market://search?q=pub:SamplePublisher");
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, uri));
		} catch (Exception e) {

		}
	}
	// setwallpaper
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void setwallpaper(View view) {

		Intent i = new Intent();
		// On SDK 16 and up, the change-live-wallpaper action opens LiveWallpaperService directly,
		// using a component built from its package and class name. Older versions only offer the
		// general chooser, so a toast names the wallpaper to pick, and no interstitial is shown on
		// that path.
		if (Build.VERSION.SDK_INT > 15) {
			i.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
			String p = LiveWallpaperService.class.getPackage().getName();
			String c = LiveWallpaperService.class.getCanonicalName();
			i.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(p, c));
			startActivityForResult(i, 0);
			if (mInterstitialAd.isLoaded()) {
				mInterstitialAd.show();
			}
		} else {
			i.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
			Toast.makeText(getApplicationContext(), "Select Rasta Weed Live Wallpaper", Toast.LENGTH_LONG).show();
			startActivityForResult(i, 0);
		}
	}

	// settingpage of wallpaper////////////
	public void setting(View view) {
		Intent i = new Intent(this, WallpaperPreference.class);
		startActivity(i);
	}

	// Rating the App
	public void rate(View view) {
		// The link is built from the running package name, so it follows the installed app's id.
		Uri uri = Uri.parse("market://details?id=" + getPackageName());
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
			startActivity(goToMarket);
		} catch (Exception e) {

		}
	}

	// finishing the App
	@Override
	protected void onDestroy() {
		mads = false;
		if (mAdView != null) {
			mAdView.destroy();
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		mads = true;
		super.onResume();
	}

	@Override
	protected void onStart() {
		mads = true;
		super.onStart();
	}

	@Override
	protected void onStop() {
		mads = false;
		super.onStop();
	}

	@Override
	public void onBackPressed() {
		// The flag defaults to true, so the dialog appears on every back press until OK is chosen;
		// "Not now" finishes the activity without clearing the flag.
		if(sharedPref.getBoolean("rate", true)){
			showDialog();
		}else
			super.onBackPressed();
	}

	private void showDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
		builder.setIcon(getIcon());
		builder.setTitle("Rate this app");
		builder.setMessage(Html.fromHtml("Your feedback is valuable \n Please rate the App!", null, null));
		builder.setPositiveButton("OK", listener);
		builder.setNegativeButton("Not now", listener);
		builder.setCancelable(true);
		AlertDialog dialog = builder.create();
		// Skips showing when the activity is already finishing, since its window is going away.
		if (!isFinishing())
			dialog.show();
		
	}
	public Drawable getIcon() {
		return icon != null ? icon : getDefaultAppIcon();
	}
	@SuppressWarnings("deprecation")
	private Drawable getDefaultAppIcon() {
		return getResources().getDrawable(R.drawable.weed_icon);
	}
	private class AlertDialogButtonListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				// commit writes synchronously, so the flag is stored before the store page takes
				// over, and later back presses exit normally.
				SharedPreferences.Editor editor = sharedPref.edit();
				editor.putBoolean("rate", false);
				editor.commit();
				rate(null);
				break;
			case DialogInterface.BUTTON_NEGATIVE:
				// Trace: 0 is stored, getReminderTime reads it back as 0, and remindMeLater adds 0
				// minutes, so the saved reminder becomes the current time in milliseconds; then
				// the activity closes.
				setReminderTime(0);
				remindMeLater(getReminderTime());
				finish();

				break;
			case DialogInterface.BUTTON_NEUTRAL:

				finish();
				break;
			}
		}
	}
	public void remindMeLater(long reminderTimer) {
		Calendar c = Calendar.getInstance();
		// The minute offset is cast to int; for example, 60 moves the stamp one hour ahead.
		c.add(Calendar.MINUTE, (int) reminderTimer);
		long reminderTimeStamp = c.getTimeInMillis();
		setReminderTime(reminderTimeStamp);
	}
	private void setReminderTime(long reminderTimeStamp) {
		PreferenceManager.getDefaultSharedPreferences(this).edit().putLong("PREF_REMINDER_TIME", reminderTimeStamp).commit();
	}
	

	public long getReminderTime() {
		// Returns 0 when no reminder has been stored.
		return PreferenceManager.getDefaultSharedPreferences(this).getLong("PREF_REMINDER_TIME", 0);
	}
}
