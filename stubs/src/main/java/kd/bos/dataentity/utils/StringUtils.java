/*
 * Stand-in for the host platform's string utilities: the one member the library calls.
 */
package kd.bos.dataentity.utils;

public class StringUtils {

    private StringUtils() {
    }

    /** True for null and for a value whose text is empty or white space only. */
    public static boolean isBlank(Object value) {
        return value == null || value.toString().trim().isEmpty();
    }
}
