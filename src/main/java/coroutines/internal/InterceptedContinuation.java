package coroutines.internal;

public abstract class InterceptedContinuation extends BaseContinuation {
	private a6.f_2 context;
	private transient a6.d_2<Object> intercepted;

	public InterceptedContinuation(a6.d_2<Object> completion, a6.f_2 context) {
		super(completion);
		this.context = context;
	}

	@Override
	public a6.f_2 getContext() {
		a6.f_2 context = this.context;
		j6.g_2.b(context);
		return context;
	}

	// Lazily asks the context's interceptor to wrap this continuation.
	public final a6.d_2<Object> intercepted() {
		a6.d_2 intercepted = this.intercepted;
		if (intercepted == null) {
			a6.e_2 interceptor = getContext().get(a6.e_2.a_5);
			// With no interceptor, or one that returns null, the continuation stands for itself.
			// The choice is cached either way.
			if (interceptor == null || (intercepted = interceptor.i(this)) == null)
				intercepted = this;
			this.intercepted = intercepted;
		}
		return intercepted;
	}

	@Override
	protected void releaseIntercepted() {
		a6.d_2<Object> intercepted = this.intercepted;
		// Only a wrapper made by the interceptor is handed back to it; the continuation itself
		// needs no release.
		if (intercepted != null && intercepted != this) {
			a6.f_2.b_2 element = getContext().get(a6.e_2.a_5);
			j6.g_2.b(element);
			((a6.e_2) element).m(intercepted);
		}
		// After release the field is no longer null, so intercepted() never asks the interceptor
		// again.
		this.intercepted = c6.b_2.n;
	}
}
