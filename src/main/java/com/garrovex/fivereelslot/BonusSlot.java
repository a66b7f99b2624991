/*
 * Builds the slot's virtual reels: one VirtualReel per reel up to NUM_REELS, each given sixteen
 * rows of four values (all between 0 and 6) through setSlotValues, and then each reel is shuffled.
 * Reels 0 to 2 are always built, while reels 3 and 4 are built only when NUM_REELS is large
 * enough.
 */
package com.garrovex.fivereelslot;

import com.garrovex.slot.Game;
import com.garrovex.slot.VirtualReel;

public class BonusSlot extends Game {
	@Override
	public void setupVirtualReel() {
		// The array is sized by NUM_REELS, but reels 0 to 2 are filled unconditionally, so
		// NUM_REELS must be at least 3 or the writes below go out of bounds.
		vreel_ = new VirtualReel[NUM_REELS];
		// The first argument to setSlotValues is the row index, running 0 to 15 for every reel,
		// and the four values after it are that row's entries.
		vreel_[0] = new VirtualReel();
		vreel_[0].setSlotValues(0, 4, 4, 4, 1);
		vreel_[0].setSlotValues(1, 6, 3, 3, 1);
		vreel_[0].setSlotValues(2, 2, 2, 1, 1);
		vreel_[0].setSlotValues(3, 1, 1, 1, 1);
		vreel_[0].setSlotValues(4, 6, 6, 2, 5);
		vreel_[0].setSlotValues(5, 5, 5, 6, 6);
		vreel_[0].setSlotValues(6, 6, 2, 2, 2);
		vreel_[0].setSlotValues(7, 2, 2, 2, 6);
		vreel_[0].setSlotValues(8, 3, 3, 4, 4);
		vreel_[0].setSlotValues(9, 2, 1, 3, 6);
		vreel_[0].setSlotValues(10, 6, 2, 2, 2);
		vreel_[0].setSlotValues(11, 1, 6, 6, 6);
		vreel_[0].setSlotValues(12, 6, 6, 3, 3);
		vreel_[0].setSlotValues(13, 3, 3, 6, 4);
		vreel_[0].setSlotValues(14, 4, 6, 6, 5);
		vreel_[0].setSlotValues(15, 5, 5, 6, 6);

		vreel_[1] = new VirtualReel();
		vreel_[1].setSlotValues(0, 4, 4, 1, 6);
		vreel_[1].setSlotValues(1, 3, 3, 6, 1);
		vreel_[1].setSlotValues(2, 1, 1, 6, 6);
		vreel_[1].setSlotValues(3, 6, 5, 5, 5);
		vreel_[1].setSlotValues(4, 5, 3, 6, 6);
		vreel_[1].setSlotValues(5, 2, 2, 2, 2);
		vreel_[1].setSlotValues(6, 2, 2, 2, 6);
		vreel_[1].setSlotValues(7, 6, 1, 4, 4);
		vreel_[1].setSlotValues(8, 1, 3, 3, 3);
		vreel_[1].setSlotValues(9, 6, 1, 6, 6);
		vreel_[1].setSlotValues(10, 6, 5, 3, 3);
		vreel_[1].setSlotValues(11, 6, 2, 3, 5);
		vreel_[1].setSlotValues(12, 6, 3, 3, 3);
		vreel_[1].setSlotValues(13, 1, 1, 4, 4);
		vreel_[1].setSlotValues(14, 6, 3, 5, 5);
		vreel_[1].setSlotValues(15, 5, 5, 6, 6);

		vreel_[2] = new VirtualReel();
		vreel_[2].setSlotValues(0, 4, 4, 4, 6);
		vreel_[2].setSlotValues(1, 2, 3, 6, 3);
		vreel_[2].setSlotValues(2, 6, 1, 1, 1);
		vreel_[2].setSlotValues(3, 1, 1, 1, 1);
		vreel_[2].setSlotValues(4, 6, 2, 3, 5);
		vreel_[2].setSlotValues(5, 5, 5, 5, 5);
		vreel_[2].setSlotValues(6, 1, 1, 1, 1);
		vreel_[2].setSlotValues(7, 2, 1, 1, 4);
		vreel_[2].setSlotValues(8, 4, 4, 3, 6);
		vreel_[2].setSlotValues(9, 3, 3, 3, 6);
		vreel_[2].setSlotValues(10, 3, 3, 1, 6);
		vreel_[2].setSlotValues(11, 6, 3, 1, 1);
		vreel_[2].setSlotValues(12, 3, 3, 3, 6);
		vreel_[2].setSlotValues(13, 2, 4, 4, 4);
		vreel_[2].setSlotValues(14, 6, 2, 5, 5);
		vreel_[2].setSlotValues(15, 5, 5, 6, 6);

		// Index 3 exists only when NUM_REELS is 4 or more; row 10 of this reel holds a 0, one of
		// only two 0 values in all the tables.
		if (NUM_REELS > 3) {
			vreel_[3] = new VirtualReel();
			vreel_[3].setSlotValues(0, 4, 4, 4, 6);
			vreel_[3].setSlotValues(1, 2, 3, 6, 6);
			vreel_[3].setSlotValues(2, 6, 1, 1, 1);
			vreel_[3].setSlotValues(3, 1, 1, 1, 1);
			vreel_[3].setSlotValues(4, 2, 6, 6, 5);
			vreel_[3].setSlotValues(5, 5, 5, 5, 5);
			vreel_[3].setSlotValues(6, 1, 1, 1, 1);
			vreel_[3].setSlotValues(7, 6, 6, 3, 4);
			vreel_[3].setSlotValues(8, 4, 4, 6, 6);
			vreel_[3].setSlotValues(9, 3, 2, 6, 2);
			vreel_[3].setSlotValues(10, 3, 6, 0, 2);
			vreel_[3].setSlotValues(11, 6, 3, 3, 6);
			vreel_[3].setSlotValues(12, 3, 3, 3, 6);
			vreel_[3].setSlotValues(13, 6, 4, 4, 4);
			vreel_[3].setSlotValues(14, 2, 6, 5, 5);
			vreel_[3].setSlotValues(15, 5, 5, 6, 6);
		}

		// Index 4 exists only for five or more reels; its row 10 also holds a 0, so with just
		// three reels no 0 value appears on any reel.
		if (NUM_REELS > 4) {
			vreel_[4] = new VirtualReel();
			vreel_[4].setSlotValues(0, 4, 4, 4, 6);
			vreel_[4].setSlotValues(1, 6, 3, 6, 6);
			vreel_[4].setSlotValues(2, 6, 1, 1, 1);
			vreel_[4].setSlotValues(3, 1, 1, 1, 1);
			vreel_[4].setSlotValues(4, 2, 2, 6, 5);
			vreel_[4].setSlotValues(5, 5, 5, 5, 5);
			vreel_[4].setSlotValues(6, 1, 1, 1, 1);
			vreel_[4].setSlotValues(7, 3, 6, 3, 4);
			vreel_[4].setSlotValues(8, 4, 4, 3, 6);
			vreel_[4].setSlotValues(9, 3, 2, 2, 6);
			vreel_[4].setSlotValues(10, 2, 6, 0, 6);
			vreel_[4].setSlotValues(11, 6, 3, 6, 6);
			vreel_[4].setSlotValues(12, 3, 3, 3, 6);
			vreel_[4].setSlotValues(13, 6, 4, 4, 4);
			vreel_[4].setSlotValues(14, 6, 6, 5, 5);
			vreel_[4].setSlotValues(15, 5, 5, 6, 6);
		}

		// Shuffling happens only after every reel's sixteen rows are set, and it reads each vreel_
		// entry below NUM_REELS, so every such index must have been filled above.
		for (int i = 0; i < NUM_REELS; i++) {
			vreel_[i].shuffle();
		}
	}
}
