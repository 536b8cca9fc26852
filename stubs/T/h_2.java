// Stand-in for a media player's decoder counters; the project only locks on them and hands them on.
package T;

public final class h_2 {
}
