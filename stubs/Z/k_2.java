// Stand-in for a media library's playlist: its URL.
package Z;

import android.net.Uri;

public final class k_2 {
    public final Uri w;

    public k_2(Uri w) {
        this.w = w;
    }
}
