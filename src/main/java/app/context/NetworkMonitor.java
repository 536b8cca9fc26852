/*
 * Tracks a network state integer and tells listeners of changes. The context constructor registers
 * a ScanReceiver for connectivity broadcasts and a main-looper handler, while getInstance keeps
 * one shared instance. register stores a weak reference and posts the current state. setState
 * records a new value under lock and notifies listeners outside it.
 */
package app.context;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import app.receiver.ScanReceiver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NetworkMonitor {
    public static NetworkMonitor instance;
    public final Object handler;
    public final List listeners;
    public final Object lock;
    public int state;

    public NetworkMonitor(Context context) {
        this.handler = new Handler(Looper.getMainLooper());
        this.listeners = new CopyOnWriteArrayList<>();
        this.lock = new Object();
        this.state = 0;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        context.registerReceiver(new ScanReceiver(1, this), intentFilter);
    }

    /**
     * Stores str as handler, i2 as state, the list as an unmodifiable list or the empty list, and
     * bArr as lock.
     */
    public NetworkMonitor(int i, String str, int i2, ArrayList arrayList, byte[] bArr) {
        this.handler = str;
        this.state = i2;
        this.listeners = arrayList == null ? Collections.EMPTY_LIST : Collections.unmodifiableList(arrayList);
        this.lock = bArr;
    }

    public static void setState(int state, NetworkMonitor networkMonitor) {
        synchronized (networkMonitor.lock) {
            // An unchanged state returns early, so listeners hear only real changes.
            if (networkMonitor.state == state) {
                return;
            }
            networkMonitor.state = state;
        }
        // Notifies live listeners and drops the ones that were garbage collected.
        Iterator it = ((CopyOnWriteArrayList) networkMonitor.listeners).iterator();
        while (it.hasNext()) {
            WeakReference weakReference = (WeakReference) it.next();
            j0.f_2 listener = (j0.f_2) weakReference.get();
            if (listener != null) {
                listener.a(state);
            } else {
                ((CopyOnWriteArrayList) networkMonitor.listeners).remove(weakReference);
            }
        }
    }

    /**
     * Only the first context builds the instance. Later contexts are ignored.
     */
    public static synchronized NetworkMonitor getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkMonitor(context);
        }
        return instance;
    }

    /**
     * Keeps a weak reference to listener, which hears the current state at once on the main
     * looper and later changes through setState.
     */
    public void register(j0.f_2 listener) {
        this.listeners.add(new WeakReference<>(listener));
        ((Handler) this.handler).post(new DispatchTask(0, this, listener));
    }

    public int getState() {
        int i;
        synchronized (this.lock) {
            i = this.state;
        }
        return i;
    }

    public int getCapabilityFlags() {
        // Reads state under the lock. State 2 gives 2048, state 3 gives 512, and any other state
        // gives 0.
        int state = getState();
        if (state == 2) {
            return 2048;
        }
        if (state != 3) {
            return 0;
        }
        return 512;
    }
}
