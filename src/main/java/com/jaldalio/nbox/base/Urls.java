/*
 * Holds every HTTP endpoint address the app calls, as string constants. Each is built by joining
 * the server base, the shared /rest prefix and an endpoint path. The groups cover sync folders,
 * devices, home directories, shares, transfer tasks, user login and registration, and the mining
 * paths. Only the version check points at a separate absolute address.
 */
package com.jaldalio.nbox.base;

public class Urls {

    /**
     * This is the host and port that every endpoint except the version check is built on. All
     * these fields are compile-time constants, so Java inlines them into the classes that read
     * them, and those classes must be recompiled after a change here.
     */
    public static final String BaseUrl = "http://127.0.0.1:8584";
    /**
     * This prefix sits between the base and each endpoint path; for example, the login endpoint is
     * the base followed by /rest/user/login.
     */
    public static final String API_CONFIG = "/rest";


    /**
     * Adds a sync folder under /file. It is not the same as APP_POST_CREAT_FOLDER, which creates a
     * directory under /homedir.
     */
    public static final String APP_CREAT_FOLDER = BaseUrl + API_CONFIG + "/file/addsyncdir";

    public static final String APP_ADD_ROOT_PATH = BaseUrl + API_CONFIG + "/file/home";

    /**
     * Despite GET in its name, this targets /mining/set, the writing counterpart of the
     * /mining/policylist path below.
     */
    public static final String APP_GET_MODIFY_HANG_DEVICE_LIST = BaseUrl + API_CONFIG + "/mining/set";

    public static final String APP_DEVICE_GET_DEVICES = BaseUrl + API_CONFIG + "/file/devlist";
    public static final String APP_RENAME_DEVICE = BaseUrl + API_CONFIG + "/file/modifydev";
    public static final String APP_DELETE_DEVICE = BaseUrl + API_CONFIG + "/file/deldev";
    public static final String APP_GET_DEVICE_FILE = BaseUrl + API_CONFIG + "/file/devhomelist";
    /**
     * There are two folder-listing endpoints with different paths: dircontain here and findfile in
     * APP_GET_FOLDER_LIST1.
     */
    public static final String APP_GET_FOLDER_LIST = BaseUrl + API_CONFIG + "/homedir/dircontain";
    public static final String APP_GET_FOLDER_LIST1 = BaseUrl + API_CONFIG + "/homedir/findfile";
    public static final String APP_GET_HANG_DEVICE_LIST = BaseUrl + API_CONFIG + "/mining/policylist";
    public static final String APP_GET_SHARE_CONTENT = BaseUrl + API_CONFIG + "/share/getsharecontent";
    public static final String APP_GET_SHARE_CONTENT_LIST = BaseUrl + API_CONFIG + "/share/getsharelist";
    public static final String APP_GET_INTEGRAL_DATA = BaseUrl + API_CONFIG + "/mining/income";

    public static final String APP_LR_LOGIN = BaseUrl + API_CONFIG + "/user/login";
    public static final String APP_LR_REGISTER = BaseUrl + API_CONFIG + "/user/register";
    public static final String APP_LR_SENDCODE = BaseUrl + API_CONFIG + "/user/verifycode";
    public static final String APP_LR_VERIFY = BaseUrl + API_CONFIG + "/user/verify";
    public static final String APP_POST_DELETE_SYNC_FOLDER = BaseUrl + API_CONFIG + "/file/delsyncdir";
    public static final String APP_POST_RENAME_FOLDER = BaseUrl + API_CONFIG + "/homedir/renamedir";
    public static final String APP_POST_DELETE_FOLDER = BaseUrl + API_CONFIG + "/homedir/deldir";
    public static final String APP_POST_CREAT_TRANSLATE_WORK = BaseUrl + API_CONFIG + "/task/submittask";
    public static final String APP_GET_FOLDER_DETAIL_INDO = BaseUrl + API_CONFIG + "/homedir/getdirattribute";
    public static final String APP_POST_DELETE_TRANSLATE_TASK = BaseUrl + API_CONFIG + "/task/deletetask";
    public static final String APP_POST_PAUSE_TRANSLATE_TASK = BaseUrl + API_CONFIG + "/task/pausetask";
    public static final String APP_POST_RECOVERY_TRANSLATE_TASK = BaseUrl + API_CONFIG + "/task/resumetask";
    public static final String APP_POST_CREAT_FOLDER = BaseUrl + API_CONFIG + "/homedir/adddir";
    public static final String APP_POST_CREAT_COPY_WORK = BaseUrl + API_CONFIG + "/homedir/copyfile";
    public static final String APP_POST_CREAT_MOVE_WORK = BaseUrl + API_CONFIG + "/homedir/shearfile";
    public static final String APP_POST_CREAT_SHARE_WORK = BaseUrl + API_CONFIG + "/share/addshare";
    public static final String APP_POST_GET_TRANSLATE_LIST = BaseUrl + API_CONFIG + "/task/gettasklist";
    public static final String APP_POST_DELETE_SHARE_CONTENT = BaseUrl + API_CONFIG + "/share/delshare";

    public static final String APP_GET_INTEGRAL_DETAIL_LIST = BaseUrl + API_CONFIG + "/mining/coindetail";
    public static final String APP_POST_GIVE_OTHER_INTEGRAL = BaseUrl + API_CONFIG + "/mining/sendcoin";
    public static final String APP_POST_GET_SYNC_FOLDER_LIST = BaseUrl + API_CONFIG + "/file/getsyncdir";

    public static final String APP_POST_ALL_EVENTS = BaseUrl + API_CONFIG + "/events";


    /**
     * This address skips BaseUrl and API_CONFIG, so changing the base leaves the version check on
     * its own host.
     */
    public static final String APP_POST_APK_VERSION = "http://updates.example:38080/version.json";

}
