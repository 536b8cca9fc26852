// Stand-in for a media library's period id: the period's uid (a) and its ad group, -1 for none.
package wifi;

import java.util.Objects;

public final class D_2 {
    public final Object a;
    public final int adGroup;

    public D_2(Object a, int adGroup) {
        this.a = a;
        this.adGroup = adGroup;
    }

    public boolean b() {
        return adGroup != -1;
    }

    /**
     * Compares only uid and ad group, unlike the library's period id, which also compares ad index
     * and window sequence number.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof D_2 && Objects.equals(a, ((D_2) other).a) && adGroup == ((D_2) other).adGroup;
    }

    @Override
    public int hashCode() {
        return Objects.hash(a, adGroup);
    }
}
