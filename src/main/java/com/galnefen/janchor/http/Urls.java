package com.galnefen.janchor.http;

/**
 * Holds endpoint paths as compile-time constants so the API interfaces can use them inside
 * Retrofit annotations. Paths starting with a slash replace the path part of the client's base
 * URL. With HTTP_REQUEST_BASE_URL as the base, SEND_MSG resolves to that host followed by
 * /webapi/message/send.
 */
public class Urls {
    /**
     * baseUrl地址
     */
    public static final String HTTP_REQUEST_BASE_URL = "http://webapi.example";

    /**
     * The prefix is joined at class initialisation, so AUTHORIZE_URL and AUTHORIZE_IM both come
     * out as /webapi/account/authorize.
     */
    private static final String AUTHOR_PREFIX_URL = "/webapi/account/";
    //登录
    public static final String LOGIN_URL = "/internal/usergroup/login";
    public static final String AUTHORIZE_URL = AUTHOR_PREFIX_URL + "authorize";
    public static final String GET_CONFIG_URL = "/webapi/config/getliveappconfig";
    //授权IM推流
    public static final String AUTHORIZE_IM = AUTHOR_PREFIX_URL + "authorize";

    //直播码登录
    public static final String LIVE_DETAILS_URL = "/internal/livechannel/details";

    //消息
    private static final String MSG_PREFIX_URL = "/webapi/message/";
    /**
     * Each message path is MSG_PREFIX_URL plus an action name; for example, DELETE_MSG becomes
     * /webapi/message/delete.
     */
    public static final String EDIT_MSG = MSG_PREFIX_URL + "edit";//编辑信息
    public static final String DELETE_MSG = MSG_PREFIX_URL + "delete";//删除信息
    public static final String SEND_MSG = MSG_PREFIX_URL + "send";//发送信息
    public static final String GET_DANMAKU = MSG_PREFIX_URL + "getlistwithoffset";//获取分页弹幕
    public static final String GET_HISTORY_MSG = MSG_PREFIX_URL + "getlist";//获取历史消息

    //创建直播
    public static final String CREATE = "/webapi/livechannel/create";
    //开始直播
    public static final String START = "/webapi/livechannel/start";
    //暂停
    public static final String PAUSE = "/webapi/livechannel/pause";
    //停止直播
    public static final String CLOSE = "/webapi/livechannel/close";
    //下线直播
    public static final String OFFLINE = "/webapi/livechannel/offline";
    //直播列表
    public static final String GET_LIST = "/webapi/livechannel/getlist";
    /**
     * Used by LiveListApi.getLivingList for the paged list of live channels.
     */
    public static final String LIVE_LIVE = "/webapi/livechannel/livelist";
    //直播详情
    public static final String GET_DETAILS = "/webapi/livechannel/getdetails";
    public static final String LIVE_CLIENT_STATUS = "/webapi/liveclient/status";
    //用户列表
    public static final String USER_LIST = "/webapi/usermanager/list";
    //上传视频续传地址
    public static final String UPDATE_FILE_PART_TABLE = "/filestatusmanger/webapi/updatefileparttable";//上传文件时使用

    /**
     * These catalog and fast-file paths are the ones VodManageApi uses.
     */
    public static final String CREATE_CATALOG = "/webapi/vod/createcatalog";
    public static final String CREATE_FASTFILE = "/webapi/vod/createfastfile";
    public static final String GET_USER_ROOT_CATALOG = "/webapi/vod/getuserrootcatalog";
    public static final String GET_CATALOGS = "/webapi/vod/getcatalogs";

    //============================== 素材上传 ===============================
    public static final String GET_RESOURCE_LIST_FOR_EDITING = "getResourceListForEditing";//获取素材列表
    /**
     * These names have no leading slash. A client therefore resolves them against its base URL,
     * replacing whatever follows that URL's last slash.
     */
    public static final String SUBMIT_PICTURE_RESOURCE = "submitPictureResource";//完成图片素材添加
    //删除素材资源
    public static final String DELETE_RESOURCE = "deleteResource";

    // ============================ 回放channelRecord相关 ==============================
    public static final String GET_CHANNEL_RECORD = "GetChannelRecord";

    // ============================== liveRoom相关接口 ================================
    public static final String GET_LIVE_ROOM_USER_DETAIL_FOR_EDITING = "getLiveRoomUserDetailForEditing";
}
