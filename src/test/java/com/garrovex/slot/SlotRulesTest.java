/*
 * Robolectric tests that pin screen layouts, reel behaviour and pay factors to fixed expected
 * numbers. Before each test, setUp rewrites shared static settings, and the layout and reel
 * classes read them when they are built. The tests check where ButtonPanel and BonusGameView place
 * their areas as percentages of a 1000 x 800 screen. They also check that VirtualReel keeps its
 * symbols through a shuffle, how long a WheelArea takes to stop, and which factors
 * BonusSlotPayTable returns.
 */
package com.garrovex.slot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.DisplayMetrics;

import com.garrovex.baselib.BaseUtil;
import com.garrovex.baselib.Model;
import com.garrovex.baselib.ViewArea;
import com.garrovex.baselib.ViewRect;
import com.garrovex.fivereelslot.BonusSlotPayTable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SlotRulesTest {
	@Before
	public void setUp() {
		// a 1000 x 800 view area, so one percent is 10 px across and 8 px down
		DisplayMetrics dm = new DisplayMetrics();
		dm.widthPixels = 1000;
		dm.heightPixels = 800;
		dm.density = 1;
		Model.setScreenAtrributes(dm);
		Model.AD_HEIGHT = 0;
		// The view area is set up only after the metrics are set and the ad height is zeroed.
		ViewRect.setupViewArea();
		BaseUtil.setViewRectID(0);
		Game.NUM_REELS = 5;
		Game.NUM_PAYLINES = 9;
	}

	@Test
	public void layoutComesOutAsTheWorkedExamples() throws Exception {
		ButtonPanel panel = new ButtonPanel(0, 0);
		panel.initialize(RuntimeEnvironment.getApplication().getResources());
		// The bottom is 800 because it equals heightPixels and the ad height is 0.
		assertEquals(800, panel.btnBase_.getBottom()); // attached to the bottom
		assertEquals(9 * 8, panel.payLineDisp_.getTop());
		assertEquals(11 * 8, panel.winnerPaidLabel_.getTop());
		ButtonArea[] buttons = { panel.payLineButton_, panel.betOneButton_, panel.playMaxButton_, panel.spinButton_ };
		for (int i = 0; i < buttons.length; i++) {
			// each button after the previous one, all 25 % wide at 17 %, 22 % high
			assertEquals(17 * 8, buttons[i].getTop());
			assertEquals(22 * 8, buttons[i].getHeight());
			// Button i starts at i * 250 px, which is 25 % of 1000 per button, and its left edge
			// counts as inside while the pixel before it does not.
			assertTrue(buttons[i].isTouchedInside(i * 250, 17 * 8));
			assertFalse(buttons[i].isTouchedInside(i * 250 - 1, 17 * 8));
		}

		BonusGameView bonus = new BonusGameView(90, 60, 5, 10);
		ButtonArea[] balloons = (ButtonArea[]) field(bonus, "objArray_");
		for (int i = 0; i < 3; i++) { // at 5, 35 and 65 %, 22 % wide
			// The balloon's left edge is at 50 + 300 i px, so for i = 2 it is 650 px, which is 65
			// % of 1000.
			assertTrue(balloons[i].isTouchedInside(50 + i * 300, 15 * 8));
			assertFalse(balloons[i].isTouchedInside(49 + i * 300, 15 * 8));
			assertEquals(220, balloons[i].getWidth());
		}
		assertEquals(30 * 8, ((ViewArea) field(bonus, "textView_")).getTop()); // below the balloons
		ButtonArea ok = (ButtonArea) field(bonus, "okBtn_");
		assertEquals(55 * 8, ok.getTop());
		assertEquals(12 * 8, ok.getHeight());
		// The OK button covers x = 400 but not x = 600, so its right edge lies between the two.
		assertTrue(ok.isTouchedInside(400, 55 * 8) && !ok.isTouchedInside(600, 55 * 8));
	}

	/**
	 * The field is read by reflection, and getDeclaredField looks only in the object's own runtime
	 * class, so a member inherited from a superclass throws NoSuchFieldException.
	 */
	private static Object field(Object owner, String name) throws Exception {
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	@Test
	public void virtualReelKeepsItsSymbolsThroughAShuffle() {
		VirtualReel reel = new VirtualReel();
		ArrayList<Integer> symbols = new ArrayList<Integer>();
		for (int slot = 0; slot < 16; slot++) {
			// Slot s fills virtual indices 4s to 4s + 3, so index 12 is slot 3's first value (3 %
			// 7 = 3) and index 15 is its fourth value, 6.
			reel.setSlotValues(slot, slot % 7, 1, 2, 6);
			Collections.addAll(symbols, slot % 7, 1, 2, 6);
		}
		assertEquals(3 % 7, reel.getPhysicalReelIndex(12));
		assertEquals(6, reel.getPhysicalReelIndex(15));
		reel.shuffle();
		ArrayList<Integer> shuffled = new ArrayList<Integer>();
		for (int i = 0; i < WheelArea.NUM_VIRTUAL_SLOTS; i++) {
			shuffled.add(reel.getPhysicalReelIndex(i));
		}
		// Once both lists are sorted they compare as multisets, so the shuffle may reorder values
		// but not add or drop any; the sizes match only if NUM_VIRTUAL_SLOTS is 64.
		Collections.sort(symbols);
		Collections.sort(shuffled);
		assertEquals(symbols, shuffled);
	}

	// updates until the reel stops; returns how many it took
	private static int spinReel(WheelArea reel, int stopAt, int stopAfter) {
		reel.doStart(Model.getTextSize(8));
		reel.setCurrentImageIndex(stopAt); // the stop's image comes with the first wrap
		reel.doStopAt(stopAt);
		reel.doStopAfter(stopAfter);
		int updates = 0;
		// The 10000 cap ends the loop if the reel never stops, so the test fails instead of
		// hanging.
		while (reel.isMoving() && updates < 10000) {
			reel.doUpdate();
			updates++;
		}
		return updates;
	}

	@Test
	public void reelStopsOnItsStopOnlyOnceTheCountHasPassed() {
		Game game = new Game();
		game.setupVirtualReel();
		WheelArea reel = new WheelArea(0, BaseUtil.getNextID(), 17, 48);
		reel.doInit();
		reel.setGameObject(game);
		reel.setInitialized();
		// With a count of -1 the reel stops within 30 updates, while a count of 5 needs more than
		// 128, which is over two passes of 64 slots.
		int quick = spinReel(reel, 10, -1);
		int counted = spinReel(reel, 10, 5);
		assertTrue(quick + " " + counted, quick < 30 && counted > 64 * 2);
		// the rows show stops 11, 10 and 9, with 12 wrapped above them
		int[] shown = reel.imgIndexArray_.clone();
		java.util.Arrays.sort(shown);
		assertEquals("[9, 10, 11, 12]", java.util.Arrays.toString(shown));
		assertEquals(spinReel(reel, 20, 5), counted); // the count starts again with each spin
	}

	@Test
	public void bonusSlotPayTablePaysRunsAndStartsTheBonus() {
		Game game = new Game();
		PayTable table = new BonusSlotPayTable(game);
		assertEquals(20, table.getWinFactor(new int[] { 2, 2, 2, 3, 4 }, 1));
		assertEquals(40, table.getWinFactor(new int[] { 2, 2, 2, 2, 4 }, 1));
		assertEquals(300, table.getWinFactor(new int[] { 5, 5, 5, 5, 5 }, 3));
		// Only a run that starts on the first reel pays, so the three 5s on the right add nothing.
		assertEquals(20, table.getWinFactor(new int[] { 2, 2, 5, 5, 5 }, 1));
		assertEquals(0, table.getWinFactor(new int[] { 6, 6, 6, 1, 2 }, 1)); // the coin needs four
		assertEquals(40, table.getWinFactor(new int[] { 6, 6, 6, 6, 1 }, 1));
		assertEquals(0, table.getWinFactor(new int[] { 0, 0, 0, 1, 2 }, 1));
		assertEquals(0, table.getWinFactor(new int[] { 1, 2, 3, 4, 5 }, 1));
		assertFalse(game.isBonusGameActive());
		// A negative factor marks the bonus, and the table turns it on in the Game given to its
		// constructor.
		assertTrue(table.getWinFactor(new int[] { 1, 2, 3, 0, 4 }, 1) < 0);
		assertTrue(game.isBonusGameActive());
	}
}
