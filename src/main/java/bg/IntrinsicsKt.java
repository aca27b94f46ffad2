package bg;

/**
 * Declares no members of its own; everything comes from Intrinsics.
 */
public final class IntrinsicsKt extends Intrinsics {
}
