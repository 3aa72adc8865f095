/*
 * Seeds the app's files folder from the bundled assets. copyAssets lists the names at the asset
 * root and, for each one not yet on disk, streams the open asset into a new file through copy.
 * copy is shared with NSZipManager and closes only the stream it writes to, leaving the input to
 * its caller.
 */
package IOS.NSFoundation;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the app's bundled asset files into its files folder. A file already there is kept.
 */
public class NSAssetFileManager {

	public static final int STORAGE_INTERNAL = 0;

	private final Context context;

	public NSAssetFileManager(Context context, int storage) {
		this.context = context;
	}

	public void copyAssets() {
		AssetManager assets = context.getAssets();
		try {
			// Only root names are visited, so nothing inside an asset folder is ever copied.
			for (String name : assets.list("")) {
				File target = new File(context.getFilesDir(), name);
				if (target.exists()) {
					continue;
				}
				try (InputStream in = assets.open(name)) {
					copy(in, new FileOutputStream(target));
				} catch (IOException e) {
					// a folder of assets, not a file
				}
			}
		} catch (IOException e) {
			Log.e("NSAssetFileManager", "copyAssets", e);
		}
	}

	static void copy(InputStream in, OutputStream out) throws IOException {
		try (OutputStream o = out) {
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0; ) {
				o.write(buffer, 0, n);
			}
		}
	}
}
