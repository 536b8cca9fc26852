// Stand-in for a media library's timeline: each period's uid with its position in the window.
package M;

import java.util.LinkedHashMap;

public class U_2 {
    public final LinkedHashMap<Object, Long> periods;

    public U_2(LinkedHashMap<Object, Long> periods) {
        this.periods = periods;
    }

    public boolean p() {
        return periods.isEmpty();
    }

    public S_2 g(Object uid, S_2 period) {
        period.e = periods.get(uid);
        return period;
    }
}
