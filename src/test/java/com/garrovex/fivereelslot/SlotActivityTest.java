/*
 * Drives SlotActivity under Robolectric through its view's own update, draw and touch methods
 * instead of its drawing thread. Reflection fixes the virtual reels so that spin outcomes are
 * known. The helpers start the screen, set the reels, tap the view in percent of its size, run a
 * spin to its end and collect the drawn texts; Main's tests use them too. Further tests cover the
 * bet buttons, sound, pay table, shake, bonus hand-off, challenges, the ad refresh and the rating
 * prompt.
 */
package com.garrovex.fivereelslot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrovex.baselib.Model;
import com.garrovex.slot.Game;
import com.garrovex.slot.VirtualReel;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class SlotActivityTest {
	static SlotActivity startSlot(Intent intent) {
		SlotActivity slot = Robolectric.buildActivity(SlotActivity.class, intent).setup().get();
		slot.mview_.doUpdate(); // the view's loop has run once before the player acts
		return slot;
	}

	static SlotActivity startSlot() {
		// 200 is the credits the slot screen starts with in most tests.
		return startSlot(new Intent().putExtra("MaxScore", 200L));
	}

	// every stop of each reel holds the given symbol
	static void setReels(Game game, int... symbols) throws Exception {
		Field f = Game.class.getDeclaredField("vreel_");
		f.setAccessible(true);
		VirtualReel[] reels = (VirtualReel[]) f.get(game);
		for (int r = 0; r < symbols.length; r++) {
			// Sixteen groups of four set stops 0 to 63 of each reel. Reels past the given symbols
			// are left as they are.
			for (int slot = 0; slot < 16; slot++) {
				reels[r].setSlotValues(slot, symbols[r], symbols[r], symbols[r], symbols[r]);
			}
		}
	}

	// runs the view's loop and the main looper until the spin is over or another screen opens
	static void finishSpin(SlotActivity slot) {
		// The cap of 5000 rounds, each advancing the looper 20 ms, keeps a spin that never ends
		// from hanging the test. A started activity also ends the loop, since a bonus screen takes
		// over.
		for (int i = 0; i < 5000 && slot.game_.isGameInProgress() && !slot.isFinishing()
				&& shadowOf(slot).peekNextStartedActivity() == null; i++) {
			slot.mview_.doUpdate();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}

	// a tap at pcx, pcy percent of the slot view
	static void tap(SlotActivity slot, int pcx, int pcy) {
		// Percent positions turn into pixels through the same area sizes that ViewRect lays the
		// view out with.
		float x = Model.getAppScreenWidth() * pcx / 100f;
		float y = Model.getMainViewHeight() * pcy / 100f;
		slot.mview_.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		slot.mview_.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		// Idling runs whatever the tap posted to the main looper before the test checks the
		// result.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Percent positions on the slot view: the four bottom buttons share one height, with lines,
	 * bet one, play max and spin from left to right.
	 */
	static final int LINES_X = 19, BET_ONE_X = 41, MAX_X = 63, SPIN_X = 85, BUTTONS_Y = 86;

	// plays a challenge to its end on one line with no wins and returns the slot screen's result
	static Intent playChallenge(Intent intent) throws Exception {
		SlotActivity slot = startSlot(intent);
		// Reels 1, 2, 1, 2, 1 never line up, so each spin only costs its bet and the credits fall
		// by 2 per spin.
		setReels(slot.game_, 1, 2, 1, 2, 1);
		slot.game_.setPayLines(1);
		// The screen finishes by itself after the last spin of the challenge, which ends the loop.
		while (!slot.isFinishing()) {
			tap(slot, SPIN_X, BUTTONS_Y);
			finishSpin(slot);
		}
		return shadowOf(slot).getResultIntent();
	}

	// the texts that the slot screen draws, one a line
	static String screenText(SlotActivity slot) {
		// The bitmap only gives the canvas a target. The text is read back from the shadow
		// canvas's record of drawText calls.
		Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
		slot.mview_.doUpdate();
		slot.mview_.doDraw(canvas);
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) {
			text.append(shadowOf(canvas).getDrawnTextEvent(i).text).append('\n');
		}
		return text.toString();
	}

	@Test
	public void spinPaysEveryLineAndShowsTheNewValues() throws Exception {
		SlotActivity slot = startSlot();
		setReels(slot.game_, 1, 1, 1, 1, 1); // five rockets on every line
		tap(slot, SPIN_X, BUTTONS_Y);
		assertTrue(slot.game_.isGameInProgress());
		// The whole bet leaves the credits when the spin starts: 1 coin x coin value 2 x 9 lines =
		// 18.
		assertEquals(200 - 1 * 2 * 9, slot.game_.getCredits().longValue());
		finishSpin(slot);
		assertFalse(slot.game_.isGameInProgress());
		// each of the 9 lines pays 100 x 1 coin x coin value 2
		assertEquals(200 - 18 + 9 * 200, slot.game_.getCredits().longValue());
		String text = screenText(slot);
		// The first drawn text is the credits, 200 - 18 + 1800 = 1982.
		assertTrue(text, text.startsWith("1982\n"));
		assertTrue(text, text.endsWith("9\n18\n1800\n")); // lines, bet, winner paid
	}

	@Test
	public void betOneLinesAndPlayMaxButtons() {
		SlotActivity slot = startSlot();
		tap(slot, BET_ONE_X, BUTTONS_Y);
		// One tap of bet one goes from 1 coin to 2: 2 x 2 x 9 = 36.
		assertEquals(2 * 2 * 9, slot.game_.getBets().intValue());
		tap(slot, BET_ONE_X, BUTTONS_Y);
		tap(slot, BET_ONE_X, BUTTONS_Y); // 3 coins wrap to 1
		assertEquals(1 * 2 * 9, slot.game_.getBets().intValue());
		tap(slot, LINES_X, BUTTONS_Y); // 9 lines wrap to 1
		tap(slot, LINES_X, BUTTONS_Y);
		assertEquals(2, slot.game_.getNumberOfPayLines().intValue());
		// Play max sets 3 coins and spins at once on the 2 lines chosen, so 12 leave the credits.
		tap(slot, MAX_X, BUTTONS_Y);
		assertTrue(slot.game_.isGameInProgress());
		assertEquals(200 - 3 * 2 * 2, slot.game_.getCredits().longValue());
	}

	@Test
	public void soundButtonMutesAndPayTableButtonOpensThePayTable() {
		SlotActivity slot = startSlot();
		// Both the sound button and the pay table button sit at 14 percent height, at the left and
		// right.
		tap(slot, 10, 14);
		assertTrue(slot.game_.isSoundMute());
		tap(slot, 10, 14);
		assertFalse(slot.game_.isSoundMute());

		tap(slot, 86, 14);
		Intent intent = shadowOf(slot).getNextStartedActivity();
		assertEquals(PayTableActivity.class.getName(), intent.getComponent().getClassName());
		PayTableActivity table = Robolectric.buildActivity(PayTableActivity.class, intent).setup().get();
		LinearLayout rows = (LinearLayout) table.findViewById(R.id.paytableRows);
		assertEquals(7, rows.getChildCount());
		// Seven rows follow PayTableActivity's symbol order. The balloon row says it starts the
		// bonus instead of listing pays.
		assertEquals("Bonus game", rowText(rows, 0));
		assertEquals("3: 20   4: 40   5: 100", rowText(rows, 1));
		// The last symbol pays nothing for a run of 3.
		assertEquals("3: -   4: 40   5: 100", rowText(rows, 6));
	}

	private static String rowText(LinearLayout rows, int row) {
		return ((TextView) ((LinearLayout) rows.getChildAt(row)).getChildAt(1)).getText().toString();
	}

	@Test
	public void shakeStartsASpin() {
		SlotActivity slot = startSlot();
		SensorManager sensors = (SensorManager) slot.getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(accelerometer).setValues(new float[] { 0, 0, 9.8f }).build());
		assertFalse(slot.game_.isGameInProgress());
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(accelerometer).setValues(new float[] { 30, 5, 9.8f }).build());
		assertTrue(slot.game_.isGameInProgress());
	}

	@Test
	public void balloonWithNoWinOpensABonusAndCreditsItsWin() throws Exception {
		SlotActivity slot = startSlot();
		// The balloon is on the fourth reel only and no run forms, which triggers a bonus instead
		// of a line win.
		setReels(slot.game_, 1, 2, 3, 0, 4); // a balloon on every line, no run
		tap(slot, SPIN_X, BUTTONS_Y);
		finishSpin(slot);
		Intent bonus = shadowOf(slot).getNextStartedActivity();
		// The bonus stake is 100, whichever of the two bonus screens opens.
		assertEquals(100, bonus.getIntExtra("stake", 0));
		Class<? extends Activity> screen = bonus.getComponent().getClassName()
				.equals(BonusGameActivity.class.getName()) ? BonusGameActivity.class : DoubleOrNothingActivity.class;
		Activity game = Robolectric.buildActivity(screen, bonus).setup().get();
		game.onKeyDown(KeyEvent.KEYCODE_BACK, null); // no pick: the stake times 1
		shadowOf(slot).receiveResult(bonus, Activity.RESULT_OK, shadowOf(game).getResultIntent());
		assertFalse(slot.game_.isGameInProgress());
		// The bonus returns a multiplier of 1, which credits the 100 stake after the 18 bet: 200 -
		// 18 + 100 = 282.
		assertEquals(200 - 18 + 100, slot.game_.getCredits().longValue());
	}

	@Test
	public void challengeShowsSpinsLeftAndReturnsAfterTheLastSpin() throws Exception {
		SlotActivity slot = startSlot(new Intent().putExtra("MaxScore", 500L).putExtra("spincount", 20));
		// In a challenge the credits start at 200 whatever MaxScore was passed, followed by a
		// bracketed counter.
		assertTrue(screenText(slot), screenText(slot).startsWith("200 <0>\n"));
		Intent result = playChallenge(new Intent().putExtra("MaxScore", 500L).putExtra("spincount", 20));
		// Twenty losing spins at 2 each leave 160.
		assertEquals(200 - 20 * 2, result.getLongExtra("challengeCredits", 0));
		// The challenge's credits are added to the MaxScore passed in, 500 + 160.
		assertEquals(500 + 160, result.getLongExtra("MaxScore", 0));
	}

	@Test
	public void challengeOf50EndsAfter50Spins() throws Exception {
		Intent result = playChallenge(new Intent().putExtra("MaxScore", 500L).putExtra("spincount", 50));
		// Fifty losing spins at 2 each leave 100.
		assertEquals(200 - 50 * 2, result.getLongExtra("challengeCredits", 0));
	}

	@Test
	public void backReturnsTheCredits() {
		SlotActivity slot = startSlot(new Intent().putExtra("MaxScore", 350L));
		slot.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertTrue(slot.isFinishing());
		// Leaving without a spin hands back the credits unchanged.
		assertEquals(350, shadowOf(slot).getResultIntent().getLongExtra("MaxScore", 0));
	}

	@Test
	public void bannerAdIsAskedForEveryMinute() throws Exception {
		SlotActivity slot = startSlot();
		// Pausing the looper keeps posted messages queued so the test can see them.
		shadowOf(Looper.getMainLooper()).pause();
		slot.mview_.doUpdate();
		// Right after start the last refresh is recent, so no ad load is queued.
		assertFalse(slot.getHandler().hasMessages(SlotActivity.LOAD_ADS));
		Field lastRefresh = MainView.class.getDeclaredField("lastAdRefreshTime_");
		lastRefresh.setAccessible(true);
		// Setting the last refresh a minute back makes the next update queue LOAD_ADS.
		lastRefresh.setLong(slot.mview_, System.currentTimeMillis() - 60000);
		slot.mview_.doUpdate();
		assertTrue(slot.getHandler().hasMessages(SlotActivity.LOAD_ADS));
	}

	static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Idling lets the button's callbacks and the dialog's dismissal run.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static SharedPreferences raterPrefs(long launches, int daysAgo) {
		// This is the same preferences file and keys that MyAppRater reads. 86400000 ms is its one
		// day.
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("apprater", 0);
		prefs.edit().putLong("launch_count", launches)
				.putLong("date_firstlaunch", System.currentTimeMillis() - daysAgo * 86400000L).commit();
		return prefs;
	}

	@Test
	public void ratingPromptShowsOnTheLaunchThatMeetsBothThresholds() {
		SharedPreferences prefs = raterPrefs(6, 3);
		startSlot();
		// With six launches stored and three days gone, the first start shows no prompt but the
		// next start does.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		SlotActivity slot = startSlot();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		click(dialog, AlertDialog.BUTTON_POSITIVE);
		assertEquals("market://details?id=com.garrovex.fivereelslot",
				shadowOf(slot).getNextStartedActivity().getDataString());
		// Rating opens the market page for the app's package and sets the stop flag.
		assertTrue(prefs.getBoolean("dontshowagain", false));
	}

	@Test
	public void ratingPromptWaitsForTheDaysAndItsButtonsStopOrKeepAsking() {
		SharedPreferences prefs = raterPrefs(20, 1);
		startSlot();
		// Twenty launches are not enough on their own: one day in, no prompt appears.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		raterPrefs(20, 2);
		startSlot();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		click(dialog, AlertDialog.BUTTON_NEUTRAL); // Later
		assertFalse(dialog.isShowing());
		// Later only closes the dialog and sets no flag, so the next start asks again.
		assertFalse(prefs.getBoolean("dontshowagain", false));

		startSlot();
		click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE); // No thanks
		assertTrue(prefs.getBoolean("dontshowagain", false));
		long launches = prefs.getLong("launch_count", 0);
		startSlot();
		// After No thanks, app_launched returns before counting, so the stored launch count stays
		// the same.
		assertEquals(launches, prefs.getLong("launch_count", 0));
	}
}
