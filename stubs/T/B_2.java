// Stand-in for a media player's video-size event: hands itself to a Consumer listener.
package T;

import java.util.function.Consumer;

public final class B_2 implements app.context.Event {
    public final M.e0_2 value;

    public B_2(M.e0_2 value) {
        this.value = value;
    }

    @Override
    public void sendTo(Object listener) {
        ((Consumer<Object>) listener).accept(this);
    }
}
