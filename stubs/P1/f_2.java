// Stand-in for a framework registry of entries: the started ones (o), the pending ones (p) and
// a map of keys to entries (q); e records each entry it is asked to update.
package P1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class f_2 {
    public final Object o = new HashSet<>();
    public final Object p = new HashSet<>();
    public final Object q = new HashMap<>();
    public final List<z1.g_2> updated = new ArrayList<>();

    public void e(z1.g_2 entry) {
        updated.add(entry);
    }
}
