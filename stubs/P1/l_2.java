// Stand-in for a media library's holder of one object, the host of a renderer or loader.
package P1;

public final class l_2 {
    public Object l;

    public l_2(Object l) {
        this.l = l;
    }
}
