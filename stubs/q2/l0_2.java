// Stand-in for the coroutine library's waiter in a segment slot.
package q2;

public interface l0_2 {
    void a(v2.u_2 segment, int index);
}
