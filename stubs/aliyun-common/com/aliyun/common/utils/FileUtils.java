// Stands in for the Aliyun SDK's file helper (com.aliyun.common.utils.FileUtils).
package com.aliyun.common.utils;

import java.io.File;

public class FileUtils {

    public static boolean deleteFile(String path) {
        return new File(path).delete();
    }
}
