/*
 * Sends message-center notifications for a proof-application bill: an in-app message to one user,
 * or an email to one address that can carry the bill's signed files as attachments. For an email
 * with attachments, each stored signed file is read fully into memory and may be PDF-encrypted.
 * Its name is added at the same position in a list the caller supplies. Encryption runs only when
 * a configuration row turns it on and a password is found. The password comes from an
 * extension-point implementation if one exists, otherwise from the last four characters of the
 * employee's major credential number. Lookup and encryption failures are logged and fall back to
 * the unencrypted bytes, and a file that cannot be read is skipped, so attachment problems do not
 * stop the email.
 */
package kd.hros.common.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.exception.KDBizException;
import kd.bos.fileservice.FileServiceFactory;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.AttachmentServiceHelper;
import kd.bos.servicehelper.workflow.MessageCenterServiceHelper;
import kd.bos.web.actions.utils.FilePathUtil;
import kd.bos.workflow.engine.msg.info.MessageAttachment;
import kd.bos.workflow.engine.msg.info.MessageInfo;
import kd.hr.hbp.business.service.diff.HRPluginProxy;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.sdk.hr.hbp.business.extpoint.hrom.IProofPdfEncryptExtPlugin;
import kd.sdk.hr.hbp.business.extpoint.hrom.PdfEncryptPasswordEventArgs;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;

/**
 * <p>
 * 类描述：该类用于发送消息通知
 * </p>
 */
public class ProofApplySendMessageUtil {

    /** 日志记录器 */
    private static final Log LOG = LogFactory.getLog(ProofApplySendMessageUtil.class);

    /** 签署PDF加密的开关业务键（hpfs_devconfig.businesskey） */
    private static final String SIGN_PDF_NEEDENCRYPT = "hrom_sign_pdf_encrypt";
    /** 人员证件实体编码 */
    private static final String HRPI_PERCRE = "hrpi_percre";

    /**
     * 发送消息方法
     *
     * @param userId     用户ID
     * @param templateNumber 模板编码
     * @param billId 单据ID
     */
    public void sendMessageToUser(Long userId, String templateNumber, long billId) {
        // 创建消息信息对象
        MessageInfo messageInfo = new MessageInfo();
        // 创建接收用户ID列表，并添加接收用户ID
        ArrayList<Long> userIds = new ArrayList<>(10);
        userIds.add(userId);
        messageInfo.setUserIds(userIds);

        // 设置发送者ID为当前用户ID
        Long currentUserId = RequestContext.get().getCurrUserId();
        // The sender is whoever is logged in on the current request, so this needs a current
        // RequestContext on the calling thread.
        messageInfo.setSenderId(currentUserId);
        // 设置发送时间为当前时间
        messageInfo.setSendTime(new Date(System.currentTimeMillis()));
        // 设置消息类型为"message"
        messageInfo.setType("message");
        // 设置业务编码为 "hrom_proofapply"
        messageInfo.setEntityNumber("hrom_proofapply");
        messageInfo.setBizDataId(billId);
        messageInfo.setTemplateNumber(templateNumber);

        // 发送消息
        MessageCenterServiceHelper.sendMessage(messageInfo);
    }

    /**
     * Overload that sends the email without attachments.
     */
    public void sendEmailNotification(String templateNumber, long billId, String email) {
        sendEmailNotification(templateNumber, billId, email, false);
    }
    /**
     * 发送邮件
     */
    public void sendEmailNotification(String templateNumber, long billId, String email, boolean isSetAttachment) {
        // 创建消息对象
        MessageInfo messageInfo = new MessageInfo();
        // 设置消息标题
        messageInfo.setMessageTitle(ResManager.getLocaleString("消息通知", "ProofApplyPlugin_8", "hros-hrom-formplugin"));
        // 设置消息类型
        messageInfo.setType("message");
        // 设置消息内容
        messageInfo.setContent(ResManager.getLocaleString("消息通知", "ProofApplyPlugin_8", "hros-hrom-formplugin"));
        // 设置发送时间
        messageInfo.setSendTime(new Date(System.currentTimeMillis()));
        // 设置通知类型为邮件
        messageInfo.setNotifyType("email");
        // 设置消息模板编码
        messageInfo.setTemplateNumber(templateNumber);
        // 设置业务实体编码
        messageInfo.setEntityNumber("hrom_proofapply");
        // 设置业务数据ID
        messageInfo.setBizDataId(billId);
        // 添加邮箱参数
        messageInfo.addParam("email", Collections.singletonList(email));
        // A MessageAttachment is set only when the flag is on and at least one file was read;
        // otherwise the email goes out with no attachment.
        if (isSetAttachment) {
            List<String> attachmentNames = new ArrayList<>(10);
            // attachmentNames is filled in step with the returned list, so entry i of both lists
            // describes the same file.
            List<byte[]> attachments = this.getAttachmentBytesWithNames("hrom_proofapply", billId, attachmentNames);
            if (!attachments.isEmpty()) {
                MessageAttachment messageAttachment = new MessageAttachment();
                messageAttachment.setAttachments(attachments);
                messageAttachment.setAttachmentNames(attachmentNames);
                messageInfo.setAttachment(messageAttachment);
            }
        }
        // Only KDBizException is caught and logged; other runtime exceptions from sending reach
        // the caller.
        try {
            MessageCenterServiceHelper.sendMessage(messageInfo);
        } catch (KDBizException exception) {
            LOG.error("Business exception occurred while sending email notification.", exception);
        }
    }

