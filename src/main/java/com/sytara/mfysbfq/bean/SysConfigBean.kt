package com.sytara.mfysbfq.bean

/**
 * Integer flags such as init_ad and chapingstatus default to 0. Text settings default to empty
 * strings.
 */
class SysConfigBean : BaseBean() {

   //初始化广告
   var init_ad :Int =0
    //微信
   var kefu_weixin =""
    //邮箱
   var kefu_email =""
    //工作时间
   var kefu_work_time =""
    //应用包名
   var package_android =""
   var wxappid =""
    //客服链接
   var kefulinkimg =""
   var appversioncode =""
    //下载地址
   var android_download_url =""
    //风控信息
   var app_risk =""
    var new_reward =""
    //当前APP 使用插屏
    var chapingstatus: Int = 0
    //当前短剧内容使用插屏
    var chaping_shortplay: Int = 0
    var shortplay_money: Int = 0

    //sigm广告信息
    var sigmob_appid =""
    // 友盟账号
    var youmeng_appkey =""
}
