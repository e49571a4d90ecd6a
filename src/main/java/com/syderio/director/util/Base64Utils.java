package com.syderio.director.util;

import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Base64 文本与文件互转
 */
public class Base64Utils {

    /**
     * Decodes base64 text (no data: prefix) and writes the bytes to filePath, creating its folder.
     */
    public static void decodeToFile(String base64, String filePath) throws IOException {
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        File file = new File(filePath);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
    }
}
