/*
 * Holds the server address, relative request paths and process-wide client values used by the
 * staff app's network code. Final strings are fixed client identifiers and endpoint paths.
 * Non-final statics such as TOKEN, CITY_ID, the coordinates and the privacy texts are shared
 * mutable state that other code can assign at runtime. Any value assigned is seen by every reader
 * of this class.
 */
package com.dorronor.shbstaff.model;

public class Api {

    public static final String BASE_PIC_URL = "";
    /**
     * Only the host goes here, without scheme or slash, because BASE_URL adds both.
     */
    public static final String URL = "www.staff-api.example";
    public static final String CLIENT_API = "STAFF";
    public static final String CLIENT_OS = "ANDROID";
    public static String CLIENT_VER = "6.0";
    public static String FROM = "";
    public static String CITY_ID = "0551";
    /**
     * Starts empty and stays so until other code assigns it; because it is static, one value is
     * shared across the whole process.
     */
    public static String TOKEN = "";
    public static String registrationID = "";
    /**
     * Static doubles default to 0.0, so lng and lat read as zero until assigned.
     */
    public static double lng;
    public static double lat;
    public static String rank_url = "";
    /**
     * protocol, privacy_policy and privacy_protocol start as null rather than empty, so readers
     * must handle null before they are set.
     */
    public static String protocol;

    public static String privacy_policy;
    public static String privacy_protocol;
    public static final String api_get_protocol = "magic/privacy";


    public static final String BASE_URL = "https://"+URL + "/";





    /**
     * 图片选择
     */
    public final static String PIC_PATH = "/sdcard/staff/";

    //聊天信息列表
    public static final String MSG_WECHAT_LIST = "staff/waimai/msg/getmsgstatic";
    //发送文本信息
    public static final String SEND_TEXT_MSG = "staff/waimai/msg/sendtextmsg";
    //发送语音信息
    public static final String SEND_VOICE_MSG = "staff/waimai/msg/sendvoicemsg";
    //发送图片信息
    public static final String SEND_IMG_MSG = "staff/waimai/msg/sendimgmsg";
    //获取单个用户消息列表
    public static final String GET_ORDER_MSG = "staff/waimai/msg/getmsgitems";
    //获取单个用户信息
    public static final String GET_PERSONS_INFO = "staff/waimai/msg/getmsgdetail";

    //地图类型
    public static String GOOGLE = "GOOGLE";
    /**
     * Unlike the endpoint paths, these map type names are not final and can be reassigned by other
     * code.
     */
    public static String GAODE = "GAODE";
    //快捷回复
    public static final String GET_QUICK_TEXTS = "staff/phrase/items";
    /**
     * Like every path here it is relative, and names the resource only once combined with
     * BASE_URL.
     */
    public static final String ADD_QUICK_TEXTS = "staff/phrase/create";

    //订单列表
    public static final String API_ORDER_LIST = "staff/order/index";

    //订单详情
    public static final String API_ORDER_DETAIL = "staff/order/detail";

    //抢单接口
    public static final String API_RECEIVE_ORDER="staff/order/qiang";

    //查看所有订单路线
    public static final String API_ALL_ROUTE="staff/order/allroute";

    //开始配送
    public static final String API_START_DELIVERY="staff/order/pei";

    //到店
    public static final String API_IN_SHOP="staff/order/toshop";

    //取消订单
    public static final String API_CANCEL_ORDER="staff/order/cancel";

    //跑腿全部完成确认接口
    public static final String API_COMPLETE_ALL="staff/paotui/order/all_finished";

    //配送完成确认接口
    public static final String API_CONFIRM_COMPLETE ="staff/order/finished";


    //同组员工列表
    public static final String API_STAFF_LIST ="staff/order/rider";

    //转派接口
    public static final String API_STAFF_ZHUANPAI ="staff/order/transfer";

    //检查是否允许转派
    public static final String API_STAFF_ZHUANPAI_TIMES = "staff/order/is_transfer";

    //取消转派
    public static final String API_STAFF_ZHUANPAI_CANCEL="staff/order/cancel_transfer";
}
