/*
 * Checks copyRequestContext by reflection. Each String field set through a setter, other than the
 * user id and name, must reach the copy unchanged, while the user fields take the given values.
 * The copy is not bound to the thread, and a null context gives only the user fields.
 */
package kd.hros.common.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.lang.reflect.Method;

import org.junit.jupiter.api.Test;

import kd.bos.context.RequestContext;

class RequestContextUtilsTest {

    private static boolean isCopiedField(Method method, String prefix) {
        // The regex picks out getUserId, getUserName, setUserId and setUserName, which the copy
        // replaces instead of copying.
        return method.getName().startsWith(prefix) && !method.getName().matches("[gs]etUser(Id|Name)");
    }

    @Test
    void copiesEveryFieldForAnotherUserWithoutBindingTheCopy() throws Exception {
        RequestContext current = RequestContext.create(true);
        for (Method setter : RequestContext.class.getMethods()) {
            if (isCopiedField(setter, "set")) {
                // Each field gets its setter's name as its value, so a failed comparison shows
                // which field was lost.
                setter.invoke(current, setter.getName());
            }
        }
        current.setUserId("1");

        RequestContext copy = RequestContextUtils.copyRequestContext(current, "7", "Li Lei");

        for (Method getter : RequestContext.class.getMethods()) {
            // The String return type skips getCurrUserId, which returns a long, and getClass.
            if (isCopiedField(getter, "get") && getter.getReturnType() == String.class) {
                assertEquals(getter.invoke(current), getter.invoke(copy), getter.getName());
            }
        }
        assertEquals("7", copy.getUserId());
        assertEquals("Li Lei", copy.getUserName());
        // The thread still holds the original context, so copying must not rebind the thread.
        assertSame(current, RequestContext.get());
        // The overload without a user name gives an empty name, not null.
        assertEquals("", RequestContextUtils.copyRequestContext(current, "7").getUserName());
    }

    @Test
    void nullContextGivesOnlyTheUserFields() {
        RequestContext copy = RequestContextUtils.copyRequestContext(null, "8");

        assertEquals("8", copy.getUserId());
        assertEquals("", copy.getUserName());
        // With no context to copy from, every other field stays null.
        assertNull(copy.getTraceId());
        assertNull(copy.getTenantId());
    }
}
