/*
 * Reports whether both external-storage read and write permissions are granted for this
 * controller.
 */
package IOS.UIKit;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

public class  UIViewControllerExtention extends UIViewController {

	public Boolean stoargePermission() {

		Boolean permission = true;

		// Up to API 22 permissions are granted at install, so true is returned without checking;
		// from API 23 both runtime checks must report granted.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {

			int write = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			int read = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);

			if (write == PackageManager.PERMISSION_GRANTED
					&& read == PackageManager.PERMISSION_GRANTED) {

				permission = true;

			} else {
				
				permission = false;

			}
		}
		
		return permission;

	}
}
