/*
 * Process-wide settings held in static fields and filled once when the class is first loaded. This
 * includes the directory that downloads are written to and read from.
 */
package com.torreno.super4s.util.config;

import android.os.Environment;

import com.torreno.super4s.App;

import java.io.File;

public class AppConfig {

    public static String rootDir;

    public static String h5Url;
    public static String h5BackupUrl;

    //上传token
    public static String uploadToken;

    public static String qiniuBaseUrl;


    static {
        // rootDir is decided only once, at class load. When external storage is not mounted, the
        // app's cache directory is used, which needs App.instance to exist by then. Both choices
        // end with a separator, so callers append file names directly.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            rootDir = Environment.getExternalStorageDirectory()
                    + File.separator + "appfiles" + File.separator;
        } else {
            rootDir = App.instance.getCacheDir()
                    + File.separator;
        }
        h5Url = "http://h5.app.example";
        h5BackupUrl = "http://h5.app.example";

        uploadToken = "YOUR_QINIU_UPLOAD_TOKEN";

        qiniuBaseUrl = "http://cdn.app.example/";
    }
}
