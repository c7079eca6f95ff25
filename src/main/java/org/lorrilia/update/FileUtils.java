/*
 * Returns the text after the last separator, so "/a/b.apk" gives "b.apk"; blank input gives "".
 */
package org.lorrilia.update;

import java.io.File;

public final class FileUtils {
	public static String getFileName(String filePath) {
		if (DateUtil.isBlank(filePath)) {
			return "";
		}
		return filePath.substring(filePath.lastIndexOf(File.separator) + 1);
	}
}
