// Stand-in for a media player's playback info: timeline, period id, requested and start position.
package T;

public final class f0_2 {
    public M.U_2 a;
    public wifi.D_2 b;
    public long d;
    public long s;

    public f0_2(M.U_2 a, wifi.D_2 b, long d, long s) {
        this.a = a;
        this.b = b;
        this.d = d;
        this.s = s;
    }
}
