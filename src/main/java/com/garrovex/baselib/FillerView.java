package com.garrovex.baselib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/*
 * Plain view that fills the space beside the main view; the activity's handler invalidates it.
 */
public class FillerView extends View {
	public FillerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
