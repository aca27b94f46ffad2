/*
 * An empty final subclass, so the inherited static intrinsics can also be reached through this
 * class name.
 */
package coroutine.intrinsics;

public final class CoroutineIntrinsicsKt extends CoroutineIntrinsics {
}
