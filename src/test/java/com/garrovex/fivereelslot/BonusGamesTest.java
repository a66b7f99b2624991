/*
 * Drives the two bonus screens under Robolectric, each started with a stake of 100. It reads their
 * private card state by reflection, and in one test writes it, so each pick has a known outcome.
 * Picks are a button click and then Back, and the result's "winnings" extra holds the stake
 * multiplier.
 */
package com.garrovex.fivereelslot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Random;

import com.garrovex.baselib.BaseUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BonusGamesTest {
	static <T extends Activity> T start(Class<T> screen) {
		// setup() takes the activity through create, start and resume, so its views and cards
		// exist before any click.
		return Robolectric.buildActivity(screen, new Intent().putExtra("stake", 100)).setup().get();
	}

	static Object field(Activity game, String name) throws Exception {
		// The field is looked up on the activity's own class, so it must be declared there and not
		// in a superclass.
		Field f = game.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(game);
	}

	@SuppressWarnings("unchecked")
	static ArrayList<Integer> cards(Activity game) throws Exception {
		return (ArrayList<Integer>) field(game, "cardNoList_");
	}

	static int pick(Activity game, int buttonId) {
		game.findViewById(buttonId).performClick();
		game.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		// -1 is what the result gives when the screen returned no winnings extra.
		return shadowOf(game).getResultIntent().getIntExtra("winnings", -1);
	}

	static final int[] BONUS_BUTTONS = { R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4 };

	@Test
	public void luckyCardPickPaysFive() throws Exception {
		BonusGameActivity game = start(BonusGameActivity.class);
		assertEquals(5, pick(game, BONUS_BUTTONS[(Integer) field(game, "luckyCardNo_")]));
	}

	@Test
	public void pairedSuitPaysTwoOtherSuitsNothingAndNoPickOne() throws Exception {
		for (int expected : new int[] { 2, 0 }) {
			BonusGameActivity game = start(BonusGameActivity.class);
			int lucky = (Integer) field(game, "luckyCardNo_");
			int luckySuit = cards(game).get(lucky);
			for (int i = 0; i < 4; i++) {
				// The paired suit is the one two steps past the lucky card's suit, modulo 4. With
				// expected 2 the loop picks a non-lucky card of that suit; with expected 0 it
				// picks one of another suit.
				boolean paired = cards(game).get(i) == (luckySuit + 2) % 4;
				if (i != lucky && paired == (expected == 2)) {
					assertEquals(expected, pick(game, BONUS_BUTTONS[i]));
					break;
				}
			}
		}
		BonusGameActivity game = start(BonusGameActivity.class);
		// Leaving without a pick returns the stake unchanged, a multiplier of 1.
		game.findViewById(R.id.btnBack).performClick();
		assertEquals(1, shadowOf(game).getResultIntent().getIntExtra("winnings", -1));
	}

	// the lucky card and the first card become the given cards (1 to 52); the lucky card moves to
	// the last place so that it never shares the first
	static DoubleOrNothingActivity doubleOrNothing(int luckyCard, int firstCard) throws Exception {
		DoubleOrNothingActivity game = start(DoubleOrNothingActivity.class);
		Field lucky = DoubleOrNothingActivity.class.getDeclaredField("luckyCardNo_");
		lucky.setAccessible(true);
		// Place 51 is the last of the 52 cards, so the lucky card cannot also be the card under
		// the first button at place 0.
		lucky.setInt(game, 51);
		cards(game).set(51, luckyCard);
		cards(game).set(0, firstCard);
		return game;
	}

	@Test
	public void higherCardDoublesTheStake() throws Exception {
		DoubleOrNothingActivity game = doubleOrNothing(5, 9); // rank 4 against rank 8
		assertEquals("Stake: 100", ((TextView) game.findViewById(R.id.stakeMsg)).getText().toString());
		game.findViewById(R.id.btn1).performClick();
		// The win line shows the doubled stake, 100 times 2.
		assertEquals("Stake: 100  Win:200", ((TextView) game.findViewById(R.id.stakeMsg)).getText().toString());
		game.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertEquals(2, shadowOf(game).getResultIntent().getIntExtra("winnings", -1));
	}

	@Test
	public void aceIsHighEqualRankReturnsTheStakeLowerLosesIt() throws Exception {
		// Outcomes map to multipliers: a higher card gives 2, a lower card gives 0, an equal rank
		// gives 1, and Back with no pick also gives 1.
		assertEquals(2, pick(doubleOrNothing(13, 27), R.id.btn1)); // king of one suit, ace of another
		assertEquals(0, pick(doubleOrNothing(1, 13), R.id.btn1));
		assertEquals(1, pick(doubleOrNothing(2, 15), R.id.btn1)); // two of two suits
		assertEquals(1, pick(start(DoubleOrNothingActivity.class), R.id.btnBack));
	}

	@Test
	public void thePickedCardIsNeverTheLuckyOne() throws Exception {
		// BaseUtil keeps one static Random, so seeding it before the screen starts fixes the order
		// of the cards that screen deals.
		Field random = BaseUtil.class.getDeclaredField("random_");
		random.setAccessible(true);
		((Random) random.get(null)).setSeed(18); // its first nextInt(52) is 0, the first button's place
		DoubleOrNothingActivity game = start(DoubleOrNothingActivity.class);
		game.findViewById(R.id.btn1).performClick();
		// The card face is checked by the drawable each view was built from.
		assertNotEquals(shadowOf(game.findViewById(R.id.lucky_img).getBackground()).getCreatedFromResId(),
				shadowOf(game.findViewById(R.id.btn1).getBackground()).getCreatedFromResId());
	}

	@Test
	public void card43ShowsItsOwnFace() throws Exception {
		DoubleOrNothingActivity game = doubleOrNothing(1, 43);
		game.findViewById(R.id.btn1).performClick();
		// The face resource follows the card number, so card 43 must show the card43 drawable.
		assertEquals(R.drawable.card43,
				shadowOf(game.findViewById(R.id.btn1).getBackground()).getCreatedFromResId());
	}
}
