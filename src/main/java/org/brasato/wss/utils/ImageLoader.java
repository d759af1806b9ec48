package org.brasato.wss.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 异步加载网络地址或本地路径的图片：内存缓存 + 磁盘缓存（FileUtil，文件名为地址的 md5）
 */
public class ImageLoader {

    private static ImageLoader instance;

    private final Context mContext;
    private final LruCache<String, Bitmap> mMemoryCache;
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "image-loader");
            t.setDaemon(true);
            return t;
        }
    });
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<ImageView, String> mRequests = new WeakHashMap<>();

    public interface OnBitmapListener {
        void onBitmap(Bitmap bm);
    }

    private ImageLoader(Context context) {
        mContext = context.getApplicationContext();
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
        mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader(context);
        }
        return instance;
    }

    public void setImage2View(String url, ImageView imageView) {
        setImage2View(url, imageView, 100, 0);
    }

    /**
     * @param scale  显示大小占原图的百分比
     * @param degree 旋转角度
     */
    public void setImage2View(final String url, final ImageView imageView, final int scale, final int degree) {
        if (TextUtils.isEmpty(url) || imageView == null) {
            return;
        }
        final String key = url + "#" + scale + "#" + degree;
        synchronized (mRequests) {
            mRequests.put(imageView, key);
        }
        Bitmap cached = mMemoryCache.get(key);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = transform(decode(getStorageData(url)), scale, degree);
                if (bitmap == null) {
                    return;
                }
                mMemoryCache.put(key, bitmap);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (mRequests) {
                            if (!key.equals(mRequests.get(imageView))) {
                                return;
                            }
                        }
                        imageView.setImageBitmap(bitmap);
                    }
                });
            }
        });
    }

    /** 在工作线程里取得图片，回调也在工作线程；失败时为 null */
    public void getBitmap(final String url, final OnBitmapListener listener) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                listener.onBitmap(decode(getStorageData(url)));
            }
        });
    }

    /**
     * 图片数据：先读磁盘缓存，再读本地文件，最后下载并缓存；阻塞，不在主线程调用
     */
    public byte[] getStorageData(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String fileName = Utils.md5(url);
        byte[] data = FileUtil.getInstance(mContext).readBytesFromStorage(fileName);
        if (data != null) {
            return data;
        }
        if (url.startsWith("http")) {
            data = HttpUtil.getInstance().get(url);
            if (data != null) {
                FileUtil.getInstance(mContext).writeFileToStorage(fileName, data);
            }
            return data;
        }
        return readFile(new File(url.startsWith("file://") ? Uri.parse(url).getPath() : url));
    }

    /** 保存到 Utils.getStorePath 下并通知媒体库 */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        File dir = new File(Utils.getStorePath(context));
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        File file = new File(dir, Utils.getCurrentTime() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            boolean ok = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            if (!ok) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return true;
    }

    /** 图片文件 EXIF 中的旋转角度 */
    public int getBitmapDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    /** 相册返回的 Uri 对应的文件路径 */
    public String getRealPathFromURI(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA},
                null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /** 本地图片缩到最长边 1024 以内，压成 JPEG 后转 Base64 */
    public String image2Base64(String localPath) {
        Bitmap bitmap = decode(readFile(new File(localPath)));
        int max = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (max > 1024) {
            bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * 1024 / max,
                    bitmap.getHeight() * 1024 / max, true);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    private static Bitmap decode(byte[] data) {
        return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    private static Bitmap transform(Bitmap bitmap, int scale, int degree) {
        if (bitmap == null || (scale >= 100 && degree == 0) || scale <= 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        if (scale < 100) {
            matrix.postScale(scale / 100f, scale / 100f);
        }
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private static byte[] readFile(File file) {
        try {
            FileInputStream in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            int n;
            while ((n = in.read(b)) != -1) {
                out.write(b, 0, n);
            }
            in.close();
            return out.toByteArray();
        } catch (Exception e) {
            return null;
        }
    }
}
