// Stand-in for a media player's component listener, which reaches the player.
package T;

public final class C_2 {
    public final F_2 a;

    public C_2(F_2 a) {
        this.a = a;
    }
}
