/*
 * Fetches one level's zip from the bundle URL resource plus the level name and writes each entry
 * under the activity's assets folder, on a background thread. doInBackground does the download and
 * unpacking and keeps the level name; onPostExecute, back on the main thread, hands that name to
 * the activity as downloaded or failed. A non-200 answer, any exception or an archive with no
 * entries gives false.
 */
package com.cocos.game;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

// downloads a level's bundle zip and unpacks it into the game's assets folder
public class ImportNewLevelTask extends AsyncTask<String, Void, Boolean> {
	private final AppActivity activity;
	private String level;

	public ImportNewLevelTask(AppActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Boolean doInBackground(String... levels) {
		level = levels[0];
		try {
			URL url = new URL(activity.getString(R.string.bundle_url) + level + ".zip");
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				activity.PRINTLOG("ImportNewLevelTask HTTP " + connection.getResponseCode());
				return false;
			}
			int entries = 0;
			// The canonical path ends in a separator so that a sibling such as assets2/x, whose
			// path text also starts with the folder's name, fails the check below.
			String assetsFolder = new File(activity.assetsDirectoryPath).getCanonicalPath() + File.separator;
			try (ZipInputStream zip = new ZipInputStream(connection.getInputStream())) {
				// The count goes up in the update clause, so entries skipped by continue,
				// directories included, still count.
				for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry(), entries++) {
					File file = new File(activity.assetsDirectoryPath, entry.getName());
					// An entry such as ../x resolves outside the folder and aborts the whole
					// import through the catch below, so the result is false.
					if (!file.getCanonicalPath().startsWith(assetsFolder)) {
						throw new IOException("zip entry outside the assets folder: " + entry.getName());
					}
					if (entry.isDirectory()) {
						file.mkdirs();
						continue;
					}
					file.getParentFile().mkdirs();
					try (OutputStream out = new FileOutputStream(file)) {
						byte[] buffer = new byte[8192];
						for (int read = zip.read(buffer); read != -1; read = zip.read(buffer)) {
							out.write(buffer, 0, read);
						}
					}
				}
			}
			// a body that is no zip has no entries
			return entries > 0;
		} catch (Exception e) {
			activity.PRINTLOG("Exception ImportNewLevelTask-" + e);
		}
		return false;
	}

	@Override
	protected void onPostExecute(Boolean downloaded) {
		if (downloaded) {
			activity.bundleDownloaded(level);
		} else {
			activity.bundleDownloadFail(level);
		}
	}
}
