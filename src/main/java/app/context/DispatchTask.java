/*
 * Runs one of seventeen actions picked by type: values 0 to 15 each select a case, and any other
 * value takes the default branch. Each case casts instance as the receiver and argument as the
 * payload. Case 0 is what NetworkMonitor.register posts, to report the current state to a new
 * listener. Case 1 applies a playback update to a player once its pending count reaches zero.
 * Cases 10 and 14 kill other apps' background processes. Case 15 and the default branch update an
 * entry and its registry under the registry's lock.
 */
package app.context;

import F1.y_2;

import M.S_2;
import M.U_2;
import M.e0_2;

import T.B_2;
import T.C_2;
import T.E_2;
import T.F_2;
import T.J_2;
import T.f0_2;
import T.k0_2;

import V.N_2;
import V.P_2;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import app.overlay.KioskMethodHandler;

import P1.ResultCallback;

import wifi.D_2;
import wifi.O_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Ref;

/**
 * type selects one of several unrelated actions. instance and argument are cast per case, so
 * a mismatched pair throws ClassCastException.
 */
public final class DispatchTask implements Runnable {
    public final Object argument;
    public final Object instance;
    public final int type;

    public DispatchTask(int type, Object instance, Object argument) {
        this.type = type;
        this.instance = instance;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Serves as the unset position. Case 1 passes it to player.I unchanged unless a position
        // change is found, and case 6 compares k() against the same constant.
        long discontinuityPositionUs = -9223372036854775807L;
        boolean positionDiscontinuity = false;
        switch (this.type) {
            case 0: {
                // getState reads the monitor's state under its lock before the value is handed to
                // the listener's a.
                NetworkMonitor networkMonitor = (NetworkMonitor) this.instance;
                ((j0.f_2) this.argument).a(networkMonitor.getState());
                break;
            }
            case 1: {
                F_2 player = (F_2) this.instance;
                J_2 update = (J_2) this.argument;
                // The update's count a is taken from player.D and the remainder is kept, so only
                // the update that brings it to zero is applied. Example: D=3 and a=2 leaves 1 and
                // nothing is applied; a later update with a=1 leaves 0 and is applied.
                int pending = player.D -= update.a;
                // E and F are recorded even when pending is still above zero, so a discontinuity
                // flagged by an earlier update in a batch is still reported when the batch
                // completes.
                if (update.c) {
                    player.E = update.d;
                    player.F = true;
                }
                if (pending == 0) {
                    f0_2 playbackInfo = (f0_2) update.e;
                    U_2 timeline = playbackInfo.a;
                    // When the player's old timeline was non-empty and the new one is empty, a0 is
                    // reset to -1 and b0 to 0.
                    if (!player.Z.a.p() && timeline.p()) {
                        player.a0 = -1;
                        player.b0 = 0L;
                    }
                    if (!timeline.p()) {
                        List childTimelines = Arrays.asList(((k0_2) timeline).i);
                        // Child timelines must pair one-for-one with player.o, or checkState
                        // throws before any entry is reassigned.
                        Assertions.checkState(childTimelines.size() == player.o.size());
                        for (int i = 0; i < childTimelines.size(); i++) {
                            ((E_2) player.o.get(i)).b = (U_2) childTimelines.get(i);
                        }
                    }
                    if (player.F) {
                        // The position counts as changed if the period id differs or if d differs
                        // from the previous s.
                        boolean positionChanged = !playbackInfo.b.equals(player.Z.b) || playbackInfo.d != player.Z.s;
                        if (positionChanged) {
                            if (!timeline.p() && !playbackInfo.b.b()) {
                                D_2 periodId = playbackInfo.b;
                                long positionUs = playbackInfo.d;
                                S_2 period = player.n;
                                timeline.g(periodId.a, period);
                                // The position is shifted by the period's e. With d=1000000 and
                                // e=200000, discontinuityPositionUs becomes 1200000.
                                discontinuityPositionUs = positionUs + period.e;
                            } else {
                                // For an empty timeline, or a period id whose b() is true, d is
                                // used unshifted.
                                discontinuityPositionUs = playbackInfo.d;
                            }
                        }
                        positionDiscontinuity = positionChanged;
                    }
                    player.F = false;
                    player.I(playbackInfo, 1, positionDiscontinuity, player.E, discontinuityPositionUs, -1, false);
                }
                break;
            }
            case 2: {
                V.o_2 dispatcher = (V.o_2) this.instance;
                T.h_2 counters = (T.h_2) this.argument;
                synchronized (counters) {
                }
                C_2 listener = dispatcher.b;
                U.e_2 collector = listener.a.q;
                // Reports code 1013 with the event time that collector.I builds from n.e_3.
                collector.L(collector.I((D_2) collector.n.e_3), 1013, new U.c_2(5));
                break;
            }
            case 3: {
                P1.l_2 holder = (P1.l_2) this.instance;
                N_2 info = (N_2) this.argument;
                V.o_2 dispatcher = ((P_2) holder.l).P0;
                Handler handler = dispatcher.a;
                // With no handler the info is dropped without being posted.
                if (handler != null) {
                    handler.post(new V.m_2(dispatcher, info, 2));
                }
                break;
            }
            case 4: {
                Z.r_2 loader = (Z.r_2) this.instance;
                Z.k_2 playlist = (Z.k_2) this.argument;
                P1.l_2 holder = loader.m;
                Uri url = playlist.w;
                ((a0.b_2) ((Z.l_2) holder.l).l.n.get(url)).c(true);
                break;
            }
            case 5: {
                a0.b_2 bundle = (a0.b_2) this.instance;
                // s is cleared before d loads the Uri.
                bundle.s = false;
                bundle.d((Uri) this.argument);
                break;
            }
            case 6: {
                O_2 source = (O_2) this.instance;
                n0.x_2 seekInfo = (n0.x_2) this.argument;
                // The seek info is kept only when C is null. Otherwise it is replaced by a q_2
                // holding the unset constant, but L still comes from seekInfo.
                source.K = source.C == null ? seekInfo : new n0.q_2(-9223372036854775807L);
                source.L = seekInfo.k();
                boolean live = false;
                // Live is set only when R_3 is false and k() returns the unset constant. N is then
                // 7, and 1 otherwise.
                if (!source.R_3 && seekInfo.k() == -9223372036854775807L) {
                    live = true;
                }
                source.M_3 = live;
                source.N = live ? 7 : 1;
                // When G is set, L, g() and M_3 are reported to q.u. Otherwise y() is called
                // instead.
                if (source.G) {
                    source.q.u(source.L, seekInfo.g(), source.M_3);
                } else {
                    source.y();
                }
                break;
            }
            case 7: {
                V.o_2 dispatcher = (V.o_2) this.instance;
                e0_2 value = (e0_2) this.argument;
                C_2 listener = dispatcher.b;
                // The value goes out as event 25 through sendEvent, which queues and flushes it at
                // once on the dispatcher's thread.
                listener.a.l.sendEvent(25, new B_2(value));
                break;
            }
            case 8: {
                V.o_2 dispatcher = (V.o_2) this.instance;
                T.h_2 counters = (T.h_2) this.argument;
                synchronized (counters) {
                }
                C_2 listener = dispatcher.b;
                U.e_2 collector = listener.a.q;
                U.a_2 eventTime = collector.I((D_2) collector.n.e_3);
                // Uses the same event-time lookup as case 2 but code 1020, passing counters along
                // inside y_2.
                collector.L(eventTime, 1020, new y_2(eventTime, counters, 13));
                break;
            }
            case 9:
                ((H0.h_2) this.instance).e((Typeface) this.argument);
                break;
            case 10: {
                ActivityManager activityManager = (ActivityManager) this.instance;
                KioskMethodHandler kioskMethodHandler = (KioskMethodHandler) this.argument;
                // Any exception, such as a missing kill permission, is only logged, so the task
                // never throws.
                try {
                    List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
                    // A null result is replaced by an empty list so the loop never dereferences null.
                    if (runningAppProcesses == null) {
                        runningAppProcesses = Collections.emptyList();
                    }
                    // Kills every background process except this app and core system processes.
                    for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcesses) {
                        if (!Objects.equals(runningAppProcessInfo.processName, kioskMethodHandler.activity.getPackageName()) && !Objects.equals(runningAppProcessInfo.processName, "system") && !Objects.equals(runningAppProcessInfo.processName, "com.android.systemui")) {
                            activityManager.killBackgroundProcesses(runningAppProcessInfo.processName);
                        }
                    }
                } catch (Exception e) {
                    Log.w("PlayTab", "clearRecentApps background cleanup failed: " + e.getMessage());
                }
                break;
            }
            case 11:
                ((ResultCallback) this.instance).d((ArrayList) this.argument);
                break;
            case 12:
                ((ResultCallback) this.instance).d(((Ref.ObjectRef) this.argument).element);
                break;
            case 13:
                ((ResultCallback) this.instance).d((List) this.argument);
                break;
            case 14: {
                ActivityManager activityManager = (ActivityManager) this.instance;
                Context context = (Context) this.argument;
                try {
                    List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
                    if (runningAppProcesses == null) {
                        runningAppProcesses = Collections.emptyList();
                    }
                    for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcesses) {
                        // Unlike case 10, every process whose name starts with "com.android." is
                        // kept, not only systemui. A completion line is also logged when no
                        // exception occurs.
                        if (!Objects.equals(runningAppProcessInfo.processName, context.getPackageName()) && !Objects.equals(runningAppProcessInfo.processName, "system")) {
                            String processName = runningAppProcessInfo.processName;
                            if (!processName.startsWith("com.android.")) {
                                activityManager.killBackgroundProcesses(runningAppProcessInfo.processName);
                            }
                        }
                    }
                    Log.i("PlayTab", "PowerDisconnectReceiver: background cleanup complete");
                } catch (Exception e) {
                    Log.w("PlayTab", "PowerDisconnectReceiver: cleanup failed: " + e.getMessage());
                }
                break;
            }
            case 15: {
                z1.g_2 entry = (z1.g_2) this.instance;
                z1.f_2 state = (z1.f_2) this.argument;
                // The null check throws before state.b runs. The order matters: b runs first, then
                // f is set, so that e sees the new state.
                Objects.requireNonNull(entry);
                state.b.run();
                entry.f = state;
                entry.e.run();
                break;
            }
            default: {
                P1.f_2 registry = (P1.f_2) this.instance;
                z1.g_2 entry = (z1.g_2) this.argument;
                synchronized (registry) {
                    // The snapshot is taken before the entry is added. The loop at the end
                    // therefore re-evaluates only entries already in o, plus this one if it was
                    // there before.
                    HashSet earlier = new HashSet<>((HashSet) registry.o);
                    ((HashSet) registry.p).remove(entry);
                    ((HashSet) registry.o).add(entry);
                    z1.f_2 state = entry.f;
                    i.j_2 link;
                    // When the entry has no state, no link, or a link whose k() is false, the key
                    // from a() is removed from q if a() is non-null. Example: state.a null makes
                    // the test true.
                    if (state == null || (link = state.a) == null || !((z1.e_2) link.l).k()) {
                        z1.f_2 current = entry.f;
                        if ((current != null ? current.a() : null) != null) {
                            HashMap map = (HashMap) registry.q;
                            z1.f_2 latest = entry.f;
                            map.remove(latest != null ? latest.a() : null);
                        }
                    }
                    // Under the registry lock, e runs first for this entry and then for each
                    // earlier entry.
                    registry.e(entry);
                    for (z1.g_2 other : (HashSet<z1.g_2>) earlier) {
                        registry.e(other);
                    }
                }
                break;
            }
        }
    }
}
