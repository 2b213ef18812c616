/*
 * Gathers the string keys and fixed IDs the proof-apply code uses to address entities, bill
 * fields, toolbar buttons, notice templates and log records, so callers share one spelling per
 * key. As interface fields they are implicitly public static final and are read as
 * ProofApplyConstants.X or inherited by implementing classes. Nothing here is checked: a key works
 * only if it matches the name the form or entity defines. Some values repeat or overlap, so
 * editing one string can silently change lookups elsewhere.
 */
package kd.hros.common.constants;

public interface ProofApplyConstants {

    /**
     * The apply-bill entity name, which ProofApplySecureDownloadHelper's javadoc gives as the
     * example entityName for its conversion methods.
     */
    String HROM_PROOFAPPLY = "hrom_proofapply";

    String HROM_PROOFPROXYAPPLY_LAY = "hrom_proofproxyapply_lay";//证明代办申请界面

    String HROM_RESIGNPROOFAPPLY_HTM = "hrom_resignproofapply_htm";//离职证明申请

    String HROM_PROOFAPPLY_LAY = "hrom_proofapply_lay";

    String HROM_PROOFISSUANCE_LAY = "hrom_proofissuance_lay";//线下证明开具列表

    String HROM_RECEIVELOC = "hrom_receiveloc";//签收点基础资料

    String HROM_PROOFTEMPLATEPLAN = "hrom_prooftemplateplan";//模板方案

    String CERTIFICATEISSUECOMPANY = "certificateissuecompany";//证明开具公司
    /**
     * A dotted key that reaches the lawentity field through the certificateissuecompany reference.
     * Its prefix must stay equal to CERTIFICATEISSUECOMPANY.
     */
    String CERTIFICATEISSUECOMPANY_LAWENTITY = "certificateissuecompany.lawentity";//法人

    String SIGNEDFILECOUNT = "signedfilecount";//文件数量

    String INTERNSHIPSTARTDATE = "internshipstartdate";//实习开始日期

    String INTERNSHIPENDDATE = "internshipenddate";//实习结束日期

    String ID = "id";

    String MODIFIER = "modifier";

    String BILL_NO = "billno";

    String BILLSTATUS = "billstatus";

    String APPLICANT = "applicant";

    String CERTIFICATEAPPLYTYPE = "certificateapplytype";//线下证明开具列表='线下发放'

    String EXPRESSTRACKINGNUM = "expresstrackingnum";

    String ENTERPRISESIGNDATE = "enterprisesigndate";

    String BILLTYPE = "billtype";
    //证明模版
    String PROOF_TEMPLATE = "prooftemplate";
    //证明类型
    String PROOF_TYPE = "prooftype";

    //签字文件
    String SIGNED_FILE = "signedfile";

    /**
     * The bill's receiving-point field; HROM_RECEIVELOC names the base-data entity that holds
     * those points.
     */
    String RECEIVE_LOCATION = "receivelocation";//签收点

    String RECEIVE_METHOD = "receivemethod";//收证方式

    //证明份数
    String ISSUE_QUANTITY = "issuequantity";

    //员工
    String EMPLOYEE = "employee";

    //流程id
    String ACTIVITYINS = "activityins";

    //流程id
    String SAVEACTIVITYINS ="saveactivityins";

    /**
     * 是否自动签字
     */
    String PROOFTEMPLATE_AUTOSIGN = "prooftemplate.autosign";

    /**
     * 预览按钮
     */
    String PREVIEW = "preview";

    /**
     * 企业再次签字按钮
     */
    String CORPORATE_SIGN_B = "corporate_sign_b";

    /**
     * 企业签字按钮
     */
    String CORPORATE_SIGN = "corporate_sign";

    /**
     * 确认流程按钮
     */
    String CONFIRM_PROCESS = "confirm_process";

    /**
     * 动态表单d_proof_template
     *
     */
    String D_PROOF_TEMPLATE = "d_proof_template";

    /**
     * 新建按钮
     */
    String TBLNEW = "tblnew";

    /**
     * 提交按钮
     */
    String TBLSUBMIT = "tblsubmit";

    /**
     * 删除按钮
     */
    String TBLDEL = "tbldel";

    /**
     * 列表工具栏
     */
    String BARITEMAP = "baritemap";

    /**
     * 导出按钮
     */
    String EXPORT_FROM_LIST_HR_C = "export_from_list_hr_c";

    String TERMINATE_HANDLE = "terminate_handle";//证明申请确认流程处理终止的操作

    /**
     * 企业再次签字无纸化按钮
     */
    String CORPORATE_AGAIN_SIGN_B="corporate_again_sign_b";

