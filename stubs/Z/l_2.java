// Stand-in for a media library's playlist tracker: l.n maps each playlist URL to its bundle.
package Z;

import android.net.Uri;

import java.util.HashMap;

public final class l_2 {
    public final Bundles l = new Bundles();

    public static final class Bundles {
        public final HashMap<Uri, a0.b_2> n = new HashMap<>();
    }
}
