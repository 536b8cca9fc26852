// Stand-in for a media library's message target: b.q records each code and argument it receives.
package X0;

import java.util.ArrayList;
import java.util.List;

public final class a_2 {
    public final Target b = new Target();

    public static final class Target {
        public final List<Object[]> received = new ArrayList<>();

        public void q(int code, Object argument) {
            received.add(new Object[]{code, argument});
        }
    }
}
