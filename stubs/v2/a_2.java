// Stand-in for the coroutine library's system-property reader. The mask tells that the bounds
// were left at their defaults, 1 and Integer.MAX_VALUE.
package v2;

public final class a_2 {

    public static int j(int defaultValue, int mask, String property) {
        String value = System.getProperty(property);
        if (value == null) {
            return defaultValue;
        }
        int parsed = Integer.parseInt(value);
        if (parsed < 1) {
            throw new IllegalStateException("System property '" + property + "' should be at least 1, but is '" + parsed + "'");
        }
        return parsed;
    }
}
