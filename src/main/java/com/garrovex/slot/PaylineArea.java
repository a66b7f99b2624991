package com.garrovex.slot;

import com.garrovex.baselib.ViewArea;

/*
 * Area beside the reels for the payline indicator.
 */
public class PaylineArea extends ViewArea {
	private Game gameRef_;

	public PaylineArea(int id, int pcw, int pch) {
		super(id, pcw, pch);
	}

	public void setGameObject(Game game) {
		gameRef_ = game;
	}
}
