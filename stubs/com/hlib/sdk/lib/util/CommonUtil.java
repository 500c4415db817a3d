// Stand-in for the host SDK's common helpers: phone check (hands on to ValidateUtil) and whole-file read/write.
package com.hlib.sdk.lib.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class CommonUtil {
    public static boolean isPhoneNumber(String phone) {
        return ValidateUtil.isPhoneNumber(phone);
    }

    /** The file's text, or null when it cannot be read. */
    public static String readFile(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean writeFile(File file, byte[] data) {
        File dir = file.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            LogUtil.error("CommonUtil", "write " + file, e);
            return false;
        }
    }
}