    /**
     * 获取附件的byte数组及对应的文件名
     *
     * @param formId 实体ID
     * @param pkValue 数据ID
     * @param attachmentNames 用于存储附件名称的列表
     * @return 附件的byte数组
     */
    private List<byte[]> getAttachmentBytesWithNames(String formId, Object pkValue, List<String> attachmentNames) {
        // A file's bytes and its name are added only after it has been read and processed, so a
        // failed read leaves no entry in either list and the two lists stay the same length.
        List<byte[]> attachments = new ArrayList<>(10);

        // 获取附件
        List<Map<String, Object>> attachmentList = AttachmentServiceHelper.getAttachments(formId, pkValue, "signedfile");
        // Counts only auto-named files that were read successfully, so two nameless files get
        // SignedDocument_1 and SignedDocument_2 even if a named or failed file comes between them.
        int displayIndex = 1;// 仅用于"无原始名称"时的自动编号（从1开始）
        for (Map<String, Object> attachment : attachmentList) {
            Object relativeUrlObj = attachment.get("relativeUrl"); // 核心判断字段
            // An entry with no stored relative URL cannot be read, so it is skipped without taking
            // a number.
            if (StringUtils.isBlank(relativeUrlObj)) {
                continue;
            }
            // 尝试获取原始名称（为空则标记为"无原始名称"）
            Object originalNameObj = attachment.get("name");
            // A name that is null, empty or only whitespace counts as missing.
            boolean useAutoName = originalNameObj == null || StringUtils.isBlank(originalNameObj.toString());
            // 最终文件名（原始名称 或 SignedDocument_序号.后缀）
            String fileName;
            if (useAutoName) {
                // 无原始名称：用"SignedDocument_序号.后缀"
                String suffix = extractExtension(relativeUrlObj.toString()); // 提取后缀（如.pdf/.ofd）
                // Example: with displayIndex 1 and a URL ending in report.PDF, the name becomes
                // SignedDocument_1.pdf.
                fileName = "SignedDocument_" + displayIndex + suffix;
            } else {
                // 有原始名称：用原名
                fileName = originalNameObj.toString();
            }
            String relativeUrl = relativeUrlObj.toString();
            // 处理文件路径
            String processedPath = FilePathUtil.dealPath(relativeUrl, "attach");

            // 读取文件字节数组
            InputStream inputStream = null;
            ByteArrayOutputStream byteArrayOutputStream = null;
            try {
                // 1. 获取文件输入流
                inputStream = FileServiceFactory.getAttachmentFileService().getInputStream(processedPath);

                // 2. 转换为字节数组
                byteArrayOutputStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192]; // 更大的缓冲区减少读写次数
                int bytesRead;
                // Reads to end of stream and writes only bytesRead bytes each pass, because the
                // last chunk is usually shorter than the buffer.
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    byteArrayOutputStream.write(buffer, 0, bytesRead);
                }
                byte[] data = byteArrayOutputStream.toByteArray();

                // PDF加密适配：如开关打开，使用员工主证件号后4位加密
                data = encryptPdfBytesIfNeeded(data, pkValue);

                // The bytes are stored after the encryption step, so the email carries the
                // encrypted PDF when encryption succeeded and the original bytes otherwise.
                attachments.add(data);

                // 存入文件名
                attachmentNames.add(fileName);

                if (useAutoName) {
                    displayIndex++;
                }
            } catch (Exception e) {
                // 打印文件路径，方便调试
                LOG.error("Failed to read attachment: {}", processedPath, e);
            } finally {
                // Both streams are closed in finally whether or not reading succeeded; a close
                // failure is only logged and does not remove the file already added.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        LOG.error(" Failed to close input stream: ", e);
                    }
                }
                if (byteArrayOutputStream != null) {
                    try {
                        byteArrayOutputStream.close();
                    } catch (IOException e) {
                        LOG.error("Failed to close output stream: ", e);
                    }
                }
            }
        }
        return attachments;
    }

    /**
     * 提取文件后缀（如从"xxx.pdf"中提取".pdf"）
     */
    private String extractExtension(String relativeUrl) {
        // A null or empty path falls back to .pdf.
        if (relativeUrl == null || relativeUrl.isEmpty()) {
            return ".pdf"; // 默认后缀（与业务一致）
        }
        // Cuts at the last forward or back slash, so both path styles give the bare file name.
        int lastSlashIdx = Math.max(relativeUrl.lastIndexOf('/'), relativeUrl.lastIndexOf('\\'));
        String fileNameWithExt = lastSlashIdx >= 0 ? relativeUrl.substring(lastSlashIdx + 1) : relativeUrl;
        // 去掉URL参数（如?userId=xxx）
        int qIdx = fileNameWithExt.indexOf('?');
        if (qIdx >= 0) fileNameWithExt = fileNameWithExt.substring(0, qIdx);
        // 提取点后的后缀
        int dotIdx = fileNameWithExt.lastIndexOf('.');
        // Example: a/b/report.OFD?x=1 gives report.OFD and then .ofd; .hidden (dot at index 0),
        // file. (trailing dot) and a name with no dot all give .pdf.
        return (dotIdx > 0 && dotIdx < fileNameWithExt.length() - 1) ? fileNameWithExt.substring(dotIdx).toLowerCase() : ".pdf";
    }

    // =====================================================================
    // PDF加密支持
    // =====================================================================

    /**
     * 如需要，对PDF字节数组进行加密（使用员工主证件号后4位作为密码）。
     *
     * @param originalBytes 原始字节数组
     * @return 加密后的PDF字节数组；如不需要加密则返回原始字节数组
     */
    private byte[] encryptPdfBytesIfNeeded(byte[] originalBytes, Object pkValue) {
        // 判断加密开关是否打开
        if (!isSignPdfEncryptEnabled()) {
            // The switch and the password are looked up again for every attachment, since this
            // method is called once per file.
            LOG.info("encryptPdfBytesIfNeeded: 签署PDF加密开关未开启(hpfs_devconfig.businesskey={}), 跳过加密", SIGN_PDF_NEEDENCRYPT);
            return originalBytes;
        }

        // 获取员工主证件号后4位
        String password = getEmployeeCredentialSuffix(pkValue);
        // A blank password means the file is not encrypted and the original bytes are returned
        // unchanged.
        if (StringUtils.isBlank(password)) {
            LOG.warn("encryptPdfBytesIfNeeded: 无法获取员工主证件号后4位，跳过PDF加密");
            return originalBytes;
        }

        // Input that PDFBox cannot parse as a PDF throws here and reaches the catch below, which
        // returns the original bytes; try-with-resources closes the document on every path.
        try (PDDocument document = PDDocument.load(new ByteArrayInputStream(originalBytes))) {
            // 设置访问权限：禁止修改文档、禁止提取内容，仅允许打印
            AccessPermission accessPermission = new AccessPermission();
            accessPermission.setCanModify(false);
            accessPermission.setCanExtractContent(false);
            accessPermission.setCanModifyAnnotations(false);
            accessPermission.setCanPrint(true);

            // 用户密码为员工主证件号后4位，属主密码为空字符串
            StandardProtectionPolicy policy = new StandardProtectionPolicy("", password, accessPermission);
            // Sets a 128-bit key; protect only registers the policy, and the bytes are encrypted
            // when the document is saved below.
            policy.setEncryptionKeyLength(128);
            document.protect(policy);

            ByteArrayOutputStream encryptedOutput = new ByteArrayOutputStream();
            document.save(encryptedOutput);
            LOG.info("encryptPdfBytesIfNeeded: PDF加密成功");
            return encryptedOutput.toByteArray();
        } catch (Exception e) {
            LOG.warn("encryptPdfBytesIfNeeded: PDF加密失败，返回原始数据", e);
            return originalBytes;
        }
    }

    /**
     * 判断签署PDF加密开关是否打开（读取hpfs_devconfig表）。
     */
    private boolean isSignPdfEncryptEnabled() {
        try {
            // Reads only businessvalue from the row whose businesskey is the switch key.
            DynamicObject devconfig = new HRBaseServiceHelper("hpfs_devconfig")
                    .queryOriginalOne("businessvalue",
                            new QFilter[]{new QFilter("businesskey", "=", SIGN_PDF_NEEDENCRYPT)});
            if (devconfig == null) {
                return false;
            }
            // Only the text true, in any letter case, turns encryption on; a missing row, any
            // other value or a query error leaves it off.
            return "true".equalsIgnoreCase(devconfig.getString("businessvalue"));
        } catch (Exception e) {
            LOG.warn("isSignPdfEncryptEnabled: 读取hpfs_devconfig配置异常，默认不加密", e);
            return false;
        }
    }

    /**
     * 获取员工主证件号后4位：
     * 优先调用扩展点实现，若无实现则查询hrpi_percre表中主证件号。
     */
    private String getEmployeeCredentialSuffix(Object pkValue) {
        try {
            // Reloads the bill by its ID to reach the employee and bill number; a missing bill or
            // employee returns null, which skips encryption.
            DynamicObject proofApply = new HRBaseServiceHelper("hrom_proofapply")
                    .loadDynamicObject(new QFilter[]{new QFilter("id", "=", pkValue)});
            if (proofApply == null) {
                return null;
            }

            DynamicObject employee = proofApply.getDynamicObject("employee");
            if (employee == null) {
                return null;
            }
            long employeeId = employee.getLong("id");
            Object proofApplyPkValue = proofApply.getPkValue();
            String billNo = proofApply.getString("billno");

            // 检查是否有扩展点实现类
            if (hasExtPlugin()) {
                // When any extension implementation exists, its password is returned as it is, and
                // the credential table is not checked even if the implementation sets no password.
                return getPasswordFromExtPlugin(employeeId, proofApplyPkValue, billNo);
            }

            // 默认：查询hrpi_percre表获取主证件号
            QFilter filter = new QFilter("employee.id", "=", employeeId)
                    .and(new QFilter("ismajor", "=", "1"));
            // Takes one credential of the employee that is marked major (ismajor = 1).
            DynamicObject percre = new HRBaseServiceHelper(HRPI_PERCRE)
                    .queryOriginalOne("number", new QFilter[]{filter});
            if (percre == null) {
                return null;
            }
            String certNo = percre.getString("number");
            if (StringUtils.isBlank(certNo)) {
                return null;
            }
            // Example: 110101199001011234 gives 1234; a credential of four characters or fewer,
            // such as AB1, is used whole.
            return certNo.length() <= 4 ? certNo : certNo.substring(certNo.length() - 4);
        } catch (Exception e) {
            LOG.warn("getEmployeeCredentialSuffix: 获取员工主证件号失败", e);
            return null;
        }
    }

    /**
     * 检查扩展点是否有实现类。
     */
    private boolean hasExtPlugin() {
        try {
            HRPluginProxy<IProofPdfEncryptExtPlugin> pluginProxy = new HRPluginProxy<>(
                    null,
                    IProofPdfEncryptExtPlugin.class,
                    "kd.sdk.hr.hbp.business.extpoint.hrom.IProofPdfEncryptExtPlugin",
                    null);
            // The proxy is built only to count implementations; a null or empty list sends the
            // caller to the default credential lookup.
            return pluginProxy.getPlugins() != null && !pluginProxy.getPlugins().isEmpty();
        } catch (Exception e) {
            LOG.warn("hasExtPlugin: 检查扩展点实现失败", e);
            return false;
        }
    }

    /**
     * 调用扩展点获取密码。
     * 返回扩展点设置的密码；调用失败时返回null。
     */
    private String getPasswordFromExtPlugin(long employeeId, Object billId, String billNo) {
        try {
            HRPluginProxy<IProofPdfEncryptExtPlugin> pluginProxy = new HRPluginProxy<>(
                    null,
                    IProofPdfEncryptExtPlugin.class,
                    "kd.sdk.hr.hbp.business.extpoint.hrom.IProofPdfEncryptExtPlugin",
                    null);
            PdfEncryptPasswordEventArgs args = new PdfEncryptPasswordEventArgs(employeeId, billId, billNo);
            // callReplace runs the implementation, which writes the password into args; the call's
            // return value is not used, and the password is read back from args afterwards.
            pluginProxy.callReplace(impl -> {
                impl.getEncryptPassword(args);
                return null;
            });
            // 返回扩展点设置的密码
            return args.getPassword();
        } catch (Exception e) {
            LOG.warn("getPasswordFromExtPlugin: 调用扩展点获取密码失败", e);
            return null;
        }
    }

}
