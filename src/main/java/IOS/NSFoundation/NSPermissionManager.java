/*
 * Lists the two storage permissions the app asks for and passes the storage check on to the
 * activity's stoargePermission().
 */
package IOS.NSFoundation;

import IOS.UIKit.UIViewControllerExtention;

import android.Manifest;

public class NSPermissionManager {

	public static final String[] PERMISSIONS_STORAGE = {
			Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

	public static boolean isStoragePermission(UIViewControllerExtention activity) {
		return activity.stoargePermission();
	}
}
