/*
 * Central list of the relative paths the app calls and the helpers that join them to the base_url
 * string resource. Every getter goes through getBaseUrl, which reads the resource on each call
 * instead of caching it. getUrl and appendWebParams add the current token and userId for web
 * pages; API addresses carry no query, and BaseModel's builders supply those two values.
 */
package com.dd2007.app.smartdian.okhttp3;

import com.blankj.utilcode.util.Utils;
import com.dd2007.app.smartdian.R;
import com.dd2007.app.smartdian.tools.UserPrefs;

/**
 * Every server address the app uses. The constants are paths under the server's base address
 * (the string resource base_url, which ends with "/"); the getters return full URLs. API getters
 * give the bare address (parameters go in the request body). The web-page getter getUrl adds
 * the user's token and userId as the query string, so callers append "&name=value".
 */
public class ApiUrls {
    // login: loginName and password; the reply's data is the user (LoginDataBean) with token and wyUrl
    public static final String LOGIN = "api/user/login";

    // main: home and work tabs, messages
    public static final String UNREAD_COUNT = "api/message/unreadCount";
    /**
     * These constants are only text; nothing is requested until a getter joins one to base_url.
     */
    public static final String MESSAGE_LIST = "api/message/list";
    public static final String MESSAGE_READ = "api/message/read";
    public static final String MESSAGE_INFO = "api/message/info";
    public static final String REPORT_LIST = "api/report/list";
    public static final String CHART_REPORT = "api/report/chart";
    public static final String MODULE_LIST = "api/module/list";
    public static final String COMMON_FUNCTIONS = "api/module/commonFunctions";
    public static final String WORK_NUM = "api/module/workNum";
    public static final String BANNERS = "api/banner/list";
    public static final String PHOTO_MODULES = "api/photo/modules";
    /**
     * A workorder path kept with the main-tab group; its getter is getAddOrderCheckUrl.
     */
    public static final String ADD_ORDER_CHECK = "api/workorder/addCheck";
    public static final String USER_HID = "api/user/hidList";
    public static final String VERIFY_QRCODE = "api/scan/verifyQrcode";
    public static final String CHECK_COMPANY_CARD = "api/scan/checkCompanyCard";
    /**
     * The upload address, built by getFileUploadUrl like the others.
     */
    public static final String FILE_UPLOAD = "api/file/upload";
    // main: push id, logout, version check (API); personal file and wages (web pages)
    public static final String PUSH_BIND = "api/user/bindPush";
    public static final String LOGOUT = "api/user/logout";
    public static final String CHECK_VERSION = "api/app/checkVersion";
    /**
     * h5 paths are pages, not APIs; getUrl gives them the token and userId they need in the query
     * string.
     */
    public static final String PERSONAL_FILE = "h5/mine/personalFile";
    public static final String ARTICLE_WAGES = "h5/mine/articleWages";

    // messages: message centre, phone book, profile, suggestions
    public static final String MESSAGE_TYPES = "api/message/types";
    public static final String MESSAGE_ALL_READ = "api/message/allRead";
    public static final String PHONE_BOOK = "api/user/phoneBook";
    public static final String EDIT_USER = "api/user/edit";
    public static final String SUGGESTION = "api/user/suggestion";

    // device inspection and maintenance
    public static final String DEVICE_XJ_TASK_LIST = "api/device/xjTaskList";
    public static final String DEVICE_XJ_TASK_BY_HID = "api/device/xjTaskByHid";
    public static final String DEVICE_XJ_TASK_BY_SYS = "api/device/xjTaskBySys";
    public static final String DEVICE_XJ_TASK_BY_CRI = "api/device/xjTaskByCri";
    public static final String DEVICE_XJ_TASK = "api/device/xjTask";
    public static final String DEVICE_XJ_SUBMIT = "api/device/xjSubmit";
    public static final String DEVICE_XJ_FINISH = "api/device/xjFinish";
    public static final String DEVICE_WB_SUBMIT = "api/device/wbSubmit";
    public static final String DEVICE_WB_FINISH = "api/device/wbFinish";
    public static final String DEVICE_WB_TASK_LIST = "api/device/wbTaskList";
    /**
     * Another h5 page path, like PERSONAL_FILE and ARTICLE_WAGES.
     */
    public static final String SELECT_REPORTED = "h5/device/selectReported";

    // patrol
    public static final String PATROL_TASK_LIST = "api/patrol/taskList";
    /**
     * Patrol paths follow the list, single task, then submit pattern also used by the device
     * inspection paths.
     */
    public static final String PATROL_TASK = "api/patrol/task";
    public static final String PATROL_TASK_SUBMIT = "api/patrol/taskSubmit";

