/*
 * App-wide setup: it publishes the application and its context through static fields and registers
 * a lifecycle tracker that keeps weak references to the most recently created and most recently
 * resumed activity. It also prepares the preferences helper, the local data cache and the
 * MySelfInfo singleton. It then subscribes itself to EventBus. Unless the stored first-launch flag
 * is still true, initValue posts an initialization event at once. Otherwise that event waits for a
 * FirstCloseBeen message carrying the refresh text.
 */
package com.sytara.mfysbfq

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.multidex.MultiDexApplication
import com.sytara.mfysbfq.bean.FirstCloseBeen
import com.sytara.mfysbfq.bean.MySelfInfo
import com.sytara.mfysbfq.utils.LocalDataConfigImpl
import com.sytara.mfysbfq.utils.SharedPreferencesUtils
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class App : MultiDexApplication() {
    var sharedPreferencesUtils: SharedPreferencesUtils? = null


    override fun onCreate() {
        super.onCreate()
        instance = this
        context = this
        Log.e("初始化广告", "开始APP")
        registerActivityLifecycleCallbacks(TopActivityTracker())
        sharedPreferencesUtils = SharedPreferencesUtils(context)
        LocalDataConfigImpl.init(context, "local_data_cache")
        MySelfInfo.getInstance().setmContext(context)
        // The key defaults to true when absent, so on a fresh install initValue is not called here
        // and the refresh message must trigger it.
        val isFirst: Boolean = sharedPreferencesUtils!!.getParam(
            "firstLaunch",
            true
        ) as Boolean
        if (!isFirst) {
            initValue()
        }
        // Registration lasts for the process lifetime, and handlers run on the main thread.
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetMessage(message: FirstCloseBeen) {
        if (message.message == "刷新初始化") {
            initValue()
        }
    }

    fun initValue() {
        // Posts a plain String, so only subscribers taking a String parameter receive it.
        EventBus.getDefault().post("初始化成功")
    }


    companion object {
        lateinit var instance: Application

        lateinit var context: Context

        /**
         * Both are assigned only by TopActivityTracker, so calling either getter before the first
         * activity is created or resumed throws UninitializedPropertyAccessException.
         */
        lateinit var weakTopActivity: WeakReference<Activity>
        lateinit var weakTopRunningActivity: WeakReference<Activity>


        fun getTopActivity(): Activity? {
            return weakTopActivity.get()

        }

        fun getTopRunningActivity(): Activity? {
            return weakTopRunningActivity.get()
        }

    }


    /**
     * Weak references let a finished activity be garbage collected even while it is still the
     * tracked one.
     */
    class TopActivityTracker : ActivityLifecycleCallbacks {

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            weakTopActivity = WeakReference(activity)
        }

        override fun onActivityStarted(activity: Activity) {

        }

        override fun onActivityResumed(activity: Activity) {
            weakTopRunningActivity = WeakReference(activity)
        }

        override fun onActivityPaused(activity: Activity) {

        }

        override fun onActivityStopped(activity: Activity) {

        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

        }

        override fun onActivityDestroyed(activity: Activity) {


        }

    }
}
