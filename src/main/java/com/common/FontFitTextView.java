/*
 * Keeps one line of text inside the view's width: whenever the size or the text changes, fitText
 * lowers the paint's size one pixel at a time until the measured text fits, then applies that size
 * in pixels. Sizes only ever go down here.
 */
package com.common;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A one-line TextView whose text size shrinks until the text fits its width.
 */
public class FontFitTextView extends TextView {

	public FontFitTextView(Context context) {
		super(context);
		setSingleLine();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitText(w);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int before, int after) {
		super.onTextChanged(text, start, before, after);
		fitText(getWidth());
	}

	private void fitText(int width) {
		int available = width - getPaddingLeft() - getPaddingRight();
		// Before layout the width is 0, so nothing is measured until onSizeChanged reports a real
		// width.
		if (available <= 0)
			return;
		float size = getTextSize();
		// The floor of 1 px ends the loop even when no size makes the text fit.
		while (size > 1 && getPaint().measureText(getText().toString()) > available) {
			size--;
			getPaint().setTextSize(size);
		}
		setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}
}
