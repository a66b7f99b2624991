package com.garrovex.baselib;

/*
 * Tick counter: counts increments from start() until reset().
 */
public class Counter {
	private int count_ = 0;
	private boolean running_ = false;

	// count again from zero
	public void start() {
		count_ = 0;
		running_ = true;
	}

	// one tick, only while started
	public void increment() {
		if (running_) {
			count_++;
		}
	}

	// back to zero and stopped until the next start
	public void reset() {
		count_ = 0;
		running_ = false;
	}

	public int getCount() {
		return count_;
	}
}
