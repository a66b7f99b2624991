/*
 * Checks two base-library rules under Robolectric: the hex and high-score-key formats from
 * BaseUtil, and that the shake listener reports each jolt only once.
 */
package com.garrovex.baselib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.hardware.Sensor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class BaseLibRulesTest {
	@Test
	public void hexKeepsTheLettersAndKeysHaveTenDigits() {
		assertEquals("AB05F0", BaseUtil.byteArrayToHex(new byte[] { (byte) 0xAB, 0x05, (byte) 0xF0 }));
		assertTrue(BaseUtil.getHighScoreKey("200", "device", "slot").matches("[0-9A-F]{10}"));
	}

	/**
	 * JUnit makes a new instance for each test, so the count starts at zero.
	 */
	private int shakes = 0;

	@Test
	public void shakeIsToldOncePerJolt() {
		ShakeEventListener listener = new ShakeEventListener();
		listener.setOnShakeListener(new ShakeEventListener.OnShakeListener() {
			public void onShake() {
				shakes++;
			}
		});
		// In g the magnitudes are about 1, 2.8, 3.3, 1 and 3.0. The second reading starts a shake,
		// the third continues it, the fourth calms it and the fifth starts another, so the count
		// is two.
		float[][] readings = { { 0, 0, 9.8f }, { 25, 3, 9.8f }, { 30, 0, 12 }, { 0, 1, 9.8f }, { -28, 0, 9 } };
		for (float[] values : readings) {
			listener.onSensorChanged(SensorEventBuilder.newBuilder()
					.setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)).setValues(values).build());
		}
		assertEquals(2, shakes);
	}
}
