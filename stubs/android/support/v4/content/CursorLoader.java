// Stand-in for the Android Support Library (com.android.support:support-v4, not served at the version used):
// android.support.v4.content.CursorLoader: startLoading() posts a ContentResolver query of the set uri/projection
// to the main looper and delivers the Cursor to the registered listener.
package android.support.v4.content;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

public class CursorLoader extends Loader<Cursor> {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private Uri uri;
	private String[] projection;

	public CursorLoader(Context context) {
		super(context);
	}

	public void setUri(Uri uri) {
		this.uri = uri;
	}

	public void setProjection(String[] projection) {
		this.projection = projection;
	}

	/**
	 * 查询 uri，返回结果游标
	 */
	public Cursor loadInBackground() {
		Cursor cursor = getContext().getContentResolver().query(uri, projection, null, null, null);
		if (cursor != null) {
			cursor.getCount();
		}
		return cursor;
	}

	@Override
	protected void onStartLoading() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!isStarted()) {
					return;
				}
				Cursor cursor = loadInBackground();
				if (isStarted()) {
					deliverResult(cursor);
				} else if (cursor != null) {
					cursor.close();
				}
			}
		});
	}
}
