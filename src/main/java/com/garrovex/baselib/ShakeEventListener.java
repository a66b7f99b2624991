package com.garrovex.baselib;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/*
 * Tells a shake from accelerometer readings: a jolt well above gravity calls onShake once, and
 * the next shake is told only after the readings have calmed down again.
 */
public class ShakeEventListener implements SensorEventListener {
	// acceleration, in units of gravity, that counts as a jolt
	private static final float SHAKE_THRESHOLD_GRAVITY = 2.0F;

	private OnShakeListener shakeListener_;
	private boolean shaking_ = false;

	public interface OnShakeListener {
		void onShake();
	}

	public void setOnShakeListener(OnShakeListener listener) {
		shakeListener_ = listener;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float gX = event.values[0] / SensorManager.GRAVITY_EARTH;
		float gY = event.values[1] / SensorManager.GRAVITY_EARTH;
		float gZ = event.values[2] / SensorManager.GRAVITY_EARTH;
		boolean jolt = Math.sqrt(gX * gX + gY * gY + gZ * gZ) > SHAKE_THRESHOLD_GRAVITY;
		// only the first reading of a jolt counts
		if (jolt && !shaking_ && shakeListener_ != null) {
			shakeListener_.onShake();
		}
		shaking_ = jolt;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
