/*
 * Stand-in for the host platform's file service: files live under a root folder on this machine,
 * set by the system property "kd.fileservice.root" (by default a folder in java.io.tmpdir), and a
 * path such as "/hrom/bill/1/report.pdf" names a file below it.
 */
package kd.bos.fileservice;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import kd.bos.exception.KDBizException;

public class FileService {

    FileService() {
    }

    private static Path resolve(String path) {
        String root = System.getProperty("kd.fileservice.root",
                Paths.get(System.getProperty("java.io.tmpdir"), "kd-fileservice").toString());
        return Paths.get(root).resolve(path.replaceFirst("^[/\\\\]+", ""));
    }

    /** Opens a stored file; a path that names no file is refused. */
    public InputStream getInputStream(String path) {
        Path file = resolve(path);
        if (!Files.isRegularFile(file)) {
            throw new KDBizException("No file on the file service: " + path);
        }
        try {
            return Files.newInputStream(file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Stores the bytes under the path, replacing what was there, and gives the path back. */
    public String upload(String path, byte[] bytes) {
        Path file = resolve(path);
        try {
            Files.createDirectories(file.getParent());
            Files.write(file, bytes);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return path;
    }
}
