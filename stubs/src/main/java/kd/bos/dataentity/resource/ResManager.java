/*
 * Stand-in for the host platform's resource manager. It holds no translations, so the text given
 * is the text for every locale.
 */
package kd.bos.dataentity.resource;

public class ResManager {

    private ResManager() {
    }

    public static String getLocaleString(String text, String resourceId, String projectName) {
        return text;
    }
}
