// Stand-in for a media library's video size, a value that the project hands on unread.
package M;

public final class e0_2 {
}
