/*
 * Stand-in for the host platform's URL service. The base URL comes from the system property
 * "kd.url.base" (by default http://localhost:8080/ierp); a path that names no file on the file
 * service is refused.
 */
package kd.bos.url;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URLEncoder;

import kd.bos.fileservice.FileServiceFactory;

public class UrlService {

    private UrlService() {
    }

    /** The download URL of a stored attachment, naming its path. */
    public static String getAttachmentFullUrl(String path) {
        try (InputStream ignored = FileServiceFactory.getAttachmentFileService().getInputStream(path)) {
            String base = System.getProperty("kd.url.base", "http://localhost:8080/ierp");
            return base + "/attachment/download.do?path=" + URLEncoder.encode(path, "UTF-8");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
