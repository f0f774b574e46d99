/*
 * Settings screen whose preferences are stored in the SHARED_PREFS_NAME file. It shows a banner
 * ad, and it shows an interstitial when a setting changes while the screen is active. A rate-us
 * dialog appears until the user accepts, and "Not now" postpones it by storing a reminder time in
 * the default preferences file. While "unlock" is unset, back press offers a rewarded video, and
 * accepting that offer sets "unlock" so later back presses leave normally.
 */
package dual.weed.rasta.wallpaper;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.text.Html;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.Calendar;

public class WallpaperPreference extends PreferenceActivity implements
		SharedPreferences.OnSharedPreferenceChangeListener, Preference.OnPreferenceClickListener,
		RewardedVideoAdListener {

	private AdView mAdView;


	Context con;
	Dialog dialog;
	Drawable icon;
	public final String SHARED_PREFS_NAME = "dual.rasta.weed.wallpaper";
	ProgressDialog mProgress;
	RewardedVideoAd mRewardedVideoAd;

	private static final String TAG = "DialogActivity";

	private AlertDialogButtonListener listener;

	private SharedPreferences sharedPref;
	private InterstitialAd mInterstitialAd;

	/**
	 * True between onStart/onResume and onStop/onDestroy; gates the interstitial.
	 */
	private boolean mads = false;

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preference);

		// App Shared Preferences
		getPreferenceManager().setSharedPreferencesName(SHARED_PREFS_NAME);
		addPreferencesFromResource(R.xml.settings);

		// Registers onSharedPreferenceChanged for writes to the named file, which includes the
		// "rate" and "unlock" flags written through sharedPref.
		getPreferenceManager().getSharedPreferences()
				.registerOnSharedPreferenceChangeListener(this);

		sharedPref = getSharedPreferences(SHARED_PREFS_NAME, MODE_PRIVATE);

		// banner

		mAdView = findViewById(R.id.adView);
		mAdView.setAdListener(new ToastAdListener(this));
		// Request for Ads
		AdRequest adRequest = new AdRequest.Builder()
				.build();

		// Load ads into Banner Ads
		mAdView.loadAd(adRequest);

		// interstitial

		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getResources().getString(R.string.app_id_inter));
		AdRequest adRequest_g = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest_g);
		mInterstitialAd.setAdListener(new AdListener() {

			@Override
			public void onAdFailedToLoad(int errorCode) {

			}

			@Override
			public void onAdLoaded() {
				if (mInterstitialAd.isLoaded()==false) {

				}
			}
		});

		listener = new AlertDialogButtonListener();
		Calendar c = Calendar.getInstance();
		long currentTimeStamp = c.getTimeInMillis();
		// With no stored reminder this is 0, so on first launch the dialog shows as long as "rate"
		// is still true.
		long reminderTimeStamp = getReminderTime();

		if (sharedPref.getBoolean("rate", true)
				&& currentTimeStamp > reminderTimeStamp) {
			showDialog();
		}

		// Requires a "rating" key in R.xml.settings; the same holds for "moreapp" below.
		Preference rateus = findPreference("rating");
		rateus.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

			public boolean onPreferenceClick(Preference preference) {
				Uri uri = Uri.parse("market://details?id=" + getPackageName());
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				// Without an app that handles market: URIs, startActivity throws; the catch
				// swallows it and the click still counts as handled.
				try {

					startActivity(goToMarket);
				} catch (Exception e) {

				}
				return true;
			}
		});

		Preference moreapp = findPreference("moreapp");
		moreapp.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

			public boolean onPreferenceClick(Preference preference) {
				Uri uri = Uri.parse("market://search?q=pub:SampleDeveloper");
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, uri));
				} catch (Exception e) {

				}
				return true;
			}
		});

		// Rewarded video Ad

		if(!sharedPref.getBoolean("unlock", false)) {
			// Use an activity context to get the rewarded video instance.
			MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

			// Created only while locked, so mRewardedVideoAd stays null once unlocked; onDestroy
			// checks for null and onBackPressed uses it only in the locked branch.
			mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);


			// Set the listener.
			mRewardedVideoAd.setRewardedVideoAdListener(this);

			// Load the video ad.

			mRewardedVideoAd.loadAd("ca-app-pub-0000000000000000/0000000000",
					new AdRequest.Builder().build());

		}

	}


	@Override
	protected void onDestroy() {
		mads = false;
		if (mAdView != null) {
			mAdView.destroy();
		}
		if (mRewardedVideoAd != null) {
			mRewardedVideoAd.destroy(this);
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


	@SuppressLint("NewApi")
	public void onBackPressed() {

		// Back leaves at once when unlocked or when no video is loaded; otherwise it only shows
		// the offer dialog.
		if(sharedPref.getBoolean("unlock",false)){super.onBackPressed();}
		else {
			if (mRewardedVideoAd.isLoaded()) {

				AlertDialog.Builder builder;
				if (android.os.Build.VERSION.SDK_INT >= 21)
					builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
				else
					builder = new AlertDialog.Builder(this);

				builder.setTitle("Unlock Settings")
						.setMessage("we show only 1 video ads to unlock all wallpaper settings. ")
						.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// The ad may be gone by the time OK is pressed, so it is checked
								// again. "unlock" is committed before the video shows, so settings
								// unlock whether or not the video is watched.
								if (mRewardedVideoAd.isLoaded()) {
									// unlock settings
									SharedPreferences.Editor editor = sharedPref.edit();
									editor.putBoolean("unlock", true);
									editor.commit();
									// show video

									mRewardedVideoAd.show();

								}
							}
						})
						.setIcon(android.R.drawable.ic_dialog_alert)
						.show();
			} else {

				super.onBackPressed();
			}
		}
	}



	/**
	 * The positive button turns the rate dialog off for good and opens the store page; the
	 * negative one postpones it.
	 */
	private class AlertDialogButtonListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
				case DialogInterface.BUTTON_POSITIVE:
					SharedPreferences.Editor editor = sharedPref.edit();
					editor.putBoolean("rate", false);
					editor.commit();

					Uri uri = Uri
							.parse("market://details?id=" + getPackageName());
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, uri));
					} catch (Exception e) {

					}
					break;

				case DialogInterface.BUTTON_NEGATIVE:
					// Stores 5, reads it back, and remindMeLater then overwrites it with now plus
					// 5 minutes in milliseconds.
					setReminderTime(5);
					remindMeLater(getReminderTime());
					break;
				case DialogInterface.BUTTON_NEUTRAL:

					break;

			}
		}
	}

	private void showDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setIcon(getIcon());

		builder.setTitle("Rate this app");
		builder.setMessage(Html.fromHtml(
				"If you like this app \n Please rate us!", null, null));
		builder.setPositiveButton("OK", listener);
		builder.setNegativeButton("Not now", listener);
		builder.setCancelable(true);
		AlertDialog dialog = builder.create();

		// Showing a dialog for a finishing activity can fail, so it is skipped then.
		if (!this.isFinishing()) {
			dialog.show();
		}
	}

	/**
	 * Get the application icon image.
	 *
	 * @return the icon for the dialog, or the application icon if none is set.
	 */
	public Drawable getIcon() {
		return icon != null ? icon : getDefaultAppIcon();
	}

	private Drawable getDefaultAppIcon() {
		return this.getApplicationInfo().loadIcon(getPackageManager());
	}

	/**
	 * Stores a reminder time the given number of minutes from now.
	 *
	 * @param reminderTimer minutes until the rating dialog may show again
	 */
	public void remindMeLater(long reminderTimer) {

		Calendar c = Calendar.getInstance();
		// The value is cast to int minutes, so only values within int range add correctly.
		c.add(Calendar.MINUTE, (int) reminderTimer);
		long time = c.getTimeInMillis();
		setReminderTime(time);
	}

	/**
	 * Setting a timer on when the reminder needs to be shown
	 *
	 * @param reminderTimeStamp
	 */
	private void setReminderTime(long reminderTimeStamp) {
		// The default preferences file differs from SHARED_PREFS_NAME, so this write never reaches
		// onSharedPreferenceChanged.
		PreferenceManager.getDefaultSharedPreferences(this).edit()
				.putLong("PREF_REMINDER_TIME", reminderTimeStamp).commit();
	}

	/**
	 * Time stamp after which the rating dialog is shown again.
	 */
	public long getReminderTime() {
		// Returns 0 when nothing is stored, which any current time exceeds.
		return PreferenceManager.getDefaultSharedPreferences(this).getLong(
				"PREF_REMINDER_TIME", 0);
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {

		// Returning false lets default click handling proceed.
		return false;
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
										  String key) {
		// Any settings change shows the interstitial, but only while the activity sits between
		// onStart/onResume and onStop/onDestroy, as tracked by mads. The "rate" and "unlock" flags
		// share this file but are no settings, so writing them shows nothing.
		if (mInterstitialAd.isLoaded() && mads && findPreference(key) != null) {
			mInterstitialAd.show();
		}

	}



	/**
	 * Empty: unlocking happens in the back-press dialog, not on reward.
	 */
	@Override
	public void onRewarded(RewardItem reward) {

	}

	@Override
	public void onRewardedVideoAdLeftApplication() {

	}

	@Override
	public void onRewardedVideoAdClosed() {

	}

	@Override
	public void onRewardedVideoAdFailedToLoad(int errorCode) {

	}

	@Override
	public void onRewardedVideoAdLoaded() {

	}

	@Override
	public void onRewardedVideoAdOpened() {

	}

	@Override
	public void onRewardedVideoStarted() {

	}

}
