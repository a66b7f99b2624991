/*
 * Picks one of the bundled HTML cross-promotion pages at random and loads it into a WebView, and
 * reports whether the default locale's language is English.
 */
package com.garrovex.baselib;

import android.webkit.WebView;

import java.util.Locale;

public class AdUtil {
	/*
	 ** inhouse ads - cross promotion pages bundled as assets
	 */
	private static final String[] inHouseAds = {
			"file:///android_asset/bellslot.html",
			"file:///android_asset/touchbowling.html",
			"file:///android_asset/picpuzzle.html",
			"file:///android_asset/bonus-slot.html",
			"file:///android_asset/poker-slot.html",
			"file:///android_asset/roulette.html",
			"file:///android_asset/fruitslot.html",
			"file:///android_asset/vidpoker.html",
			"file:///android_asset/whist.html",
			"file:///android_asset/blackjack.html",
			"file:///android_asset/bridge.html",
			"file:///android_asset/spades.html" };

	public static void loadInHouseAd(WebView av, int excludeIndex) {
		// load html in banner area
		if (av != null) {
			// A random value 0-99 taken modulo the 12 pages gives an index 0-11, for example 57 %
			// 12 = 9 picks the blackjack page.
			int r = BaseUtil.getRandomNumber(100) % inHouseAds.length;
			if (r == excludeIndex) {
				// When the draw hits the excluded index, the touch-bowling page (index 1) is
				// loaded instead of drawing again.
				av.loadUrl("file:///android_asset/touchbowling.html");
			} else {
				av.loadUrl(inHouseAds[r]);
			}
		}

	}

	public static boolean isEnglishLocale() {
		boolean result = true;
		Locale locale = Locale.getDefault();
		// Only the language code is compared, so en_GB and en_US both count as English.
		if (!locale.getLanguage().equals("en")) {
			result = false;
		}
		return result;
	}
}
