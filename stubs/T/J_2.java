// Stand-in for a media player's playback-info update: operations it acknowledges (a), whether it
// carries a discontinuity (c) of reason d, and the new playback info (e).
package T;

public final class J_2 {
    public int a;
    public boolean c;
    public int d;
    public Object e;
}
