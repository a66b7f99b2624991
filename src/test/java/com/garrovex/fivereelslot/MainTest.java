/*
 * Exercises the Main menu screen under Robolectric. The tests check the credits it shows and
 * saves, the slot and challenge screens it starts and whose results it takes back, and how
 * leaderboard scores are sent. They also cover the sign-in buttons and failures, the exit prompt,
 * dialogs after the screen returns, and the banner web view. Leaderboard checks read a map of
 * submitted scores keyed by board id.
 */
package com.garrovex.fivereelslot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import com.garrovex.slot.CommonActivity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.games.Games;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	static Main startMain() {
		// setup() runs create, start and resume, so the saved credits and the sign-in state are
		// already applied.
		return Robolectric.buildActivity(Main.class).setup().get();
	}

	static String credits(Main main) {
		return ((TextView) main.findViewById(R.id.MaxScoreView)).getText().toString();
	}

	static void idle() {
		// Runs the work posted to the main looper, such as dialogs shown by posted calls.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void signOut(Main main) {
		main.findViewById(R.id.sign_out_button).performClick();
	}

	@Test
	public void startShowsCreditsAndLoadsBanner() {
		Main main = startMain();
		// With no saved score the screen starts at 200 credits.
		assertEquals("Credits: 200", credits(main));
		String url = shadowOf((WebView) main.findViewById(R.id.qui_adview)).getLastLoadedUrl();
		// The banner must be a local asset page, not a remote one.
		assertTrue(url, url.matches("file:///android_asset/[a-z-]+\\.html"));
	}

	@Test
	public void playOpensTheSlotAndShowsAndSavesItsCredits() throws Exception {
		Main main = startMain();
		main.btnPlayClicked(null);
		Intent play = shadowOf(main).getNextStartedActivity();
		// The current credits go to the slot screen as a long extra.
		assertEquals(200, play.getLongExtra("MaxScore", 0));
		SlotActivity slot = SlotActivityTest.startSlot(play);
		SlotActivityTest.setReels(slot.game_, 1, 1, 1, 1, 1);
		SlotActivityTest.tap(slot, SlotActivityTest.SPIN_X, SlotActivityTest.BUTTONS_Y);
		SlotActivityTest.finishSpin(slot);
		slot.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		// The slot's result comes back as if for request code 1.
		shadowOf(main).receiveResult(play, 1, shadowOf(slot).getResultIntent());
		idle(); // the interstitial is fetched and displayed
		// 200 minus the 18 staked plus 9 lines of 200 gives 1982. The second, newly built Main
		// shows the same value, so the credits were saved.
		assertEquals("Credits: 1982", credits(main));
		assertEquals("Credits: 1982", credits(startMain()));
	}

	@Test
	public void challengeCreditsGoToTheMatchingLeaderboard() throws Exception {
		Main main = startMain();
		main.btnChallenge20Clicked(null);
		Intent challenge = shadowOf(main).getNextStartedActivity();
		assertEquals(20, challenge.getIntExtra("spincount", 0));
		// A 20-spin challenge with no wins ends at 200 - 20 x 2 = 160, which goes to the 20-spin
		// board.
		shadowOf(main).receiveResult(challenge, 1, SlotActivityTest.playChallenge(challenge));
		assertEquals(Long.valueOf(160), Games.Leaderboards.scores.get("YOUR_LEADERBOARD_ID_CHALLENGE_20"));

		main.btnChallengeClicked(null);
		challenge = shadowOf(main).getNextStartedActivity();
		assertEquals(50, challenge.getIntExtra("spincount", 0));
		// A result built by hand is enough here: only its challengeCredits extra is read, and it
		// is sent to the 50-spin board.
		shadowOf(main).receiveResult(challenge, 1, new Intent().putExtra("challengeCredits", 70L));
		assertEquals(Long.valueOf(70), Games.Leaderboards.scores.get("YOUR_LEADERBOARD_ID_CHALLENGE_50"));

		signOut(main);
		main.btnChallengeClicked(null);
		shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), 1,
				new Intent().putExtra("challengeCredits", 90L));
		// While signed out the new 90 is not sent, so the board keeps 70 and a toast asks the
		// player to sign in.
		assertEquals(Long.valueOf(70), Games.Leaderboards.scores.get("YOUR_LEADERBOARD_ID_CHALLENGE_50"));
		assertEquals("To submit score, please sign in to Google Play Services", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void leaderboardDialogSubmitsTheScoreAndShowsTheChosenBoard() {
		Main main = startMain();
		main.btnSubmitClicked(null);
		idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((Spinner) dialog.findViewById(R.id.leaderboardOptions)).setSelection(1);
		dialog.findViewById(R.id.showBtn).performClick();
		// Showing a board also submits the current 200 credits to the credits board.
		assertEquals(Long.valueOf(200), Games.Leaderboards.scores.get(CommonActivity.CREDITS_LEADERBOARD));
		assertEquals(CommonActivity.CREDITS_CHALLENGE20,
				shadowOf(main).getNextStartedActivity().getStringExtra("leaderboardId"));
	}

	@Test
	public void leaderboardPositionsMapToTheirBoardsAndNeedSignIn() {
		Main main = startMain();
		// Positions map to boards as follows: 0 is credits, 1 is the 20-spin challenge and 2 is
		// the 50-spin challenge. Position 3 starts nothing.
		main.btnShowClicked(0);
		assertEquals(CommonActivity.CREDITS_LEADERBOARD,
				shadowOf(main).getNextStartedActivity().getStringExtra("leaderboardId"));
		main.btnShowClicked(2);
		assertEquals(CommonActivity.CREDITS_CHALLENGE50,
				shadowOf(main).getNextStartedActivity().getStringExtra("leaderboardId"));
		main.btnShowClicked(3);
		assertNull(shadowOf(main).getNextStartedActivity());

		signOut(main);
		main.btnSubmitClicked(null);
		idle();
		// Signed out, the submit button opens no dialog and only shows a toast.
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals("Sign into Google play services to see leaderboards", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void signOutAndSignInSwapTheButtonsAndSaveTheChoice() {
		Main main = startMain();
		View signIn = main.findViewById(R.id.sign_in_button);
		View signOut = main.findViewById(R.id.sign_out_button);
		assertEquals(View.INVISIBLE, signIn.getVisibility());
		assertEquals(View.VISIBLE, signOut.getVisibility());

		signOut.performClick();
		assertEquals(View.VISIBLE, signIn.getVisibility());
		assertEquals(View.INVISIBLE, signOut.getVisibility());
		// The choice is stored under SignedIn in the activity's own preferences, so a new Main
		// starts signed out.
		assertFalse(main.getPreferences(0).getBoolean("SignedIn", true));
		assertEquals(View.VISIBLE, startMain().findViewById(R.id.sign_in_button).getVisibility());

		signIn.performClick();
		assertEquals(View.INVISIBLE, signIn.getVisibility());
		assertEquals(View.VISIBLE, signOut.getVisibility());
		assertTrue(main.getPreferences(0).getBoolean("SignedIn", false));
	}

	@Test
	public void failedSignInWithNoResolutionShowsTheErrorDialogThenToasts() {
		Main main = startMain();
		main.onConnectionFailed(new ConnectionResult(SIGN_IN_FAILED));
		idle();
		// A failure with no resolution first shows an error dialog that names the status code.
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("error 17"));
		main.onConnectionFailed(new ConnectionResult(SIGN_IN_FAILED));
		// The same failure again no longer shows the dialog and falls back to a toast with the
		// code.
		assertEquals("Failed to sign into google play services Error:17", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * The status code passed to both failures and expected in their messages.
	 */
	private static final int SIGN_IN_FAILED = 17;

	@Test
	public void restoreSaysRetrievalIsNotAvailable() {
		startMain().btnRestoreClicked(null);
		assertEquals("Score retrieval is not available in this version.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void exitButtonFinishesAndBackAsksFirst() {
		Main main = startMain();
		main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		idle();
		// The negative button keeps the screen; only the positive one finishes it.
		SlotActivityTest.click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		idle();
		SlotActivityTest.click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		assertTrue(main.isFinishing());

		main = startMain();
		main.btnExitClicked(null);
		// The exit button finishes at once, with no prompt.
		assertTrue(main.isFinishing());

		ActivityController<Main> rotated = Robolectric.buildActivity(Main.class).setup();
		rotated.get().onKeyDown(KeyEvent.KEYCODE_BACK, null);
		idle();
		// The prompt left open before recreation must show again afterwards with the exit text.
		rotated.recreate();
		idle();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt.isShowing());
		assertEquals(rotated.get().getString(R.string.exit_txt), shadowOf(prompt).getMessage().toString());
	}

	@Test
	public void dismissedDialogsStayClosedWhenTheScreenReturns() {
		ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
		Main main = controller.get();
		main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		idle();
		AlertDialog exitPrompt = ShadowAlertDialog.getLatestAlertDialog();
		SlotActivityTest.click(exitPrompt, AlertDialog.BUTTON_NEGATIVE);
		main.btnSubmitClicked(null);
		idle();
		Dialog leaderboards = ShadowDialog.getLatestDialog();
		leaderboards.cancel();
		main.onConnectionFailed(new ConnectionResult(SIGN_IN_FAILED));
		idle();
		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		SlotActivityTest.click(error, AlertDialog.BUTTON_POSITIVE);
		// Stopping and resuming the screen must not bring back any dialog the player already
		// closed.
		controller.pause().stop().start().resume();
		idle();
		assertFalse(exitPrompt.isShowing() || leaderboards.isShowing() || error.isShowing());
	}

	@Test
	public void bannerLinkOpensAsView() {
		Main main = startMain();
		WebView banner = (WebView) main.findViewById(R.id.qui_adview);
		// The banner's web client turns a link into a VIEW intent carrying the same URL instead of
		// loading it in place.
		shadowOf(banner).getWebViewClient().shouldOverrideUrlLoading(banner, "market://details?id=x");
		Intent link = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("market://details?id=x", link.getDataString());
	}
}
