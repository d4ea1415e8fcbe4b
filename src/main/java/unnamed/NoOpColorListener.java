/*
 * Shared color listener that does nothing, so picker drags change nothing.
 */
package unnamed;

final class NoOpColorListener implements ColorListener {
    public static final NoOpColorListener instance = new NoOpColorListener();

    @Override
    public final void onColorChanged(int color) {
    }
}
