/*
 * Shared string keys for HR self-service: app IDs, form IDs, a plugin class name, and the service
 * and method names used for calls made by name. All of them are implicitly public static final.
 */
package kd.hros.common.constants;

public interface HromCommonConstants {
    String APP_ID_HSSC = "hssc";
    String CONTENT = "content";
    String IS_AGREE = "isAgree";

    // 员工自助隐私政策动态表单标识
    String HROBS_MOB_PRIVACY = "hrobs_mob_privacy";

    String GET_PRIVACY_SIGNING_LIST = "getPrivacySigningList";

    String HROS_HROM_FORMPLUGIN = "hros-hrom-formplugin";
    String BOOLEAN = "boolean";
    String HROBS_MOB_PORTAL_HOME = "hrobs_mob_portalhome";
    String HROBS_PC_PORTAL_HOME = "hrobs_pc_portalhome";
    /**
     * A class name held as plain text, so renaming or moving that class will not update this
     * value.
     */
    String PLUGIN = "kd.hros.hrom.formplugin.route.pc.HSSCPortalRoutePlugin";
    String HROBS_PC_PRIVACY = "hrobs_pc_privacy";

    String APPID_HROBS = "hrobs";
    String IEMPINFOSERVICE = "IEmpInfoService";
    String EMPVALIDATE = "empValidate";

    // HRBS配置相关服务接口
    String ICONFIGSERVICE = "IConfigService";
    String GETALLCONFIGS = "getAllConfigs";
    String CONFVAL = "confval";
    String CREATEORG = "createorg";
    
}
