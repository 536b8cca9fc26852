// Stand-in for a framework registry entry's state: its link (a), the action run as it takes
// effect (b), and its key, returned by a().
package z1;

public final class f_2 {
    public final i.j_2 a;
    public final Runnable b;
    public final Object key;

    public f_2(i.j_2 a, Runnable b, Object key) {
        this.a = a;
        this.b = b;
        this.key = key;
    }

    public Object a() {
        return key;
    }
}
