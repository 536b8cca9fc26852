// Stand-in for a media library's playlist loader, which holds its tracker's holder.
package Z;

public final class r_2 {
    public final P1.l_2 m;

    public r_2(P1.l_2 m) {
        this.m = m;
    }
}
