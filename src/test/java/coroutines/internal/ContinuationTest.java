/*
 * Tests the continuation base classes through small subclasses. Step throws its result when that
 * is a RuntimeException, returns its input with "!" when the result is null, and otherwise returns
 * the result. completion records every outcome it receives. The tests show how resuming walks up a
 * chain of frames, how exceptions and the suspended marker are passed on, and how an interceptor's
 * wrapper is cached and released. JUnit makes a new instance for each test, so outcomes starts
 * empty.
 */
package coroutines.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import kotlin.Result;
import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public class ContinuationTest {
    private final List<Object> outcomes = new ArrayList<>();
    private final Continuation<Object> completion = new Continuation<Object>() {
        @Override
        public CoroutineContext getContext() {
            // Returns null. Only Frame, which takes its context through the constructor, reaches
            // an interceptor.
            return null;
        }

        @Override
        public void resumeWith(Object outcome) {
            outcomes.add(outcome);
        }
    };

    static class Step extends BaseContinuation {
        private final Object result;

        Step(Continuation<Object> completion, Object result) {
            super(completion);
            this.result = result;
        }

        @Override
        public CoroutineContext getContext() {
            return null;
        }

        @Override
        protected Object invokeSuspend(Object param) {
            if (result instanceof RuntimeException) throw (RuntimeException) result;
            return result == null ? param + "!" : result;
        }
    }

    @Test
    public void resumeRunsEachFrameUpTheChain() {
        Step outer = new Step(completion, null);
        Step inner = new Step(outer, null);
        inner.resumeWith("go");
        // inner turns go into go! and passes it to outer, which hands go!! to completion. inner's
        // caller frame is outer, and outer has none because its completion is the plain recorder.
        assertEquals(List.of("go!!"), outcomes);
        assertSame(outer, inner.getCallerFrame());
        assertNull(outer.getCallerFrame());
    }

    @Test
    public void throwingStepHandsUpAFailureAndSuspendedStepStops() {
        IllegalStateException boom = new IllegalStateException("boom");
        new Step(completion, boom).resumeWith("go");
        // The thrown exception reaches completion wrapped in Result.Failure instead of escaping
        // resumeWith.
        assertSame(boom, ((Result.Failure) outcomes.get(0)).exception);
        new Step(completion, IntrinsicsKt.getCOROUTINE_SUSPENDED()).resumeWith("go");
        // The suspended marker stops the walk, so no second outcome is recorded.
        assertEquals(1, outcomes.size());
    }

    static class Interceptor extends AbstractCoroutineContextElement implements ContinuationInterceptor {
        final List<Continuation<?>> released = new ArrayList<>();
        /**
         * Counts the calls to interceptContinuation.
         */
        int made;
        final boolean wraps;

        Interceptor(boolean wraps) {
            super(ContinuationInterceptor.Key);
            this.wraps = wraps;
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T> Continuation<T> interceptContinuation(Continuation<? super T> continuation) {
            made++;
            // When wraps is false this returns null, which the frame treats as no wrapping.
            return wraps ? (Continuation<T>) new Step((Continuation<Object>) continuation, null) : null;
        }

        @Override
        public void releaseInterceptedContinuation(Continuation<?> continuation) {
            released.add(continuation);
        }
    }

    static class Frame extends InterceptedContinuation {
        Frame(Continuation<Object> completion, CoroutineContext context) {
            super(completion, context);
        }

        @Override
        protected Object invokeSuspend(Object param) {
            return param;
        }
    }

    @Test
    public void interceptorWrapsOnceAndGetsTheWrapperBackOnRelease() {
        Interceptor interceptor = new Interceptor(true);
        Frame frame = new Frame(completion, interceptor);
        Continuation<Object> wrapper = frame.intercepted();
        // The second call returns the cached wrapper without asking the interceptor again.
        assertSame(wrapper, frame.intercepted());
        assertEquals(1, interceptor.made);
        frame.resumeWith("done");
        // On completion the wrapper, not the frame, goes to releaseInterceptedContinuation.
        assertEquals(List.of(wrapper), interceptor.released);
        assertEquals(List.of("done"), outcomes);
    }

    @Test
    public void interceptorReturningNullLeavesTheFrameItself() {
        Interceptor interceptor = new Interceptor(false);
        Frame frame = new Frame(completion, interceptor);
        // A null from the interceptor leaves the frame as its own intercepted form, still after a
        // single call. Nothing is released, because there is no wrapper.
        assertSame(frame, frame.intercepted());
        assertSame(frame, frame.intercepted());
        assertEquals(1, interceptor.made);
        frame.resumeWith("done");
        assertTrue(interceptor.released.isEmpty());
    }
}
