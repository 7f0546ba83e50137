/*
 * When a download broadcast arrives, looks up that download by id in the system DownloadManager,
 * reads the status column of its first row if one exists, then closes the cursor.
 */
package com.cyvinia.recettespourthermomix.attachmentviewer;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

public class DownloadReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// The id is -1 when the intent lacks the extra.
		long downloadId = intent.getLongExtra(
				DownloadManager.EXTRA_DOWNLOAD_ID, -1);
		DownloadManager mDownLoadManager = (DownloadManager) context
				.getSystemService(Context.DOWNLOAD_SERVICE);
		DownloadManager.Query q = new DownloadManager.Query();
		q.setFilterById(downloadId);

		Cursor c = mDownLoadManager.query(q);
		int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
		if (c.moveToFirst()) {
			c.getInt(columnIndex);
		}
		// Closed whether or not a row matched the id.
		c.close();
	}
}
