/*
 * Builds every server endpoint from one base address and defines the local storage folders. It
 * also holds mutable global state shared across the app: the logged-in user, two counters and the
 * share source. buildSignedUrl reads currentUser, so it may only run after a user has been set.
 */
package unnamed;

import android.os.Environment;

import com.beldelia.medical_case.entity.UserEntity;

/**
 * 服务器地址、本地存储路径和全局状态
 */
public class AppConfig {
    /**
     * 服务器地址，取自系统属性 medcase.server，默认指向本机的服务
     */
    public static final String BASE_HOST_IP = System.getProperty("medcase.server", "http://127.0.0.1:8093");

    /**
     * All constants are fixed once, when the class is initialised, so changing the medcase.server
     * property after that has no effect on any URL here.
     */
    private static final String API = BASE_HOST_IP + "/api/";

    //登录与用户
    public static final String URL_LOGIN = API + "login";
    public static final String URL_LOGIN_PAS = API + "login_pas";
    public static final String URL_LOGIN_TOKEN = API + "login_token";
    public static final String URL_GETYANZHENGMA = API + "getyanzhengma";
    public static final String URL_UPDATEUSERINFO = API + "updateuserinfo";
    public static final String URL_UPDATEUSERPASS = API + "updateuserpass";
    //版本更新
    public static final String URL_APP_UPDATE = API + "app_update";
    /**
     * This constant and URL_VIEW_FILE end with a slash, so whatever a caller appends becomes the
     * next path segment.
     */
    public static final String URL_APP_ADDRESS = API + "app_address/";
    //签到
    public static final String URL_SIGN = API + "sign";
    public static final String URL_GET_SIGNS = API + "get_signs";
    //医案库
    public static final String URL_GET_MEDICALCASEDB = API + "get_medicalcasedb";
    public static final String URL_ADD_MEDICALCASEDB = API + "add_medicalcasedb";
    public static final String URL_MODIFY_MEDICALCASEDBNAME = API + "modify_medicalcasedbname";
    public static final String URL_DELETE_MEDICALCASEDB = API + "delete_medicalcasedb";
    public static final String URL_SHARE_MEDICALCASEDB = API + "share_medicalcasedb";
    public static final String URL_SYNC_MEDICALCASEDB = API + "sync_medicalcasedb";
    public static final String URL_SYNC_GETACCOUNT = API + "sync_getaccount";
    public static final String URL_SYNC_SAVEACCOUNT = API + "sync_saveaccount";
    //医案录入与文件
    public static final String URL_SAVE_MEDICALCASE = API + "save_medicalcase";
    public static final String URL_SAVE_MEDICALCASE_PHOTO_VEDIO = API + "save_medicalcase_photo_vedio";
    public static final String URL_UPLOAD_OVER = API + "upload_over";
    public static final String URL_UPLOAD_FILE = API + "upload_file";
    public static final String URL_DELETE_FILE = API + "delete_file";
    public static final String URL_UP_FILE = API + "up_file";
    public static final String URL_VIEW_FILE = API + "view_file/";
    public static final String URL_GET_PATIENTNUM = API + "get_patientnum";
    public static final String URL_GET_PATIENTIDLIST = API + "get_patientidlist";
    //个人医案
    public static final String URL_SEARCH_MEDICALCASE = API + "search_medicalcase";
    public static final String URL_DELETE_MEDICALCASE = API + "delete_medicalcase";
    public static final String URL_SHARE_MEDICALCASE = API + "share_medicalcase";
    public static final String URL_MEDICALCASE_SYNCHRONIZE = API + "medicalcase_synchronize";
    //临床资料
    public static final String URL_CONSILIA_PUSH = API + "consilia_push";
    public static final String URL_NORMOL_MEDICALCASEDATA = API + "normol_medicalcasedata";
    public static final String URL_HIGHT_MEDICALCASEDATA = API + "hight_medicalcasedata";
    public static final String URL_HOT_KEYS = API + "hot_keys";
    public static final String URL_SIMILAR_MEDICAL_RECORD = API + "similar_medical_record";
    public static final String URL_HISTORY_GOLD = API + "history_gold";
    public static final String URL_ZDIANZAN = API + "zdianzan";
    //收藏、共享、浏览记录
    public static final String URL_COLLECTION_MEDICALCASE = API + "collection_medicalcase";
    public static final String URL_COLLECTION_LIST = API + "collection_list";
    public static final String URL_DELETE_COLLECTION = API + "delete_collection";
    public static final String URL_SHARE_LIST = API + "share_list";
    public static final String URL_DELETE_SHARE = API + "delete_share";
    public static final String URL_HISTORY_LIST = API + "history_list";
    public static final String URL_SHARE_CIRCLE = API + "share_circle";
    //金币与订单
    public static final String URL_GOLD_COINS = API + "gold_coins";
    public static final String URL_GOLD_LIST = API + "gold_list";
    public static final String URL_GOLD_RECHARGE = API + "gold_recharge";
    public static final String URL_GOLD_SHOP = API + "gold_shop";
    public static final String URL_GOLD_ALIPAY = API + "gold_alipay";
    public static final String URL_ORDER_LIST = API + "order_list";
    //通知、资讯、专题
    public static final String URL_NOTIFICATION_LIST = API + "notification_list";
    public static final String URL_GET_NEW_LIST = API + "get_new_list";
    public static final String URL_THEMATIC = API + "thematic";
    //小游戏
    public static final String URL_ANSWER_LIST = API + "answer_list";
    public static final String URL_SUBMIT_ANSWER = API + "submit_answer";
    //文字识别
    public static final String OCR_URL = BASE_HOST_IP + "/ocr/getStringByBase64";
    public static final String SCAN_OCR_URL = BASE_HOST_IP + "/scan/ocr/getStringByBase64";

