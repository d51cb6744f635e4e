/*
 * Wraps a response as a numeric code, a message and a payload typed T.
 */
package com.sytara.mfysbfq.bean

class ResponseDataBaseBean<T>(
    var code: Int,
    var msg: String,
    var data: T
): BaseBean()
