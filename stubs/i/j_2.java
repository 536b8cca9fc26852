// Stand-in for a framework link, holding its target (l).
package i;

public final class j_2 {
    public Object l;

    public j_2(Object l) {
        this.l = l;
    }
}
