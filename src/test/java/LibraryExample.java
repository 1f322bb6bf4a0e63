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

import a6.d_2;
import a6.e_2;
import a6.f_2;
import coroutines.internal.BaseContinuation;
import coroutines.internal.InterceptedContinuation;
import permission.contract.RequestMultiplePermissions;
import util.collections.ArrayUtils;
import util.collections.ProcessUtils;

import static org.robolectric.Shadows.shadowOf;

/**
 * Calls each public job of the library parts once and prints the result.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryExample {
    static final d_2<Object> PRINTER = new d_2<Object>() {
        @Override
        public f_2 getContext() {
            return null;
        }

        @Override
        public void c(Object outcome) {
            System.out.println("completion got: " + outcome);
        }
    };

    static class Frame extends InterceptedContinuation {
        final String name;

        Frame(String name, d_2<Object> completion, f_2 context) {
            super(completion, context);
            this.name = name;
        }

        @Override
        protected Object invokeSuspend(Object param) {
            if (name.equals("throws")) throw new IllegalStateException("step failed");
            if (name.equals("suspends")) return b6.b_2.b();
            return param + " -> " + name;
        }
    }

    static class Interceptor implements e_2, f_2 {
        @Override
        @SuppressWarnings("unchecked")
        public <E extends b_2> E get(c_2<E> key) {
            return key == e_2.a_5 ? (E) this : null;
        }

        @Override
        public d_2 i(d_2 continuation) {
            System.out.println("interceptor wraps " + continuation);
            return new Frame("wrapper", continuation, this);
        }

        @Override
        public void m(d_2 continuation) {
            System.out.println("interceptor releases " + continuation);
        }
    }

    @Test
    public void run() {
        System.out.println("concatArrays: " + Arrays.toString(ArrayUtils.concatArrays(new String[]{"a", "b"}, new String[]{"c"})));
        System.out.println("concatArrays(): " + Arrays.toString(ArrayUtils.<String>concatArrays()));
        System.out.println("contains 2: " + ArrayUtils.contains(new int[]{1, 2, 3}, 2));
        System.out.println("containsElement null: " + ArrayUtils.containsElement(new String[]{"a", null}, null));
        ShadowProcess.setPid((int) ProcessHandle.current().pid());
        System.out.println("process name: " + ProcessUtils.getProcessName().split("\0")[0]);

        Application context = RuntimeEnvironment.getApplication();
        RequestMultiplePermissions contract = new RequestMultiplePermissions();
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.VIBRATE};
        Intent request = contract.a(context, permissions);
        System.out.println("request: " + request.getAction() + " " + Arrays.toString(
                request.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS")));
        System.out.println("immediate result, not granted: " + contract.b(context, permissions));
        shadowOf(context).grantPermissions(permissions);
        System.out.println("immediate result, granted: " + contract.b(context, permissions).value);
        Intent result = new Intent().putExtra("androidx.activity.result.contract.extra.PERMISSIONS", permissions)
                .putExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS", new int[]{0, -1});
        System.out.println("parsed result: " + contract.c(Activity.RESULT_OK, result));

        BaseContinuation outer = new Frame("outer", PRINTER, null);
        new Frame("inner", outer, null).c("start");
        new Frame("throws", PRINTER, null).c("start");
        new Frame("suspends", PRINTER, null).c("start");
        System.out.println("(the suspended frame resumed nothing)");

        Frame intercepted = new Frame("intercepted", PRINTER, new Interceptor());
        System.out.println("intercepted twice, same wrapper: " + (intercepted.intercepted() == intercepted.intercepted()));
        intercepted.c("start");
    }
}
