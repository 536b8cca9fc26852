/*
 * Robolectric tests for the event dispatcher's delivery and flag reports, for the network
 * monitor's state codes, and for two DispatchTask cases. idle() runs the main looper's queued
 * messages. Assertions placed before it check only work that ran synchronously, and assertions
 * placed after it also see posted work such as flag reports and network changes.
 */
package app.context;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class ContextPartsTest {

    /**
     * The listener is a StringBuilder, so the order in which events are delivered shows up in its
     * contents.
     */
    private static Event append(String text) {
        return listener -> ((StringBuilder) listener).append(text);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listenerSetDeliversEventsAndReportsEachListenersFlagsOnce() throws Exception {
        List<String> reports = new ArrayList<>();
        // Each report is recorded as the listener's first letter followed by its sorted flags, for
        // example a=[1, 2].
        EventDispatcher set = new EventDispatcher(Looper.getMainLooper(), new Clock(), (listener, flags) -> reports.add(listener.toString().charAt(0) + "=" + new TreeSet<>(flags)));
        StringBuilder a = new StringBuilder("a");
        StringBuilder b = new StringBuilder("b");
        set.add(a);
        // sendEvent reaches a immediately, while queueEvent waits for flush.
        set.sendEvent(1, append("1"));
        set.queueEvent(2, append("2"));
        // b is added after the event was queued but before flush, and it stays as plain b. This
        // shows that a queued event only goes to the listeners that were present when it was
        // queued.
        set.add(b);
        set.flush();
        assertEquals("a12", a.toString());
        assertEquals("b", b.toString());
        // Reports appear only once the looper runs. a reports 1 and 2, and b, which received
        // nothing, is not reported at all.
        idle();
        assertEquals(List.of("a=[1, 2]"), reports);
        // The -1 event reaches a, adding x, yet the next reports show empty sets for both a and b,
        // so -1 adds no flag.
        set.sendEvent(-1, append("x"));
        set.release();
        idle();
        assertEquals(List.of("a=[1, 2]", "a=[]", "b=[]"), reports);
        // After release, adding a listener and sending an event change nothing, and a stays as
        // a12x.
        set.add(new StringBuilder("c"));
        set.sendEvent(3, append("3"));
        assertEquals("a12x", a.toString());
        AtomicReference<Throwable> thrown = new AtomicReference<>();
        // Sending from a thread other than the looper's throws IllegalStateException, even after
        // release.
        Thread other = new Thread(() -> thrown.set(assertThrows(IllegalStateException.class, () -> set.sendEvent(4, append("4")))));
        other.start();
        other.join();
        // The check is made on the test thread, because a failure inside the other thread would
        // not fail the test.
        assertTrue(thrown.get() instanceof IllegalStateException);
    }

    @Test
    public void networkStateChangesReachARegisteredListener() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivityManager = context.getSystemService(ConnectivityManager.class);
        List<Integer> heard = new ArrayList<>();
        // The listener is kept in a local variable until the reachabilityFence below, whatever
        // kind of reference the monitor keeps to it.
        j0.f_2 listener = heard::add;
        NetworkMonitor monitor = NetworkMonitor.getInstance(context);
        // Registering delivers the current state, 0 here, once the looper runs. That is the first
        // value in heard.
        monitor.register(listener);
        idle();
        // Each row holds a network type and its expected state, and -1 means no active network.
        // The repeated Wi-Fi row produces only one 2, so an unchanged state is not reported a
        // second time.
        int[][] changes = {{ConnectivityManager.TYPE_WIFI, 2}, {ConnectivityManager.TYPE_WIFI, 2}, {ConnectivityManager.TYPE_MOBILE, 6},
                {ConnectivityManager.TYPE_ETHERNET, 7}, {ConnectivityManager.TYPE_BLUETOOTH, 8}, {-1, 1}};
        for (int[] change : changes) {
            shadowOf(connectivityManager).setActiveNetworkInfo(change[0] < 0 ? null
                    : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, change[0], 0, true, NetworkInfo.State.CONNECTED));
            context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            idle();
        }
        assertEquals(List.of(0, 2, 6, 7, 8, 1), heard);
        // getState keeps the last state, which is 1 after the active network is cleared.
        assertEquals(1, monitor.getState());
        Reference.reachabilityFence(listener);
    }

    @Test
    public void playbackInfoUpdateAppliesOnlyWhenNoOperationIsPending() {
        T.F_2 player = new T.F_2();
        player.D = 3;
        player.Z = new T.f0_2(new M.U_2(new LinkedHashMap<>()), new wifi.D_2("old", -1), 0, 0);
        player.o = List.of(new T.E_2());
        M.U_2 child = new M.U_2(new LinkedHashMap<>(Map.of("period", 200000L)));
        T.f0_2 info = new T.f0_2(new T.k0_2(child), new wifi.D_2("period", -1), 1000000, 0);
        T.J_2 first = new T.J_2();
        first.a = 1;
        first.c = true;
        first.d = 4;
        first.e = info;
        // After the first update, which has a set to 1 and d set to 4, D drops from 3 to 2, F
        // becomes true, and the list entry's b stays null.
        new DispatchTask(1, player, first).run();
        assertEquals(2, player.D);
        assertTrue(player.F);
        assertSame(null, ((T.E_2) player.o.get(0)).b);
        T.J_2 second = new T.J_2();
        second.a = 2;
        second.e = info;
        // The update with a set to 2 is the one that applies info: Z becomes info, the entry's b
        // takes child, and a position discontinuity is flagged.
        new DispatchTask(1, player, second).run();
        assertSame(info, player.Z);
        assertSame(child, ((T.E_2) player.o.get(0)).b);
        assertTrue(player.lastPositionDiscontinuity);
        // The expected 1200000 equals the 1000000 passed to info plus the 200000 stored under
        // period in child.
        assertEquals(1200000L, player.lastDiscontinuityPositionUs);
        // F is false again after the update is applied.
        assertFalse(player.F);
    }

    @Test
    public void videoSizeEventOfCase7ReachesThePlayersListeners() {
        List<Object> heard = new ArrayList<>();
        T.F_2 player = new T.F_2();
        // The flags callback does nothing here, because only delivery is being checked.
        player.l = new EventDispatcher(Looper.getMainLooper(), new Clock(), (listener, flags) -> { });
        player.l.add((Consumer<Object>) heard::add);
        M.e0_2 size = new M.e0_2();
        // DispatchTask 7 gets a player reached through V.o_2 and T.C_2, together with the size
        // value.
        new DispatchTask(7, new V.o_2(null, new T.C_2(player)), size).run();
        // The listener receives a T.B_2 that holds the same size object, not a copy of it.
        assertSame(size, ((T.B_2) heard.get(0)).value);
    }
}
