package com.garrovex.baselib;

import android.util.DisplayMetrics;
import android.util.TypedValue;

/*
 * Model keeps the screen metrics used by the application.
 */
public class Model {
	// data
	// screen dimensions
	private static int SCREEN_WIDTH;
	private static int SCREEN_HEIGHT;
	// max size of the app area
	private static int MAX_SCREEN_WIDTH = 1280;
	private static int MAX_SCREEN_HEIGHT = 800;
	static float density_ = 1.0f;
	// screen width used in app
	private static int appScreenWidth_;
	private static int appScreenHeight_;

	// display metrics attributes
	static private DisplayMetrics dispMet_;
	// height of the ad area in dp
	public static int AD_HEIGHT = 50;
	
	// constructor
	Model() {
	}

	/**
	 * Must run before applyDensity or any getter; dispMet_ is null until then. The app area is the
	 * screen capped at 1280x800, so 1920x1080 gives 1280x800.
	 */
	public static void setScreenAtrributes(DisplayMetrics dm) {
		dispMet_ = dm;
		SCREEN_WIDTH = dm.widthPixels;
		SCREEN_HEIGHT = dm.heightPixels;
		density_ = dm.density;

		appScreenWidth_ = SCREEN_WIDTH;
		if (appScreenWidth_ > MAX_SCREEN_WIDTH) {
			appScreenWidth_ = MAX_SCREEN_WIDTH;
		}
		appScreenHeight_ = SCREEN_HEIGHT;
		if (appScreenHeight_ > MAX_SCREEN_HEIGHT) {
			appScreenHeight_ = MAX_SCREEN_HEIGHT;
		}
	}

	// convert density independent dimensions (dp) to pixels
	static float applyDensity(float dim) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dim,
				dispMet_);
	}

	// convert density independent dimensions (dp) to pixels, rounded
	public static int applyDensity(int dim) {
		// Adding 0.5 rounds positive results to nearest; 50 dp at density 1.5 gives 75.
		return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dim, dispMet_) + 0.5f);
	}

	/**
	 * s is a percentage of app height; 6 with an 800 px app height gives 48 px.
	 */
	public static int getTextSize(int s) {
		return getAppScreenHeight() * s / 100;
	}

	// width of the app part of the screen
	public static int getPartScreenWidth(int s) {
		return getAppScreenWidth() * s / 100;
	}

	public static int getAppScreenWidth() {
		return appScreenWidth_;
	}

	public static int getScreenWidth() {
		return SCREEN_WIDTH;
	}

	public static int getScreenHeight() {
		return SCREEN_HEIGHT;
	}

	public static int getAppScreenHeight() {
		return appScreenHeight_;
	}

	/**
	 * 800 px app height at density 2 leaves 800 - 100 = 700.
	 */
	public static int getMainViewHeight() {
		return getAppScreenHeight() - applyDensity(AD_HEIGHT);

	}
}
