/*
 * Wraps one listener with its collected event flags and its needsFlush and released marks.
 * Equality and hash use the listener, so a set holds one holder per listener.
 */
package app.context;

import F1.F_2;

public final class ListenerHolder {
    public F_2 eventFlags = new F_2();
    public final Object listener;
    public boolean needsFlush;
    public boolean released;

    public ListenerHolder(Object obj) {
        this.listener = obj;
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj || ((obj != null && ListenerHolder.class == obj.getClass()) && this.listener.equals(((ListenerHolder) obj).listener));
    }

    @Override
    public final int hashCode() {
        return this.listener.hashCode();
    }
}
