/*
 * Builds paths under external storage, makes random file names, and turns StatFs readings into
 * megabytes and gigabytes.
 */
package cn.renrito.fingerplay.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.util.UUID;

/**
 * 本地文件与存储空间工具
 */
public class FileUtils {

	private static final String ROOT_DIR = "GuluTV";

	public static String getSDPATH() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
	}

	/**
	 * 返回应用的本地目录 (以 / 结尾), 不存在时创建; isCache 为 true 时放在应用的缓存目录下
	 */
	public static String getGuluLocalFilePath(String dirName, boolean isCache) {
		File base = isCache ? Utils.applicationContext.getExternalCacheDir()
				: new File(Environment.getExternalStorageDirectory(), ROOT_DIR);
		// getExternalCacheDir gives null when external storage is not available, and callers then
		// get null too, as they do when the folder cannot be created.
		if (base == null) {
			return null;
		}
		File dir = new File(base, dirName);
		if (!dir.exists() && !dir.mkdirs()) {
			return null;
		}
		return dir.getAbsolutePath() + "/";
	}

	public static String genRandFileName(String ext) {
		// A UUID without its dashes is 32 hex characters, so ext ".mp4" gives a 36-character name.
		return UUID.randomUUID().toString().replace("-", "") + ext;
	}

	/**
	 * path 所在分区的 StatFs; path 还不存在时取它最近的上级目录
	 */
	public static StatFs getStatFs(String path) {
		File f = new File(path);
		// Climbs to the nearest existing folder, since StatFs needs an existing path; for example,
		// /sdcard/a/b with only /sdcard present measures /sdcard.
		while (!f.exists() && f.getParentFile() != null) {
			f = f.getParentFile();
		}
		return new StatFs(f.getAbsolutePath());
	}

	/**
	 * 可用空间, 单位 MB
	 */
	public static double calculateSize(StatFs stat) {
		// For example, 2147483648 available bytes give 2048.0.
		return stat.getAvailableBytes() / 1024.0 / 1024.0;
	}

	/**
	 * 可用空间, 单位 G
	 */
	public static double calculateSizeForG(StatFs stat) {
		return calculateSize(stat) / 1024.0;
	}

	/**
	 * 总空间, 单位 G
	 */
	public static double allSizeForG(StatFs stat) {
		return stat.getTotalBytes() / 1024.0 / 1024.0 / 1024.0;
	}
}