    /**
     * 确认流程按钮(无纸化)
     */
    String CONFIRM_PROCESS_B="confirm_process_b";

    /**
     * 终止按钮
     */
    String TERMINATE = "terminate";

    /**
     * 终止处理按钮
     */
    String TERMINATE_HANDLE_B = "terminate_handle_b";

    /**
     * 打印文档按钮(无纸化)
     */
    String PRINT_P_DOC_B = "print_p_doc_b";

    /**
     * 打印文档按钮
     */
    String PRINT_P_DOC = "print_p_doc";

    /**
     * 下载文档按钮(无纸化)
     */
    String DOWNLOAD_P_DOC_B = "download_p_doc_b";

    /**
     * The download-document button for the non-paperless flow. It pairs with DOWNLOAD_P_DOC_B the
     * same way PRINT_P_DOC pairs with PRINT_P_DOC_B.
     */
    String DOWNLOAD_P_DOC = "download_p_doc";

    /**常量 发送企业通知*/
    String SEND_C_E_NOTICE = "send_c_e_notice";

    /**常量 发送金蝶知会*/
    String KINGDEE_SEND_NOTICE = "kingdee_send_notice";

    /**常量 发送邮件*/
    String SENDNOTICE = "sendnotice";

    /** 常量  发送企业通知 无纸化*/
    String SEND_C_E_NOTICE_B ="send_c_e_notice_b";

    /** 常量  向员工发送电子证明无纸化*/
    String SEND_E_CERTIFICATE_B = "send_e_certificate_b";

    /** 常量  向员工发送电子证明*/
    String SEND_E_CERTIFICATE = "send_e_certificate";

    /** 常量  活动记录标签 无纸化*/
    String D_PROOF_TEMPLATE_B = "d_proof_template_b";

    /**证明模版中的属性 start**/
    String ENTRY_HRADMINORG="entryentity.hradminorg";
    /**
     * The dotted keys join PROOF_TEMPLATE_ENTRY with a row field name. The undotted
     * ENTRY_FHRADMINORGID and ENTRY_WHETHERJUNIOR_KEY name a row field on its own.
     */
    String ENTRY_WHETHERJUNIOR="entryentity.whetherjunior";
    String PROOF_TEMPLATE_ENTRY="entryentity";
    String ENTRY_FHRADMINORGID="hradminorg";
    String ENTRY_FHRADMINORGID_FULL="entryentity.fhradminorgid";
    String ENTRY_WHETHERJUNIOR_KEY="whetherjunior";
    String ALLOW_CUSTOM_UPLOAD="allowcustomupload";
    /**
     * The bare template field that PROOFTEMPLATE_AUTOSIGN reaches from an apply bill through its
     * prooftemplate reference. Use this key when working on a template record itself.
     */
    String AUTO_SIGN="autosign";
    String AUTO_EPROOF="autoeproof";
    String TEMPLATE_DESCRIPTION="templatedescription";
    /**证明模版中的属性 end**/

    String SIGNNUM = "signnum";//签字人数
    String ENTERPRISE_SIGN_STATUS = "enterprisesignstatus";//企业签字状态
    String NOTICE_CLAIM_STATUS = "noticeclaimstatus";//知照签收状态
    String NAME = "name";
    String WORK_NUMBER = "worknumber";
    String GENDER="gender";//性别
    String COMPANY = "company";
    String DEPARTMENT="department";
    String POSITION = "position";
    String EMPNUMBER="empnumber";//员工工号
    String JOB = "job";
    String WORK_PLACE = "workplace";
    String ORG = "org";
    String AVATAR="avatar";//头像
    String HEAD_SCULPTURE = "headsculpture";
    String CREATORORG="creatororg";//创建组织
    String HIREDATE  = "hiredate";
    String PROCESSING_STATUS="processingstatus";//流程状态
    String SIGN_FAIL_REASON = "signfailreason";//签字失败原因
    /**
     * A mixed-case key, unlike the all-lowercase field keys around it, so it must be matched with
     * its exact case.
     */
    String RELATIVE_URL = "relativeUrl";
    /**
     * Holds the same string as NAME, so both constants resolve to the identical key.
     */
    String ATTACHMENT_FILE_NAME = "name";
    String TBLCLOSE = "tblclose";
    String EMPLOYEE_NAME = "employee.name";
    String PROOFTYPE_NAME = "prooftype.name";
    String PROOFTYPE_ID = "prooftype.id";

    //人员异动id
    String ASSIGNMENT_ID = "assignment.id";

