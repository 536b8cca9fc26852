// Stand-in for a media player's playlist timeline: the periods of all its child timelines.
package T;

import java.util.LinkedHashMap;

public final class k0_2 extends M.U_2 {
    public final M.U_2[] i;

    public k0_2(M.U_2... i) {
        super(new LinkedHashMap<>());
        this.i = i;
        for (M.U_2 child : i) {
            periods.putAll(child.periods);
        }
    }
}
