/*
 * Keeps up to NUM_SOUND_EFFECTS MediaPlayer objects, filled in the order load is called, so a
 * sound's number for playSound and pauseSound is its load position. Playback is skipped while
 * muted, and exceptions from the player are swallowed.
 */
package com.garrovex.slot;

import android.content.Context;
import android.media.MediaPlayer;

public class SoundEffect {
	private static final int NUM_SOUND_EFFECTS = 5;
	
	private MediaPlayer[] mpRes_;
	float volume_ = 8F;
	boolean mute_ = false;
	private int mpResCount_;
	private boolean isLoaded_;
	
	public SoundEffect(Context context) {
		mpRes_ = new MediaPlayer[NUM_SOUND_EFFECTS] ;
		mpResCount_ = 0;
	}

	/**
	 * A soundId of 0 or a failed create leaves a null slot, but the count still advances so later
	 * sounds keep their positions.
	 */
	public void load(Context context,int soundId) {
		try {
			if (soundId != 0) {
				mpRes_[mpResCount_]= MediaPlayer.create(context, soundId);
			} else {
				mpRes_[mpResCount_]= null;
			}
		} catch (Exception e) {
			mpRes_[mpResCount_] = null;
		}
		mpResCount_++;
	}

	public void playSound(int soundNo ) {
		try {
			if (!mute_ && mpRes_[soundNo] != null) {
				mpRes_[soundNo].setVolume(volume_, volume_);
				mpRes_[soundNo].start();
			}
		} catch (Exception e) {
		}
	}

	void pauseSound(int soundNo) {
		try {
			if (!mute_ && mpRes_[soundNo] != null) {
				if (mpRes_[soundNo].isPlaying()) {
					mpRes_[soundNo].pause();
				}
				// Rewinding to 0 makes the next playSound start from the beginning.
				mpRes_[soundNo].seekTo(0);
			}
		} catch (Exception e) {
		}
	}

	public void stopAndrelease() {
		for(int i =0; i<mpResCount_; i++) {
			try {
				if (mpRes_[i] != null) {
					mpRes_[i].stop();
				}
				mpRes_[i].release();
			} catch (Exception e) {
			}
		}
		// Resetting the count lets load refill from slot 0.
		mpResCount_ = 0;
	}

	void setMute(boolean mute) {
		this.mute_ = mute;
	}

	boolean getMute() {
		return this.mute_;
	}

	public void setSoundLoaded(boolean isLoaded) {
		isLoaded_ = isLoaded;
	}
	
	public boolean isSoundLoaded() {
		return isLoaded_;
	}

}
