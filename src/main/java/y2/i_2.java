package y2;

import n0.m_2;

/**
 * Spin and segment sizes, configurable by the named properties, and the slot state symbols.
 */
public abstract class i_2 {
    public static final int MAX_SPIN_CYCLES = v2.a_2.j(100, 12, "kotlinx.coroutines.semaphore.maxSpinCycles");
    public static final m_2 PERMIT = new m_2("PERMIT", 2);
    public static final m_2 TAKEN = new m_2("TAKEN", 2);
    public static final m_2 BROKEN = new m_2("BROKEN", 2);
    public static final m_2 CANCELLED = new m_2("CANCELLED", 2);
    /**
     * Also sets the slot array length of every SemaphoreSegment, so changing the property resizes
     * all segments.
     */
    public static final int SEGMENT_SIZE = v2.a_2.j(16, 12, "kotlinx.coroutines.semaphore.segmentSize");
}
