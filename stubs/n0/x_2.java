// Stand-in for a media library's seek map: its duration (k) and whether it can seek (g).
package n0;

public interface x_2 {
    long k();

    boolean g();
}
