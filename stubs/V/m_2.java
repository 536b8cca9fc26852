// Stand-in for a media library's dispatched renderer event: hands info, under the given event
// flag, to the player's analytics collector.
package V;

import java.util.function.Consumer;

public final class m_2 implements Runnable {
    public final o_2 dispatcher;
    public final N_2 info;
    public final int kind;

    public m_2(o_2 dispatcher, N_2 info, int kind) {
        this.dispatcher = dispatcher;
        this.info = info;
        this.kind = kind;
    }

    @Override
    public void run() {
        U.e_2 collector = dispatcher.b.a.q;
        collector.L(collector.I((wifi.D_2) collector.n.e_3), kind, listener -> ((Consumer<Object>) listener).accept(info));
    }
}
