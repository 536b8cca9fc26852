/*
 * Reads two tuning values once, when the class loads, from system properties that have defaults.
 * It also defines four marker symbols for slot states.
 */
package y2;

import kotlinx.coroutines.internal.Symbol;
import kotlinx.coroutines.internal.SystemPropsKt;

/**
 * Spin and segment sizes, configurable by the named properties, and the slot state symbols.
 */
public abstract class SemaphoreConstants {
    /**
     * Example: when the property is not set the value is 100. A set value must lie between 1 and
     * Integer.MAX_VALUE.
     */
    public static final int MAX_SPIN_CYCLES = SystemPropsKt.systemProp("kotlinx.coroutines.semaphore.maxSpinCycles", 100, 1, Integer.MAX_VALUE);
    public static final Symbol PERMIT = new Symbol("PERMIT");
    public static final Symbol TAKEN = new Symbol("TAKEN");
    public static final Symbol BROKEN = new Symbol("BROKEN");
    public static final Symbol CANCELLED = new Symbol("CANCELLED");
    /**
     * Also sets the slot array length of every SemaphoreSegment, so changing the property resizes
     * all segments.
     */
    public static final int SEGMENT_SIZE = SystemPropsKt.systemProp("kotlinx.coroutines.semaphore.segmentSize", 16, 1, Integer.MAX_VALUE);
}
