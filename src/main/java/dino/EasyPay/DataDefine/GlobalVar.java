/*
 * Mutable static fields shared across the process; appContext stays null until assigned.
 */
package dino.EasyPay.DataDefine;

import android.content.Context;

public class GlobalVar {
	public static String VersionCode = "";
	public static boolean ShowResult = false;
	public static boolean isRetry = false;
	public static boolean isDebuggable = true;
	public static Context appContext;
}
