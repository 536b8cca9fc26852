// Stand-in for a media library's network-type listener, which NetworkMonitor notifies.
package j0;

public interface f_2 {
    void a(int state);
}
