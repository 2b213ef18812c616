/*
 * Tests ProofApplySendMessageUtil on an in-memory platform, where sent messages pile up in a
 * static outbox, entity rows sit in HRBaseServiceHelper and files sit in a temp folder. The cases
 * cover the sender and receiver of in-app messages and a blank email address that is dropped
 * without throwing. They also cover signed files attached in order with generated names, and PDFs
 * encrypted with the major credential's last four characters or a password set by a registered
 * extension. Because the outbox and rows are static, resetPlatform must clear them before each
 * test.
 */
package kd.hros.common.utils;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.fileservice.FileServiceFactory;
import kd.bos.servicehelper.AttachmentServiceHelper;
import kd.bos.servicehelper.workflow.MessageCenterServiceHelper;
import kd.bos.workflow.engine.msg.info.MessageAttachment;
import kd.bos.workflow.engine.msg.info.MessageInfo;
import kd.hr.hbp.business.service.diff.HRPluginProxy;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.sdk.hr.hbp.business.extpoint.hrom.IProofPdfEncryptExtPlugin;

class ProofApplySendMessageUtilTest {

    /**
     * The fully qualified name of IProofPdfEncryptExtPlugin, the key under which the extension is
     * registered and removed.
     */
    private static final String EXT_POINT = "kd.sdk.hr.hbp.business.extpoint.hrom.IProofPdfEncryptExtPlugin";

    @TempDir
    Path fileRoot;

    private final ProofApplySendMessageUtil util = new ProofApplySendMessageUtil();
    /**
     * The test holds the same list the util appends to, so clearing it and reading it after a send
     * sees exactly that test's messages.
     */
    private final List<MessageInfo> outbox = MessageCenterServiceHelper.getOutbox();

    @BeforeEach
    void resetPlatform() {
        System.setProperty("kd.fileservice.root", fileRoot.toString());
        outbox.clear();
        // These three entities are the switch, the bill and the credential rows; they persist
        // across tests unless cleared here.
        for (String entity : Arrays.asList("hpfs_devconfig", "hrom_proofapply", "hrpi_percre")) {
            HRBaseServiceHelper.rows(entity).clear();
        }
    }

    /**
     * Takes alternating field names and values; an odd count would overrun the array, and a
     * non-String name fails the cast.
     */
    private static DynamicObject row(Object... fieldsAndValues) {
        DynamicObject row = new DynamicObject();
        for (int i = 0; i < fieldsAndValues.length; i += 2) {
            row.set((String) fieldsAndValues[i], fieldsAndValues[i + 1]);
        }
        return row;
    }

    /**
     * A blank one-page document, so the bytes parse as a PDF and can be encrypted.
     */
    private static byte[] pdf() throws IOException {
        try (PDDocument document = new PDDocument()) {
            document.addPage(new PDPage());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            document.save(out);
            return out.toByteArray();
        }
    }

    /** Puts a file on the bill's signedfile panel and gives its relative URL. */
    private static String sign(long billId, String name, String fileName, byte[] bytes) {
        // The stored file name can differ from the attachment name given to addAttachment, which
        // lets tests check the fallback names.
        String relativeUrl = FileServiceFactory.getAttachmentFileService()
                .upload("/hrom/hrom_proofapply/" + billId + "/signedfile/" + fileName, bytes);
        AttachmentServiceHelper.addAttachment("hrom_proofapply", billId, "signedfile", name, relativeUrl);
        return relativeUrl;
    }

    /** A bill of employee 900, whose major credential ends in 1234, with the encryption switch on. */
    private static void billWithEncryptionOn(long billId) {
        // With businessvalue "true" the encryption switch is on; tests below flip this same row
        // object to turn it off.
        HRBaseServiceHelper.rows("hpfs_devconfig").add(row("businesskey", "hrom_sign_pdf_encrypt", "businessvalue", "true"));
        DynamicObject employee = row("id", 900L);
        HRBaseServiceHelper.rows("hrom_proofapply").add(row("id", billId, "billno", "PA-" + billId, "employee", employee));
        HRBaseServiceHelper.rows("hrpi_percre").add(row("employee", employee, "ismajor", "0", "number", "G00005678"));
        HRBaseServiceHelper.rows("hrpi_percre").add(row("employee", employee, "ismajor", "1", "number", "110101199001011234"));
    }

    private MessageAttachment emailAttachment(long billId) {
        util.sendEmailNotification("hrom_send_e_certificate_1", billId, "li.lei@example.com", true);
        // Each call appends a message, so the last entry is the one this call sent, even when a
        // test calls it several times.
        return outbox.get(outbox.size() - 1).getAttachment();
    }

    @Test
    void messageGoesToTheUserFromTheCurrentUser() {
        RequestContext.create(true).setUserId("42");

        util.sendMessageToUser(7L, "hrom_send_c_notice_1", 100L);

        assertEquals(1, outbox.size());
        MessageInfo message = outbox.get(0);
        assertEquals(Collections.singletonList(7L), message.getUserIds());
        // The sender is the current context's userId "42" read as a number, not the receiver.
        assertEquals(42L, message.getSenderId());
        assertEquals("message", message.getType());
        assertEquals("hrom_proofapply", message.getEntityNumber());
        assertEquals(100L, message.getBizDataId());
        assertEquals("hrom_send_c_notice_1", message.getTemplateNumber());
    }

