/*
 * Stand-in for Millennial Media's request listener (ad service, not rebuilt here).
 */
package com.millennialmedia.android;

public interface RequestListener {
	void requestCompleted(MMAd ad);

	class RequestListenerImpl implements RequestListener {
		@Override
		public void requestCompleted(MMAd ad) {
		}
	}
}
