package y2;

import kotlinx.coroutines.internal.Symbol;

/**
 * Sentinel symbol marking the absence of an owner.
 */
public abstract class MutexConstants {

    /**
     * One shared instance, so every holder of no owner refers to this same object.
     */
    public static final Symbol NO_OWNER = new Symbol("NO_OWNER");
}
