package com.galriria.base.util;

import android.content.Context;

import com.galriria.base.CollectionUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 本地文件存储工具类
 */
public class FileCache {

	/**
	 * TEN_MB (10,485,760 bytes) is the size cap for both writeBytes and readBytes. ONE_GB is
	 * 1,073,741,824, which still fits in an int.
	 */
	public static final int HALF_MB = 512 * 1024;
	public static final int TEN_MB = 10 * 1024 * 1024;
	public static final long ONE_HUNDRED_TWENTY_EIGHT_MB = 128 * 1024 * 1024;
	public static final int ONE_GB = 1024 * 1024 * 1024;

	private Context context;

	private FileCache() {
	}

	/**
	 * 创建一个与context绑定的文件缓存管理类
	 *
	 * @param context 上下文
	 * @return 文件缓存管理类
	 */
	public static FileCache create(final Context context) {
		FileCache cacheManager = new FileCache();
		cacheManager.context = context;
		return cacheManager;
	}

	/**
	 * 获取内部存储的文件目录
	 *
	 * @return 获取失败会返回null
	 */
	public File getInternalFilesDir() {
		return context.getFilesDir();
	}

	/**
	 * 获取内部存储的缓存目录
	 *
	 * @return 获取失败会返回null
	 */
	public File getInternalCacheDir() {
		return context.getCacheDir();
	}

	/**
	 * 获取默认外部存储的文件目录
	 *
	 * @return 获取失败会返回null
	 */
	public File getDefaultExternalFilesDir() {
		return getExternalFilesDir(null);
	}

	/**
	 * 获取外部存储的文件目录
	 *
	 * @param category 目录名称
	 * @return 获取失败会返回null
	 */
	public File getExternalFilesDir(String category) {
		// A null category gives the root of the app's external files directory. The platform
		// returns null when external storage is not available.
		return context.getExternalFilesDir(category);
	}

	/**
	 * 获取外部存储的缓存目录
	 *
	 * @return 获取失败会返回null
	 */
	public File getExternalCacheDir() {
		return context.getExternalCacheDir();
	}

	/**
	 * 保存本地文件（优先保存至外部存储）
	 *
	 * @param bytes        文件内容
	 * @param filename     文件名称
	 * @param relativeDirs 文件目录
	 * @return 写入成功返回文件在硬盘上的绝对路径，否则返回null
	 */
	public String saveFile(byte[] bytes, String filename, String... relativeDirs) {
		// Tries external storage first and falls back to internal only when the external write
		// returns null. Null data or data over TEN_MB fails both, so the result is null.
		String result = saveExternalFile(bytes, filename, relativeDirs);
		if (result == null) result = saveInternalFile(bytes, filename, relativeDirs);
		return result;
	}

	/**
	 * 保存内部存储的文件
	 *
	 * @param bytes        文件内容
	 * @param filename     文件名称
	 * @param relativeDirs 文件目录
	 * @return 写入成功返回文件在硬盘上的绝对路径，否则返回null
	 */
	public String saveInternalFile(byte[] bytes, String filename, String... relativeDirs) {
		return writeBytes(bytes, getInternalFilesDir(), filename, relativeDirs);
	}

	/**
	 * 保存外部存储的文件
	 *
	 * @param bytes        文件内容
	 * @param filename     文件名称
	 * @param relativeDirs 文件目录
	 * @return 写入成功返回文件在硬盘上的绝对路径，否则返回null
	 */
	public String saveExternalFile(byte[] bytes, String filename, String... relativeDirs) {
		return writeBytes(bytes, getDefaultExternalFilesDir(), filename, relativeDirs);
	}

	/**
	 * 保存本地缓存文件（优先保存至外部存储）
	 *
	 * @param bytes        文件内容
	 * @param filename     文件名称
	 * @param relativeDirs 文件目录
	 * @return 写入成功返回文件在硬盘上的绝对路径，否则返回null
	 */
	public String saveCacheFile(byte[] bytes, String filename, String... relativeDirs) {
		String result = saveExternalCacheFile(bytes, filename, relativeDirs);
		if (result == null) result = saveInternalCacheFile(bytes, filename, relativeDirs);
		return result;
	}

	/**
	 * 保存内部存储的缓存文件
	 *
	 * @param bytes        文件内容
	 * @param filename     文件名称
	 * @param relativeDirs 文件目录
	 * @return 写入成功返回文件在硬盘上的绝对路径，否则返回null
	 */
	public String saveInternalCacheFile(byte[] bytes, String filename, String... relativeDirs) {
		return writeBytes(bytes, getInternalCacheDir(), filename, relativeDirs);
	}

