package app.context;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayDeque;
import java.util.concurrent.CopyOnWriteArraySet;

public final class EventDispatcher {
    public final s_2 clock;
    public final j_2 listenerCallback;
    public final Object lock;
    public boolean released;
    public final CopyOnWriteArraySet listeners;
    public final ArrayDeque queuedEvents = new ArrayDeque<>();
    public final ArrayDeque pendingRunnables = new ArrayDeque<>();
    public final u_2 handler;
    public final boolean throwsWhenUsingWrongThread;

    public EventDispatcher(CopyOnWriteArraySet listeners, Looper looper, s_2 clock, j_2 callback, boolean throwsWhenUsingWrongThread) {
        this.clock = clock;
        this.listeners = listeners;
        this.listenerCallback = callback;
        this.lock = new Object();
        // verifyCurrentThread compares the caller with the thread of this looper.
        this.handler = clock.a(looper, new g_2(0, this));
        this.throwsWhenUsingWrongThread = throwsWhenUsingWrongThread;
    }

    public EventDispatcher(Looper looper, s_2 clock, j_2 callback) {
        this(new CopyOnWriteArraySet(), looper, clock, callback, true);
    }

    public final void add(Object listener) {
        // A null listener throws here, before the lock is taken.
        listener.getClass();
        synchronized (this.lock) {
            // After release, adds are silently dropped.
            if (!this.released) {
                this.listeners.add(new ListenerHolder(listener));
                return;
            }
        }
    }

    public final void flush() {
        verifyCurrentThread();
        ArrayDeque arrayDeque = this.queuedEvents;
        if (arrayDeque.isEmpty()) {
            return;
        }
        u_2 handler = this.handler;
        // Only one message with what=1 is kept pending. It is placed at the front of the queue.
        if (!handler.a.hasMessages(1)) {
            t wrapped = u_2.b();
            Message message = handler.a.obtainMessage(1);
            wrapped.a = message;
            Handler target = handler.a;
            target.sendMessageAtFrontOfQueue(message);
            wrapped.a();
        }
        // A flush called from inside a running event only appends to pendingRunnables. The outer
        // loop then runs those events in order instead of recursing.
        boolean wasEmpty = this.pendingRunnables.isEmpty();
        this.pendingRunnables.addAll(arrayDeque);
        arrayDeque.clear();
        if (wasEmpty) {
            while (!this.pendingRunnables.isEmpty()) {
                ((Runnable) this.pendingRunnables.peekFirst()).run();
                // An event is removed only after it runs, so the deque stays non-empty and a
                // nested flush sees wasEmpty as false.
                this.pendingRunnables.removeFirst();
            }
        }
    }

    public final void queueEvent(int i, i_2 event) {
        verifyCurrentThread();
        // The snapshot means listeners added after queueing do not receive this event.
        CopyOnWriteArraySet snapshot = new CopyOnWriteArraySet<>(this.listeners);
        this.queuedEvents.add(new EventTask(snapshot, i, event, 0));
    }

    public final void release() {
        verifyCurrentThread();
        synchronized (this.lock) {
            this.released = true;
        }
        // Each holder is flagged first. Its collected flags are then reported once through
        // callback.c if it received any event.
        for (ListenerHolder listenerHolder : (CopyOnWriteArraySet<ListenerHolder>) this.listeners) {
            j_2 callback = this.listenerCallback;
            listenerHolder.release = true;
            if (listenerHolder.needsFlush) {
                listenerHolder.needsFlush = false;
                callback.c(listenerHolder.listener, listenerHolder.eventFlags.b());
            }
        }
        this.listeners.clear();
    }

    public final void sendEvent(int i, i_2 event) {
        queueEvent(i, event);
        flush();
    }

    public final void verifyCurrentThread() {
        if (!this.throwsWhenUsingWrongThread) {
            return;
        }
        // Passes a_2.h whether the caller is on the handler looper's thread.
        a_2.h(Thread.currentThread() == this.handler.a.getLooper().getThread());
    }
}
