/*
 * Small static array helpers: joining generic arrays, and null-tolerant membership tests for int
 * and object arrays.
 */
package util.collections;

import com.google.android.gms.common.internal.Objects;

import java.lang.reflect.Array;
import java.util.Arrays;

public final class ArrayUtils {
    public static <T> T[] concatArrays(T[]... arrays) {
        if (arrays.length == 0)
            return (T[]) Array.newInstance(arrays.getClass().getComponentType().getComponentType(), 0);
        int length = 0;
        for (int i = 0; i < arrays.length; i++)
            length += arrays[i].length;
        // The result takes its runtime type from the first array; e.g. [a,b] and [c] give
        // [a,b,null], and the copy loop then fills index 2.
        T[] concatenated = Arrays.copyOf(arrays[0], length);
        int start = arrays[0].length;
        for (int i = 1; i < arrays.length; i++) {
            int subLength = arrays[i].length;
            System.arraycopy(arrays[i], 0, concatenated, start, subLength);
            start += subLength;
        }
        return concatenated;
    }

    public static boolean contains(int[] array, int value) {
        // A null array contains nothing.
        if (array == null) return false;
        for (int additionalVersion : array) {
            if (additionalVersion == value) {
                return true;
            }
        }
        return false;
    }

    public static <T> boolean containsElement(T[] array, T value) {
        int length = (array != null) ? array.length : 0;
        for (int i = 0; i < length; i++) {
            // Objects.equal treats two nulls as equal, so a null value matches a null element.
            if (!Objects.equal(array[i], value))
                continue;
            return (i >= 0);
        }
        return false;
    }
}
