/*
 * Builds file paths for saved screenshots. getStoragePath picks external storage when it is
 * mounted and the app's internal files directory otherwise. getScreenshotDir appends the
 * Screenshots folder and creates it if absent, and createScreenshotFileName appends a prefix and a
 * timestamp. Every name request runs the whole chain, so the directory is checked and made each
 * time.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class ScreenshotPaths {

    public static final ScreenshotPaths instance;

    private static final String screenshotsDir;
    private static String fileNamePrefix;

    private ScreenshotPaths() {
    }

    public final String getStoragePath(Context context) {
        String path;
        if (Intrinsics.areEqual(Environment.MEDIA_MOUNTED, Environment.getExternalStorageState())) {
            path = Environment.getExternalStorageDirectory().toString();
            Intrinsics.checkExpressionValueIsNotNull(path, "Environment.getExternalS…ageDirectory().toString()");
        } else {
            path = context.getFilesDir().toString();
            Intrinsics.checkExpressionValueIsNotNull(path, "context.filesDir.toString()");
        }

        return path;
    }

    public final String getScreenshotDir(Context context) {
        StringBuffer stringBuffer = new StringBuffer(this.getStoragePath(context));
        stringBuffer.append(File.separator);
        stringBuffer.append(screenshotsDir);
        File dir = new File(stringBuffer.toString());
        if (!dir.exists()) {
            // mkdirs also creates missing parent directories. The path string is returned whether
            // or not the directory was made.
            dir.mkdirs();
        }

        String result = stringBuffer.toString();
        Intrinsics.checkExpressionValueIsNotNull(result, "stringBuffer.toString()");
        return result;
    }

    public final String createScreenshotFileName(Context context) {
        // The pattern uses the default locale and time zone and stops at seconds, so two names
        // made in the same second are equal.
        String timestamp = (new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss")).format(new Date());
        // The directory already ends in a separator, so this yields
        // "<dir>Screenshot_<yyyy-MM-dd-HH-mm-ss>.png".
        StringBuffer buffer = (new StringBuffer(this.getScreenshotDir(context))).append(fileNamePrefix).append("_").append(timestamp).append(".png");
        String fileName = buffer.toString();
        Intrinsics.checkExpressionValueIsNotNull(fileName, "stringBuffer.toString()");
        return fileName;
    }

    static {
        // screenshotsDir both starts and ends with File.separator, for example "/Screenshots/" on
        // Android.
        StringBuilder sb = new StringBuilder().append(File.separator).append("Screenshots");
        sb.append(File.separator);
        screenshotsDir = sb.toString();
        fileNamePrefix = "Screenshot";
        instance = new ScreenshotPaths();
    }
}
