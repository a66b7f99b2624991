/*
 * Holds the symbol codes and a list of PayTableEntry objects; getWinFactor adds up every entry's
 * win amount for one result and scales it by the bet and Game.COIN_VALUE. The Game-taking
 * constructor seeds the list with a single RED7 entry.
 */
package com.garrovex.slot;

import java.util.Iterator;
import java.util.Vector;

public class PayTable {
	public static final int RED7 = 0;
	public static final int WHITE7 = 1;
	public static final int BLACK7 = 2;
	public static final int BAR3 = 3;
	public static final int BAR2 = 4;
	public static final int BAR1 = 5;
	public static final int BLANK = 6;
	public static final int FREE_SPIN = -1;
	public static final int BONUS_GAME1 = -2;

	protected Vector<PayTableEntry> table_;
	protected Game gameRef_;

	public PayTable() {
	}

	public PayTable(final Game game) {
		gameRef_ = game;
		table_ = new Vector<PayTableEntry>();
		PayTableEntry tabEntry = new PayTableEntry(gameRef_, RED7);
		addTableEntry(tabEntry);
	}

	protected void addTableEntry(PayTableEntry tabEntry) {
		table_.add(tabEntry);
	}

	/**
	 * Example: entries summing to 5 with nBet 2 give 10*Game.COIN_VALUE; an empty table gives 0.
	 */
	public int getWinFactor(final int[] resultArray, final int nBet) {
		int winFactor = 0;
		for (Iterator<PayTableEntry> tabEntryIter = table_.iterator(); tabEntryIter.hasNext();) {
			PayTableEntry tabEntry = tabEntryIter.next();
			winFactor += tabEntry.getWinAmount(resultArray, Game.NUM_REELS);
		}
		winFactor = winFactor*nBet*Game.COIN_VALUE;
		return winFactor;
	}
}
