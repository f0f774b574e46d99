/*
 * Static helpers for random numbers, size scaling, network checks and error logging. The random
 * helpers share one Random in rand, which is created on first use.
 */
package dual.weed.rasta.wallpaper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.util.Random;

public class Utils {

	public static float RandomFromToF(float min, float max) {
		if (rand == null) {
			rand = new Random();
		}
		// Scaling by 1000 lets integer nextInt give three decimals: 0.5 to 1.5 becomes 500 to
		// 1500, diff 1000, result in [0.5, 1.5). After scaling, max must exceed min, since nextInt
		// needs a positive bound.
		min *= 1000;
		max *= 1000;
		if (max < min) {
			max = min + 10;
		}
		int diff = (int) (max - min);
		float i = min + rand.nextInt(diff);
		return i / 1000f;
	}

	/**
	 * Clamps val to small_size, scales it by scale/needed and floors at 5. Example: val 800,
	 * small_size 600, needed 1200, scale 100 gives 600*100/1200 = 50.
	 */
	public static float getProportionalToSmallSide(float val,
												   float small_size, float needed, float scale) {
		if (val > small_size)
			val = small_size;
		val = proportionalF(needed, val, scale);
		if (val < 5.0f) {
			val = 5.0f;
		}
		return val;
	}

	public static boolean getRandomBoolean() {
		if (rand == null) {
			rand = new Random();
		}
		int val = rand.nextInt(2);
		if (val == 1) {
			return true;
		} else {
			return false;
		}

	}

	public static float proportionalF(float needed, float val, float scale) {
		// A zero needed returns scale unchanged rather than dividing by zero.
		if (needed != 0) {
			return scale * val / needed;
		} else {
			return scale;
		}
	}

	public static boolean isOnline(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo nif = cm.getActiveNetworkInfo();
		if (nif == null) {
			return false;
		}
		return nif.isConnectedOrConnecting();

	}

	public static void mLoge(Exception ex, String additional) {
		String m = " ";
		if (ex != null) {
			m = m + ex.getMessage();
		}
		Log.e("mLoge", additional + m);

	}

	public static int RandomFromTo(int min, int max) {
		if (rand == null) {
			rand = new Random();
		}
		// Bounds are [min, max) with max exclusive, and min must be below max because nextInt
		// needs a positive bound.
		if (max < min) {
			max = min + 10;
		}
		int diff = max - min;
		int i = min + rand.nextInt(diff);
		return i;
	}

	public static Random rand = null;
}
