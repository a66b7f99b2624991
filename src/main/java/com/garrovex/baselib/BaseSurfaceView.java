/*
 * Abstract SurfaceView that registers itself as its own holder callback and ties a ViewThread to
 * the surface lifecycle. Each constructor stores the context and runs doInit, which creates an
 * unstarted thread. surfaceCreated swaps any thread that is not alive for a fresh running one, and
 * surfaceDestroyed clears the running flag on a live thread. Subclasses override doDraw and
 * doUpdate.
 */
package com.garrovex.baselib;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public abstract class BaseSurfaceView extends SurfaceView implements
		SurfaceHolder.Callback {

	protected ViewThread thread_;
	
	protected Context context_;// current context

	public BaseSurfaceView(Context context) {
		super(context);
		context_ = context;
		doInit();
	}

	public BaseSurfaceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		context_ = context;
		doInit();
	}

	public BaseSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		context_ = context;
		doInit();
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	public void surfaceCreated(SurfaceHolder holder) {
		Log.i("QUI:", "Surface Created");
		// A Java thread cannot be started twice, so a new one is built whenever the surface
		// appears, whether the old one finished or is the unstarted one from doInit.
		if (thread_ != null && !thread_.isAlive()) {
			thread_ = new ViewThread(this);
			thread_.setRunning(true);
			thread_.start();
		}
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.i("QUI:", "Surface Destroyed");
		if (thread_ != null && thread_.isAlive()) {
			thread_.setRunning(false);
		}
	}

	protected void doInit() {
		getHolder().addCallback(this);
		thread_ = new ViewThread(this);
	}

	protected void doDraw(Canvas canvas) {
	}

	protected void doUpdate() {
	}

	ViewThread getThread() {
		return thread_;
	}
}
