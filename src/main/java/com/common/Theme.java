package com.common;

import android.content.Context;

import in.veltafen.sharkattack.ThemeScreen;
import in.garnoria.sharkattacks.test.R;

/**
 * One of the three themes (numbered from 1): its name and its background. The lock state and
 * context its callers pass change neither.
 */
public class Theme {

	private static final int[] backgrounds = { R.drawable.theme_bg1, R.drawable.theme_bg2,
			R.drawable.theme_bg3 };

	private int themeNumber;

	public Theme(int themeNumber, boolean isLocked, Context context) {
		this.themeNumber = themeNumber;
	}

	public int getBackgroundId() {
		return backgrounds[themeNumber - 1];
	}

	public String getThemeName() {
		return ThemeScreen.themeNames[themeNumber - 1];
	}
}
