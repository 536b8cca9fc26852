// Stand-in for a media library's analytics event carrying one int: hands itself to a Consumer listener.
package U;

import java.util.function.Consumer;

public final class c_2 implements app.context.Event {
    public final int value;

    public c_2(int value) {
        this.value = value;
    }

    @Override
    public void sendTo(Object listener) {
        ((Consumer<Object>) listener).accept(this);
    }
}
