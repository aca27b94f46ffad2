package bg;

/**
 * Declares no members of its own; everything comes from j_2.
 */
public final class b_2 extends j_2 {
}
