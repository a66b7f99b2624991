/*
 * Scores one line of reel symbols: it finds a run of equal symbols, highlights those reels on the
 * game, maps the symbol and run length to a factor, and starts the bonus game when there is no run
 * of three but a 0 symbol appears.
 */
package com.garrovex.fivereelslot;

import com.garrovex.slot.Game;
import com.garrovex.slot.PayTableEntry;

public class BonusSlotPayTableEntry extends PayTableEntry {
	// winnings for 3, 4, 5 symbols
	private static final int SYM3 = 20;
	private static final int SYM4 = 40;
	private static final int SYM5 = 100;

	Game gameRef_;
	private int rowNo_;

	public BonusSlotPayTableEntry(Game game, int rowNo) {
		super(game, rowNo);

		gameRef_ = game;
		rowNo_ = rowNo;
	}

	@Override
	public int getWinAmount(int[] symArray, int numReels) {
		int i = 0;
		int winFactor = 0;
		int symCount;
		int lastSymbol;

		gameRef_.clearReelHighLight();
		symCount = 0;

		// count number of matched cells & set highlight for those cells
		boolean isBonusSymbol = false;
		// A run restarts at each mismatch while it is shorter than 3 and stops at the first
		// mismatch after reaching 3, so lastSymbol ends as the run's symbol. For example,
		// {1,2,2,2,5} restarts on 2 at reel 1, reaches 3 at reel 3, breaks on 5, and pays 20 for
		// symbol 2.
		lastSymbol = symArray[0];
		for (i = 0; i < numReels; i++) {
			// symbol 0 is the bonus symbol
			if (symArray[i] == 0) {
				isBonusSymbol = true;
			}
			if (symArray[i] == lastSymbol) {
				symCount++;
				gameRef_.setReelHighLighted(i, true);
			} else {
				if (symCount >= 3) {
					gameRef_.setReelHighLighted(i, false);
					break;
				} else {
					gameRef_.clearReelHighLight();
					symCount = 1;
					// A mismatch on the final reel starts a run of one that cannot reach 3, so
					// that reel is left unhighlighted.
					if (i < (numReels - 1))
						gameRef_.setReelHighLighted(i, true);
				}
			}
			lastSymbol = symArray[i];
		}

		if (symCount >= 3) {
			winFactor = 1;
		}

		// check winnings
		switch (lastSymbol) {
		case 0:
			winFactor = 0;
			break;
		case 1:
			winFactor = SYM3;
			if (symCount == 4) {
				winFactor = SYM4;
			} else if (symCount == 5) {
				winFactor = SYM5;
			}
			break;
		case 2:
			winFactor = SYM3;
			if (symCount == 4) {
				winFactor = SYM4;
			} else if (symCount == 5) {
				winFactor = SYM5;
			}
			break;
		case 3:
			winFactor = SYM3;
			if (symCount == 4) {
				winFactor = SYM4;
			} else if (symCount == 5) {
				winFactor = SYM5;
			}
			break;
		case 4:
			winFactor = SYM3;
			if (symCount == 4) {
				winFactor = SYM4;
			} else if (symCount == 5) {
				winFactor = SYM5;
			}
			break;
		case 5:
			winFactor = SYM3;
			if (symCount == 4) {
				winFactor = SYM4;
			} else if (symCount == 5) {
				winFactor = SYM5;
			}
			break;
		case 6:
			if (symCount == 3) {
				winFactor = 0;
				gameRef_.clearReelHighLight();
			} else if (symCount == 4) {
				winFactor = SYM4;
			} else if (symCount == 5) {
				winFactor = SYM5;
			}
			break;
		}

		// no winning line: a bonus symbol starts the bonus game
		if (symCount < 3) {
			if (isBonusSymbol) {
				gameRef_.setBonusGameActive(true);
				winFactor = -2;
			} else {
				gameRef_.clearReelHighLight();
				winFactor = 0;
			}
		}
		return winFactor;
	}
}
