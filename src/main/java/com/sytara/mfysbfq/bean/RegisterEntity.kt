/*
 * Carries the account and password sent when registering; both start empty.
 */
package com.sytara.mfysbfq.bean

//注册参数
class RegisterEntity: BaseBean() {
   var account=""
   var password =""
}
