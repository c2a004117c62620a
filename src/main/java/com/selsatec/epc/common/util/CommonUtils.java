/*
 * Static helpers that turn null or bad input into a fallback rather than an error: emptiness
 * checks, string-to-number parsing with a default, byte counts formatted with a unit, and an email
 * shape test. Each method stands alone and no state is shared.
 */
package com.selsatec.epc.common.util;

import java.math.BigDecimal;
import java.util.regex.Pattern;

/**
 * 通用工具方法：字符串判空、数字安全转换、文件大小的可读显示等。
 */
public class CommonUtils {
	private static final Pattern EMAIL_PATTERN = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

	/**
	 * 字符串是否为null或空串（不去除首尾空白）。
	 */
	public static boolean isStringEmpty(String s) {
		return isStringEmpty(s, false);
	}

	/**
	 * 字符串是否为null或空串。
	 *
	 * @param trim true表示先去掉首尾空白再判断（即全是空白也算空）
	 */
	public static boolean isStringEmpty(String s, boolean trim) {
		if (s == null)
			return true;
		return (trim ? s.trim() : s).length() == 0;
	}

	public static int getIntValue(String s) {
		return getIntValue(s, 0);
	}

	/**
	 * 将字符串转为int，转换不了（含null）时返回默认值。
	 */
	public static int getIntValue(String s, int defaultValue) {
		try {
			// Null input throws inside trim() and falls to the default, as do "1.5" and, for int,
			// "3000000000"; " 12 " gives 12.
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return defaultValue;
		}
	}

	public static long getLongValue(String s) {
		return getLongValue(s, 0);
	}

	/**
	 * 将字符串转为long，转换不了（含null）时返回默认值。
	 */
	public static long getLongValue(String s, long defaultValue) {
		try {
			return Long.parseLong(s.trim());
		} catch (Exception e) {
			return defaultValue;
		}
	}

	public static String getConvenientFileSize(long size, int scale) {
		return getConvenientFileSize((double) size, scale);
	}

	/**
	 * 把字节数转成便于阅读的文件大小，如 1.25MB。
	 *
	 * @param size  字节数
	 * @param scale 保留的小数位数
	 */
	public static String getConvenientFileSize(double size, int scale) {
		String[] units = {"B", "KB", "MB", "GB", "TB"};
		int i = 0;
		// Division stops at TB. With scale 2, 1310720 bytes divides twice to 1.25 and gives
		// 1.25MB, while 500 stays as 500.00B.
		while (size >= 1024 && i < units.length - 1) {
			size = size / 1024;
			i++;
		}
		return new BigDecimal(size).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString() + units[i];
	}

	/**
	 * 是否是合法的email地址格式。
	 */
	public static boolean isEmail(String s) {
		return s != null && EMAIL_PATTERN.matcher(s).matches();
	}
}
