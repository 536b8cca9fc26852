// Stand-in for a media library's playlist bundle: records the load requests it is given.
package a0;

import android.net.Uri;

public final class b_2 {
    public boolean s;
    public boolean loadRequested;
    public Uri loadedUrl;

    public void c(boolean allowDeferred) {
        loadRequested = true;
        s = allowDeferred;
    }

    public void d(Uri url) {
        loadedUrl = url;
    }
}
