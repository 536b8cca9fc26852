package y2;

import n0.m_2;

/**
 * Sentinel symbol marking the absence of an owner.
 */
public abstract class e_2 {

    /**
     * One shared instance, so every holder of no owner refers to this same object.
     */
    public static final m_2 NO_OWNER = new m_2("NO_OWNER", 2);
}
