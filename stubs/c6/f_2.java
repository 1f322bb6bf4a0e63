// Stand-in for the bundled library's debug metadata: a frame's stack trace element from its class.
package c6;

import coroutines.internal.BaseContinuation;

public final class f_2 {
	public static StackTraceElement d(BaseContinuation continuation) {
		return new StackTraceElement(continuation.getClass().getName(), "invokeSuspend", null, -1);
	}
}
