package androidx.lifecycle;

/**
 * Stand-in for an outside library's multi-purpose holder class (short name): it keeps its kind
 * and two values.
 */
public final class h0_2 {
    public final int kind;
    public Object b;
    public Object c;

    public h0_2(int kind) {
        this.kind = kind;
    }
}
