/*
 * Stand-in for the host platform's message center. It delivers nothing: each message it takes is
 * kept in an outbox that a caller can read. A message with no receiver, neither a user id nor a
 * non-blank "email" address, is refused.
 */
package kd.bos.servicehelper.workflow;

import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import kd.bos.dataentity.utils.StringUtils;
import kd.bos.exception.KDBizException;
import kd.bos.workflow.engine.msg.info.MessageInfo;

public class MessageCenterServiceHelper {

    private static final List<MessageInfo> OUTBOX = new CopyOnWriteArrayList<>();

    private MessageCenterServiceHelper() {
    }

    /** The messages taken so far, oldest first; a caller may clear it. */
    public static List<MessageInfo> getOutbox() {
        return OUTBOX;
    }

    public static void sendMessage(MessageInfo messageInfo) {
        boolean hasUser = messageInfo.getUserIds() != null && messageInfo.getUserIds().stream().anyMatch(Objects::nonNull);
        Object emails = messageInfo.getParams().get("email");
        boolean hasEmail = emails instanceof Collection
                && ((Collection<?>) emails).stream().anyMatch(email -> !StringUtils.isBlank(email));
        if (!hasUser && !hasEmail) {
            throw new KDBizException("The message has no receiver.");
        }
        OUTBOX.add(messageInfo);
    }
}
