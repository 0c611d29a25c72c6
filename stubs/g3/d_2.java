package g3;

/**
 * Stand-in for an outside library's multi-purpose callback class (short name): it keeps its kind
 * and target.
 */
public final class d_2 {
    public final int kind;
    public final Object target;

    public d_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
