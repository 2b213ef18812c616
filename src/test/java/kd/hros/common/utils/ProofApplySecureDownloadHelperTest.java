/*
 * Tests the secure URL helper against a file service rooted in a fresh temporary folder for each
 * test. Stored paths give download and preview URLs that end in the URL-encoded path, while empty
 * or missing paths give null. A temporary upload is first copied under the app, entity, bill and
 * panel, and then gets the same URLs as that stored path.
 */
package kd.hros.common.utils;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import kd.bos.fileservice.FileServiceFactory;
import kd.bos.servicehelper.AttachmentServiceHelper;

class ProofApplySecureDownloadHelperTest {

    @TempDir
    Path fileRoot;

    @BeforeEach
    void pointFileServiceAtTempDir() {
        System.setProperty("kd.fileservice.root", fileRoot.toString());
    }

    @Test
    void storedPathGivesDownloadAndPreviewUrlsNamingIt() throws Exception {
        String path = FileServiceFactory.getAttachmentFileService().upload("/hrom/bill/1/proof.pdf", new byte[] {1});
        // URLEncoder turns each "/" into "%2F", so the endsWith checks below match the whole
        // encoded path, not just its file name.
        String encodedPath = URLEncoder.encode(path, "UTF-8");

        String url = ProofApplySecureDownloadHelper.getAuthenticatedUrl(path);
        String previewUrl = ProofApplySecureDownloadHelper.getAuthenticatedPreviewUrl(path);

        assertTrue(url.contains("download.do") && url.endsWith(encodedPath), url);
        assertTrue(previewUrl.contains("preview.do") && previewUrl.endsWith(encodedPath), previewUrl);
        // The preview URL must be built on its own, not derived from the download URL.
        assertFalse(previewUrl.contains("download.do"), previewUrl);
    }

    @Test
    void emptyOrUnstoredPathGivesNull() {
        assertNull(ProofApplySecureDownloadHelper.getAuthenticatedUrl(null));
        assertNull(ProofApplySecureDownloadHelper.getAuthenticatedUrl(""));
        // A path that names no stored file gives null, the same as an empty one, so the helper
        // checks that the file exists.
        assertNull(ProofApplySecureDownloadHelper.getAuthenticatedUrl("/hrom/bill/1/missing.pdf"));
        assertNull(ProofApplySecureDownloadHelper.getAuthenticatedPreviewUrl("/hrom/bill/1/missing.pdf"));
    }

    @Test
    void tempUploadIsStoredUnderAppEntityBillAndPanel() throws Exception {
        byte[] bytes = "signed proof".getBytes(StandardCharsets.UTF_8);
        String tempUrl = AttachmentServiceHelper.uploadTemp(bytes);

        String url = ProofApplySecureDownloadHelper.convertToAuthenticatedUrl(tempUrl, "proof.pdf", "hrom_proofapply", "attachmentpanel", 42L);
        String previewUrl = ProofApplySecureDownloadHelper.convertToAuthenticatedPreviewUrl(tempUrl, "proof.pdf", "hrom_proofapply", "attachmentpanel", 42L);

        // Expected layout: the "hrom" prefix, which is not passed in, then entity
        // "hrom_proofapply", bill 42, panel "attachmentpanel" and the given file name.
        String path = "/hrom/hrom_proofapply/42/attachmentpanel/proof.pdf";
        // substring(1) drops the leading slash; Path.resolve would otherwise treat the path as
        // absolute and ignore fileRoot.
        assertArrayEquals(bytes, Files.readAllBytes(fileRoot.resolve(path.substring(1))));
        // Converting must give exactly the URLs of the stored copy, so convert is
        // store-then-getAuthenticatedUrl.
        assertEquals(ProofApplySecureDownloadHelper.getAuthenticatedUrl(path), url);
        assertEquals(ProofApplySecureDownloadHelper.getAuthenticatedPreviewUrl(path), previewUrl);
    }

    @Test
    void emptyTempUrlComesBackAndUnknownOneGivesNull() {
        // An empty temp URL is handed back as it is, not as null, while a temp id with no upload
        // behind it gives null.
        assertEquals("", ProofApplySecureDownloadHelper.convertToAuthenticatedUrl("", "a.pdf", "hrom_proofapply", "attachmentpanel", 1L));
        assertNull(ProofApplySecureDownloadHelper.convertToAuthenticatedUrl("tempfile/download.do?id=none", "a.pdf", "hrom_proofapply", "attachmentpanel", 1L));
        assertNull(ProofApplySecureDownloadHelper.convertToAuthenticatedPreviewUrl("tempfile/download.do?id=none", "a.pdf", "hrom_proofapply", "attachmentpanel", 1L));
    }
}
