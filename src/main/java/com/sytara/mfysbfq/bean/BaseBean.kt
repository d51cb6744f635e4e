package com.sytara.mfysbfq.bean

/**
 * Common base of the request and response beans.
 */
open class BaseBean
