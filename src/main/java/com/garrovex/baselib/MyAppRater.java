/*
 * Counts app launches in a private preferences file and shows a three-button rating dialog once
 * the stored launch count and the days since the first launch both reach their thresholds. Once a
 * rating or a refusal has set the stop flag, app_launched returns at once. The dialog's buttons
 * write through the editor of the launch that showed the dialog.
 */
package com.garrovex.baselib;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/*
 * Asks the player to rate the app once it has been launched often enough over enough days.
 */
public class MyAppRater {
	public static String APP_TITLE = "";
	public static String APP_PNAME = "";
	public static int DAYS_UNTIL_PROMPT = 3;
	public static int LAUNCHES_UNTIL_PROMPT = 7;

	private static final String PREFS_NAME = "apprater";
	private static final String DONT_SHOW_AGAIN = "dontshowagain";
	private static final String LAUNCH_COUNT = "launch_count";
	private static final String FIRST_LAUNCH = "date_firstlaunch";
	private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

	// count this launch and ask for a rating once both thresholds are met
	public static void app_launched(Context context) {
		// Mode 0 is private. Every call reads and writes this same file, so the counts survive
		// restarts.
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, 0);
		if (prefs.getBoolean(DONT_SHOW_AGAIN, false)) {
			return;
		}
		SharedPreferences.Editor editor = prefs.edit();
		long launchCount = prefs.getLong(LAUNCH_COUNT, 0) + 1;
		editor.putLong(LAUNCH_COUNT, launchCount);

		long firstLaunch = prefs.getLong(FIRST_LAUNCH, 0);
		// Zero means no first launch is stored yet, so the first counted launch starts the day
		// clock.
		if (firstLaunch == 0) {
			firstLaunch = System.currentTimeMillis();
			editor.putLong(FIRST_LAUNCH, firstLaunch);
		}
		editor.commit();

		// With the defaults, the seventh launch three days after the first shows the dialog, while
		// a sixth launch or a launch two days in does not. Later sets no flag, so each later
		// launch past both thresholds asks again.
		if (launchCount >= LAUNCHES_UNTIL_PROMPT
				&& System.currentTimeMillis() >= firstLaunch + DAYS_UNTIL_PROMPT * DAY_MILLIS) {
			showRateDialog(context, editor);
		}
	}

	private static void showRateDialog(final Context context, final SharedPreferences.Editor editor) {
		new AlertDialog.Builder(context)
		.setTitle("Rate " + APP_TITLE)
		.setMessage("If you enjoy playing " + APP_TITLE
				+ ", please take a moment to rate it. Thanks for your support!")
		.setPositiveButton("Rate " + APP_TITLE, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				context.startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://details?id=" + APP_PNAME)));
				// Rating and No thanks both set the flag through the editor handed in, which stops
				// all further counting and prompts.
				editor.putBoolean(DONT_SHOW_AGAIN, true).commit();
			}
		})
		.setNeutralButton("Later", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		})
		.setNegativeButton("No thanks", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				editor.putBoolean(DONT_SHOW_AGAIN, true).commit();
			}
		})
		.show();
	}
}
