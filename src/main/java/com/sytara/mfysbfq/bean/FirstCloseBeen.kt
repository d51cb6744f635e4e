package com.sytara.mfysbfq.bean

/**
 * EventBus message; App reacts to the message "刷新初始化" posted when the privacy dialog is
 * confirmed.
 */
class FirstCloseBeen(var message: String) : BaseBean() {

    companion object {
        @JvmStatic
        fun getInstance(message: String): FirstCloseBeen {
            return FirstCloseBeen(message)
        }
    }
}
