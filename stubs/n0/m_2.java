// Stand-in for the coroutine library's named symbol, a unique marker value.
package n0;

public final class m_2 {
    public final String name;
    public final int kind;

    public m_2(String name, int kind) {
        this.name = name;
        this.kind = kind;
    }

    @Override
    public String toString() {
        return "<" + name + ">";
    }
}
