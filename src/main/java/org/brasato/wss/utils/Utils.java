/*
 * Static Android helpers used across the app. They convert units, read screen and system bar
 * sizes, style the status bar and replace bracketed emotion tags in text with scaled images. Other
 * helpers format times and durations, read resources (res2String is the key source for
 * JsonHelper's JSON), produce UUIDs and MD5 hex digests, and clean strings and image references.
 * Emulator detection combines Build properties with the contents of /proc/cpuinfo. No fields are
 * kept, so calls need no particular order.
 */
package org.brasato.wss.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.brasato.wss.R;

public class Utils {

    /**
     * 根据手机的分辨率从dp的单位 转成为px
     */
    public static int dp2px(Context context, float dpValue) {
        // Rounds to nearest: 10dp at density 2.75 gives 27.5 + 0.5 = 28.0, cast to 28. The +0.5
        // only rounds correctly for non-negative values.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int screenWidth(Context context) {
        // These are the current orientation's pixel sizes, so width and height swap when the
        // device rotates.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int screenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 解析表情
     */
    public static SpannableString getEmotionContent(Context context, TextView tv, String source) {
        // Each bracketed tag that has an entry in EmotionUtils.EMOTION_STATIC_MAP is covered by an
        // ImageSpan of the scaled bitmap. The text itself is unchanged, so copying it still yields
        // the tag.
        SpannableString spannableString = new SpannableString(source);
        Resources res = context.getResources();
        // Matches one or more CJK or word characters between square brackets, e.g. "[ab]", but not
        // "[a b]" or "[]".
        String regexEmotion = "\\[([\u4e00-\u9fa5\\w])+\\]";
        Pattern patternEmotion = Pattern.compile(regexEmotion);
        Matcher matcherEmotion = patternEmotion.matcher(spannableString);
        while (matcherEmotion.find()) {
            // 获取匹配到的具体字符
            String key = matcherEmotion.group();
            // 匹配字符串的开始位置
            int start = matcherEmotion.start();
            // 利用表情名字获取到对应的图片
            Integer imgRes = EmotionUtils.EMOTION_STATIC_MAP.get(key);
            // Tags without a map entry are left as plain text.
            if (null != imgRes) {
                // 压缩表情图片
                int size = (int) tv.getTextSize() * 13 / 8;
                Bitmap bitmap = BitmapFactory.decodeResource(res, imgRes);
                bitmap = Bitmap.createScaledBitmap(bitmap, size, size, true);
                ImageSpan span = new ImageSpan(context, bitmap);
                spannableString.setSpan(span, start, start + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

    //替换图片路径
    public static String getImageUrl(Context context, String imgData) {
        // Empty input gives "". A string counts as an image reference only when it starts with the
        // DEF_R_6 resource string and also matches the img[...] pattern; anything else is returned
        // as is.
        String strImgUrl;
        if (TextUtils.isEmpty(imgData)) {
            strImgUrl = "";
        } else {
            if (imgData.startsWith(res2String(context, R.string.DEF_R_6))
                    && imgData.matches("img\\[[-A-Za-z0-9+&@#/%?=~_|!:,.;]+[-A-Za-z0-9+&@#/%=~_|]\\]")) {

                // Drops the four-character "img[" prefix and the closing "]": "img[a/b.png]"
                // becomes "a/b.png".
                strImgUrl = imgData.substring(4, imgData.length() - 1);
            } else {
                strImgUrl = imgData;
            }
        }
        return strImgUrl;
    }

    /**
     * 获取当前时间
     */
    @SuppressLint("SimpleDateFormat")
    public static String getCurrentTime() {
        // Gives a 14-digit local timestamp. A new formatter per call keeps SimpleDateFormat, which
        // is not thread-safe, from being shared.
        String pattern = "yyyyMMddHHmmss";
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        return formatter.format(System.currentTimeMillis());
    }

    //毫秒格式化为 mm:ss
    public static String long2String(long time) {
        String timeString;
        // The cast binds before the division. 65000 ms → 65 s → "01:05"; 725000 ms → "12:05".
        // Minutes are never folded into hours, so 3600000 ms gives "60:00".
        int tempTime = (int) time / 1000;
        int min = tempTime / 60;
        int sec = tempTime % 60;
        if (min < 10) {
            if (sec < 10) {
                timeString = "0" + min + ":" + "0" + sec;
            } else {
                timeString = "0" + min + ":" + sec;
            }
        } else {
            if (sec < 10) {
                timeString = min + ":" + "0" + sec;
            } else {
                timeString = min + ":" + sec;
            }
        }
        return timeString;
    }

    //时间转String
    public static String formatTime(Long ms) {
        // Splits milliseconds into days, hours, minutes and seconds and appends only the non-zero
        // units. For example, 90061000 → "1d1h1′1″", 3600000 → "1h", and anything under 1000 → "".
        // The remainder below a second is dropped.
        Integer ss = 1000;
        Integer mi = ss * 60;
        Integer hh = mi * 60;
        Integer dd = hh * 24;

        Long day = ms / dd;
        Long hour = (ms - day * dd) / hh;
        Long minute = (ms - day * dd - hour * hh) / mi;
        Long second = (ms - day * dd - hour * hh - minute * mi) / ss;
        StringBuilder sb = new StringBuilder();
        if (day > 0) {
            sb.append(day).append("d");
        }
        if (hour > 0) {
            sb.append(hour).append("h");
        }
        if (minute > 0) {
            sb.append(minute).append("′");
        }
        if (second > 0) {
            sb.append(second).append("″");
        }
        return sb.toString();
    }

    //获取strings下的字符串
    public static String res2String(Context context, int itemId) {
        // The trim strips surrounding whitespace from resource text, so keys built from resources
        // never carry stray spaces.
        return context.getResources().getString(itemId).trim();
    }

    //获取array下的arr
    public static List<String> res2Arr(Context context, int itemId) {
        // Arrays.asList gives a fixed-size list backed by the array: contains and get work, but
        // add and remove throw.
        return Arrays.asList(context.getResources().getStringArray(itemId));
    }

    /**
     * 获取 n个 uuid
     */
    public static String[] getUUID(int arg) {
        final String[] uuidStrings;
        // Returns null rather than an empty array when fewer than one id is asked for.
        if (arg < 1) {
            uuidStrings = null;
        } else {
            uuidStrings = new String[arg];
            for (int i = 0; i < arg; i++) {
                uuidStrings[i] = getUUID();
            }
        }
        return uuidStrings;
    }

    /**
     * 获取 UUID
     */
    public static String getUUID() {
        // Removing the four hyphens from the 36-character UUID text leaves 32 hex characters.
        return UUID.randomUUID().toString().replaceAll("-", "");
    }

    /**
     * MD5摘要
     */
    static String md5(String string) {
        // Returns "" for null or empty input and also if MD5 is unavailable. Otherwise it returns
        // 32 lowercase hex characters of the digest of the default-charset bytes.
        String md5string = "";
        if (TextUtils.isEmpty(string)) {
            return md5string;
        } else {
            try {
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                byte[] bytes = md5.digest(string.getBytes());
                StringBuilder result = new StringBuilder();
                for (byte b : bytes) {
                    // Masking with 0xff keeps negative bytes from becoming eight-digit hex. The
                    // padding below turns 0x0a into "0a" so every byte adds two characters.
                    String temp = Integer.toHexString(b & 0xff);
                    if (temp.length() == 1) {
                        temp = "0" + temp;
                    }
                    result.append(temp);
                }
                md5string = result.toString();
            } catch (NoSuchAlgorithmException e) {
            }
            return md5string;
        }
    }

    //颜色设置
    public static void setWindowStatusBarColor(Activity activity, int colorResId) {
        try {
            // From Lollipop on, it sets the real status bar color. Before that it adds a coloured
            // View of status-bar height to the decor view, and each call adds another such View.
            Window window = activity.getWindow();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                //设置状态栏颜色
                window.setStatusBarColor(getColor(activity, colorResId));

                // From Marshmallow, the light-status-bar flag is set only for android white so the
                // icons show dark. Any other color resets the flags to visible, which also clears
                // other system UI flags.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //设置状态栏字体颜色为黑色(默认为白色)
                    if (colorResId == android.R.color.white) {
                        window.getDecorView()
                                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    } else {
                        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    }
                }
            } else {
                ViewGroup decorViewGroup = (ViewGroup) window.getDecorView();
                View statusBarView = new View(activity);
                ViewGroup.LayoutParams layoutParams =
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
                statusBarView.setBackgroundColor(getColor(activity, colorResId));
                decorViewGroup.addView(statusBarView, layoutParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //透明处理 statusBar
    public static void setWindowStatusBarTrans(Activity activity, int colorResId) {
        try {
            // colorResId is used only below Lollipop, as the background of the added bar view. On
            // newer versions the flags just let content draw under the status bar.
            Window window = activity.getWindow();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
                window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            } else {
                ViewGroup decorViewGroup = (ViewGroup) window.getDecorView();
                View statusBarView = new View(activity);
                ViewGroup.LayoutParams layoutParams =
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
                statusBarView.setBackgroundResource(colorResId);
                decorViewGroup.addView(statusBarView, layoutParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断虚拟导航栏是否显示
     */
    private static boolean isNavigationBarShow(Activity activity) {
        // From API 17 it compares the full display height with the usable height; real 2340
        // against usable 2214 means the bar is shown. Only the y axis is compared. Older devices
        // are assumed to have a software bar when they lack both a menu key and a back key.
        boolean show = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Display display = activity.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            Point realSize = new Point();
            display.getSize(size);
            display.getRealSize(realSize);
            show = realSize.y != size.y;
        } else {
            boolean hasMenuKey = ViewConfiguration.get(activity).hasPermanentMenuKey();
            boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            if (hasMenuKey || hasBackKey) {
                show = false;
            } else {
                show = true;
            }
        }
        return show;
    }

    public static int getNavigationBarHeight(Activity activity) {
        int height = 0;
        if (isNavigationBarShow(activity)) {
            Resources resources = activity.getResources();
            // Reads the system's own dimension for the bar. It is only consulted when the bar is
            // judged visible, otherwise 0 is returned.
            int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            height = resources.getDimensionPixelSize(resourceId);
        }
        return height;
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the framework's status_bar_height dimension by name at run time, as it has no
        // public constant.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return context.getResources().getDimensionPixelSize(resourceId);
    }

    //获取包名最后一段
    public static String getDirName(Context context) {
        String packageName = context.getPackageName();
        // Takes the text after the last dot: "a.b.chat" gives "chat". A name with no dot gives
        // index -1 + 1 = 0 and is returned whole.
        return packageName.substring(packageName.lastIndexOf(".") + 1);
    }

    //文件夹路径
    public static String getStorePath(Context context) {
        // The app folder sits directly under the external storage root and is named by getDirName.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + Utils.getDirName(
                context);
    }

    //字符串去除特殊符号
    public static String formatStr(String str) {
        // The character class covers newline, space and ASCII and full-width punctuation. Matches
        // are deleted, not replaced, so "a,b!c" becomes "abc". Null or empty input is returned
        // unchanged.
        String REGEX =
                "[\n`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|/{}【】‘；：”“’。， 、？]";
        if (!TextUtils.isEmpty(str)) {
            Pattern p = Pattern.compile(REGEX);
            Matcher m = p.matcher(str);
            str = m.replaceAll("").trim();
        }
        return str;
    }

    /**
     * 获取版本信息
     */
    public static String[] getVersionInfo() {
        // Both values are fixed in the code rather than read from the installed package, so they
        // must be edited by hand.
        String code = String.valueOf(4);
        String number = "1.1.4";
        return new String[]{code, number};
    }

    public static int getColor(Context context, int colorId) {
        // Marshmallow and later go through ContextCompat; older versions use the Resources method
        // directly.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? ContextCompat.getColor(context, colorId)
                : context.getResources().getColor(colorId);
    }

    public static Drawable getDrawable(Context context, int drawableId) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? ContextCompat.getDrawable(context, drawableId)
                : context.getResources().getDrawable(drawableId);
    }

    public static boolean isEmulator() {
        // True if either the build properties or the CPU description look like an emulator.
        return isFeatures() || checkIsNotRealPhone();
    }

    private static boolean isFeatures() {
        // Checks build fingerprint, model, manufacturer, brand, device and product against
        // emulator markers. Brand and device must both start with "generic" to count.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.toLowerCase().contains("vbox")
                || Build.FINGERPRINT.toLowerCase().contains("test-keys")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")
                || "google_sdk".equals(Build.PRODUCT);
    }

    private static boolean checkIsNotRealPhone() {
        String cpuInfo = "";
        // Runs cat on /proc/cpuinfo in a child process and reads its output as UTF-8.
        String[] cmd = {"/system/bin/cat", "/proc/cpuinfo"};
        StringBuilder stringBuilder;
        try {
            ProcessBuilder processBuilder = new ProcessBuilder(cmd);
            Process process = processBuilder.start();
            stringBuilder = new StringBuilder();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream(), "utf-8"));
            String readLine;
            // Lines are joined with no separator, which is enough for the substring checks below.
            while ((readLine = bufferedReader.readLine()) != null) {
                stringBuilder.append(readLine);
            }
            bufferedReader.close();
            cpuInfo = stringBuilder.toString().toLowerCase();
        } catch (IOException ignored) {
        }
        // If the process cannot be run, cpuInfo stays empty and this returns false. An Intel or
        // AMD string anywhere in the lowercased text returns true.
        return cpuInfo.contains("intel") || cpuInfo.contains("amd");
    }

}
