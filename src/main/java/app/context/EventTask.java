package app.context;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Runs one of two actions chosen by type: 0 delivers an event to a snapshot of holders, and any
 * other value forwards code and argument to target.b.q.
 */
public final class EventTask implements Runnable {
    public final int type;
    public final Object instance;
    public final int code;
    public final Object argument;

    public EventTask(Object instance, int code, Object argument, int type) {
        this.type = type;
        this.instance = instance;
        this.code = code;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                // Delivers a queued event to every listener that was registered when it was queued.
                Event event = (Event) this.argument;
                for (ListenerHolder holder : (CopyOnWriteArraySet<ListenerHolder>) this.instance) {
                    // Holders flagged by release() are skipped, so a task queued before release
                    // never reaches a released listener.
                    if (!holder.released) {
                        // A code of -1 records no flag, but the listener still receives the event.
                        if (this.code != -1) {
                            holder.eventFlags.a(this.code);
                        }
                        // Marks the holder so release() reports its collected flags.
                        holder.needsFlush = true;
                        event.sendTo(holder.listener);
                    }
                }
                return;
            }
            default: {
                X0.a_2 target = (X0.a_2) this.instance;
                target.b.q(this.code, this.argument);
                return;
            }
        }
    }
}
