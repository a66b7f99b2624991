package com.garrovex.fivereelslot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	@Test
	public void startShowsCreditsAndLoadsBanner() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		assertEquals("Credits: 200", ((TextView) main.findViewById(R.id.MaxScoreView)).getText().toString());
		String url = shadowOf((WebView) main.findViewById(R.id.qui_adview)).getLastLoadedUrl();
		assertTrue(url, url.matches("file:///android_asset/[a-z-]+\\.html"));
	}
}
