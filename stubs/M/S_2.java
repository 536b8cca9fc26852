// Stand-in for a media library's period: its position in the window in microseconds.
package M;

public final class S_2 {
    public long e;
}
