// Stand-in for a media library's flag-set builder: a adds a flag, b returns the flags collected.
package F1;

import java.util.HashSet;
import java.util.Set;

public final class F_2 {
    private final HashSet<Integer> flags = new HashSet<>();

    public F_2 a(int flag) {
        flags.add(flag);
        return this;
    }

    public Set<Integer> b() {
        return new HashSet<>(flags);
    }
}
