// Stand-in for the coroutine library's debug metadata lookup, whose own form takes only the
// library's frame class: a frame's stack trace element from its class.
package coroutines.internal;

public final class DebugMetadata {
	public static StackTraceElement getStackTraceElement(BaseContinuation continuation) {
		return new StackTraceElement(continuation.getClass().getName(), "invokeSuspend", null, -1);
	}
}
