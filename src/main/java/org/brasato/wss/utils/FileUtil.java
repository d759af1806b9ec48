/*
 * Reads and writes whole byte arrays in the app's private files directory through a lazily created
 * singleton that keeps the Context from the first getInstance call. writeFileToStorage replaces a
 * file's contents. readBytesFromStorage reads a file back in 4 KB chunks. Both methods print or
 * swallow errors rather than throw them.
 */
package org.brasato.wss.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class FileUtil {

    private static FileUtil instance;
    private Context context;

    private FileUtil(Context _context){
        this.context = _context;
    }
    /**
     * Creation uses double-checked locking. Only the first Context is stored, so a Context passed
     * on any later call is ignored.
     */
    public static FileUtil getInstance(Context context) {
        if (instance == null){
            synchronized (FileUtil.class){
                if (instance == null){
                    instance = new FileUtil(context);
                }
            }
        }
        return instance;
    }
    public void writeFileToStorage(String fileName,byte[] buffer){
        FileOutputStream outputStream = null;
        try{
            File fl = new File(context.getFilesDir(),fileName);
            // The stream is opened without append mode, so an existing file is truncated before
            // the new bytes are written.
            outputStream = new FileOutputStream(fl);
            outputStream.write(buffer, 0, buffer.length);
        }catch(Exception e){
            e.printStackTrace();
        }finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch(Exception e){
                e.printStackTrace();
            }
        }
    }
    //读取文件字节
    public byte[] readBytesFromStorage(String fileName) {

        FileInputStream fis = null;
        ByteArrayOutputStream baos = null;
        // Any failure, including a missing file, leaves this as null, so callers get null rather
        // than an exception.
        byte[] buffer = null;

        try {
             fis = context.openFileInput(fileName);
             baos = new ByteArrayOutputStream();
             byte[] b = new byte[1024 * 4];
             int n;

            while ((n = fis.read(b)) != -1) {
                baos.write(b, 0, n);
            }
            buffer = baos.toByteArray();

        }catch(Exception e){

        } finally {
            if(fis!= null){
                try {
                    fis.close();
                    if(baos != null){
                        baos.close();
                    }
                } catch(Exception e){
                    e.printStackTrace();
                }
            }
        }
        return buffer;
    }
}