    /**
     * 本地存储目录，各路径以分隔符结尾
     */
    private static final String ROOT = Environment.getExternalStorageDirectory().getPath() + "/medical_case/";
    /**
     * ROOT is read from Environment once, at class load, and every folder below is a subfolder of
     * it; the constants do not create any directory.
     */
    public static final String IMAGE_ADDRESS = ROOT + "image/";
    public static final String VOICE_ADDRESS = ROOT + "voice/";
    public static final String CRASH_LOG_ADDRESS = ROOT + "log/";
    //下载的安装包
    public static final String UPDATE_APK_ADDRESS = ROOT + "apk/medical_case.apk";

    //当前登录用户
    public static UserEntity currentUser;
    //充值赠送的金币
    public static int retryCount;
    //充值金额
    public static int errorCount;
    //微信分享的来源，"PERSON" 为个人中心
    public static String shareSource = "";

    /**
     * 给地址加上签名和用户id，算法同 LogoActivity.buildSignedUrl
     */
    public static String buildSignedUrl(String url) {
        // Works only for URLs that start with BASE_HOST_IP; the part after the host is signed. For
        // BASE_HOST_IP + "/api/sign", pTemp starts as "/api/sign".
        String pTemp = url.substring(BASE_HOST_IP.length());
        // Uses only the first 16 characters of the token, so currentUser must be set and its token
        // must have at least 16 characters, or this line throws; the example above becomes
        // "/api/sign?token=" followed by those 16 characters.
        pTemp += "?token=" + currentUser.getToken().substring(0, 16);
        String sign;
        try {
            sign = Md5Util.md5(pTemp);
        } catch (Exception e) {
            // If hashing fails, the result is an empty string rather than an unsigned URL, so
            // callers need to check for that.
            return "";
        }
        // The token itself is not sent; the result is the original URL plus the hash and the user
        // id as query parameters.
        return url + "?signs=" + sign + "&userId=" + currentUser.getId();
    }
}
