/*
 * Plays one video whose address arrives as the string extra "uri". initData parses that extra,
 * starts the VideoView and attaches a MediaController so the user gets play and seek controls. The
 * back button finishes the activity.
 */
package com.sytara.mfysbfq.ui.activity

import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.MediaController
import android.widget.VideoView
import com.sytara.mfysbfq.R

class VideoPlayerActivity : BaseActivity() {

    var uri: Uri? = null

    override fun initView(savedInstanceState: Bundle?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        }
        setContentView(R.layout.activity_videoplayer)
    }

    override fun initData() {
        // HomePageFragment puts a MediaStore content Uri here in its string form.
        uri = Uri.parse(intent.getStringExtra("uri"))
        findViewById<VideoView>(R.id.rl_video).setVideoURI(uri)
        findViewById<VideoView>(R.id.rl_video).start()
        //添加控制条
        val media = MediaController(this)
        // The controller is attached to the VideoView and also given that view as its player, so
        // its buttons drive this video.
        findViewById<VideoView>(R.id.rl_video).setMediaController(media)
        media.setMediaPlayer(findViewById<VideoView>(R.id.rl_video))
    }

    override fun setListener() {
        findViewById<LinearLayout>(R.id.allBack).setOnClickListener {
            finish()
        }
    }
}
