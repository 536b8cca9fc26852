// Stand-in for a media player's internals: the state that its playback-info updates read and
// write; I applies an update and records its position discontinuity.
package T;

import java.util.List;

import app.context.EventDispatcher;

public final class F_2 {
    public int D;
    public int E;
    public boolean F;
    public f0_2 Z;
    public int a0;
    public long b0;
    public List o;
    public M.S_2 n = new M.S_2();
    public U.e_2 q;
    public EventDispatcher l;
    public boolean lastPositionDiscontinuity;
    public long lastDiscontinuityPositionUs;

    /**
     * Only the playback info, the discontinuity flag and its position are kept, and no listener is
     * told. The timeline-change reason, discontinuity reason, index and repeat flag are ignored.
     * This is unlike the player's own update, which reports the changes to its listeners.
     */
    public void I(f0_2 playbackInfo, int timelineChangeReason, boolean positionDiscontinuity, int discontinuityReason, long discontinuityPositionUs, int oldIndex, boolean repeat) {
        this.Z = playbackInfo;
        this.lastPositionDiscontinuity = positionDiscontinuity;
        this.lastDiscontinuityPositionUs = discontinuityPositionUs;
    }
}
