/*
 * Holds a video's name, Uri and bitmap; HomePageAdapter shows the name and bitmap.
 */
package com.sytara.mfysbfq.bean

import android.graphics.Bitmap
import android.net.Uri

class VideoModel {
    var name=""
    var uri: Uri?=null
    var bitmap: Bitmap? = null
}
