package h2;

/**
 * Stand-in for Kotlin's property reference (short name).
 */
public interface f_2 {
}
