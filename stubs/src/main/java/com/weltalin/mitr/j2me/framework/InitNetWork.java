// Stand-in for the mitr framework's network set-up: the user agent its requests send.
package com.weltalin.mitr.j2me.framework;

public class InitNetWork {

	public static String userAgent = "Mitr/1.0 (Android)";
}
