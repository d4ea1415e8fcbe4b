/*
 * Serves as the shared RxJava error callback. It passes each throwable's message, or "null" when
 * there is none, to AppUtils.logDebug.
 */
package unnamed;

import io.reactivex.functions.Consumer;

final class ErrorLogger implements Consumer<Throwable> {
    public static final ErrorLogger INSTANCE;

    @Override
    public final void accept(Throwable throwable) {
        AppUtils.INSTANCE.logDebug(String.valueOf(throwable.getMessage()));
    }

    static {
        INSTANCE = new ErrorLogger();
    }
}
