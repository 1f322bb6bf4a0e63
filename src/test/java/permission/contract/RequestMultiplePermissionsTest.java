/*
 * Tests the multiple-permission contract under Robolectric, whose shadow application grants and
 * denies permissions. It covers the request intent's action and permission extra. It covers the
 * immediate result, given only when every requested permission is already granted. It covers
 * parsing an activity result into a map from permission to granted.
 */
package permission.contract;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RequestMultiplePermissionsTest {
    private static final String EXTRA = "androidx.activity.result.contract.extra.PERMISSIONS";
    private final RequestMultiplePermissions contract = new RequestMultiplePermissions();
    private final Application context = RuntimeEnvironment.getApplication();
    private final String[] both = {Manifest.permission.CAMERA, Manifest.permission.VIBRATE};

    @Test
    public void requestIntentCarriesThePermissions() {
        Intent intent = contract.createIntent(context, both);
        assertEquals("androidx.activity.result.contract.action.REQUEST_PERMISSIONS", intent.getAction());
        assertArrayEquals(both, intent.getStringArrayExtra(EXTRA));
    }

    @Test
    public void immediateResultOnlyWhenNothingIsMissing() {
        // An empty request counts as fully granted and gives an empty map, not null.
        assertTrue(contract.getSynchronousResult(context, new String[0]).getValue().isEmpty());
        shadowOf(context).denyPermissions(Manifest.permission.CAMERA);
        shadowOf(context).grantPermissions(Manifest.permission.VIBRATE);
        // One denied permission is enough for null, so the request has to go through the activity.
        assertNull(contract.getSynchronousResult(context, both));
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA);
        // Map equality ignores order, so this checks the entries and not their order.
        Map<String, Boolean> expected = new LinkedHashMap<>();
        expected.put(Manifest.permission.CAMERA, true);
        expected.put(Manifest.permission.VIBRATE, true);
        assertEquals(expected, contract.getSynchronousResult(context, both).getValue());
    }

    @Test
    public void resultIntentMapsEachPermissionToItsGrant() {
        // Three names against two grant codes: the null name gets no entry, a maps to true for
        // code 0, and c maps to false.
        Intent data = new Intent().putExtra(EXTRA, new String[]{"a", null, "c"})
                .putExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS", new int[]{0, -1});
        Map<String, Boolean> expected = new LinkedHashMap<>();
        expected.put("a", true);
        expected.put("c", false);
        assertEquals(expected, contract.parseResult(Activity.RESULT_OK, data));
        // A cancelled result, a null intent, or an intent without grant results each give an empty
        // map.
        assertTrue(contract.parseResult(Activity.RESULT_CANCELED, data).isEmpty());
        assertTrue(contract.parseResult(Activity.RESULT_OK, null).isEmpty());
        assertTrue(contract.parseResult(Activity.RESULT_OK, new Intent().putExtra(EXTRA, both)).isEmpty());
    }
}
