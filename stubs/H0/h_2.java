// Stand-in for a text renderer's font callback: records the typeface it receives.
package H0;

import android.graphics.Typeface;

public final class h_2 {
    public Typeface typeface;

    public void e(Typeface typeface) {
        this.typeface = typeface;
    }
}
