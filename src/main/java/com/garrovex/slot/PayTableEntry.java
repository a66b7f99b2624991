package com.garrovex.slot;

/*
 * One row of the pay table: the row's symbol on every reel pays one unit.
 */
public class PayTableEntry {
	private int symbol_;

	public PayTableEntry(Game game, int symbol) {
		symbol_ = symbol;
	}

	public int getWinAmount(int[] symArray, int numReels) {
		for (int i = 0; i < numReels; i++) {
			if (symArray[i] != symbol_) {
				return 0;
			}
		}
		return 1;
	}
}
