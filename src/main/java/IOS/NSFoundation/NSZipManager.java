/*
 * Unpacks zipFile into location entry by entry, in stream order, reusing NSAssetFileManager.copy
 * for each file's bytes; an IOException stops the walk and is logged.
 */
package IOS.NSFoundation;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Extracts each entry of a zip file into a folder. A file already there is left as it is.
 */
public class NSZipManager {

	private final String zipFile;
	private final String location;

	public NSZipManager(String zipFile, String location) {
		this.zipFile = zipFile;
		this.location = location;
	}

	public void extractZip() {
		try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipFile))) {
			for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
				File target = new File(location, entry.getName());
				if (entry.isDirectory()) {
					target.mkdirs();
				} else if (!target.exists()) {
					// Parents are made here as well, since a file entry need not follow an entry
					// for its folder.
					target.getParentFile().mkdirs();
					// copy closes only the output, so the zip stream stays open for the next
					// getNextEntry.
					NSAssetFileManager.copy(zip, new FileOutputStream(target));
				}
			}
		} catch (IOException e) {
			Log.e("NSZipManager", zipFile, e);
		}
	}
}
