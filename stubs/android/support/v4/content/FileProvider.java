// Stand-in for the Android Support Library (com.android.support:support-v4, not served at the version used):
// android.support.v4.content.FileProvider, a ContentProvider that shares local files as
// content://<authority>/<path-name>/<relative path>. The path names come from the <paths> XML named by the
// provider's meta-data "android.support.FILE_PROVIDER_PATHS" (root-path, files-path, cache-path, external-path,
// external-files-path, external-cache-path); without that meta-data the whole file system is shared as "root".
package android.support.v4.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class FileProvider extends ContentProvider {
	private static final String META_DATA_FILE_PROVIDER_PATHS = "android.support.FILE_PROVIDER_PATHS";
	private static final HashMap<String, Map<String, File>> sRoots = new HashMap<String, Map<String, File>>();

	private Map<String, File> roots;

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public void attachInfo(Context context, ProviderInfo info) {
		super.attachInfo(context, info);
		roots = getRoots(context, info.authority);
	}

	/**
	 * 取得文件的 content:// 地址，authority 须与清单中声明的 provider 一致
	 */
	public static Uri getUriForFile(Context context, String authority, File file) {
		Map<String, File> roots = getRoots(context, authority);
		String path;
		try {
			path = file.getCanonicalPath();
		} catch (IOException e) {
			throw new IllegalArgumentException("Failed to resolve canonical path for " + file);
		}
		Map.Entry<String, File> best = null;
		for (Map.Entry<String, File> root : roots.entrySet()) {
			String rootPath = root.getValue().getPath();
			if (isUnder(path, rootPath)
					&& (best == null || rootPath.length() > best.getValue().getPath().length())) {
				best = root;
			}
		}
		if (best == null) {
			throw new IllegalArgumentException("Failed to find configured root that contains " + path);
		}
		String rootPath = best.getValue().getPath();
		String relative = rootPath.endsWith("/") ? path.substring(rootPath.length())
				: path.substring(Math.min(path.length(), rootPath.length() + 1));
		return new Uri.Builder().scheme("content").authority(authority)
				.encodedPath(Uri.encode(best.getKey()) + '/' + Uri.encode(relative, "/")).build();
	}

	private static boolean isUnder(String path, String rootPath) {
		return path.equals(rootPath) || path.startsWith(rootPath.endsWith("/") ? rootPath : rootPath + "/");
	}

	private static Map<String, File> getRoots(Context context, String authority) {
		synchronized (sRoots) {
			Map<String, File> roots = sRoots.get(authority);
			if (roots == null) {
				roots = parseRoots(context, authority);
				sRoots.put(authority, roots);
			}
			return roots;
		}
	}

	private static Map<String, File> parseRoots(Context context, String authority) {
		Map<String, File> roots = new LinkedHashMap<String, File>();
		PackageManager pm = context.getPackageManager();
		ProviderInfo info = pm.resolveContentProvider(authority, PackageManager.GET_META_DATA);
		XmlResourceParser parser = info == null ? null : info.loadXmlMetaData(pm, META_DATA_FILE_PROVIDER_PATHS);
		if (parser == null) {
			roots.put("root", new File("/"));
			return roots;
		}
		try {
			int type;
			while ((type = parser.next()) != XmlPullParser.END_DOCUMENT) {
				if (type != XmlPullParser.START_TAG) {
					continue;
				}
				String tag = parser.getName();
				String name = parser.getAttributeValue(null, "name");
				String path = parser.getAttributeValue(null, "path");
				File base = null;
				if ("root-path".equals(tag)) {
					base = new File("/");
				} else if ("files-path".equals(tag)) {
					base = context.getFilesDir();
				} else if ("cache-path".equals(tag)) {
					base = context.getCacheDir();
				} else if ("external-path".equals(tag)) {
					base = Environment.getExternalStorageDirectory();
				} else if ("external-files-path".equals(tag)) {
					base = context.getExternalFilesDir(null);
				} else if ("external-cache-path".equals(tag)) {
					base = context.getExternalCacheDir();
				}
				if (base != null && !TextUtils.isEmpty(name)) {
					File root = TextUtils.isEmpty(path) ? base : new File(base, path);
					roots.put(name, root.getCanonicalFile());
				}
			}
		} catch (Exception e) {
			throw new IllegalArgumentException("Failed to parse " + META_DATA_FILE_PROVIDER_PATHS, e);
		} finally {
			parser.close();
		}
		return roots;
	}

	private File getFileForUri(Uri uri) {
		String path = uri.getEncodedPath();
		int splitIndex = path.indexOf('/', 1);
		if (splitIndex < 0) {
			throw new IllegalArgumentException("Unable to find configured root for " + uri);
		}
		String tag = Uri.decode(path.substring(1, splitIndex));
		String relative = Uri.decode(path.substring(splitIndex + 1));
		File root = roots.get(tag);
		if (root == null) {
			throw new IllegalArgumentException("Unable to find configured root for " + uri);
		}
		File file;
		try {
			file = new File(root, relative).getCanonicalFile();
		} catch (IOException e) {
			throw new IllegalArgumentException("Failed to resolve canonical path for " + uri);
		}
		if (!isUnder(file.getPath(), root.getPath())) {
			throw new SecurityException("Resolved path jumped beyond configured root");
		}
		return file;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		File file = getFileForUri(uri);
		if (projection == null) {
			projection = new String[] { OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE };
		}
		MatrixCursor cursor = new MatrixCursor(projection, 1);
		Object[] row = new Object[projection.length];
		for (int i = 0; i < projection.length; i++) {
			if (OpenableColumns.DISPLAY_NAME.equals(projection[i])) {
				row[i] = file.getName();
			} else if (OpenableColumns.SIZE.equals(projection[i])) {
				row[i] = file.length();
			}
		}
		cursor.addRow(row);
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		File file = getFileForUri(uri);
		int lastDot = file.getName().lastIndexOf('.');
		if (lastDot >= 0) {
			String mime = MimeTypeMap.getSingleton()
					.getMimeTypeFromExtension(file.getName().substring(lastDot + 1).toLowerCase());
			if (mime != null) {
				return mime;
			}
		}
		return "application/octet-stream";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		throw new UnsupportedOperationException("No external inserts");
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException("No external updates");
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return getFileForUri(uri).delete() ? 1 : 0;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		return ParcelFileDescriptor.open(getFileForUri(uri), ParcelFileDescriptor.parseMode(mode));
	}
}
