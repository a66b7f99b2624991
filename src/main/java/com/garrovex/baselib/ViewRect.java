package com.garrovex.baselib;

import android.graphics.Rect;

import java.util.HashMap;

/*
 * Rectangle laid out in percent of the view area (app screen width by main view height). Each
 * rect is kept under its id so that others can be attached to it.
 */
public class ViewRect {
	private static HashMap<Integer, ViewRect> rects_ = new HashMap<Integer, ViewRect>();
	private static int areaWidth_;
	private static int areaHeight_;

	private int id_;
	private Rect rect_;
	private int padX_ = 0; // padding in pixels
	private int padY_ = 0;

	private ViewRect(int id, int width, int height) {
		id_ = id;
		rect_ = new Rect(0, 0, width, height);
	}

	// forget earlier rects and take the area size from the model
	public static void setupViewArea() {
		rects_.clear();
		areaWidth_ = Model.getAppScreenWidth();
		areaHeight_ = Model.getMainViewHeight();
	}

	// pcw percent of the area width by pch percent of its height
	public static ViewRect CreateViewRect(int id, int pcw, int pch) {
		ViewRect vrect = new ViewRect(id, areaWidth_ * pcw / 100, areaHeight_ * pch / 100);
		rects_.put(id, vrect);
		return vrect;
	}

	public void setPaddingX(int pc) {
		padX_ = areaWidth_ * pc / 100;
	}

	public void setPaddingY(int pc) {
		padY_ = areaHeight_ * pc / 100;
	}

	public void attachToTop() {
		rect_.offsetTo(padX_, padY_);
	}

	public void attachToBottom() {
		rect_.offsetTo(padX_, areaHeight_ - padY_ - rect_.height());
	}

	public void attachBelow(int id) {
		rect_.offsetTo(padX_, rects_.get(id).rect_.bottom + padY_);
	}

	public void attachAfter(int id) {
		rect_.offsetTo(rects_.get(id).rect_.right + padX_, padY_);
	}

	public void attachFirst() {
		rect_.offsetTo(0, padY_);
	}

	public void attachRightMost() {
		rect_.offsetTo(areaWidth_ - rect_.width(), padY_);
	}

	public void translate(int dw, int dh) {
		rect_.offset(dw, dh);
	}

	public Rect getRect() {
		return rect_;
	}

	public int getID() {
		return id_;
	}
}
