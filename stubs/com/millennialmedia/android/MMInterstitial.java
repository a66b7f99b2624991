/*
 * Stand-in for Millennial Media's interstitial (ad service, not rebuilt here): fetch() reports
 * a completed request through the main looper; display() shows nothing.
 */
package com.millennialmedia.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MMInterstitial implements MMAd {
	private RequestListener listener;

	public MMInterstitial(Context context) {
	}

	public void setMMRequest(MMRequest request) {
	}

	public void setApid(String apid) {
	}

	public void setListener(RequestListener listener) {
		this.listener = listener;
	}

	public void fetch() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.requestCompleted(MMInterstitial.this);
				}
			}
		});
	}

	public void display() {
	}
}
