package com.ca.dg.util;

import android.content.Context;

import com.ca.dg.app.AppVariable;

import java.io.File;
import java.util.Arrays;

/**
 * Files of the DG module under the app's files dir: the background music and the video library.
 */
public class FileUtil {

    public static final String LIB_NAME = "libNodeMediaClient.so";

    /** Deletes a file, or a directory with all it holds. */
    public static void deleteDir(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        file.delete();
    }

    public static void deleteFile(String path) {
        File file = new File(path);
        if (file.isFile()) {
            file.delete();
        }
    }

    /** Whether the unzipped music is there; fills AppVariable.bgmList when it is. */
    public static boolean checkFile(Context context) {
        getAllFile(context);
        return !AppVariable.bgmList.isEmpty();
    }

    /** Lists the unzipped music files (filesDir/bgm) into AppVariable.bgmList. */
    public static void getAllFile(Context context) {
        AppVariable.bgmList.clear();
        File[] files = new File(context.getFilesDir(), "bgm").listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            if (file.isFile()) {
                AppVariable.bgmList.add(file.getAbsolutePath());
            }
        }
    }

    public static boolean checkLibFile(Context context) {
        File file = new File(context.getFilesDir(), LIB_NAME);
        return file.isFile() && file.length() > 0;
    }

    public static void loadSoFile(Context context) {
        System.load(new File(context.getFilesDir(), LIB_NAME).getAbsolutePath());
    }
}
