package unnamed;

/**
 * Logs only the message; a null message is logged as "null".
 */
final class ErrorLogger implements cip<Throwable> {
    public static final ErrorLogger INSTANCE;

    @Override
    public final void a(Throwable throwable) {
        AppUtils.INSTANCE.log(String.valueOf(throwable.getMessage()));
    }

    static {
        INSTANCE = new ErrorLogger();
    }
}
