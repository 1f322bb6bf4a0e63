package coroutines.internal;

import java.io.Serializable;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.CoroutineStackFrame;
import kotlin.coroutines.jvm.internal.DebugProbesKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * A suspended frame that runs its own step and then resumes its completion.
 */
public abstract class BaseContinuation implements Continuation<Object>, CoroutineStackFrame, Serializable {
	private Continuation<Object> completion;

	public BaseContinuation(Continuation<Object> completion) {
		this.completion = completion;
	}

	protected void releaseIntercepted() {
	}

	public StackTraceElement getStackTraceElement() {
		return DebugMetadata.getStackTraceElement(this);
	}

	// The caller frame, if the completion is one.
	@Override
	public CoroutineStackFrame getCallerFrame() {
		Continuation<Object> continuation = completion;
		return (continuation instanceof CoroutineStackFrame) ? (CoroutineStackFrame) continuation : null;
	}

	// Resumes this frame and then each completion in turn, without recursion.
	@Override
	public final void resumeWith(Object outcome) {
		Continuation<Object> current = this;
		Object param = outcome;

		// Walking the completion chain in a loop keeps the stack depth flat however long the chain
		// is.
		for (; ; ) {
			DebugProbesKt.probeCoroutineResumed(current);
			BaseContinuation currentAsBaseContinuation = (BaseContinuation) current;
			Continuation<Object> completion = currentAsBaseContinuation.completion;
			Intrinsics.checkNotNull(completion);

			Object result;
			try {
				result = currentAsBaseContinuation.invokeSuspend(param);
				if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) return;
			} catch (Throwable exception) {
				// An exception from the step becomes the outcome handed up the chain instead of
				// escaping from resumeWith.
				result = ResultKt.createFailure(exception);
			}

			// The interceptor is released only once this frame's step has finished.
			currentAsBaseContinuation.releaseIntercepted();
			// Only BaseContinuation completions are continued inside the loop. Any other
			// completion is resumed directly, which ends the loop.
			if (completion instanceof BaseContinuation) {
				current = completion;
				param = result;
			} else {
				completion.resumeWith(result);
				return;
			}
		}
	}

	protected abstract Object invokeSuspend(Object paramObject);

	@Override
	public String toString() {
		Object stackTraceElement = getStackTraceElement();
		if (stackTraceElement == null)
			stackTraceElement = getClass().getName();
		return "Continuation at " + stackTraceElement;
	}
}
