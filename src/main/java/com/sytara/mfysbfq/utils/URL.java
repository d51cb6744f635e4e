/*
 * Collects the server hosts and endpoint paths that requests are built from, as plain string
 * constants with no logic. The hosts ending in a slash take the relative paths with no leading
 * slash, while the paths that start with a slash fit a host with no trailing slash, so joining
 * them by simple concatenation leaves exactly one slash at the seam.
 */
package com.sytara.mfysbfq.utils;

public class URL {

    public final static String BASE_URL = "https://api.example/api/"; // 域名
    /**
     * Same string as BASE_URL, so code reading either of these gets an identical host until one of
     * them is changed.
     */
    public final static String BASE_URL2 = "https://api.example/api/";
    public final static String BASE_URL3 = "https://api.example/api/";
    public final static String BASE_URLIP = "https://httpbin.org/";
    /**
     * Has no trailing slash because DKSEARCH starts with one; concatenated, they give this host
     * followed by /product/search.
     */
    public final static String DKBASE_URL = "https://ecom.pangolin-sdk-toutiao.com"; // 豆凯域名
    public final static String DKSEARCH = "/product/search"; // 豆凯搜索接口

    public static final String GET_AD = "guanggaowei/getAd";

    public final static String GET_ACTIVITY = "guanggaowei/getActivity";
    public final static String GET_GUANGGAOWEI = "guanggaowei/info";
    public final static String GET_GUANGGAOWEILIST = "guanggaowei/getadlist";

    public final static String RECORDERROR = "guanggaowei/recordError"; // 请求服务错误日志

    public final static String GET_SUBGOLD = "money/getSubGold"; //广告消失金币消耗

    public final static String GWIP = "ip"; // 获取IP

    public final static String GET_SYS_CONFIG = "index/sys_config"; // 请求系统设置

    public final static String GET_USER = "user/index"; //请求个人用户信息

    public final static String LOGIN = "user/mobilelogin"; //登录接口
    /**
     * Shares the login comment with LOGIN but points at user/login rather than user/mobilelogin,
     * so the two are separate endpoints.
     */
    public final static String LOGINACCOUNT = "user/login"; //登录接口
    public final static String REGISTER = "user/register"; //注册接口
    public static final String SENDMESSAGE = "sms/send"; //短信发送
    public static final String SENDTIME = "jiekou/ptm"; //时间戳
    public final static String GET_PROMO = "user/getpromo"; //获取推广文案

    public final static String GET_WITHDRAW_CONFIG = "money/withdraw_config"; // 转账金币配置
    public final static String WITHDRAWAL = "money/withdraw"; // 转账
    public final static String GET_WITHDRAW_LOG = "money/withdraw_log"; // 转账日志

    public final static String GET_WXLOGIN = "user/wxlogin"; // 微信登录
    public final static String BINDUSER = "user/binduser"; // 绑定微信
    /**
     * The path is user/profile, not a bind-specific path like BINDUSER's user/binduser.
     */
    public final static String BINDALI = "user/profile"; // 绑定支付宝

    public final static String PATCH_SIGN = "sign/patch_sign"; // 补签
    public final static String GET_SIGNCONFIG = "sign/sign_config"; // 签到配置
    public final static String SIGN = "sign/sign"; // 签到

    public final static String GET_GOLD_LOG = "money/log"; // 金币收支/金币记录
    public final static String GET_NO_LOGIN_GOLD = "user/nologingold"; // 未登录金币
    public final static String GET_XINREN = "fuli/xinren"; // 新人福利
    public final static String GET_USER_LEVEL = "user/getUserLevel"; // 会员中心数据

    public final static String COLLECTION = "bizhi/collection"; // 喜欢
    public final static String CANCEL = "bizhi/cancel"; // 取消喜欢
    public final static String GET_BIZHI = "bizhi/index"; // 壁纸列表
    public final static String GET_COLLECTIONLIST = "bizhi/collection_list"; // 获取喜欢的壁纸列表

    // API 短剧相关接口
    public final static String GET_CATEGORY = "shortplay/category"; // 短剧分类信息
    public final static String GET_HOTLIST = "shortplay/hot_list"; // 根据分类获取影院数
    public final static String GET_DETAIL = "shortplay/info"; // 短剧信息
    public final static String GET_SEARCH = "shortplay/search"; // 短剧搜索
    public final static String GET_HISTORY = "shortplay/history"; // 短剧历史
    public final static String DELHISTORY = "shortplay/delHistory"; // 删除短剧历史
    public final static String GET_SHORTPLAYLIST = "shortplay/list"; // 分类短剧列表
    public final static String SHORTPLAYUNLOCK = "user/shortplayUnlock"; // 短剧解锁接口
    public final static String UNLOGINECPM = "jiekou/cweiofcddfehjkld"; // 获取过滤字符接口
    public final static String ECPM = "jiekou/mingming"; // 获取加解密的方法全局开关
    public final static String GET_TABLE = "table/gettable"; // 获取影院配置

    public final static String GET_MOVIE_INFO = "movie/info"; // 影视详情信息
    public final static String GET_MOVIE_LIST = "movie/list"; // 影视列表信息

    // 上传收货地址
    public static final String UPLOAD_ADDRESS = "/api/v1.1/shipping_address/add";
    private static final String API = "examplecorp";

    /**
     * The remaining paths share the /api/v1.1/case_history/copy/ prefix and differ only in their
     * final action segments.
     */
    public static final String GET_COPY_APPLY = "/api/v1.1/case_history/copy/record/query";
    public static final String POST_COPY_APPLY = "/api/v1.1/case_history/copy/apply";
    public static final String COPY_DETAILSER = "/api/v1.1/case_history/copy/purpose/query";
    public static final String COPY_CANCEL = "/api/v1.1/case_history/copy/cancel/order";
    public static final String PAY_LEFT = "/api/v1.1/case_history/copy/difference/info";
    public static final String GET_COPY_DETAILOUTSEIVER = "/api/v1.1/case_history/copy/individual/query";
}
