package com.garrovex.baselib;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

/*
 * Loop of a surface view: updates the view every frame and, while drawing, draws it on the
 * holder's canvas when one can be had.
 */
public class ViewThread extends Thread {
	private static final long FRAME_TIME = 20; // ms per frame

	private BaseSurfaceView view_;
	private SurfaceHolder holder_;
	private volatile boolean running_ = false;
	private volatile boolean drawing_ = true;

	public ViewThread(BaseSurfaceView view) {
		view_ = view;
		holder_ = view.getHolder();
	}

	public void setRunning(boolean running) {
		running_ = running;
	}

	public void setDrawing(boolean drawing) {
		drawing_ = drawing;
	}

	@Override
	public void run() {
		while (running_) {
			// the reels move in doUpdate, so it runs even when no canvas is to be had
			view_.doUpdate();
			if (drawing_) {
				Canvas canvas = holder_.lockCanvas();
				if (canvas != null) {
					try {
						view_.doDraw(canvas);
					} finally {
						holder_.unlockCanvasAndPost(canvas);
					}
				}
			}
			try {
				sleep(FRAME_TIME);
			} catch (InterruptedException e) {
				running_ = false;
			}
		}
	}
}
