// Stand-in for a media library's unseekable seek map of a given duration.
package n0;

public final class q_2 implements x_2 {
    public final long durationUs;

    public q_2(long durationUs) {
        this.durationUs = durationUs;
    }

    @Override
    public long k() {
        return durationUs;
    }

    @Override
    public boolean g() {
        return false;
    }
}
