package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Writes a bitmap as a PNG named by ScreenshotPaths on an io thread and reports the result to a
 * SaveListener on the main thread.
 */
public final class ImageSaveHelper {

    public interface SaveListener {
        void onSaved(boolean success);

        void onCancelled();
    }

    private final Context context;

    public ImageSaveHelper(Context context) {
        this.context = context;
    }

    /**
     * scanFile: asks the media scanner to index the written file, as FloatWindowsService does.
     * recycle: frees the bitmap's pixels once written, so the caller must not draw it again.
     * A failed write or an exception reports onSaved(false); onCancelled is never called here.
     */
    @SuppressLint("CheckResult")
    public void saveBitmap(final Bitmap bitmap, final SaveListener listener, final boolean scanFile, final boolean recycle) {
        Single.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Names have one-second steps: within the same second this replaces the file of
                // the same name.
                File file = new File(ScreenshotPaths.instance.createScreenshotFileName(context));
                FileOutputStream out = new FileOutputStream(file);
                boolean written;
                try {
                    written = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } finally {
                    out.close();
                }
                if (recycle) {
                    bitmap.recycle();
                }
                if (written && scanFile) {
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                }
                return written;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean written) {
                        listener.onSaved(written);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        AppUtils.INSTANCE.logDebug(String.valueOf(throwable.getMessage()));
                        listener.onSaved(false);
                    }
                });
    }
}
