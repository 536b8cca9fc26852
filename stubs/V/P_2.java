// Stand-in for a media library's audio renderer, which holds its event dispatcher.
package V;

public final class P_2 {
    public final o_2 P0;

    public P_2(o_2 P0) {
        this.P0 = P0;
    }
}
