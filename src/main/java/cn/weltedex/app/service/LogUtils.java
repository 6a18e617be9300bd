/*
 * Writes a string into a file under a given directory, creating the directory and the file when
 * they are absent, and either replaces the file's content or adds to its end; every failure ends
 * the call quietly, with nothing reported to the caller.
 */
package cn.weltedex.app.service;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class LogUtils {

	public static void writeStringToFile(String parentPath, String fileName,
			String content, boolean append) {
		File file;
		File path = new File(parentPath);
		// If mkdirs fails, the method returns before touching any file, so a caller cannot tell a
		// failed write from a successful one.
		if (!path.exists()) {
			if (!path.mkdirs()) {
				return;
			}
		}
		file = new File(parentPath + File.separator + fileName);
		if (!file.exists()) {
			try {
				if (!file.createNewFile()) {
					return;
				}
			} catch (IOException e) {
				return;
			}
		}
		RandomAccessFile randomAccessFile = null;
		try {
			randomAccessFile = new RandomAccessFile(file, "rw");
			if (!append) {
				// Truncating to zero first makes the following seek land at offset 0, so the new
				// content replaces the old file.
				randomAccessFile.setLength(0);
			}
			// When appending, seeking to the current length keeps existing content, and the new text follows it.
			randomAccessFile.seek(file.length());
			// getBytes() with no argument encodes with the platform default charset.
			randomAccessFile.write(content.getBytes());
		} catch (Exception e) {
		} finally {
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (IOException e) {
                }
            }
        }
	}

    public static void writeServicesLog(String tag, String msg) {
    }
}
