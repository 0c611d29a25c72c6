package a0;

/**
 * Stand-in for androidx.core's window insets (short name).
 */
public final class d1_2 {
}
