package com.common;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

/**
 * Loops the given drawables as the view's background, each shown for periodMs.
 */
public class FrameAnimation {

	public FrameAnimation(ImageView view, int[] frames, Context context, int periodMs) {
		AnimationDrawable animation = new AnimationDrawable();
		for (int frame : frames)
			animation.addFrame(context.getResources().getDrawable(frame), periodMs);
		animation.setOneShot(false);
		view.setBackgroundDrawable(animation);
		animation.start();
	}
}
