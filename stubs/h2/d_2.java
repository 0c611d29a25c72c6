package h2;

import java.util.Objects;

/**
 * Stand-in for Kotlin's null and equality checks (short name).
 */
public final class d_2 {
    /** Throws when a non-null parameter is null. */
    public static void e(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static boolean a(Object first, Object second) {
        return Objects.equals(first, second);
    }
}
