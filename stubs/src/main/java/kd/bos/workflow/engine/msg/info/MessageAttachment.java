/*
 * Stand-in for the host platform's message attachment: files sent with a message, with their names
 * in the same order.
 */
package kd.bos.workflow.engine.msg.info;

import java.util.List;

public class MessageAttachment {

    private List<byte[]> attachments;
    private List<String> attachmentNames;

    public List<byte[]> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<byte[]> attachments) {
        this.attachments = attachments;
    }

    public List<String> getAttachmentNames() {
        return attachmentNames;
    }

    public void setAttachmentNames(List<String> attachmentNames) {
        this.attachmentNames = attachmentNames;
    }
}