    // meter reading
    public static final String METER_READ_LIST = "api/meter/readList";
    public static final String METER_READ_UPDATE = "api/meter/readUpdate";
    public static final String METER_READ_SUBMIT = "api/meter/readSubmit";
    public static final String FIND_HOUSE = "api/meter/findHouse";

    // quality check
    public static final String WAIT_CHECK_LIST = "api/waitCheck/list";
    /**
     * Quality-check submit and personnel assignment share the api/waitCheck prefix with the list.
     */
    public static final String WAIT_CHECK_SUBMIT = "api/waitCheck/submit";
    public static final String ASSIGN_PERSONNEL = "api/waitCheck/assignPersonnel";

    // work orders
    public static final String WORKORDER_TASK_LIST = "api/workorder/taskList";
    public static final String WORKORDER_TEXT_SUBMIT = "api/workorder/textSubmit";
    public static final String WORKORDER_FILE_SUBMIT = "api/workorder/fileSubmit";
    public static final String WORKORDER_XB = "api/workorder/xieban";
    /**
     * Common phrases are read from COMMON_PHRASES and added through ADD_COMMON_PHRASE.
     */
    public static final String COMMON_PHRASES = "api/workorder/commonPhrases";
    public static final String ADD_COMMON_PHRASE = "api/workorder/addCommonPhrase";
    public static final String WORKORDER_URGE = "api/workorder/urge";
    public static final String WORKORDER_ACTION = "api/workorder/action";
    public static final String WORKORDER_GD_TYPES = "api/workorder/gdTypes";
    public static final String WORKORDER_GUADAN = "api/workorder/guadan";
    public static final String WORKORDER_REPORT = "api/workorder/report";
    public static final String WORKORDER_ARRIVE = "api/workorder/arrive";

    // charts (home report charts)
    public static final String ADMIN_LOGIN_CHART = "api/report/adminLogin";
    /**
     * The chart paths live under api/report together with REPORT_LIST and CHART_REPORT.
     */
    public static final String ADMIN_SPACE_CHART = "api/report/adminSpace";
    public static final String PIE_CHART = "api/report/pie";

    public static String getBaseUrl() {
        // Utils.getApp() needs utilcode's Utils to be initialised with the application before any
        // address is built.
        return Utils.getApp().getString(R.string.base_url);
    }

    /**
     * The full address of an API path.
     */
    public static String getApiUrl(String path) {
        // Plain concatenation, for example base_url + "api/message/list"; base_url must end in "/"
        // and the paths must not start with one.
        return getBaseUrl() + path;
    }

    /**
     * A web page on the server, with the user's token and userId as its query string.
     */
    public static String getUrl(String path) {
        // For example, PERSONAL_FILE gives base_url + "h5/mine/personalFile?token=T&userId=U",
        // with T and U read from UserPrefs at call time.
        return appendWebParams(getBaseUrl() + path);
    }

    /**
     * A full page address (e.g. a scanned one) with the user's token and userId added.
     */
    public static String appendWebParams(String url) {
        // Picks the separator from the existing address: "page" becomes "page?token=T&userId=U",
        // and "page?id=5" becomes "page?id=5&token=T&userId=U". The values are appended without
        // URL encoding, and a null token shows up as the text "null".
        return url + (url.contains("?") ? "&" : "?")
                + "token=" + UserPrefs.getToken() + "&userId=" + UserPrefs.getUserId();
    }

    // main
    public static String getUnreadCountUrl() {
        // Main-tab API addresses: each returns base_url plus its constant with no query string,
        // and the request builders add userId and token.
        return getApiUrl(UNREAD_COUNT);
    }

    public static String getMessageListUrl() {
        return getApiUrl(MESSAGE_LIST);
    }

    public static String getMessageReadUrl() {
        return getApiUrl(MESSAGE_READ);
    }

    public static String getMessageInfoUrl() {
        return getApiUrl(MESSAGE_INFO);
    }

    public static String getReportListUrl() {
        return getApiUrl(REPORT_LIST);
    }

    public static String getChartReportUrl() {
        return getApiUrl(CHART_REPORT);
    }

    public static String getModuleUrl() {
        return getApiUrl(MODULE_LIST);
    }

    public static String getCommonFunctionListUrl() {
        return getApiUrl(COMMON_FUNCTIONS);
    }

    public static String getWorkNumUrl() {
        return getApiUrl(WORK_NUM);
    }

    public static String getBannersUrl() {
        return getApiUrl(BANNERS);
    }

    public static String getPhotoModulesUrl() {
        return getApiUrl(PHOTO_MODULES);
    }

    public static String getAddOrderCheckUrl() {
        return getApiUrl(ADD_ORDER_CHECK);
    }

