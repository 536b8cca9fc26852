/*
 * Delivers events to registered listeners on one looper thread. queueEvent binds each event to a
 * snapshot of the current holders, and flush runs the queued tasks in order. A flush called from
 * inside a running event only appends its events; the outer loop drains them, so order is kept.
 * release marks every holder, reports flags collected since the last report through
 * listenerCallback, and stops add from registering more. Only add takes lock and may be called
 * from other threads.
 */
package app.context;

import android.os.Looper;
import android.os.Message;

import java.util.ArrayDeque;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArraySet;

public final class EventDispatcher {
    public final Clock clock;
    public final FlagsCallback listenerCallback;
    public final Object lock;
    public boolean released;
    /**
     * Holders compare by listener, so adding the same listener twice keeps one holder.
     */
    public final CopyOnWriteArraySet listeners;
    public final ArrayDeque queuedEvents = new ArrayDeque<>();
    public final ArrayDeque pendingRunnables = new ArrayDeque<>();
    public final HandlerWrapper handler;
    public final boolean throwsWhenUsingWrongThread;

    public EventDispatcher(CopyOnWriteArraySet listeners, Looper looper, Clock clock, FlagsCallback callback, boolean throwsWhenUsingWrongThread) {
        this.clock = clock;
        this.listeners = listeners;
        this.listenerCallback = callback;
        this.lock = new Object();
        // The clock builds the handler with a FlagsReporter bound to this dispatcher as its
        // callback.
        this.handler = clock.createHandler(looper, new FlagsReporter(0, this));
        this.throwsWhenUsingWrongThread = throwsWhenUsingWrongThread;
    }

    public EventDispatcher(Looper looper, Clock clock, FlagsCallback callback) {
        this(new CopyOnWriteArraySet(), looper, clock, callback, true);
    }

    public final void add(Object listener) {
        Objects.requireNonNull(listener);
        synchronized (this.lock) {
            if (!this.released) {
                this.listeners.add(new ListenerHolder(listener));
                return;
            }
        }
    }

    public final void flush() {
        verifyCurrentThread();
        if (this.queuedEvents.isEmpty()) {
            return;
        }
        // Message 1 goes to the front of the queue only if none is pending, so repeated flushes
        // post it once.
        if (!handler.handler.hasMessages(1)) {
            MessageWrapper wrapped = HandlerWrapper.obtainMessageWrapper();
            Message message = handler.handler.obtainMessage(1);
            wrapped.message = message;
            handler.handler.sendMessageAtFrontOfQueue(message);
            wrapped.recycle();
        }
        boolean wasEmpty = this.pendingRunnables.isEmpty();
        this.pendingRunnables.addAll(this.queuedEvents);
        this.queuedEvents.clear();
        // The running task stays at the head until it returns, so a nested flush sees a non-empty
        // deque and skips its own loop.
        if (wasEmpty) {
            while (!this.pendingRunnables.isEmpty()) {
                ((Runnable) this.pendingRunnables.peekFirst()).run();
                this.pendingRunnables.removeFirst();
            }
        }
    }

    public final void queueEvent(int eventFlag, Event event) {
        verifyCurrentThread();
        // The snapshot means a listener added after queueing does not receive this event.
        CopyOnWriteArraySet snapshot = new CopyOnWriteArraySet<>(this.listeners);
        this.queuedEvents.add(new EventTask(snapshot, eventFlag, event, 0));
    }

    public final void release() {
        verifyCurrentThread();
        synchronized (this.lock) {
            this.released = true;
        }
        // Each holder is flagged first. Its collected flags are then reported once through
        // listenerCallback.onFlags if it received any event.
        for (ListenerHolder listenerHolder : (CopyOnWriteArraySet<ListenerHolder>) this.listeners) {
            listenerHolder.released = true;
            if (listenerHolder.needsFlush) {
                listenerHolder.needsFlush = false;
                listenerCallback.onFlags(listenerHolder.listener, listenerHolder.eventFlags.b());
            }
        }
        this.listeners.clear();
    }

    public final void sendEvent(int eventFlag, Event event) {
        queueEvent(eventFlag, event);
        flush();
    }

    public final void verifyCurrentThread() {
        // When false, every thread may call in without a check.
        if (!this.throwsWhenUsingWrongThread) {
            return;
        }
        // Passes Assertions.checkState whether the caller is on the handler looper's thread.
        Assertions.checkState(Thread.currentThread() == this.handler.handler.getLooper().getThread());
    }
}
