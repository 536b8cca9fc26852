// Stand-in for a framework registry entry: its current state (f) and its update action (e).
package z1;

public final class g_2 {
    public f_2 f;
    public final Runnable e;

    public g_2(Runnable e) {
        this.e = e;
    }
}
