// Stand-in for a media library's progressive media period: the seek map it took (K), its
// duration (L), flags, and the source listener (q) that hears the refreshed source info.
package wifi;

public final class O_2 {
    public n0.x_2 K;
    public Object C;
    public long L;
    public boolean R_3;
    public boolean M_3;
    public boolean G;
    public int N;
    public final Listener q = new Listener();
    public boolean prepared;

    public void y() {
        prepared = true;
    }

    public static final class Listener {
        public long durationUs;
        public boolean seekable;
        public boolean live;

        /**
         * Stores every value as given, unlike the library's source, which keeps its duration when
         * passed an unset one.
         */
        public void u(long durationUs, boolean seekable, boolean live) {
            this.durationUs = durationUs;
            this.seekable = seekable;
            this.live = live;
        }
    }
}
