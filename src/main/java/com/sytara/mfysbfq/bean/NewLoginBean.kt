package com.sytara.mfysbfq.bean

//登录返回参数
class NewLoginBean : BaseBean(){
    /**
     * Starts as an empty UserInfo rather than null.
     */
    var userinfo = UserInfo()

    class UserInfo : BaseBean() {

        // Only id, user_id and is_vip are nullable. The other fields default to empty strings or
        // 0.
        var id :Int? = null
        var username="" //账号
        var nickname="" //用户别名
        var mobile="" //手机号
        var avatar="" //用户头像
        var money="" //余额
        var vip_endtime = "" //VIP过期时间
        var token="" //用户token
        var createtime="" //创建时间
        var expiretime="" //过期时间
        var expires_in=""

        var bind_ali_name="" //提现·账号姓名
        var bind_ali_account="" //提现支付宝账号

        var vi=""
         var user_id :Int? = null
         var is_vip: Int? = null

        var promocode="" //推荐码
        var playcount = 0
        //代理开关
        var agent_switch: Int = 0

    }
}
