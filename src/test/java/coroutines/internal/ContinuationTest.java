package coroutines.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import a6.d_2;
import a6.e_2;
import a6.f_2;
import y5.l_2;

public class ContinuationTest {
    private final List<Object> outcomes = new ArrayList<>();
    private final d_2<Object> completion = new d_2<Object>() {
        @Override
        public f_2 getContext() {
            return null;
        }

        @Override
        public void c(Object outcome) {
            outcomes.add(outcome);
        }
    };

    static class Step extends BaseContinuation {
        private final Object result;

        Step(d_2<Object> completion, Object result) {
            super(completion);
            this.result = result;
        }

        @Override
        public f_2 getContext() {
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
        inner.c("go");
        assertEquals(List.of("go!!"), outcomes);
        assertSame(outer, inner.b());
        assertNull(outer.b());
    }

    @Test
    public void throwingStepHandsUpAFailureAndSuspendedStepStops() {
        IllegalStateException boom = new IllegalStateException("boom");
        new Step(completion, boom).c("go");
        assertSame(boom, ((l_2.Failure) outcomes.get(0)).exception);
        new Step(completion, b6.b_2.b()).c("go");
        assertEquals(1, outcomes.size());
    }

    static class Interceptor implements e_2, f_2 {
        final List<d_2> released = new ArrayList<>();
        int made;
        final boolean wraps;

        Interceptor(boolean wraps) {
            this.wraps = wraps;
        }

        @Override
        @SuppressWarnings("unchecked")
        public <E extends b_2> E get(c_2<E> key) {
            return key == e_2.a_5 ? (E) this : null;
        }

        @Override
        public d_2 i(d_2 continuation) {
            made++;
            return wraps ? new Step(continuation, null) : null;
        }

        @Override
        public void m(d_2 continuation) {
            released.add(continuation);
        }
    }

    static class Frame extends InterceptedContinuation {
        Frame(d_2<Object> completion, f_2 context) {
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
        d_2<Object> wrapper = frame.intercepted();
        assertSame(wrapper, frame.intercepted());
        assertEquals(1, interceptor.made);
        frame.c("done");
        assertEquals(List.of(wrapper), interceptor.released);
        assertEquals(List.of("done"), outcomes);
    }

    @Test
    public void interceptorReturningNullLeavesTheFrameItself() {
        Interceptor interceptor = new Interceptor(false);
        Frame frame = new Frame(completion, interceptor);
        assertSame(frame, frame.intercepted());
        assertSame(frame, frame.intercepted());
        assertEquals(1, interceptor.made);
        frame.c("done");
        assertTrue(interceptor.released.isEmpty());
    }
}
