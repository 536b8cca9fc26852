// Stand-in for a media player's playlist entry, holding its current timeline.
package T;

public final class E_2 {
    public M.U_2 b;
}
