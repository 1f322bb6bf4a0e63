package coroutines.internal;

import java.io.Serializable;

/**
 * A suspended frame that runs its own step and then resumes its completion.
 */
public abstract class BaseContinuation implements a6.d_2<Object>, c6.d_2, Serializable {
	private a6.d_2<Object> completion;

	public BaseContinuation(a6.d_2<Object> completion) {
		this.completion = completion;
	}

	protected void releaseIntercepted() {
	}

	public StackTraceElement getStackTraceElement() {
		return c6.f_2.d(this);
	}

	// The caller frame, if the completion is one.
	@Override
	public c6.d_2 b() {
		a6.d_2<Object> continuation = completion;
		return (continuation instanceof c6.d_2) ? (c6.d_2) continuation : null;
	}

	// Resumes this frame and then each completion in turn, without recursion.
	@Override
	public final void c(Object outcome) {
		a6.d_2<Object> current = this;
		Object param = outcome;

		// Walking the completion chain in a loop keeps the stack depth flat however long the chain
		// is.
		for (; ; ) {
			c6.g_2.a(current);
			BaseContinuation currentAsBaseContinuation = (BaseContinuation) current;
			a6.d_2<Object> completion = currentAsBaseContinuation.completion;
			j6.g_2.b(completion);

			Object outcome3;
			try {
				Object outcome2 = currentAsBaseContinuation.invokeSuspend(param);
				if (outcome2 == b6.b_2.b()) return;
				outcome3 = y5.k_2.a(outcome2);
			} catch (Throwable exception) {
				// An exception from the step becomes the outcome handed up the chain instead of
				// escaping from c.
				outcome3 = y5.k_2.a(y5.l_2.a(exception));
			}

			// The interceptor is released only once this frame's step has finished.
			currentAsBaseContinuation.releaseIntercepted();
			// Only BaseContinuation completions are continued inside the loop. Any other
			// completion is resumed directly, which ends the loop.
			if (completion instanceof BaseContinuation) {
				current = completion;
				param = outcome3;
			} else {
				completion.c(outcome3);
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
