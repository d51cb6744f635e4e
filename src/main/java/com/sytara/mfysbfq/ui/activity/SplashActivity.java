/*
 * Splash screen that decides when to move on to MainActivity. On first launch it shows a
 * non-cancelable privacy dialog whose confirm button posts a refresh event and records that the
 * first launch is done. On later launches it schedules getExtraInfo five seconds out. getExtraInfo
 * runs either from that delayed runnable or from an EventBus string event. It fetches the system
 * config, caches device details and an OAID with its double MD5 hash, then opens MainActivity. The
 * status field keeps the runnable from fetching again once the event has done it, and a chain of
 * three splash ad placements falls from one to the next before ending in MainActivity.
 */
package com.sytara.mfysbfq.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.sytara.mfysbfq.MainActivity;
import com.sytara.mfysbfq.R;
import com.sytara.mfysbfq.bean.FirstCloseBeen;
import com.sytara.mfysbfq.bean.MySelfInfo;
import com.sytara.mfysbfq.bean.ResponseDataBaseBean;
import com.sytara.mfysbfq.bean.SysConfigBean;
import com.sytara.mfysbfq.netword.RetrofitManager;
import com.sytara.mfysbfq.utils.LocalDataConfigImpl;
import com.sytara.mfysbfq.utils.OaidHelper;
import com.sytara.mfysbfq.utils.SharedPreferencesUtils;
import com.sytara.mfysbfq.utils.ToastUtils;
import com.sytara.mfysbfq.utils.UtilBox;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.splash.IWMSplashEyeAd;
import com.windmill.sdk.splash.WMSplashAd;
import com.windmill.sdk.splash.WMSplashAdListener;
import com.windmill.sdk.splash.WMSplashAdRequest;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SplashActivity extends BaseActivity {

    /**
     * Three placement ids, used in order by loadSplashAd, loadSplashAd2 and loadSplashAd3.
     */
    private String placementId;
    private String placementId2;
    private String placementId3;
    private WMSplashAd splashAd;
    private WMSplashAd splashAd2;
    private WMSplashAd splashAd3;
    /**
     * Cleared in each onPause and set in each onResume; onResume jumps only when the flag is
     * already true on entry.
     */
    public boolean canJumpImmediately = false;
    private SharedPreferencesUtils sharedPreferencesUtils = null;
    private ViewGroup adContainer;
    private boolean isLoadAndShow = true;
    private boolean isFullScreen = false;
    private boolean needStartMainActivity = true;
    private HashMap<String, String> callBack;
    private DialogPlus privacyDialog = null;
    private String userId = "";
    /**
     * Read from preferences in initData with a default of true; it is cleared only by confirming
     * the privacy dialog.
     */
    private Boolean firstLaunch = false;//是否初次启动
    private TextView confirm_text = null;
    private TextView cancel_text = null;
    private TextView msg_text = null;//弹窗信息
    /**
     * Becomes 1 when the initialization event arrives, after which the delayed runnable returns
     * without fetching the config.
     */
    private int status = 0;//是否已经初始化过表示

    private String oid = "";
    /**
     * Posts the runnable five seconds after initData on non-first launches; onDestroy removes any
     * run still pending.
     */
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (status == 1) {
                return;
            }
            getExtraInfo();
        }
    };

    // Receives the initialization-finished event on the main thread
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        // Sets status before calling getExtraInfo, so a runnable that is still pending sees 1 and
        // does nothing. On first launch no runnable is scheduled, so this event is the only path
        // onward.
        if (event == "初始化成功") {
            status = 1;
            getExtraInfo();
        }

    }

    /**
     * Made visible one second after the third placement reports that its ad is presenting.
     */
    private RelativeLayout rl_qdy;
    private Handler handler1 = new Handler();

    /**
     * Intent extras default to true when absent. Every outcome except a non-1 response code ends
     * in openMainActivity.
     */
    private void getExtraInfo() {
        // needStartMainActivity is the flag that jumpMainActivity checks later.
        Intent intent = getIntent();
        isLoadAndShow = intent.getBooleanExtra("isLoadAndShow", true);
        isFullScreen = intent.getBooleanExtra("isFullScreen", true);
        needStartMainActivity = intent.getBooleanExtra("need_start_main_activity", true);
        // The request runs on the IO scheduler and its callbacks run on the main thread, so they
        // can start activities and show toasts.
        RetrofitManager.getInstance().getApiService().getsysConfig().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseDataBaseBean<SysConfigBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseDataBaseBean<SysConfigBean> value) {
                // Only code 1 continues. Any other code shows the server message as a long toast
                // and leaves the splash open.
                if (value.getCode() == 1) {
                    String brand = Build.BRAND;
                    final String model = Build.MODEL;
                    String androidVersion = Build.VERSION.RELEASE;
                    // Brand, model and Android release are cached under these keys.
                    LocalDataConfigImpl.getLocalDataConfigImpl().setString("brand", brand);
                    LocalDataConfigImpl.getLocalDataConfigImpl().setString("model", model);
                    LocalDataConfigImpl.getLocalDataConfigImpl().setString("android_version", androidVersion);
                    try {
                        // Reads back the versionName that initView stored under this key; it is
                        // the second argument to the first hash.
                        final String versioncode = LocalDataConfigImpl.getLocalDataConfigImpl().getString("versioncode", "");

                        // The callback opens MainActivity whether or not it gets an OAID, so the
                        // splash leaves once the helper answers.
                        OaidHelper oaidHelper = new OaidHelper(new OaidHelper.AppIdsUpdater() {
                            @Override
                            public void OnIdsAvalid(String oaid) {
                                if (!TextUtils.isEmpty(oaid)) {
                                    oid = oaid;
                                    String oidmd5 = "";
                                    try {
                                        // Hashing takes two steps: StringToMD5 over the OAID and
                                        // the version, then MD5 of that result as UTF-8. A failure
                                        // in either step is logged and leaves that step's result
                                        // empty.
                                        oidmd5 = UtilBox.StringToMD5(oid, versioncode);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    String oidmd52 = "";
                                    try {
                                        oidmd52 = UtilBox.MD5(oidmd5, "UTF-8");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // Both the raw OAID and its hash are saved before leaving.
                                    LocalDataConfigImpl.getLocalDataConfigImpl().setString("oaid", oid);
                                    LocalDataConfigImpl.getLocalDataConfigImpl().setString("oaidmd5", oidmd52);
                                    openMainActivity();
                                } else {
                                    openMainActivity();
                                }
                            }
                        });
                        // If the helper throws, the catch below still opens MainActivity.
                        oaidHelper.CallFromReflect(SplashActivity.this);
                        Log.d("sigmob", "load oaid return value: $i");

                    } catch (Exception e) {
                        e.printStackTrace();
                        openMainActivity();
                    }
                } else {
                    ToastUtils.showToastLong(SplashActivity.this, value.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Any error from the request also leads to MainActivity, so a failed config fetch
                // does not hold the user on the splash.
                openMainActivity();
            }

            @Override
            public void onComplete() {

            }
        });

    }

    private void openMainActivity() {
        // finish removes the splash, so Back from MainActivity does not return to it.
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // fl_content is the container the splash ads are drawn into.
        setContentView(R.layout.activity_sigmobsplash);
        adContainer = findViewById(R.id.fl_content);
        // Registered before initData runs, so the event can arrive while the privacy dialog is
        // showing; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        long start = System.currentTimeMillis();
        Log.d("测试开屏时间", "" + start);
        rl_qdy = findViewById(R.id.rl_qdy);
        String versionName = "";
        try {
            // If the package lookup fails, the stored versioncode is the empty string.
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Stored under the versioncode key though it holds the versionName; getExtraInfo reads it
        // back for hashing.
        LocalDataConfigImpl.getLocalDataConfigImpl().setString("versioncode", versionName);

    }


    @Override
    protected void initData() {
        // Appending an empty string turns the uid into the user id used in ad requests.
        userId = MySelfInfo.getInstance().getUid() + "";
        callBack = new HashMap<>();
        sharedPreferencesUtils = new SharedPreferencesUtils(SplashActivity.this);
        // Defaults to true, so a fresh install takes the privacy dialog path.
        firstLaunch = (Boolean) sharedPreferencesUtils.getParam("firstLaunch", true);
        if (firstLaunch) {//第一次启动
            showPrivacyDialog();
        } else {
            // 5000 ms delay; by the time it fires, the runnable skips the fetch if the event has
            // already set status to 1.
            handler.postDelayed(runnable, 5000);
        }
    }

    private void showPrivacyDialog() {
        // The dialog cannot be dismissed, so the user must choose: confirm continues and cancel
        // finishes the activity.
        privacyDialog = DialogPlus.newDialog(SplashActivity.this)
                .setContentHolder(new ViewHolder(R.layout.privaty_dialog))
                .setOverlayBackgroundResource(R.color.msgDialogColor)
                .setCancelable(false)
                .setContentBackgroundResource(android.R.color.transparent)
                .setGravity(Gravity.CENTER)
                .create();
        View holderView = privacyDialog.getHolderView();
        confirm_text = holderView.findViewById(R.id.confirm_text);
        cancel_text = holderView.findViewById(R.id.cancel_text);
        msg_text = holderView.findViewById(R.id.msg_text);
        confirm_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm does not navigate by itself. It posts the refresh event, marks the first
                // launch done and stores a fresh random UUID, and leaving the splash then depends
                // on the initialization event reaching onMessageEvent.
                privacyDialog.dismiss();
                //刷新初始化
                EventBus.getDefault().post(FirstCloseBeen.getInstance("刷新初始化"));
                sharedPreferencesUtils.setParam("firstLaunch", false);
                UUID uuid = UUID.randomUUID();
                LocalDataConfigImpl.getLocalDataConfigImpl().setString("useruuid", uuid.toString());
            }
        });
        cancel_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        String shareCode = "1、您可以查看完整版" + "《用户协议》" + "和" + "《隐私政策》" + "以便于了解我们收集、使用、共享、存储信息的情况，以及对信息的保护措施。";
        SpannableStringBuilder spannableString = new SpannableStringBuilder(shareCode);
        // The span bounds come from the text itself. The prefix is 10 characters, so the agreement
        // span covers 10 to 16, and after the one-character 和 the privacy span covers 17 to 23.
        int indexAgreement = shareCode.indexOf("《用户协议》");
        int indexPrivacy = shareCode.indexOf("《隐私政策》");
        msg_text.setTextColor(getResources().getColor(R.color.main_textcolorB));
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("data", "https://app.example/article/%E7%94%A8%E6%88%B7%E5%8D%8F%E8%AE%AE.html");
                // Type 0 goes with the user agreement link and type 1 with the privacy link.
                intent.putExtra("type", 0);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Both links are drawn in the same fixed color with no underline.
                ds.setColor(0xFFFF294B);
                ds.setUnderlineText(false);
            }
        }, indexAgreement, indexAgreement + "《用户协议》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("data", "http://app.example/article/%E9%9A%90%E7%A7%81%E6%94%BF%E7%AD%96.html");
                intent.putExtra("type", 1);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(0xFFFF294B);
                ds.setUnderlineText(false);
            }
        }, indexPrivacy, indexPrivacy + "《隐私政策》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msg_text.setText(spannableString);
        // LinkMovementMethod is required for the ClickableSpans to receive taps.
        msg_text.setMovementMethod(LinkMovementMethod.getInstance());
        privacyDialog.show();
    }

    @Override
    protected void setListener() {

    }

    /**
     * 加载开屏广告
     */
    private void loadSplashAd() {
        Log.d("测试开屏时间开始加载", "" + System.currentTimeMillis());
        // The first placement in the chain, requested with the same user id as the other two.
        WMSplashAdRequest wmSplashAdRequest = new WMSplashAdRequest(placementId, userId, null);
        splashAd = new WMSplashAd(this, wmSplashAdRequest, new WMSplashAdListener() {
            @Override
            public void onSplashAdSuccessPresent(AdInfo adInfo) {

            }

            @Override
            public void onSplashAdSuccessLoad(String s) {
                Log.d("测试开屏时间加载成功", "" + System.currentTimeMillis());
                if (splashAd != null && splashAd.isReady()) {
                    // Shown only after isReady confirms the loaded ad, and drawn into fl_content.
                    splashAd.showAd(adContainer);
                } else {
                    Toast.makeText(SplashActivity.this, "Ad is not Ready", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onSplashAdFailToLoad(WindMillError windMillError, String userData) {
                Log.d("测试开屏时间加载失败", "" + System.currentTimeMillis());
                Log.d("windSDK", "------onSplashAdLoadFail------" + windMillError.toString() + ":" + userData);
                if (adContainer != null) {
                    // Partial ad views are cleared before falling back to the second placement.
                    adContainer.removeAllViews();
                }

                loadSplashAd2();
            }

            @Override
            public void onSplashAdClicked(AdInfo adInfo) {
                Log.d("windSDK", "点击");
            }

            @Override
            public void onSplashClosed(AdInfo adInfo, IWMSplashEyeAd eyeAd) {
                Log.d("windSDK", "准备跳转");
                // Closing the first ad also loads the second placement, so a completed ad leads on
                // to the next one rather than to MainActivity.
                loadSplashAd2();
                if (adContainer != null) {
                    adContainer.removeAllViews();
                }
                if (eyeAd != null) {
                    eyeAd.destroy();
                }
            }
        });
        // loadAdOnly does not display anything; display happens in onSplashAdSuccessLoad.
        splashAd.loadAdOnly();
    }
    private void loadSplashAd2() {
        WMSplashAdRequest wmSplashAdRequest = new WMSplashAdRequest(placementId2, userId, null);
        splashAd2 = new WMSplashAd(this, wmSplashAdRequest, new WMSplashAdListener() {
            @Override
            public void onSplashAdSuccessLoad(String s) {
                Log.d("测试开屏时间加载成功", "" + System.currentTimeMillis());
                if (splashAd2 != null && splashAd2.isReady()) {
                    splashAd2.showAd(adContainer);
                } else {
                    Toast.makeText(SplashActivity.this, "Ad is not Ready", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onSplashAdFailToLoad(WindMillError windMillError, String userData) {
                Log.d("测试开屏时间加载失败", "" + System.currentTimeMillis());
                Log.d("windSDK", "------onSplashAdLoadFail------" + windMillError.toString() + ":" + userData);
                if (adContainer != null) {
                    adContainer.removeAllViews();
                }
                // If the second placement fails, the third one is tried.
                loadSplashAd3();
            }

            @Override
            public void onSplashAdClicked(AdInfo adInfo) {
                Log.d("windSDK", "点击");
            }

            @Override
            public void onSplashClosed(AdInfo adInfo, IWMSplashEyeAd eyeAd) {
                Log.d("windSDK", "准备跳转");
                // As with the first placement, closing this ad moves the chain on to the third.
                loadSplashAd3();
                if (adContainer != null) {
                    adContainer.removeAllViews();
                }
                if (eyeAd != null) {
                    eyeAd.destroy();
                }
            }
            @Override
            public void onSplashAdSuccessPresent(AdInfo adInfo) {

            }
        });
        splashAd2.loadAdOnly();
    }
    private void loadSplashAd3() {
        WMSplashAdRequest wmSplashAdRequest = new WMSplashAdRequest(placementId3, userId, null);
        splashAd3 = new WMSplashAd(this, wmSplashAdRequest, new WMSplashAdListener() {
            @Override
            public void onSplashAdSuccessLoad(String s) {
                Log.d("测试开屏时间加载成功", "" + System.currentTimeMillis());
                if (splashAd3 != null && splashAd3.isReady()) {
                    splashAd3.showAd(adContainer);
                } else {
                    Toast.makeText(SplashActivity.this, "Ad is not Ready", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onSplashAdFailToLoad(WindMillError windMillError, String userData) {
                Log.d("测试开屏时间加载失败", "" + System.currentTimeMillis());
                Log.d("windSDK", "------onSplashAdLoadFail------" + windMillError.toString() + ":" + userData);
                if (adContainer != null) {
                    adContainer.removeAllViews();
                }
                // The third placement is the last: if it fails to load, the user goes straight to
                // MainActivity.
                Intent it = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(it);
                finish();
            }

            @Override
            public void onSplashAdClicked(AdInfo adInfo) {
                Log.d("windSDK", "点击");
            }

            @Override
            public void onSplashClosed(AdInfo adInfo, IWMSplashEyeAd eyeAd) {
                Log.d("windSDK", "准备跳转");
                // Closing the third ad ends the chain in MainActivity. finish only schedules the
                // teardown, so the container can still be cleared afterwards.
                Intent it = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(it);
                Log.d("windSDK", "准备关闭");
                finish();

                if (adContainer != null) {
                    adContainer.removeAllViews();
                }
                if (eyeAd != null) {
                    eyeAd.destroy();
                }
            }
            @Override
            public void onSplashAdSuccessPresent(AdInfo adInfo) {
                // Delayed by 1000 ms from the moment the third ad starts presenting.
                handler1.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rl_qdy.setVisibility(View.VISIBLE);
                    }
                }, 1000);

            }
        });
        splashAd3.loadAdOnly();
    }

    private void jumpWhenCanClick() {
        // A call while the flag is set jumps; otherwise it only sets the flag.
        if (canJumpImmediately) {
            jumpMainActivity();
        } else {
            canJumpImmediately = true;
        }
    }

    private void jumpMainActivity() {
        // When the need_start_main_activity extra is false, nothing happens and the splash stays.
        if (needStartMainActivity) {
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
            finish();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the flag here means the next onResume only sets it again instead of jumping.
        canJumpImmediately = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Trace: the first onResume sees false and just sets true; after onPause clears it, the
        // next onResume does the same.
        if (canJumpImmediately) {
            jumpWhenCanClick();
        }
        canJumpImmediately = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (splashAd != null) {
            splashAd.destroy();
        }
        // Removing the pending runnable stops getExtraInfo from running after the activity is
        // gone, and unregister pairs with the register in initView.
        handler.removeCallbacks(runnable);
        EventBus.getDefault().unregister(this);
    }
}
