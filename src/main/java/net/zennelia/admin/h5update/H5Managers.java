/*
 * Installs a bundled web package under the app's data directory and replaces it with packages
 * downloaded by UpdateService. init must run first, because the context and preference store are
 * static and shared by every method. On first run init extracts the built-in asset zip;
 * checkVersion starts the service when the server version differs from the stored one, and the
 * service later calls unZip and setCurrentVersion.
 */
package net.zennelia.admin.h5update;

import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import net.zennelia.admin.util.Preference;
import net.zennelia.lib.core.bean.VersionInfo;

public class H5Managers {

    public static final String LOCAl_H5_URL = "app_flutter/buhuobao";
    private static Context mContext;
    private static Preference preference;

    public static void clearPreferences() {
        preference.clearAll();
    }

    public static void init(Context context){
        mContext = context;

        preference = Preference.obtain(mContext,"h5manager");

        initH5Zip();
    }

    private static void initH5Zip() {
        // unZip writes beside the files folder, into the app's data folder
        File file = new File(mContext.getFilesDir().getParentFile() , LOCAl_H5_URL);
        // Extraction from the asset happens only when the folder is absent; an existing folder is
        // never refreshed from the asset here.
        if (!file.exists()){
            //开始解压内置h5的zip
            try {
                unZip(false,LOCAl_H5_URL,"RPro-H5.zip",mContext);
            } catch (IOException e) {
                e.printStackTrace();
                // Removes a partly extracted folder so that the exists check above retries on the
                // next init.
                deleteDir(file);
            }
        }
    }

    private static void deleteDir(File dir) {
        // Children are deleted first because File.delete cannot remove a non-empty directory;
        // listFiles returns null for plain files, which ends the recursion.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        dir.delete();
    }


    public static void checkVersion(VersionInfo info) {
        //如果传递了最新版本且 和当前的版本不一致，那么就要下载更新
        if (isCheckVersion(info)){
            startLoadH5ZipService(info);
        }
    }

    public static void MandatoryUpdate(VersionInfo info){
        //强制更新，不比较版本直接下载
        startLoadH5ZipService(info);
    }
    private static boolean isCheckVersion(VersionInfo info) {
        try {
            // Any inequality triggers an update, not only a newer version. A broken or null chain
            // inside info lands in the catch and skips the download. For example, the stored
            // default "0" differs from a server "3", so a download starts.
            return  info.getDataBean().getMaxVersion().getCurrent().compareTo(getCurrentVersion()) != 0;
        } catch (Exception e) {
            return  false;
        }
    }

    private static void startLoadH5ZipService(VersionInfo info) {
        Intent intent = new Intent(mContext , UpdateService.class);
        intent.putExtra("version",info);
        mContext.startService(intent);
    }


    public static String getCurrentVersion() {
        // Defaults to "0" before any successful update; only the stored side of the comparison is
        // trimmed.
        return preference.get("current_version", "0").trim();
    }

    public static void setCurrentVersion(String current) {
        preference.save("current_version",current);
    }


    /**
     * fromFiles picks the source. When true, zipName is a file path and existing entries are
     * overwritten; when false, the zip is opened from assets and files already present are kept.
     */
    public static void unZip(boolean fromFiles , String dirName , String zipName,Context cx) throws IOException {
        File dataFile = cx.getFilesDir().getParentFile();
        File outPathDir = new File(dataFile,dirName);
        if (!outPathDir.exists()){
            outPathDir.mkdirs();
        }
        InputStream inputStream;
        if (fromFiles){
            inputStream = new FileInputStream(new File(zipName));
        }else{
            inputStream = cx.getAssets().open(zipName);
        }
        ZipInputStream zipInputStream = new ZipInputStream(inputStream);
        try {
        ZipEntry zipEntry = zipInputStream.getNextEntry();
        byte[] buffer = new byte[1024 * 1024];
        int len;
        while (zipEntry != null) {
            // Every entry name is checked before anything is written for it. An escaping entry
            // aborts the whole extraction and leaves the earlier entries in place.
            File entryFile = resolveEntry(outPathDir, zipEntry.getName());
            if (zipEntry.isDirectory()) {
                if (fromFiles || !entryFile.exists()){
                    entryFile.mkdir();
                }
            } else {
                File file = entryFile;
                if (fromFiles || !file.exists()){
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                    FileOutputStream fos = new FileOutputStream(file);
                    try {
                        // One 1 MiB buffer is reused for every entry; read returns -1 at the end
                        // of each entry, which stops this loop.
                        while ((len = zipInputStream.read(buffer)) > 0) {
                            fos.write(buffer, 0, len);
                        }
                    } finally {
                        fos.close();
                    }
                }

            }
            zipEntry = zipInputStream.getNextEntry();
        }
        } finally {
        zipInputStream.close();
        }

    }

    private static File resolveEntry(File baseDir, String entryName) throws IOException {
        File file = new File(baseDir, entryName);
        String basePath = baseDir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        // Comparing canonical paths catches names such as "../x". Appending the separator stops a
        // sibling path such as base + "2/a" from passing the prefix test.
        if (!filePath.equals(basePath) && !filePath.startsWith(basePath + File.separator)) {
            throw new IOException("Zip entry is outside of the target dir: " + entryName);
        }
        return file;
    }

}
