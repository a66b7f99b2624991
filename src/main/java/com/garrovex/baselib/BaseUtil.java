/*
 * Static helpers shared by the games: a running ID counter, random numbers from one shared Random,
 * bitmap joining, rectangle growing and logging, list shuffling and hex-encoded MD5 keys.
 * getHighScoreKey hashes its inputs and passes the digest through byteArrayToHex.
 */
package com.garrovex.baselib;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Random;

/*
 * utilities common to all games
 */
public class BaseUtil {
	// random number generator
	final static Random random_ = new Random();
	private static int viewRectID_ = 0;

	/**
	 * Returns the current counter and then increments it, so after setViewRectID(0) successive
	 * calls yield 0, 1, 2.
	 */
	public static int getNextID() {
		return viewRectID_++;
	}

	/**
	 * The result lies in 0..upper-1, and upper must be positive or nextInt throws
	 * IllegalArgumentException.
	 */
	public static int getRandomNumber(int upper) {
		return random_.nextInt(upper);
	}

	public static void setViewRectID(int v) {
		viewRectID_ = v;
	}

	public static Bitmap combineImages(Bitmap c, Bitmap s, Bitmap t) // optional
	// 3rd image is
	// appended to the right
	{
		// Output height comes from c alone and the widths add up: c 100, s 50 and t 30 give 180
		// wide, with s at x=100 and t at x=150.
		int width, height = 0;
		height = c.getHeight();
		width = c.getWidth() + s.getWidth();
		if (t != null) {
			width += t.getWidth();
		}
		Bitmap cs = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas comboImage = new Canvas(cs);
		comboImage.drawBitmap(c, 0f, 0f, null);
		comboImage.drawBitmap(s, c.getWidth(), 0f, null);
		if (t != null) {
			comboImage.drawBitmap(t, c.getWidth() + s.getWidth(), 0f, null);
		}
		return cs;
	}

	public static void modifyRect(Rect src, int rbinset) {
		insetRect(src, rbinset, rbinset);
	}

	/**
	 * Moves each edge outward, so positive values enlarge the rect: (10,10,20,20) with x=2 and y=3
	 * becomes (8,7,22,23), and negative values shrink it.
	 */
	public static void insetRect(Rect src, int x, int y) {
		src.left -= x;
		src.right += x;
		src.top -= y;
		src.bottom += y;
	}

	public static void LogRect(Rect rc) {
		Log.i("RECT:", rc.left + "," + rc.top + "," + rc.right + "," + rc.bottom);
	}

	public static void swap(ArrayList<Integer> intList, int aL1, int aL2) {
		int t = intList.get(aL1);
		intList.set(aL1, intList.get(aL2));
		intList.set(aL2, t);
	}

	public static void shuffle(ArrayList<Integer> a) {
		int sz = a.size();
		// Performs sz random pair swaps, and a pair may be the same index; an empty list is left
		// as it is.
		for (int i = 0; i < sz; i++) { 
			int aL1 = random_.nextInt(sz);
			int aL2 = random_.nextInt(sz);
			swap(a, aL1, aL2);
		}
	}

	public static String byteArrayToHex(byte[] a) {
		String result = null;
		if (a != null && a.length > 0) {
			String[] pseudo = { "0", "1", "2", "3", "4", "5", "6", "7", "8",
					"9", "A", "B", "C", "D", "E", "F" };
			StringBuffer sb = new StringBuffer(a.length * 2);
			byte b1, b2;
			for (int i = 0; i < a.length; i++) {
				b1 = (byte) ((byte) (a[i] & 0xf0) >>> 4);
				// For negative bytes the shift sign-extends, so 0xFF gives -1 here, and masking
				// again keeps only the high nibble, 15.
				b1 = (byte) (b1 & 0xf);
				if (b1 >= 0 && b1 < 16) {
					sb.append(pseudo[b1]);
				}
				b2 = (byte) (a[i] & 0xf);
				if (b2 >= 0 && b2 < 16) {
					sb.append(pseudo[b2]);
				}
			}
			result = new String(sb);
		}
		return result;
	}

	public static String getHighScoreKey(String strValue, String devId,
			String appShortName) {
		// key derived from device id, app name and score, cut to 10 characters
		String retValue = "";
		// If MD5 is unavailable the stack trace is printed and the empty key is returned.
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			String digestStr = devId + appShortName + strValue;
			byte hashValue[] = md.digest(digestStr.getBytes());
			String digestValue = byteArrayToHex(hashValue);
			if (digestValue.length() > 10)
				retValue = digestValue.substring(0, 10);
			else
				retValue = digestValue;

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return retValue;
	}

}