    public static String getUserHidUrl() {
        return getApiUrl(USER_HID);
    }

    public static String getVerifyQrcodeUrl() {
        return getApiUrl(VERIFY_QRCODE);
    }

    public static String getFileUploadUrl() {
        return getApiUrl(FILE_UPLOAD);
    }

    // messages
    public static String getMessageTypesUrl() {
        // Message-centre and profile addresses, built the same way as the main-tab ones.
        return getApiUrl(MESSAGE_TYPES);
    }

    public static String getMessageAllReadUrl() {
        return getApiUrl(MESSAGE_ALL_READ);
    }

    public static String getPhoneBookUrl() {
        return getApiUrl(PHONE_BOOK);
    }

    public static String getEditUserUrl() {
        return getApiUrl(EDIT_USER);
    }

    public static String getSuggestionUrl() {
        return getApiUrl(SUGGESTION);
    }

    // device
    public static String getDeviceXjTaskListUrl() {
        // Device inspection and maintenance addresses; every one goes through getApiUrl, so none
        // gets a query string.
        return getApiUrl(DEVICE_XJ_TASK_LIST);
    }

    public static String getDeviceXjTaskUrl() {
        return getApiUrl(DEVICE_XJ_TASK);
    }

    public static String getDeviceXjSubmitUrl() {
        return getApiUrl(DEVICE_XJ_SUBMIT);
    }

    public static String getDeviceXjFinishUrl() {
        return getApiUrl(DEVICE_XJ_FINISH);
    }

    public static String getDeviceWbSubmitUrl() {
        return getApiUrl(DEVICE_WB_SUBMIT);
    }

    public static String getDeviceWbFinishUrl() {
        return getApiUrl(DEVICE_WB_FINISH);
    }

    public static String getDeviceWbTaskListUrl() {
        return getApiUrl(DEVICE_WB_TASK_LIST);
    }

    public static String getSelectReportedUrl() {
        return getApiUrl(SELECT_REPORTED);
    }

    // patrol
    public static String getPatrolTaskListUrl() {
        // Patrol addresses, joined to base_url on each call.
        return getApiUrl(PATROL_TASK_LIST);
    }

    public static String getPatrolTaskUrl() {
        return getApiUrl(PATROL_TASK);
    }

    public static String getPatrolTaskSubmitUrl() {
        return getApiUrl(PATROL_TASK_SUBMIT);
    }

    // quality check
    public static String getWaitCheckListUrl() {
        // Quality-check addresses; the parameters travel in the request, not in the URL.
        return getApiUrl(WAIT_CHECK_LIST);
    }

    public static String getWaitCheckSubmitUrl() {
        return getApiUrl(WAIT_CHECK_SUBMIT);
    }

    public static String getAssignPersonnelUrl() {
        return getApiUrl(ASSIGN_PERSONNEL);
    }

    // work orders
    public static String getWorkorderTaskListUrl() {
        // Work-order addresses, one getter per constant, all built by getApiUrl.
        return getApiUrl(WORKORDER_TASK_LIST);
    }

    public static String getWorkOrderTextSubmitUrl() {
        return getApiUrl(WORKORDER_TEXT_SUBMIT);
    }

    public static String getWorkOrderFileSubmitUrl() {
        return getApiUrl(WORKORDER_FILE_SUBMIT);
    }

    public static String getWorkorderPutInXBUrl() {
        return getApiUrl(WORKORDER_XB);
    }

    public static String getCommonPhrasesUrl() {
        return getApiUrl(COMMON_PHRASES);
    }

    public static String getAddCommonPhraseUrl() {
        return getApiUrl(ADD_COMMON_PHRASE);
    }

    public static String getWorkorderUrgeUrl() {
        return getApiUrl(WORKORDER_URGE);
    }

    public static String getWorkorderActionUrl() {
        return getApiUrl(WORKORDER_ACTION);
    }

    public static String getWorkorderGdTypesUrl() {
        return getApiUrl(WORKORDER_GD_TYPES);
    }

    public static String getWorkorderGuadanUrl() {
        return getApiUrl(WORKORDER_GUADAN);
    }

    public static String getWorkorderReportUrl() {
        return getApiUrl(WORKORDER_REPORT);
    }

    public static String getWorkorderArriveUrl() {
        return getApiUrl(WORKORDER_ARRIVE);
    }

    // charts
    public static String getAdminLoginChartUrl() {
        // Chart addresses for the home report charts, built like the rest.
        return getApiUrl(ADMIN_LOGIN_CHART);
    }

    public static String getAdminSpaceChartUrl() {
        return getApiUrl(ADMIN_SPACE_CHART);
    }

    public static String getPieChartUrl() {
        return getApiUrl(PIE_CHART);
    }
}
