// Stand-in for a media library's analytics event time: when, and for which period.
package U;

public final class a_2 {
    public final long realtimeMs;
    public final wifi.D_2 periodId;

    public a_2(long realtimeMs, wifi.D_2 periodId) {
        this.realtimeMs = realtimeMs;
        this.periodId = periodId;
    }
}
