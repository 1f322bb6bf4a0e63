/*
 * Runs under Robolectric and prints, without asserting, what the library helpers return: array
 * concatenation and membership, the process name, the multiple-permission contract, and chains of
 * continuation frames with and without an interceptor. A Frame's name sets its step: "throws"
 * fails, "suspends" returns the suspended marker, and any other name appends itself to the input.
 * PRINTER ends each chain and prints whatever outcome reaches it.
 */
import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.util.Arrays;

import coroutines.internal.BaseContinuation;
import coroutines.internal.InterceptedContinuation;
import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import permission.contract.RequestMultiplePermissions;
import util.collections.ArrayUtils;
import util.collections.ProcessUtils;

import static org.robolectric.Shadows.shadowOf;

/**
 * Calls each public job of the library parts once and prints the result.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryExample {
    static final Continuation<Object> PRINTER = new Continuation<Object>() {
        @Override
        public CoroutineContext getContext() {
            // Returns null. Frames get their context, and so any interceptor, through their
            // constructor instead.
            return null;
        }

        @Override
        public void resumeWith(Object outcome) {
            System.out.println("completion got: " + outcome);
        }
    };

    static class Frame extends InterceptedContinuation {
        final String name;

        Frame(String name, Continuation<Object> completion, CoroutineContext context) {
            super(completion, context);
            this.name = name;
        }

        @Override
        protected Object invokeSuspend(Object param) {
            if (name.equals("throws")) throw new IllegalStateException("step failed");
            if (name.equals("suspends")) return IntrinsicsKt.getCOROUTINE_SUSPENDED();
            // Example: a frame named inner resumed with start returns start -> inner.
            return param + " -> " + name;
        }
    }

    static class Interceptor extends AbstractCoroutineContextElement implements ContinuationInterceptor {
        Interceptor() {
            super(ContinuationInterceptor.Key);
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T> Continuation<T> interceptContinuation(Continuation<? super T> continuation) {
            System.out.println("interceptor wraps " + continuation);
            // The wrapper's completion is the intercepted frame, so resuming the wrapper runs its
            // own step first and then passes the result on to that frame.
            return (Continuation<T>) new Frame("wrapper", (Continuation<Object>) continuation, this);
        }

        @Override
        public void releaseInterceptedContinuation(Continuation<?> continuation) {
            System.out.println("interceptor releases " + continuation);
        }
    }

    @Test
    public void run() {
        System.out.println("concatArrays: " + Arrays.toString(ArrayUtils.concatArrays(new String[]{"a", "b"}, new String[]{"c"})));
        System.out.println("concatArrays(): " + Arrays.toString(ArrayUtils.<String>concatArrays()));
        System.out.println("contains 2: " + ArrayUtils.contains(new int[]{1, 2, 3}, 2));
        System.out.println("containsElement null: " + ArrayUtils.containsElement(new String[]{"a", null}, null));
        // Gives Robolectric the real JVM process id, as ArrayUtilsTest also does before reading
        // the process name. The split keeps only the text before the first NUL character.
        ShadowProcess.setPid((int) ProcessHandle.current().pid());
        System.out.println("process name: " + ProcessUtils.getProcessName().split("\0")[0]);

        Application context = RuntimeEnvironment.getApplication();
        RequestMultiplePermissions contract = new RequestMultiplePermissions();
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.VIBRATE};
        Intent request = contract.createIntent(context, permissions);
        System.out.println("request: " + request.getAction() + " " + Arrays.toString(
                request.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS")));
        // Neither permission is granted yet, and any missing permission means no immediate result,
        // so this prints null.
        System.out.println("immediate result, not granted: " + contract.getSynchronousResult(context, permissions));
        shadowOf(context).grantPermissions(permissions);
        // With both permissions granted, the immediate result carries a map of each permission to
        // true.
        System.out.println("immediate result, granted: " + contract.getSynchronousResult(context, permissions).getValue());
        // Grant codes 0 and -1 are PackageManager's granted and denied values, so parsing should
        // map CAMERA to true and VIBRATE to false.
        Intent result = new Intent().putExtra("androidx.activity.result.contract.extra.PERMISSIONS", permissions)
                .putExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS", new int[]{0, -1});
        System.out.println("parsed result: " + contract.parseResult(Activity.RESULT_OK, result));

        BaseContinuation outer = new Frame("outer", PRINTER, null);
        // inner's completion is outer, so resuming inner runs inner, then outer, and PRINTER gets
        // start -> inner -> outer.
        new Frame("inner", outer, null).resumeWith("start");
        // The exception reaches PRINTER as a failed outcome instead of escaping resumeWith.
        new Frame("throws", PRINTER, null).resumeWith("start");
        // The suspended marker stops the walk up the chain, so PRINTER receives nothing.
        new Frame("suspends", PRINTER, null).resumeWith("start");
        System.out.println("(the suspended frame resumed nothing)");

        Frame intercepted = new Frame("intercepted", PRINTER, new Interceptor());
        // The second intercepted() call returns the cached wrapper, so the interceptor prints its
        // wrap message only once.
        System.out.println("intercepted twice, same wrapper: " + (intercepted.intercepted() == intercepted.intercepted()));
        // When the frame completes, the interceptor is handed the wrapper to release, which prints
        // the release line.
        intercepted.resumeWith("start");
    }
}
