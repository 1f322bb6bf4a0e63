/*
 * Gives a base continuation a coroutine context and caches the continuation that the context's
 * interceptor wraps around it. intercepted() builds the wrapper on first use, and
 * releaseIntercepted, which BaseContinuation.resumeWith calls after each completed step, hands the
 * wrapper back to the interceptor and stores a completed marker.
 */
package coroutines.internal;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.CompletedContinuation;
import kotlin.jvm.internal.Intrinsics;

public abstract class InterceptedContinuation extends BaseContinuation {
	private CoroutineContext context;
	/**
	 * Transient, so a serialized continuation does not carry the wrapper.
	 */
	private transient Continuation<Object> intercepted;

	public InterceptedContinuation(Continuation<Object> completion, CoroutineContext context) {
		super(completion);
		this.context = context;
	}

	@Override
	public CoroutineContext getContext() {
		Intrinsics.checkNotNull(context);
		return context;
	}

	// Lazily asks the context's interceptor to wrap this continuation.
	public final Continuation<Object> intercepted() {
		Continuation<Object> intercepted = this.intercepted;
		if (intercepted == null) {
			ContinuationInterceptor interceptor = getContext().get(ContinuationInterceptor.Key);
			// Without an interceptor, or when it returns null, the continuation wraps itself.
			if (interceptor == null || (intercepted = interceptor.interceptContinuation(this)) == null)
				intercepted = this;
			this.intercepted = intercepted;
		}
		return intercepted;
	}

	@Override
	protected void releaseIntercepted() {
		Continuation<Object> intercepted = this.intercepted;
		// Only a distinct wrapper is handed back; an interceptor must be present in that case,
		// since only an interceptor could have created it.
		if (intercepted != null && intercepted != this) {
			ContinuationInterceptor element = getContext().get(ContinuationInterceptor.Key);
			Intrinsics.checkNotNull(element);
			element.releaseInterceptedContinuation(intercepted);
		}
		// Marks the frame as finished even when nothing was released.
		this.intercepted = CompletedContinuation.INSTANCE;
	}
}
