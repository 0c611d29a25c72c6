package m2;

/**
 * Stand-in for Kotlin's string helpers (short name).
 */
public final class k_2 {
    /** The part after the last dot, or the whole string without one. */
    public static String P(String value) {
        return value.substring(value.lastIndexOf('.') + 1);
    }
}
