package app.context;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Runs one of two actions chosen by type: 0 delivers an event to a snapshot of holders, and any
 * other value forwards code and listener to target.b.q.
 */
public final class EventTask implements Runnable {
    public final int type;
    public final Object instance;
    public final int code;
    public final Object listener;

    public EventTask(Object obj, int i, Object obj2, int i2) {
        this.type = i2;
        this.instance = obj;
        this.code = i;
        this.listener = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0: {
                // Delivers a queued event to every listener that was registered when it was queued.
                CopyOnWriteArraySet listeners = (CopyOnWriteArraySet) this.instance;
                i_2 event = (i_2) this.listener;
                for (ListenerHolder holder : (CopyOnWriteArraySet<ListenerHolder>) listeners) {
                    // Holders flagged by release() are skipped, so a task queued before release
                    // never reaches a released listener.
                    if (!holder.release) {
                        int code = this.code;
                        // A code of -1 records no flag, but the listener still receives the event.
                        if (code != -1) {
                            holder.eventFlags.a(code);
                        }
                        // Marks the holder so release() reports its collected flags.
                        holder.needsFlush = true;
                        event.b(holder.listener);
                    }
                }
                return;
            }
            default: {
                X0.a_2 target = (X0.a_2) this.instance;
                Object argument = this.listener;
                target.b.q(this.code, argument);
                return;
            }
        }
    }
}
