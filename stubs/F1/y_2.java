// Stand-in for a media library's decoder-counters event: hands itself to a Consumer listener.
package F1;

import java.util.function.Consumer;

public final class y_2 implements app.context.Event {
    public final U.a_2 eventTime;
    public final T.h_2 counters;
    public final int type;

    public y_2(U.a_2 eventTime, T.h_2 counters, int type) {
        this.eventTime = eventTime;
        this.counters = counters;
        this.type = type;
    }

    @Override
    public void sendTo(Object listener) {
        ((Consumer<Object>) listener).accept(this);
    }
}
