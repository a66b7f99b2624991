/*
 * Scores a spin by asking ten BonusSlotPayTableEntry rows in turn and scaling the first positive
 * result by the bet.
 */
package com.garrovex.fivereelslot;

import com.garrovex.slot.Game;
import com.garrovex.slot.PayTable;
import com.garrovex.slot.PayTableEntry;

import java.util.Iterator;
import java.util.Vector;

public class BonusSlotPayTable extends PayTable {
	private Game gameRef_;

	public BonusSlotPayTable(Game game) {
		super(game);

		gameRef_ = game;
		table_ = new Vector<PayTableEntry>();

		// add win combination entries in pay table
		for (int i = 0; i < 10; i++) {
			PayTableEntry tabEntry = new BonusSlotPayTableEntry(game, i);
			addTableEntry(tabEntry);
		}
	}

	@Override
	protected void addTableEntry(PayTableEntry tabEntry) {
		table_.add(tabEntry);
	}

	// return win amount from stoping reel symbols
	@Override
	public int getWinFactor(int[] luckyN, int nBet) {
		int winFactor = 0;
		Iterator<PayTableEntry> tabEntryIter = table_.iterator();

		// Results are summed until the total turns positive, and then the loop stops; a zero or
		// negative total lets later entries run. Each call also resets reel highlights, so the
		// highlights left are from the last entry called. For example, entries returning 0 and
		// then 20 with nBet 3 give 60.
		while (tabEntryIter.hasNext()) {
			PayTableEntry tabEntry;
			tabEntry = tabEntryIter.next();
			winFactor += tabEntry.getWinAmount(luckyN, Game.NUM_REELS);

			if (winFactor > 0)
				break;
		}
		return (winFactor * nBet);
	}
}
