/*
 * Carries the withdrawal account's name and number, plus old and new passwords.
 */
package com.sytara.mfysbfq.bean

//绑定提款账号
class BindAliReserveEntity: BaseBean() {
   var bind_ali_name=""
   var bind_ali_account =""
    var oldpassword = ""
    var newpassword =""


}
