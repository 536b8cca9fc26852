// Stand-in for a media library's audio track info, a value that the project hands on unread.
package V;

public final class N_2 {
}
