package cn.dorlera.paysdk.support;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/** 以 content:// 地址把下载目录里的插件 apk 只读地交给系统安装界面 */
public class ApkProvider extends ContentProvider {

	public static Uri getUri(Context context, File apk) {
		return new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT)
				.authority(context.getPackageName() + ".apk").appendPath(apk.getName()).build();
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		File dir = new File(getContext().getExternalFilesDir(null), "download"); // KWPay 把插件下载到这里
		File apk = new File(dir, uri.getLastPathSegment());
		try {
			// 只交出下载目录里的文件
			if (!dir.getCanonicalFile().equals(apk.getCanonicalFile().getParentFile())) {
				throw new FileNotFoundException(uri.toString());
			}
		} catch (IOException e) {
			throw new FileNotFoundException(uri.toString());
		}
		return ParcelFileDescriptor.open(apk, ParcelFileDescriptor.MODE_READ_ONLY);
	}

	@Override
	public String getType(Uri uri) {
		return "application/vnd.android.package-archive";
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
