/*
 * Main screen: a bottom tab bar built as a RecyclerView with TableAdapter switches between a home
 * fragment and a "my" fragment in one container. A tap on a tab stores its position in index,
 * tells the adapter the new selection, then calls replaces. replaces hides the fragment shown at
 * currIndex and shows the one at index. A fragment is added only the first time it is shown, so
 * its views and state survive later switches. Permission results reaching the activity are passed
 * on to every attached fragment.
 */
package com.sytara.mfysbfq

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sytara.mfysbfq.adapter.TableAdapter
import com.sytara.mfysbfq.ui.fragment.HomePageFragment
import com.sytara.mfysbfq.ui.fragment.ImageFragment
import com.sytara.mfysbfq.ui.fragment.MyFragment

class MainActivity : FragmentActivity() {
    //界面选择卡
    private var adapter: TableAdapter? = null
    /**
     * These three lists are parallel: entry i of each belongs to tab i.
     */
    private var listBtn: ArrayList<String> = ArrayList()
    private var listImage: ArrayList<Int> = ArrayList()
    private var listunImage: ArrayList<Int> = ArrayList()
    /**
     * index is the tab last tapped and currIndex the tab whose fragment is visible; replaces
     * brings them back into step.
     */
    var index = 0
    var currIndex = 0 //当前选中的Fragment
    private var fragments: ArrayList<Fragment> = ArrayList()

    private var fragmentManager: FragmentManager? = null
    private var homepageFragment: HomePageFragment = HomePageFragment()
    private var imageFragment: ImageFragment = ImageFragment()
    private var myFragment: MyFragment = MyFragment()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //设置状态栏显示黑色字体
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val decorView = window.decorView
            // The light-status-bar flag gives dark status icons, and the fullscreen layout flag
            // draws the content behind the status bar, which is made transparent below.
            val option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            decorView.systemUiVisibility = option
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.setStatusBarColor(Color.TRANSPARENT)
        }
        setContentView(R.layout.activity_main)

        listBtn.add("首页")
        listBtn.add("我的")

        listImage.add(R.mipmap.shouye)
        listImage.add(R.mipmap.wode)

        listunImage.add(R.mipmap.unshouye)
        listunImage.add(R.mipmap.unwode)


        // The span count equals the number of tabs, so the two tabs lie in one row as two equal
        // columns.
        val layoutManager = GridLayoutManager(this, listBtn.size)
        findViewById<RecyclerView>(R.id.rv_table).layoutManager = layoutManager
        adapter = TableAdapter(this, listBtn, 0, listImage, listunImage)
        findViewById<RecyclerView>(R.id.rv_table).adapter = adapter
        adapter!!.setOnItemClickListener1(object : TableAdapter.OnItemClickListener{
            override fun onItemClick(v: View, position: Int) {
                index = position
                adapter!!.setIndex(index)
                replaces()
            }
        })
        fragment()
    }

    private fun fragment() {
        homepageFragment = HomePageFragment()
        imageFragment = ImageFragment()
        myFragment = MyFragment()
        // Only two fragments go into the list, so positions 0 and 1 match the two tab labels;
        // imageFragment is created but never placed in it.
        fragments.add(homepageFragment)

        fragments.add(myFragment)
        fragmentManager = supportFragmentManager
        // Only the first fragment is attached at start; the other is attached lazily by replaces.
        supportFragmentManager.beginTransaction()
            .add(R.id.rl_main, fragments[0]).show(fragments[0]).commit()
    }

    private fun replaces() {
        // Tapping the tab that is already visible leaves the fragments untouched.
        if (index == currIndex) {
            return
        }
        val ft = fragmentManager!!.beginTransaction()
        ft.hide(fragments[currIndex])
        // Example: with currIndex 0, tapping tab 1 hides the home fragment, adds myFragment once,
        // shows it, and sets currIndex to 1.
        if (!fragments[index].isAdded) {
            ft.add(R.id.rl_main, fragments[index])
        }
        ft.show(fragments[index])
        // Unlike commit, this does not throw if the activity state has already been saved.
        ft.commitAllowingStateLoss()
        currIndex = index
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val fragments: List<Fragment>? = this.supportFragmentManager.fragments
        if (fragments == null) {
            return
        }
        // Each attached fragment gets the result, whichever one made the request.
        for (fragment in fragments) {
            fragment?.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }


}
