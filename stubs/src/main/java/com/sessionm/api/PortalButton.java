// Stand-in for the SessionM SDK's portal button: a plain view placed by the layout (there is no rewards portal).
package com.sessionm.api;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PortalButton extends View {

	public PortalButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
