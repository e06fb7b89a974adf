package com.quatenex.appupdate.crash;

import com.quatenex.appupdate.updatelib.IOUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers of the crash log. Nothing here throws.
 */
class FileUtils {

    /**
     * Writes (or appends) the bytes, creating missing parent folders. Returns false on error.
     */
    static boolean writeBytesToFile(File file, byte[] data, boolean append) {
        OutputStream out = null;
        try {
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            out = new FileOutputStream(file, append);
            out.write(data);
            out.flush();
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            IOUtils.closeQuietly(out);
        }
    }

    /**
     * The file as UTF-8 text, or null when it cannot be read.
     */
    static String readFileToString(File file) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            return IOUtils.toString(in, "UTF-8");
        } catch (Exception e) {
            return null;
        } finally {
            IOUtils.closeQuietly(in);
        }
    }

    static boolean deleteFile(String path) {
        try {
            File file = new File(path);
            return !file.exists() || file.delete();
        } catch (Exception e) {
            return false;
        }
    }
}
