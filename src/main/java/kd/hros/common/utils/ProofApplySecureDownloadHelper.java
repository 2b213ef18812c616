/*
 * Turns attachment file paths into URLs that carry access authentication, for download or preview.
 * One path authenticates a file already stored on the file service. The other first saves an
 * upload's temporary URL under the hrom app and a given bill, then authenticates the stored path.
 * Each preview method calls its download counterpart and swaps download.do for preview.do.
 */
package kd.hros.common.utils;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.servicehelper.AttachmentServiceHelper;
import kd.bos.url.UrlService;

/**
 * 个人证明申请附件鉴权下载助手类
 * 封装附件服务的访问鉴权逻辑，让使用者无感知
 */
public class ProofApplySecureDownloadHelper {

    private static final Log LOG = LogFactory.getLog(ProofApplySecureDownloadHelper.class);

    /**
     * 固定参数：应用ID
     */
    private static final String APP_ID = "hrom";

    /**
     * 下载URL端点
     */
    private static final String DOWNLOAD_ENDPOINT = "download.do";

    /**
     * 预览URL端点
     */
    private static final String PREVIEW_ENDPOINT = "preview.do";

    private ProofApplySecureDownloadHelper() {
        // 禁止实例化
    }

    /**
     * 获取已保存附件的鉴权下载地址
     *
     * @param filePath 原始文件路径
     * @return 鉴权后的下载URL，失败时为null
     */
    public static String getAuthenticatedUrl(String filePath) {
        // A null or empty path returns null without calling the URL service and without logging.
        if (filePath == null || filePath.isEmpty()) {
            return null;
        }
        // Any exception from URL building is logged with the path and turned into null, so callers
        // must check for null rather than catch.
        try {
            // 使用系统提供的标准方法生成带鉴权的下载URL
            String authUrl = UrlService.getAttachmentFullUrl(filePath);
            LOG.info("Authenticated download URL generated for file: {}", filePath);
            return authUrl;
        } catch (Exception e) {
            LOG.error("Failed to generate authenticated URL for file: {}", filePath, e);
            return null;
        }
    }

    /**
     * 获取已保存附件的鉴权预览地址
     *
     * @param filePath 原始文件路径
     * @return 鉴权后的预览URL
     */
    public static String getAuthenticatedPreviewUrl(String filePath) {
        String downloadUrl = getAuthenticatedUrl(filePath);
        // Null passes straight through; an empty string comes back unchanged.
        if (downloadUrl == null || downloadUrl.isEmpty()) {
            return downloadUrl;
        }
        // 将下载URL改为预览URL
        String previewUrl = downloadUrl.replace(DOWNLOAD_ENDPOINT, PREVIEW_ENDPOINT);
        LOG.info("Authenticated preview URL generated for file: {}", filePath);
        return previewUrl;
    }

    /**
     * 将上传返回的临时URL转换为鉴权URL
     * 
     * @param tempUrl 上传后返回的临时URL
     * @param fileName 文件名
     * @param entityName 实体名称（如 "hrom_proofapply"）
     * @param panelKey 控件标识
     * @param billId 单据ID
     * @return 鉴权后的下载URL；临时URL为空时原样返回，失败时为null
     */
    public static String convertToAuthenticatedUrl(String tempUrl, String fileName, String entityName, String panelKey, long billId) {
        // Unlike getAuthenticatedUrl, an empty temp URL comes back unchanged rather than as null.
        if (tempUrl == null || tempUrl.isEmpty()) {
            return tempUrl;
        }
        // Saving uses APP_ID together with the caller's entity, panel and bill, and passes both
        // flags as false. A failure in saving or URL building yields null.
        try {
            // 将临时文件保存到文件服务器，获取持久化路径
            String fileServicePath = AttachmentServiceHelper.saveTempToFileService(tempUrl, APP_ID, entityName, panelKey, billId, fileName, false, false);
            
            // 使用系统提供的标准方法生成带鉴权的下载URL
            String authUrl = UrlService.getAttachmentFullUrl(fileServicePath);
            LOG.info("Converted temp URL to authenticated URL, billId={}, fileName={}", billId, fileName);
            return authUrl;
        } catch (Exception e) {
            LOG.error("Failed to convert temp URL to authenticated URL, billId={}, fileName={}", billId, fileName, e);
            return null;
        }
    }

    /**
     * 将临时URL转换为鉴权预览URL
     * 
     * @param tempUrl 上传后返回的临时URL
     * @param fileName 文件名
     * @param entityName 实体名称
     * @param panelKey 控件标识
     * @param billId 单据ID
     * @return 鉴权后的预览URL
     */
    public static String convertToAuthenticatedPreviewUrl(String tempUrl, String fileName, String entityName, String panelKey, long billId) {
        String downloadUrl = convertToAuthenticatedUrl(tempUrl, fileName, entityName, panelKey, billId);
        if (downloadUrl == null || downloadUrl.isEmpty()) {
            return downloadUrl;
        }
        String previewUrl = downloadUrl.replace(DOWNLOAD_ENDPOINT, PREVIEW_ENDPOINT);
        LOG.info("Converted authenticated URL to preview URL, billId={}, fileName={}", billId, fileName);
        return previewUrl;
    }
}
