/*
 * Builds a new RequestContext for a given user by copying request, trace, session, tenant,
 * organization, client, login and transaction fields from an existing context, then setting the
 * user ID and name from the arguments. The two-argument overload passes an empty user name.
 */
package kd.hros.common.utils;

import kd.bos.context.RequestContext;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;

/**
 * @Description RequestContext工具类
 */
public class RequestContextUtils {

	private static final Log LOGGER = LogFactory.getLog(RequestContextUtils.class);

	/**
	 * 复制RequestContext
	 * @param currContext 当前RequestContext
	 * @param userId 用户ID
	 * @param userName 用户名
	 * @return 新的RequestContext
	 */
	public static RequestContext copyRequestContext(RequestContext currContext, String userId, String userName) {
		// A new context is created in every case; when currContext is null, only the user ID and
		// name are set on it.
		RequestContext childContext = RequestContext.create(false);
		if (currContext != null) {
			childContext.setRequestId(currContext.getRequestId());
			childContext.setTraceId(currContext.getTraceId());
			childContext.setClient(currContext.getClient());
			childContext.setUserAgent(currContext.getUserAgent());
			childContext.setGlobalSessionId(currContext.getGlobalSessionId());
			childContext.setLocalSessionId(currContext.getLocalSessionId());
			childContext.setTenantId(currContext.getTenantId());
			childContext.setTenantCode(currContext.getTenantCode());
			childContext.setOrgId(currContext.getOrgId());
			childContext.setUserOpenId(currContext.getUserOpenId());
			childContext.setUserType(currContext.getUserType());
			childContext.setClientFullContextPath(currContext.getClientFullContextPath());
			childContext.setClientUrl(currContext.getClientUrl());
			childContext.setQueryString(currContext.getQueryString());
			childContext.setLang(currContext.getLang());
			childContext.setTenantInfo(currContext.getTenantInfo());
			childContext.setLoginIP(currContext.getLoginIP());
			childContext.setLoginTime(currContext.getLoginTime());
			childContext.setDebugInfo(currContext.getDebugInfo());
			childContext.setYzjAppId(currContext.getYzjAppId());
			childContext.setYzjAppTicket(currContext.getYzjAppTicket());
			childContext.setAccountId(currContext.getAccountId());
			childContext.setUid(currContext.getUid());
			childContext.setTccTransactionId(currContext.getTccTransactionId());
			childContext.setTccBranchId(currContext.getTccBranchId());
			childContext.setAccCompanyId(currContext.getAccCompanyId());
			childContext.setApi3rdAppId(currContext.getApi3rdAppId());
			childContext.setBizPartnerId(currContext.getBizPartnerId());
		}

		// The user ID and name come from the arguments, not from currContext, while other identity
		// fields such as uid, user open ID and user type were copied above.
		childContext.setUserId(userId);
		childContext.setUserName(userName);

		// When currContext was given, the logged trace ID is the one copied from it, which ties
		// the new context to the source request in the logs.
		LOGGER.info("userId:{},userName:{},tractId:{}", userId, userName, childContext.getTraceId());

		return childContext;

	}

	public static RequestContext copyRequestContext(RequestContext currContext, String userId) {
	    return copyRequestContext(currContext, userId, "");
    }

}
