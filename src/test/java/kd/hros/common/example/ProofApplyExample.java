/*
 * A short run of the library as a plug-in calls it, on the stand-in platform of stubs/. It does the
 * host's part (a request context, a file service folder, a bill with a signed PDF, its employee's
 * credential and the encryption switch), then prints what the library gives back.
 */
package kd.hros.common.example;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.fileservice.FileServiceFactory;
import kd.bos.servicehelper.AttachmentServiceHelper;
import kd.bos.servicehelper.workflow.MessageCenterServiceHelper;
import kd.bos.workflow.engine.msg.info.MessageAttachment;
import kd.bos.workflow.engine.msg.info.MessageInfo;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hros.common.constants.ProofApplyConstants;
import kd.hros.common.utils.ProofApplySecureDownloadHelper;
import kd.hros.common.utils.ProofApplySendMessageUtil;

public class ProofApplyExample {

    /**
     * Everything runs on one thread and in this order: the host's rows and files must exist before
     * the library is called, and the outbox is read last, after both sends.
     */
    public static void main(String[] args) throws Exception {
        // The host's part: the current user, the file service folder and the bill's data.
        System.setProperty("kd.fileservice.root", Files.createTempDirectory("proof-apply-example").toString());
        // create(true) binds the context to this thread so the library can find it. The id must be
        // numeric because the current user id is read by parsing it, and 1001 becomes the sender
        // printed below.
        RequestContext.create(true).setUserId("1001");
        long billId = 2001L;
        DynamicObject employee = new DynamicObject();
        employee.set(ProofApplyConstants.ID, 3001L);
        DynamicObject bill = new DynamicObject();
        bill.set(ProofApplyConstants.ID, billId);
        bill.set(ProofApplyConstants.BILL_NO, "PA-2001");
        bill.set(ProofApplyConstants.EMPLOYEE, employee);
        // Holds the bill among the rows of the bill entity, so the library can read its number and
        // employee from it by bill id.
        HRBaseServiceHelper.rows(ProofApplyConstants.HROM_PROOFAPPLY).add(bill);
        DynamicObject credential = new DynamicObject();
        credential.set(ProofApplyConstants.EMPLOYEE, employee);
        // Marks this credential as the major one. With encryption on, the signed PDF's password is
        // the last four characters of its number, "5678", which isEncrypted below uses.
        credential.set("ismajor", "1");
        credential.set("number", "110101199001015678");
        HRBaseServiceHelper.rows("hrpi_percre").add(credential);
        DynamicObject encryptSwitch = new DynamicObject();
        encryptSwitch.set("businesskey", "hrom_sign_pdf_encrypt");
        // The switch row must say "true" for the signed PDF to be encrypted; with any other value
        // its bytes are sent unchanged.
        encryptSwitch.set("businessvalue", "true");
        HRBaseServiceHelper.rows("hpfs_devconfig").add(encryptSwitch);

        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        // A blank one-page PDF, so the library can open and encrypt it; bytes that are not a PDF
        // would be sent as they are.
        try (PDDocument document = new PDDocument()) {
            document.addPage(new PDPage());
            document.save(pdf);
        }
        // The path follows the bill's layout of app, entity, bill id, panel and file name, and
        // upload gives it back as the attachment's URL.
        String path = FileServiceFactory.getAttachmentFileService()
                .upload("/hrom/hrom_proofapply/" + billId + "/signedfile/employment-proof.pdf", pdf.toByteArray());
        // Registering the file on the signed-file panel is what lets the email sent with
        // attachments find it.
        AttachmentServiceHelper.addAttachment(ProofApplyConstants.HROM_PROOFAPPLY, billId, ProofApplyConstants.SIGNED_FILE,
                "employment-proof.pdf", path);

        // The plug-in's part: URLs, a message and an email with the signed files.
        System.out.println("Download URL: " + ProofApplySecureDownloadHelper.getAuthenticatedUrl(path));
        System.out.println("Preview URL:  " + ProofApplySecureDownloadHelper.getAuthenticatedPreviewUrl(path));
        String tempUrl = AttachmentServiceHelper.uploadTemp("uploaded by the employee".getBytes("UTF-8"));
        // Copies the temporary upload to /hrom/hrom_proofapply/2001/, under the panel named by
        // ATTACHMENTPANEL, as id-card.txt, then gives that stored path's download URL.
        System.out.println("Upload URL:   " + ProofApplySecureDownloadHelper.convertToAuthenticatedUrl(tempUrl,
                "id-card.txt", ProofApplyConstants.HROM_PROOFAPPLY, ProofApplyConstants.ATTACHMENTPANEL, billId));

        ProofApplySendMessageUtil sendMessageUtil = new ProofApplySendMessageUtil();
        // Sent to user 1002 from the current user 1001, with the bill as its business data; the
        // email below passes true to attach the bill's signed files.
        sendMessageUtil.sendMessageToUser(1002L, ProofApplyConstants.TEMPLATE_SEND_C_NOTICE_1, billId);
        sendMessageUtil.sendEmailNotification(ProofApplyConstants.TEMPLATE_SEND_E_CERTIFICATE_1, billId, "employee@example.com", true);

        for (MessageInfo message : MessageCenterServiceHelper.getOutbox()) {
            // A message without user ids is taken as the email, whose address list is read from
            // its "email" param.
            Object receiver = message.getUserIds() != null ? "user " + message.getUserIds() : "email " + message.getParams().get("email");
            System.out.println("Message to " + receiver + " from user " + message.getSenderId() + ", template " + message.getTemplateNumber());
            MessageAttachment attachment = message.getAttachment();
            // A message with no files, such as the in-app one, has no attachment.
            if (attachment != null) {
                List<byte[]> files = attachment.getAttachments();
                // Names and bytes are parallel lists, so the same index pairs a file with its
                // name.
                for (int i = 0; i < files.size(); i++) {
                    System.out.println("  attachment " + attachment.getAttachmentNames().get(i) + ", " + files.get(i).length + " bytes"
                            + ", password-protected: " + isEncrypted(files.get(i)));
                }
            }
        }
    }

    private static boolean isEncrypted(byte[] pdf) throws Exception {
        // Loading with the major credential's last four characters works whether or not the file
        // is encrypted, and isEncrypted still reports true for a file that was.
        try (PDDocument document = PDDocument.load(pdf, "5678")) {
            return document.isEncrypted();
        }
    }
}
