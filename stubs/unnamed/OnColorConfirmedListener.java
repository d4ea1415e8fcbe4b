// Stand-in for the colour picker library's positive-button listener, as DisplayFragment uses it.
package unnamed;

import android.content.DialogInterface;

public interface OnColorConfirmedListener {
    void onClick(DialogInterface dialog, int color, Integer[] colors);
}
