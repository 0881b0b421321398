package com.baidu.baidulife.alipay;

import java.io.IOException;

final class FilePermissions {
	
	/**
	 * Set the permissions of a specified file.
	 * @param mode The permissions in octal (e.g. 777)
	 * @param file The pathname of the file.
	 * @return True if the chmod command could be started, false otherwise.
	 */
	public static boolean setFilePermissions(String mode, String file) {
		boolean success = true;
		try {
			Runtime.getRuntime().exec(new String[] { "chmod", mode, file });
		} catch (IOException e) {
			success = false;
		}
		return success;
	}
}
