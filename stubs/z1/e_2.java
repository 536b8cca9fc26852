// Stand-in for a framework link target: k tells whether it is still active.
package z1;

public interface e_2 {
    boolean k();
}