    @Test
    void emailGoesToTheAddressAndARefusedOneIsNotThrown() {
        util.sendEmailNotification("hrom_send_e_notice_1", 5L, "li.lei@example.com");
        // A blank address is refused: nothing reaches the outbox and no exception escapes, so the
        // size stays 1.
        util.sendEmailNotification("hrom_send_e_notice_1", 5L, " ");

        assertEquals(1, outbox.size());
        MessageInfo message = outbox.get(0);
        assertEquals("email", message.getNotifyType());
        assertEquals(Collections.singletonList("li.lei@example.com"), message.getParams().get("email"));
        // The title comes back as its literal text, because ResManager holds no translations.
        assertEquals("消息通知", message.getMessageTitle());
        assertEquals("hrom_send_e_notice_1", message.getTemplateNumber());
        assertEquals(5L, message.getBizDataId());
        // The three-argument overload attaches nothing.
        assertNull(message.getAttachment());
    }

    @Test
    void signedFilesAreAttachedInOrderUnderTheirNames() {
        byte[] offer = "offer".getBytes(StandardCharsets.UTF_8);
        byte[] scan = "scan".getBytes(StandardCharsets.UTF_8);
        byte[] plain = "plain".getBytes(StandardCharsets.UTF_8);
        sign(10L, "offer.pdf", "a.pdf", offer);
        // An empty name with no stored file is skipped and, as the expected list shows, takes no
        // SignedDocument number.
        AttachmentServiceHelper.addAttachment("hrom_proofapply", 10L, "signedfile", "", "/hrom/missing.pdf");
        // A blank URL is skipped as well.
        AttachmentServiceHelper.addAttachment("hrom_proofapply", 10L, "signedfile", "lost.pdf", " ");
        // A blank name gets SignedDocument_1, and its extension comes from the stored ".OFD" file,
        // lower-cased to ".ofd".
        String scanUrl = sign(10L, " ", "scan.OFD", scan);
        // The query "?userId=1" is dropped before reading the file, so this null-named entry gets
        // SignedDocument_2.ofd with the same bytes as the scan.
        AttachmentServiceHelper.addAttachment("hrom_proofapply", 10L, "signedfile", null, scanUrl + "?userId=1");
        // A file name with no extension falls back to ".pdf", giving SignedDocument_3.pdf.
        sign(10L, "", "plain", plain);

        MessageAttachment attachment = emailAttachment(10L);

        assertEquals(Arrays.asList("offer.pdf", "SignedDocument_1.ofd", "SignedDocument_2.ofd", "SignedDocument_3.pdf"),
                attachment.getAttachmentNames());
        List<byte[]> files = attachment.getAttachments();
        assertEquals(4, files.size());
        assertArrayEquals(offer, files.get(0));
        assertArrayEquals(scan, files.get(1));
        assertArrayEquals(scan, files.get(2));
        assertArrayEquals(plain, files.get(3));
        // Bill 11 has no signed files, so the email carries no attachment at all rather than an
        // empty one.
        assertNull(emailAttachment(11L));
    }

    @Test
    void signedPdfOpensOnlyWithTheMajorCredentialsLastFourCharacters() throws Exception {
        billWithEncryptionOn(20L);
        sign(20L, "proof.pdf", "proof.pdf", pdf());

        byte[] sent = emailAttachment(20L).getAttachments().get(0);

        // The sent bytes are encrypted: they open with neither no password nor the non-major
        // credential's "5678", but only with "1234".
        assertThrows(InvalidPasswordException.class, () -> PDDocument.load(sent).close());
        assertThrows(InvalidPasswordException.class, () -> PDDocument.load(sent, "5678").close());
        PDDocument.load(sent, "1234").close();
    }

    @Test
    void bytesAreSentUnchangedWithSwitchOffNoCredentialOrNoPdf() throws Exception {
        billWithEncryptionOn(30L);
        byte[] proof = pdf();
        byte[] notPdf = "not a pdf".getBytes(StandardCharsets.UTF_8);
        sign(30L, "proof.pdf", "proof.pdf", proof);
        sign(30L, "note.pdf", "note.pdf", notPdf);

        DynamicObject encryptSwitch = HRBaseServiceHelper.rows("hpfs_devconfig").get(0);

        // Even with the switch on, bytes that are not a PDF come through unchanged, at their own
        // index 1.
        assertArrayEquals(notPdf, emailAttachment(30L).getAttachments().get(1));
        // The switch is read again on each send, so turning this row off before the next email
        // leaves the PDF as it was.
        encryptSwitch.set("businessvalue", "false");
        assertArrayEquals(proof, emailAttachment(30L).getAttachments().get(0));
        encryptSwitch.set("businessvalue", "true");
        // With no credential rows there is no password, so the PDF is again sent unchanged.
        HRBaseServiceHelper.rows("hrpi_percre").clear();
        assertArrayEquals(proof, emailAttachment(30L).getAttachments().get(0));
    }

    @Test
    void registeredExtensionSetsThePassword() throws Exception {
        billWithEncryptionOn(40L);
        sign(40L, "proof.pdf", "proof.pdf", pdf());
        // For bill 40 this sets "900/40/PA-40" from the employee id, bill id and bill number.
        IProofPdfEncryptExtPlugin extension = args -> args.setPassword(args.getEmployeeId() + "/" + args.getBillId() + "/" + args.getBillNo());
        HRPluginProxy.register(EXT_POINT, extension);
        try {
            byte[] sent = emailAttachment(40L).getAttachments().get(0);

            // The extension's password replaces the default: the credential's "1234" no longer
            // opens the file.
            assertThrows(InvalidPasswordException.class, () -> PDDocument.load(sent, "1234").close());
            PDDocument.load(sent, "900/40/PA-40").close();
        } finally {
            // The registry is static, so the extension is removed even on failure, or it would set
            // passwords in later tests.
            HRPluginProxy.unregister(EXT_POINT, extension);
        }
    }
}
