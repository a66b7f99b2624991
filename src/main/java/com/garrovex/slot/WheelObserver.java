package com.garrovex.slot;

/*
 * Told when the reels of a spin have stopped.
 */
public interface WheelObserver {
	void wheelStopped(int wheelNo);
}
