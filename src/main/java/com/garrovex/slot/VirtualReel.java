package com.garrovex.slot;

import com.garrovex.baselib.BaseUtil;

import java.util.ArrayList;

/*
 * Virtual reel: NUM_VIRTUAL_SLOTS stops, each holding the symbol (the index of its image on the
 * physical reel) shown when the reel stops there.
 */
public class VirtualReel {
	private ArrayList<Integer> stops_;

	public VirtualReel() {
		stops_ = new ArrayList<Integer>(WheelArea.NUM_VIRTUAL_SLOTS);
		for (int i = 0; i < WheelArea.NUM_VIRTUAL_SLOTS; i++) {
			stops_.add(0);
		}
	}

	// four symbols at stops slot*4 to slot*4+3
	public void setSlotValues(int slot, int a, int b, int c, int d) {
		stops_.set(slot * 4, a);
		stops_.set(slot * 4 + 1, b);
		stops_.set(slot * 4 + 2, c);
		stops_.set(slot * 4 + 3, d);
	}

	public void shuffle() {
		BaseUtil.shuffle(stops_);
	}

	public int getPhysicalReelIndex(int index) {
		return stops_.get(index);
	}

	public void release() {
		stops_.clear();
	}
}
