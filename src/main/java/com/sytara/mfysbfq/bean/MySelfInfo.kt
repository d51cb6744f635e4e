package com.sytara.mfysbfq.bean

import android.content.Context

/**
 * The logged-in user (uid and token), kept in the "myself_info" preferences so it survives a
 * restart. uid 0 and an empty token mean nobody is logged in.
 */
class MySelfInfo private constructor() {
    private var mContext: Context? = null
    private var uid = 0
    var token = ""
        private set

    /**
     * Called by App.onCreate; loads the user stored by an earlier start.
     */
    fun setmContext(context: Context) {
        mContext = context
        val sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        uid = sp.getInt("uid", 0)
        token = sp.getString("token", "")!!
    }

    fun getUid(): Int {
        return uid
    }

    /**
     * Keeps the user that login or register returned.
     */
    fun setUserInfo(userinfo: NewLoginBean.UserInfo) {
        uid = userinfo.user_id ?: userinfo.id ?: 0
        token = userinfo.token
        mContext!!.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putInt("uid", uid).putString("token", token).apply()
    }

    /**
     * Logs out: forgets the user and its token.
     */
    fun reset(context: Context) {
        uid = 0
        token = ""
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().apply()
    }

    companion object {
        private const val PREFS = "myself_info"
        private val instance = MySelfInfo()

        @JvmStatic
        fun getInstance(): MySelfInfo {
            return instance
        }
    }
}
