/*
 * Reports and clears the app's storage by walking three directories: the internal files directory,
 * the internal cache directory and, on API level 8 (FROYO) and up, the external cache directory.
 * getCacheSize adds up the byte sizes of all three, going into subdirectories, and formats the
 * total. clearCache deletes the entries in the same three directories whose modification time is
 * earlier than the moment of the call. The static helpers do the recursion, formatting and version
 * check and keep no state; an instance only holds the Context.
 */
package com.sellero.shop.util2;

import android.content.Context;
import android.os.Build;

import java.io.File;

/**
 * 缓存管理类
 */
public class CacheManager {

	private Context context;

	public CacheManager(Context mContext) {
		context = mContext;
	}

	public String getCacheSize() {
		// A total of zero, including when every directory is missing or empty, is reported as
		// "0KB" rather than "0B".
		String result = "0KB";
		long size = 0;
		// 内部存储
		File rootFile = context.getApplicationContext().getFilesDir();
		size += getFolderSize(rootFile);
		// 内部存储别的目录
		File privateCacheFile = this.context.getCacheDir();
		size += getFolderSize(privateCacheFile);

		// 外部磁盘存储
		if (isSdkAtLeast(Build.VERSION_CODES.FROYO)) {
			File externalCacheFile = getExternalCacheDir(this.context);
			size += getFolderSize(externalCacheFile);
		}
		if (size > 0) {
			result = formatFileSize(size);
		}
		return result;
	}

	public void clearCache() {
		// Each call passes a fresh current time, so any entry last modified before that instant is
		// deleted, which in practice is every existing file.
		deleteFilesBefore(context.getFilesDir(), System.currentTimeMillis());
		deleteFilesBefore(context.getCacheDir(), System.currentTimeMillis());
		if (isSdkAtLeast(Build.VERSION_CODES.FROYO)) {
			deleteFilesBefore(getExternalCacheDir(context), System.currentTimeMillis());
		}
	}


	/**
	 * 删除指定目录下文件及目录
	 */
	private int deleteFilesBefore(File dir, long missTimeMls) {
		int count = 0;
		if (dir != null && dir.isDirectory()) {
			try {
				for (File child : dir.listFiles()) {
					if (child.isDirectory()) {
						// Children are cleared before this directory is itself tested below,
						// because deleting a directory that still holds files fails and leaves it
						// in place.
						count += deleteFilesBefore(child, missTimeMls);
					}

					//Java获取文件的修改时间
					long lastModified = child.lastModified();
					
					//文件是否是要清除的那一部分
					if(lastModified < missTimeMls) {
						if (child.delete()) {
							count++;
						}
					}
				}
			} catch (Exception e) {
				// An exception stops the loop over this directory only; the count already reached
				// is still returned to the caller.
				e.printStackTrace();
			}
		}
		return count;
	}

	// 目录大小
	public static long getFolderSize(File file) {
		long size = 0;
		if((file != null) && (file.isDirectory())) {
			for (File f : file.listFiles()) {
				if(f.isFile()) {
					size += f.length();
				}else if(f.isDirectory()) {
					// A subdirectory adds its own length() value as well as the sizes of
					// everything under it.
					size += f.length() + getFolderSize(f);
				}
			}
		}
		return size;
	}

	public static String formatFileSize(long fileS) {

		String fileSizeString = null;

		// Sizes get exactly two decimals, cut off rather than rounded. For 1536 bytes, 1536/1024
		// is 1.5 and the dot sits at index 1. "1.5" plus "000" is "1.5000", and substring(0, 4)
		// gives "1.50KB". The appended zeros make sure two digits follow the dot.
		if (fileS >= 1024 * 1024 * 1024) {
			int index = String.valueOf((float) fileS / (1024 * 1024 * 1024)).indexOf(".");
			fileSizeString = (String.valueOf((float) fileS / (1024 * 1024 * 1024) + "000")).substring(0, index + 3)
					+ "GB";
		} else if (fileS >= 1024 * 1024) {
			int index = String.valueOf((float) fileS / (1024 * 1024)).indexOf(".");
			fileSizeString = (String.valueOf((float) fileS / (1024 * 1024) + "000")).substring(0, index + 3) + "MB";
		} else if (fileS >= 1024) {
			int index = String.valueOf((float) fileS / 1024).indexOf(".");
			fileSizeString = (String.valueOf((float) fileS / 1024 + "000")).substring(0, index + 3) + "KB";
		} else if (fileS < 1024) {
			// Below 1 KB the exact byte count is shown, so 500 gives "500B".
			fileSizeString = Long.toString(fileS) + "B";
		}

		return fileSizeString;
	}

	public static boolean isSdkAtLeast(final int sdk) {
		return Build.VERSION.SDK_INT >= sdk;
	}

	// 外部缓存目录
	public static File getExternalCacheDir(final Context context) {
		return context.getExternalCacheDir();
	}

}
