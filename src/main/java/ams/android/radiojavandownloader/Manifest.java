/*
 * Holds the app's custom permission name as a single string constant.
 */
package ams.android.radiojavandownloader;

public final class Manifest {
	public static final class permission {
		public static final String C2D_MESSAGE = "ams.android.radiojavandownloader.permission.C2D_MESSAGE";
	}
}
