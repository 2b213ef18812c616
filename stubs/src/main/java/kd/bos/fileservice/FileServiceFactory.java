/*
 * Stand-in for the host platform's file service factory: the attachment file service is the
 * stand-in FileService over a folder on this machine.
 */
package kd.bos.fileservice;

public class FileServiceFactory {

    private static final FileService ATTACHMENT_FILE_SERVICE = new FileService();

    private FileServiceFactory() {
    }

    public static FileService getAttachmentFileService() {
        return ATTACHMENT_FILE_SERVICE;
    }
}
