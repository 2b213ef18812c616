/*
 * Stand-in for the host platform's attachment service. Attachment panels are lists held in memory
 * for each form, bill and panel; a temporary upload is held in memory under the temp URL that
 * uploadTemp gives, until it is saved on the stand-in file service.
 */
package kd.bos.servicehelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import kd.bos.exception.KDBizException;
import kd.bos.fileservice.FileServiceFactory;

public class AttachmentServiceHelper {

    private static final Map<String, List<Map<String, Object>>> PANELS = new ConcurrentHashMap<>();
    private static final Map<String, byte[]> TEMP_FILES = new ConcurrentHashMap<>();

    private AttachmentServiceHelper() {
    }

    private static List<Map<String, Object>> panel(String formId, Object pkValue, String attachKey) {
        return PANELS.computeIfAbsent(formId + "/" + pkValue + "/" + attachKey, key -> new CopyOnWriteArrayList<>());
    }

    /** Puts an attachment, its name and relative URL, on a bill's panel. */
    public static void addAttachment(String formId, Object pkValue, String attachKey, String name, String relativeUrl) {
        Map<String, Object> attachment = new HashMap<>();
        attachment.put("name", name);
        attachment.put("relativeUrl", relativeUrl);
        panel(formId, pkValue, attachKey).add(attachment);
    }

    /** The attachments of a bill's panel in the order they were put, each a map with relativeUrl and name. */
    public static List<Map<String, Object>> getAttachments(String formId, Object pkValue, String attachKey) {
        return new ArrayList<>(panel(formId, pkValue, attachKey));
    }

    /** Holds uploaded bytes as a temporary file and gives its temp URL. */
    public static String uploadTemp(byte[] bytes) {
        String tempUrl = "tempfile/download.do?id=" + UUID.randomUUID();
        TEMP_FILES.put(tempUrl, bytes);
        return tempUrl;
    }

    /**
     * Saves a temporary upload on the file service under the app, entity, bill and panel, and gives
     * the stored path. The two flags ask for bookkeeping that the stand-in does not keep.
     */
    public static String saveTempToFileService(String tempUrl, String appId, String entityName, String panelKey,
            Object billId, String fileName, boolean flag1, boolean flag2) {
        byte[] bytes = TEMP_FILES.get(tempUrl);
        if (bytes == null) {
            throw new KDBizException("No temporary upload at " + tempUrl);
        }
        String path = "/" + appId + "/" + entityName + "/" + billId + "/" + panelKey + "/" + fileName;
        return FileServiceFactory.getAttachmentFileService().upload(path, bytes);
    }
}
