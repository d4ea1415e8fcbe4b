// Stand-in for the colour picker library's live colour listener, as DisplayFragment and NoOpColorListener use it.
package unnamed;

public interface ColorListener {
    void onColorChanged(int color);
}
