/*
 * Stand-in for the host platform's file path utility: turns an attachment's relative URL into the
 * path the file service reads, by dropping the query string and decoding the URL escapes.
 */
package kd.bos.web.actions.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class FilePathUtil {

    private FilePathUtil() {
    }

    /** type names the file service the path is for; the stand-in has only the attachment one ("attach"). */
    public static String dealPath(String relativeUrl, String type) {
        int query = relativeUrl.indexOf('?');
        String path = query >= 0 ? relativeUrl.substring(0, query) : relativeUrl;
        try {
            return URLDecoder.decode(path.replace("+", "%2B"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
