/*
 * Lists the device's videos from MediaStore, each with a micro thumbnail, and opens a tapped one
 * in VideoPlayerActivity. onViewCreated builds the RecyclerView and adapter, then later checks the
 * read-storage permission. If it is granted, videoList is filled and shown. Otherwise the app asks
 * once through a dialog, tracked by the flag "firstSYSQX", or afterward only shows a toast. A
 * grant handled in onRequestPermissionsResult under request code 1 also loads the list. initView
 * switches between the empty-state layout and the list.
 */
package com.sytara.mfysbfq.ui.fragment

import android.Manifest
import android.content.ContentUris
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sytara.mfysbfq.R
import com.sytara.mfysbfq.adapter.HomePageAdapter
import com.sytara.mfysbfq.bean.VideoModel
import com.sytara.mfysbfq.ui.activity.VideoPlayerActivity
import com.sytara.mfysbfq.utils.DialogTishi
import com.sytara.mfysbfq.utils.LocalDataConfigImpl
import com.sytara.mfysbfq.utils.ToastUtils

class HomePageFragment : Fragment() {

    private var adapter: HomePageAdapter? = null
    /**
     * Replaced as a whole by getVideoList results; the item click indexes this list by adapter
     * position.
     */
    private var videoList: ArrayList<VideoModel> = arrayListOf()
    /**
     * Bound to the looper of the thread that creates the fragment; it carries the delayed
     * permission check.
     */
    private val handler = Handler()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_homepage, container, false)
    }

    /**
     * 检测是否有权限
     * @param firstAsk 首次申请权限
     */
    private fun checkStoragePermission(firstAsk: Boolean) {
        // Granted: load and show the list at once. Not granted with firstAsk: show the explanation
        // dialog, where both buttons clear the flag so it appears only once. Not granted later:
        // toast and show the current list state without asking.
        if (ContextCompat.checkSelfPermission(
                activity!!, Manifest.permission.READ_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            if (firstAsk) {
                DialogTishi(activity, "该功能需要申请您的存储权限：用于获取您的视频列表",
                    object : DialogTishi.setOnDialogClickListener {
                        override fun onSuccess(v: View?) {
                            //设置权限状态为false
                            LocalDataConfigImpl.getLocalDataConfigImpl()
                                .setBoolean("firstSYSQX", false)
                            // Request code 1 is the value matched in onRequestPermissionsResult.
                            ActivityCompat.requestPermissions(
                                activity!!, arrayOf(
                                    Manifest.permission.READ_EXTERNAL_STORAGE
                                ), 1
                            )
                        }

                        override fun onRefuse(v: View?) {
                            LocalDataConfigImpl.getLocalDataConfigImpl()
                                .setBoolean("firstSYSQX", false)
                            ToastUtils.showLongToast(
                                activity,
                                "存储权限未开启，会影响您的正常使用。如需使用该功能请手动开启并重启应用"
                            )
                            // videoList is not reloaded on this path, so initView shows what it
                            // holds, which is the empty layout on a first run.
                            initView()
                        }
                    })
            } else {
                ToastUtils.showLongToast(
                    activity,
                    "存储权限未开启，会影响您的正常使用。如需使用该功能请手动开启并重启应用"
                )
                initView()
            }
        } else {
            videoList = getVideoList()
            initView()
        }
    }

    private fun initView() {
        // An empty list shows rl_wuneirong and hides the RecyclerView. Otherwise the list is
        // handed to the adapter through setNewData.
        if (videoList.size == 0) {
            requireView().findViewById<RelativeLayout>(R.id.rl_wuneirong).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.homepage_rv).visibility = View.GONE
        } else {
            requireView().findViewById<RelativeLayout>(R.id.rl_wuneirong).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.homepage_rv).visibility = View.VISIBLE
            adapter!!.setNewData(videoList)
        }
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            1 -> {
                // getOrNull treats an empty grantResults, as when the request is cancelled, as a
                // denial instead of throwing.
                if (grantResults.getOrNull(0) == PackageManager.PERMISSION_GRANTED) {
                    videoList = getVideoList()
                    initView()
                } else {
                    ToastUtils.showToastLong(activity, "拒绝权限会导致该APP无法正常使用，如需使用请手动开启")
                }
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initData must run before checkStoragePermission, because initView dereferences adapter.
        initData()
        //判断是否是首次申请权限
        // An unset flag counts as true, so a fresh install gets the dialog.
        val firstAsk =
            LocalDataConfigImpl.getLocalDataConfigImpl().getBoolean("firstSYSQX", true)
        // The permission check runs 2000 ms after the view is created, posted to the current
        // thread's looper; onDestroyView drops it if the view goes first.
        handler.postDelayed({ checkStoragePermission(firstAsk) }, 2000)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Passing null clears every pending callback and message on this handler, not only the
        // permission check.
        handler.removeCallbacksAndMessages(null)
    }


    //获取本地视频列表
    private fun getVideoList(): ArrayList<VideoModel> {
        // Only _ID and DISPLAY_NAME are queried, with no selection or sort order, so rows come in
        // the provider's default order. A null cursor yields an empty list.
        val data = ArrayList<VideoModel>()
        val projection = arrayOf(MediaStore.Video.Media._ID, MediaStore.Video.Media.DISPLAY_NAME)
        val cursor: Cursor? = activity!!.contentResolver.query(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            projection,
            null,
            null,
            null
        )

        if (cursor != null) {
            while (cursor.moveToNext()) {
                // A null display name is stored as an empty string.
                val name: String = cursor.getString(
                    cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME)
                ) ?: ""
                // For example, _ID 42 gives EXTERNAL_CONTENT_URI with /42 appended. This Uri is
                // later passed to the player as a string.
                val uri: Uri = ContentUris.withAppendedId(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID))
                )

                // If the thumbnail fails, bitmap stays null and the row is still added.
                val bitmap: Bitmap? = getVideoThumbnail(uri, MediaStore.Video.Thumbnails.MICRO_KIND)
                val videoModel = VideoModel()
                videoModel.name = name
                videoModel.uri = uri
                videoModel.bitmap = bitmap
                data.add(videoModel)
            }
            cursor.close()
        }
        return data
    }

    /**
     * 获取视频缩略图
     * videoUri：视频的媒体文件Uri
     * kind：MediaStore.Video.Thumbnails.MICRO_KIND 或者 MediaStore.Video.Thumbnails.MINI_KIND
     * 返回 Bitmap
     */
    fun getVideoThumbnail(videoUri: Uri, kind: Int): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            // The id is read back from the Uri's last path segment, so .../42 gives 42. Any
            // exception, such as a missing or non-numeric segment, is caught and the method
            // returns null.
            bitmap = MediaStore.Video.Thumbnails.getThumbnail(
                activity!!.contentResolver, videoUri.lastPathSegment!!.toLong(), kind, null
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return bitmap
    }

    private fun initData() {
        // Vertical list. The adapter starts with the current videoList and is refilled later by
        // initView.
        val manager = LinearLayoutManager(activity)
        manager.orientation = LinearLayoutManager.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.homepage_rv).layoutManager = manager
        adapter = HomePageAdapter(activity!!, videoList)
        requireView().findViewById<RecyclerView>(R.id.homepage_rv).adapter = adapter
        adapter!!.setOnItemClickListener1(object : HomePageAdapter.OnItemClickListener {
            override fun onItemClick(v: View, position: Int) {
                val intent = Intent(getActivity(), VideoPlayerActivity::class.java)
                // Sends the content Uri as a string under "uri", the extra VideoPlayerActivity
                // parses.
                intent.putExtra("uri",videoList[position].uri!!.toString())
                startActivity(intent)
            }
        })
        requireView().findViewById<LinearLayout>(R.id.ll_ysspk).setOnClickListener {

        }
    }
}