    // 证明类型名称常量
    String HROM_PROOFTYPE = "hrom_prooftype";

    String ADMIN_ORG="adminorg";//行政组织
    String CONTACT_EMAIL="contactemail";//联系邮箱
    String BUSEMAIL = "busemail";//工作邮箱


    /* 模板 */
    //实习证明模板 hpdi_print_template
    String PRINT_TEMPLATE_FIELD="print_template";

    //证明发放电子知照 hpdi_print_template
    String TEMPLATE_SEND_E_CERTIFICATE_1="hrom_send_e_certificate_1";
//    证明申领电子知照 hpdi_print_template
    String TEMPLATE_SEND_E_CERTIFICATE_2 = "hrom_send_e_certificate_2";
//    证明发放线下知照 hpdi_print_template
    String TEMPLATE_SEND_C_NOTICE_1="hrom_send_c_notice_1";
//    证明申领线下知照 hpdi_print_template
    String TEMPLATE_SEND_C_NOTICE_2="hrom_send_c_notice_2";
//    证明发放线电子知照 hpdi_print_template
    String TEMPLATE_SEND_E_NOTICE_1="hrom_send_e_notice_1";
//    证明申领电子知照 hpdi_print_template
    String TEMPLATE_SEND_E_NOTICE_2="hrom_send_e_notice_2";

    /** 常量  发送企业通知 无纸化*/
    String SEND_E_NOTICE ="send_e_notice";
    /** 常量  发送企业通知 无纸化*/
    String SEND_C_NOTICE_B = "send_c_notice_b";
    /** 预览页面中附件地址附加路径*/
    String FILE_PATH_ATTACH = "attach";
    String RESIGNPROCINST_ID = "resignprocinstid";

    String ISSUINGFORM = "issuingform";
    String ENABLE = "enable";
    String SAVE = "save";
    String SUBMIT = "submit";
    String UPLOAD = "upload";
    String ATTACHMENTPANEL = "attachmentpanel";

    String VERTICAL = "vertical";

    String VIEW = "view";

    /**
     * 业务证明类型ID
     */
    Long PROOFTYPE_ACTIVE      = 1010L;  // 在职证明
    /**
     * These proof-type IDs, like PROOFTYPE_ACTIVE above, are boxed Long values outside the small
     * cached range. Comparing two Long objects with == tests references, so compare with equals or
     * unbox first.
     */
    Long PROOFTYPE_INACTIVE    = 1020L;  // 离职证明
    Long PROOFTYPE_INTERN      = 1030L;  // 实习证明

    /**证明发放字段*/
    String BILLTYPE_ID = "billtype.id";
    // 证明发放类型
    Long BILLTYPE_ACTIVE_ID    = 2411652956421140480L; // 主动发放

    /**
     * Bill-type IDs to be matched against the BILLTYPE_ID path. The equals rule for boxed Long
     * applies here as well.
     */
    Long BILLTYPE_INACTIVE_ID  = 2411652904621486080L; // 被动发放

    Long BILLTYPE_INTERN_ID    = 2411652939341937664L; // 实习证明

    /**
     * Text codes for the three bill types. Each lines up with the BILLTYPE_*_ID that carries the
     * same comment, so any mapping between code and ID must change on both sides together.
     */
    String TYPE_ACTIVE      = "active"; // 主动发放

    String TYPE_INACTIVE    = "inactive"; // 被动发放

    String TYPE_INTERN      = "intern"; // 实习证明
    /** 证明查看/下载记录 */
    String HROM_CERTACCESSLOGS = "hrom_certaccesslogs";
    /** 证明投递记录 */
    String HROM_CERTDELIVERYLOGS = "hrom_certdeliverylogs";

    /** 操作日志字段 */
    String OPERATED_TIME = "operatedtime";
    String OPERATOR_TYPE = "operatortype";
    /**
     * In log records this field holds the apply bill's id. It is separate from the log record's
     * own ID field.
     */
    String PROOFAPPLY_ID = "proofapplyid";
    /**
     * A plain field on the log record, not the dotted EMPLOYEE_NAME path, so the name is read from
     * the log itself rather than through an employee reference.
     */
    String LOG_EMPLOYEE_NAME = "employeename";

    /** 投递记录字段 */
    String SEND_TIME = "sendtime";
    String RECEIVE_EMAIL = "receiveemail";

    /** 任职经历实体与字段 */
    String HRPI_EMPENTREL = "hrpi_empentrel";
    /** 实习证明任职经历的劳动关系类型 */
    long LABORRELTYPE_CLS_INTERN_ID = 1020;

}