	/**
	 * 保存外部存储的缓存文件
	 *
	 * @param bytes        文件内容
	 * @param filename     文件名称
	 * @param relativeDirs 文件目录
	 * @return 写入成功返回文件在硬盘上的绝对路径，否则返回null
	 */
	public String saveExternalCacheFile(byte[] bytes, String filename, String... relativeDirs) {
		return writeBytes(bytes, getExternalCacheDir(), filename, relativeDirs);
	}

	/**
	 * 读取本地文件（优先读取外部存储）
	 *
	 * @param filename     要读取的文件名称
	 * @param relativeDirs 要读取文件的存储目录
	 * @return 存在且读取成功时返回文件内容，否则返回null
	 */
	public byte[] readFile(String filename, String... relativeDirs) {
		// If the file exists in both places, the external copy wins. The internal copy is read
		// only when the external read returns null.
		byte[] result = readExternalFile(filename, relativeDirs);
		if (result == null) result = readInternalFile(filename, relativeDirs);
		return result;
	}

	/**
	 * 读取内部存储的文件
	 *
	 * @param filename     要读取的文件名称
	 * @param relativeDirs 要读取文件的存储目录
	 * @return 存在且读取成功时返回文件内容，否则返回null
	 */
	public byte[] readInternalFile(String filename, String... relativeDirs) {
		return readBytes(getInternalFilesDir(), filename, relativeDirs);
	}

	/**
	 * 读取外部存储的文件
	 *
	 * @param filename     要读取的文件名称
	 * @param relativeDirs 要读取文件的存储目录
	 * @return 存在且读取成功时返回文件内容，否则返回null
	 */
	public byte[] readExternalFile(String filename, String... relativeDirs) {
		return readBytes(getDefaultExternalFilesDir(), filename, relativeDirs);
	}

	/**
	 * 向本地写入文件
	 *
	 * @param data         文件内容
	 * @param rootDir      保存文件的根目录
	 * @param filename     文件名称
	 * @param relativeDirs 文件目录
	 * @return 写入成功返回文件在硬盘上的绝对路径，否则返回null
	 */
	private static String writeBytes(byte[] data, File rootDir, String filename, String... relativeDirs) {
		String result = null;
		// Every argument must be non-null and data must be at most TEN_MB; otherwise returns null
		// without touching the disk.
		if (data != null && rootDir != null && filename != null && data.length <= TEN_MB) {
			String dirString = CollectionUtils.join(File.separator, relativeDirs);
			File dir = new File(rootDir, dirString);
			// The mkdirs result is not checked. If it fails, createNewFile below throws
			// IOException, and the catch leads to a null return.
			if (!dir.exists()) dir.mkdirs();
			File file = new File(dir, filename);
			// Deleting first makes the write replace the old content completely.
			if (file.exists()) file.delete();
			FileOutputStream output = null;
			try {
				file.createNewFile();
				output = new FileOutputStream(file);
				output.write(data);
				output.flush();
				result = file.getAbsolutePath();
			} catch (IOException e) {
				e.printStackTrace();
				// Removes the partial file. dir.delete() only succeeds on an empty directory, so a
				// directory that holds other files stays.
				if (file.delete()) dir.delete();
			} finally {
				if (output != null) try {
					output.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	/**
	 * 从本地读取文件
	 *
	 * @param rootDir      文件所在的根目录
	 * @param filename     文件名称
	 * @param relativeDirs 文件目录
	 * @return 存在且读取成功时返回文件内容，否则返回null
	 */
	private static byte[] readBytes(File rootDir, String filename, String... relativeDirs) {
		byte[] result = null;
		if (rootDir != null && filename != null) {
			// The path is built by concatenation rather than new File(rootDir, ...) as in
			// writeBytes. With no relativeDirs this leaves a trailing separator, which File
			// normalizes away.
			String path = rootDir.getAbsolutePath() + File.separator + CollectionUtils.join(File.separator, relativeDirs);
			File file = new File(path, filename);
			// Missing files and files over TEN_MB both give null, matching the write limit.
			if (file.exists() && file.length() <= TEN_MB) {
				FileInputStream fileInputStream = null;
				try {
					fileInputStream = new FileInputStream(file);
					// The cast to int cannot overflow, because the length is capped at TEN_MB
					// above.
					result = new byte[(int) file.length()];
					fileInputStream.read(result);
				} catch (IOException e) {
					e.printStackTrace();
					result = null;
				} finally {
					if (fileInputStream != null) try {
						fileInputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return result;
	}
}
