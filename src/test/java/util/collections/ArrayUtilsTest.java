/*
 * Tests the array helpers. Concatenation keeps element order and the String element type, even
 * with an empty part or no arguments. Both membership checks return false for a null array, and
 * containsElement also matches a null element. The last test reads the process name after giving
 * Robolectric the real process id.
 */
package util.collections;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class ArrayUtilsTest {
    @Test
    public void concatArraysKeepsOrderAndElementType() {
        String[] joined = ArrayUtils.concatArrays(new String[]{"a", "b"}, new String[]{}, new String[]{"c", "d", "e"});
        assertArrayEquals(new String[]{"a", "b", "c", "d", "e"}, joined);
        // With no arrays, the explicit type argument still yields a String[] of length zero.
        String[] none = ArrayUtils.<String>concatArrays();
        assertArrayEquals(new String[0], none);
    }

    @Test
    public void containsTreatsNullAsEmpty() {
        assertTrue(ArrayUtils.contains(new int[]{1, 2}, 2));
        assertFalse(ArrayUtils.contains(new int[]{1, 2}, 3));
        assertFalse(ArrayUtils.contains(null, 3));
        assertTrue(ArrayUtils.containsElement(new String[]{"a", null}, null));
        assertFalse(ArrayUtils.containsElement(new String[]{"a"}, "b"));
        assertFalse(ArrayUtils.containsElement(null, "a"));
    }

    @Test
    public void processNameIsReadFromProc() {
        // Sets the JVM's own pid, so the name read back belongs to this JVM and contains java.
        ShadowProcess.setPid((int) ProcessHandle.current().pid());
        assertTrue(ProcessUtils.getProcessName().contains("java"));
    }
}
