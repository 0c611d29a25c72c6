/*
 * Static helpers that expose device, package, network, app-store, update, Sentry, vibration, toast
 * and unzip operations, all built on the context, bridge and settings held by
 * CommonConfig.instance(). Nearly every method reads appContext on each call, so CommonConfig must
 * be populated before any of them runs. Store navigation flows from getChannel and getDeviceBrand
 * through getMarketPackage and isAvailable into launchAppDetail, and goUpdate falls back to
 * downloadUpdate for a direct APK download with a progress dialog. Unzipping runs on a new thread
 * and reports its result on the GL thread, while Sentry setup lets only the first initSentry
 * caller proceed.
 */
package com.tellanix.common.util;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alipay.sdk.app.EnvUtils;
import com.tellanix.common.CommonConfig;
import com.tellanix.common.login.StringActionRunnable;
import com.tellanix.common.speech.SpeechEvaluate;
import com.tellanix.common.update.UpdateAppBean;
import com.tellanix.common.update.UpdateAppHttpUtil;
import com.tellanix.common.update.UpdateAppManager;
import com.tellanix.common.update.service.DownloadService;
import com.tellanix.common.update.utils.AppUpdateUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.sentry.android.core.SentryAndroidOptions;
import io.sentry.android.core.s0;
import io.sentry.android.core.v0_2;
import io.sentry.o2;
import io.sentry.p0_2;
import io.sentry.protocol.e0_2;
import io.sentry.q0;
import io.sentry.q3;
import io.sentry.v2_2;

import java.io.File;
import java.util.Locale;
import java.util.UUID;

/**
 * Java层的通用方法
 */
public class Utility {

    /**
     * 标记，打印日志时便于查找
     */
    static final String TAG = CommonConfig.instance().tag;

    /**
     * 广告id
     */
    public static String adsid = null;

    /**
     * 同步 Sentry 初始化（第一次调用者初始化，后续直接跳过）
     */
    private static final Object SENTRY_LOCK = new Object();
    /**
     * Set to true under SENTRY_LOCK by the first initSentry caller before initialization actually
     * runs, and never reset, so later or concurrent callers return at once even if the posted
     * initialization has not executed yet.
     */
    private static boolean sentryInited = false;

    public static void callPhone(String phoneNumber) {

        // ACTION_DIAL only opens the dialer with the number filled in and does not place the call.
        Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));

        // Required because appContext is not an Activity; starting an activity from a non-Activity
        // context without NEW_TASK throws.
        phoneIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        CommonConfig.instance().appContext.startActivity(phoneIntent);

    }

    /**
     * 复制到粘贴板
     *
     * @param str: 需要复制的字符串
     */
    public static void copyString(String str) {
        ClipboardManager clipboardManager = (ClipboardManager) CommonConfig.instance().appContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // The label is only metadata attached to the clip; the pasted content is str.
        ClipData clipData = ClipData.newPlainText("Label", str);
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(clipData);
        }
    }

    /**
     * Returns ANDROID_ID unchanged, or the literal "unknow" when the setting is null or empty, so
     * callers comparing against the fallback must use that exact spelling.
     */
    public static String getAndroidid() {

        String androidid = Settings.Secure.getString(CommonConfig.instance().appContext.getContentResolver(), Settings.Secure.ANDROID_ID);

        if (!TextUtils.isEmpty(androidid)) {
            return androidid;
        }

        return "unknow";
    }

    /**
     * 获取渠道
     *
     * @return: 渠道名.
     */
    public static String getChannel() {
        // Stays "unknown" only when the package lookup fails; if the lookup succeeds but the
        // metadata has no APP_CHANNEL key, Bundle.getString returns null instead.
        String channel = "unknown";
        try {
            PackageManager pm = CommonConfig.instance().appContext.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(CommonConfig.instance().appContext.getPackageName(),
                    PackageManager.GET_META_DATA);
            channel = appInfo.metaData.getString("APP_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "getChannel failed", e);
        }

        Log.d(TAG, "getChannel: " + channel);
        return channel;
    }

    /**
     * 获取渠道
     *
     * @return: 渠道名.
     */
    public static String getChannel2() {
        // Reads the flavor stored in CommonConfig, a source independent of the manifest metadata
        // that getChannel reads.
        return CommonConfig.instance().flavor;
    }


    public static String getDLAdsid() {
        // Never returns null: an unset adsid becomes the empty string.
        return adsid != null ? adsid : "";
    }

    public static String getDevice(int dummy) {
        Configuration configuration = CommonConfig.instance().appContext.getResources().getConfiguration();
        // Masks out the size bits of screenLayout; LARGE and XLARGE both give "pad", while
        // UNDEFINED, SMALL and NORMAL give "phone".
        return (configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE ? "pad" : "phone";
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * 获取设备id
     *
     * @return 返回设备id，失败则返回空字符串
     */
    public static String getDeviceId(int dummy) {
        // The result is the fixed prefix "androidid" followed by the raw id, e.g. an id of abc123
        // gives "androididabc123"; unlike getAndroidid, a missing id yields the empty string
        // rather than a placeholder.
        StringBuilder deviceId = new StringBuilder("androidid");

        String androidid = Settings.Secure.getString(CommonConfig.instance().appContext.getContentResolver(), Settings.Secure.ANDROID_ID);

        if (!TextUtils.isEmpty(androidid)) {
            deviceId.append(androidid);
            return deviceId.toString();
        }

        return "";
    }

    public static void downloadUpdate(String downloadUrl) {
        Log.d(TAG, "downloadUpdate() called");

        UpdateAppBean updateAppBean = new UpdateAppBean();
        updateAppBean.setApkFileUrl(downloadUrl);

        // External cache can be unavailable and return null, so internal cache is the fallback;
        // the APK target is the "update" entry inside whichever directory was chosen.
        File cache = CommonConfig.instance().appContext.getExternalCacheDir();
        if (cache == null) {
            cache = CommonConfig.instance().appContext.getCacheDir();
        }
        File target = new File(cache, "update");
        updateAppBean.setTargetPath(target.getAbsolutePath());

        updateAppBean.setHttpManager(new UpdateAppHttpUtil());

        // The callbacks drive the progress dialog: onStart opens it on the bridge's current
        // activity, onProgress updates it, and onFinish and onError dismiss it.
        UpdateAppManager.download(CommonConfig.instance().appContext, updateAppBean, new DownloadService.DownloadCallback() {

            @Override
            public void onStart() {
                HProgressDialogUtils.showHorizontalProgressDialog(CommonConfig.instance().bridge.getActivity(), "下载进度", false, new ProgressCancelCallback());

                Log.d(TAG, "onStart() called");
            }

            /**
             * @param progress 进度 0.00 -1.00
             * @param totalSize 总大小
             */
            @Override
            public void onProgress(float progress, long totalSize) {
                // progress arrives as a fraction from 0 to 1 and is scaled to a whole percent,
                // e.g. 0.456 becomes 45.6 and rounds to 46.
                HProgressDialogUtils.setProgress(Math.round(progress * 100));
                Log.d(TAG, "onProgress() called with: progress = [" + progress + "], totalSize = [" + totalSize + "]");
            }

            @Override
            public void setMax(long totalSize) {
                Log.d(TAG, "setMax() called with: totalSize = [" + totalSize + "]");
            }

            @Override
            public boolean onFinish(File file) {
                HProgressDialogUtils.cancel();
                Log.d(TAG, "onFinish() called with: file = [" + file.getAbsolutePath() + "]");
                return true;
            }

            @Override
            public void onError(String msg) {
                HProgressDialogUtils.cancel();
                Log.e(TAG, "onError() called with: msg = [" + msg + "]");
            }

            @Override
            public boolean onInstallAppAndAppOnForeground(File file) {
                Log.d(TAG, "onInstallAppAndAppOnForeground() called with: file = [" + file + "]");
                AppUpdateUtils.installApp(CommonConfig.instance().appContext, file);
                return true;
            }
        });
    }

    /**
     * Closing the update progress dialog: closes it and stops the download.
     */
    public static void cancelDownload() {
        HProgressDialogUtils.cancel();
        // Dismissing the dialog alone would leave the download running, so the current download in
        // DownloadService is cancelled too.
        DownloadService.cancelCurrent();
        Log.d(TAG, "onStart: 用户点击关闭, 停止下载更新");
    }

    /**
     * 退出应用.
     */
    public static void exitApp() {
        // finishAffinity closes every activity in this task before System.exit ends the process;
        // when the bridge has no activity the process is still terminated.
        Activity activity = CommonConfig.instance().bridge.getActivity();
        if (activity != null) {
            activity.finishAffinity();
        }
        System.exit(0);
    }

    /**
     * 获取网络状态
     *
     * @return 网络可用返回1.否则返回0.
     */
    public static int getNetworkState() {
        // Reports 1 only when an active network exists and reports itself available; a missing
        // ConnectivityManager or no active network both yield 0.
        ConnectivityManager manager = (ConnectivityManager) CommonConfig.instance().appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            NetworkInfo networkinfo = manager.getActiveNetworkInfo();
            if (networkinfo != null && networkinfo.isAvailable()) {
                return 1;
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    public static String getOAId() {
        return OAIdUtils.getOAId();
    }

    public static String getPackageName() {
        return CommonConfig.instance().appContext.getPackageName();
    }

    public static int getPhoneVolume() {
        AudioManager am = (AudioManager) CommonConfig.instance().appContext.getSystemService(Context.AUDIO_SERVICE);
        int result = 0;
        if (am != null) {
            // Music stream volume as a percentage rounded up, e.g. level 7 of a maximum 15 gives
            // 46.67 and then 47, so any nonzero level reports at least 1.
            result = (int) Math.ceil((float) am.getStreamVolume(AudioManager.STREAM_MUSIC)
                    / (float) am.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 100);
        }

        Log.d(TAG, "getPhoneVolume: " + result + "---" + am.getStreamMaxVolume(AudioManager.STREAM_MUSIC));

        return result;
    }

    public static int getSDKVersionNumber() {
        int sdkVersion;
        try {
            // Build.VERSION.SDK holds the API level as a string; a value that does not parse
            // yields 0 instead of throwing.
            sdkVersion = Integer.parseInt(Build.VERSION.SDK);
        } catch (NumberFormatException e) {
            sdkVersion = 0;
        }
        return sdkVersion;
    }

    /**
     * 服务器环境
     */
    public static String getServerEnv() {
        return CommonConfig.instance().serverEnv;
    }

    /**
     * 获取系统型号
     *
     * @return String，系统型号名称
     */
    public static String getSystemModel(int dummy) {
        String result = Build.MODEL;
        Log.d(TAG, "getSystemModel: " + result);
        return result;
    }

    /**
     * 获取系统版本
     *
     * @return String，当前的系统版本信息
     */
    public static String getSystemVersion(int dummy) {
        String result = Build.VERSION.RELEASE;
        Log.d(TAG, "getSystemVersion: " + result);
        return result;
    }

    /**
     * Builds an integer from versionName by keeping the first segment as it is and padding each
     * later segment to two digits, e.g. "1.2.3" becomes "10203" and then 10203, and "2.10" becomes
     * 210. A later segment of 100 or more adds three digits, e.g. "1.100" gives 1100. Returns 0
     * when the package lookup fails.
     */
    public static int getVersion(int dummy) {
        int vc = 0;
        PackageManager pm = CommonConfig.instance().appContext.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(CommonConfig.instance().appContext.getPackageName(), 0);
            String[] vs = pi.versionName.split("\\.");  // 版本名字符串，用点分隔
            StringBuilder versionCode = new StringBuilder(); // 用于拼接vc
            for (int i = 0; i < vs.length; i++) {
                int curNumber = Integer.parseInt(vs[i]); // 当前的数
                if (i == 0) {
                    versionCode.append(curNumber);
                } else {
                    versionCode.append(String.format(Locale.ROOT, "%02d", curNumber));
                }
            }
            vc = Integer.parseInt(versionCode.toString());
            Log.i(TAG, "get version: " + vc + ", string:" + pi.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "getVersion failed", e);
        }

        Log.d(TAG, "getVersion: " + vc);
        return vc;
    }

    public static long getVersion2() {
        // Returns the versionCode held in CommonConfig, not the value that getVersion derives from
        // versionName.
        return CommonConfig.instance().versionCode;
    }

    public static void goAppStoreDetail() {
        String market = getMarketPackage();
        if (market != null && isAvailable(market)) {
            launchAppDetail(CommonConfig.instance().appContext.getPackageName(), market);
            return;
        }

        String str = "market://details?id=" + CommonConfig.instance().appContext.getPackageName();
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(str));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        CommonConfig.instance().appContext.startActivity(intent);
    }

    /**
     * 小米深度链接
     */
    public static void goAppStoreDetailByMiDeeplink(String url) {
        // The URL is used as given; starting from the bridge activity needs no extra flag, while
        // the application-context fallback must add NEW_TASK.
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(url));
        Activity render = CommonConfig.instance().bridge.getActivity();
        if (render != null) {
            render.startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            CommonConfig.instance().appContext.startActivity(intent);
        }
    }

    public static void goAppStoreDetail(String pkgName) {
        String market = getMarketPackage();
        if (market != null && isAvailable(market)) {
            launchAppDetail(pkgName, market);
            return;
        }

        String str = "market://details?id=" + pkgName;
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(str));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        CommonConfig.instance().appContext.startActivity(intent);
    }

    public static void goUpdate(String downloadUrl) {
        String market = getMarketPackage();
        // The market package "com.xiaomi.market" is skipped here, so on that market, or when no
        // mapped market is installed, the APK is downloaded directly instead.
        if (market != null && isAvailable(market) && !market.equals("com.xiaomi.market")) {
            launchAppDetail(CommonConfig.instance().appContext.getPackageName(), market);
            return;
        }
        downloadUpdate(downloadUrl);
    }

    public static void gotoAppDetail() {
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        // The package: URI selects this app's page in system settings.
        intent.setData(Uri.parse("package:" + CommonConfig.instance().appContext.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        CommonConfig.instance().appContext.startActivity(intent);
    }

    public static void initDefault(Context context, Application app) {

    }

    ///////// sentry 初始化相关 /////////

    /**
     * 读取默认的 dsn 进行 sentry 初始化
     */
    public static void initSentry(int dummy) {
        Log.d(TAG, "initSentry: 初始化Native sentry");

        // 第一次初始化后，后续初始化直接跳过
        synchronized (SENTRY_LOCK) {
            if (sentryInited) {
                return;
            }
            sentryInited = true;
        }

        // Initialization always runs on the main thread: directly when already there, otherwise
        // posted to a main-looper Handler, so a caller on another thread returns before
        // initialization has happened.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // 已经在主线程了，直接初始化
            doInitSentry("https://SENTRY_PUBLIC_KEY@sentry.example/16");
        } else {
            // 使用主线程初始化
            new Handler(Looper.getMainLooper()).post(new UtilTaskRunner(3));
        }
    }

    /**
     * 使用默认的 dsn 初始化 sentry
     */
    public static void initSentryDefault() {
        // Does not read or set sentryInited, so calling it after initSentry runs the doInitSentry
        // steps again.
        doInitSentry("https://SENTRY_PUBLIC_KEY@sentry.example/16");
    }

    private static void doInitSentry(String dsn) {
        Context context = CommonConfig.instance().appContext;

        // The dsn reaches v0_2.b only through the DispatchingCallback built here, together with
        // the application context and a new s0.
        v0_2.b(context, new s0(), new DispatchingCallback(0, dsn));

        // 默认上报级别设为错误
        v2_2.b().p(new ProgressCancelCallback());

        // The values stored under version, channel and model come from the derived getVersion(0)
        // integer (e.g. 10203 for "1.2.3"), the manifest channel from getChannel and Build.MODEL.
        v2_2.f("version", String.valueOf(getVersion(0)));
        v2_2.f("channel", Utility.getChannel());
        v2_2.f("model", Utility.getSystemModel(0));
    }

    /**
     * 设置 sentry 的初始化参数
     */
    public static void configureSentryOptions(String dsn, SentryAndroidOptions options) {
        // Debug logging is off; screenshots, stack traces and the view hierarchy are attached to
        // events.
        options.setDsn(dsn);
        options.setDebug(false);
        options.setAttachScreenshot(true);
        options.setAttachStacktrace(true);
        options.setAttachViewHierarchy(true);
    }

    /**
     * 将 scope 的上报级别设为错误
     */
    public static void setScopeErrorLevel(p0_2 scope) {
        q3 sentryLevel = q3.ERROR;

        // The cast assumes scope is an o2; any other p0_2 implementation throws ClassCastException
        // here.
        o2 o2Scope = (o2) scope;
        o2Scope.a = sentryLevel;

        // Every observer returned by k.getScopeObservers() receives the same value through d, so
        // each one matches field a after the call.
        for (q0 scopeObserver : o2Scope.k.getScopeObservers()) {
            scopeObserver.d(sentryLevel);
        }
    }

    /**
     * 初始化第三方SDK相关
     *
     * @param dummy 初始化参数
     */
    public static void initThirdSdk(int dummy) {

        // 根据手机配置设置参数
        CommonConfig.instance().bridge.initCocos2dxAccelerometer();
        CommonConfig.instance().bridge.initCocos2dxOrientationHelper();

        // 子线程初始化语音评测
        Thread thread = new Thread(new UtilTaskRunner(4));
        // The thread is never joined, so initThirdSdk continues with the payment environment and
        // analytics setup while it runs.
        thread.start();

        // 初始化支付宝
        if (0 == dummy) {
            // Only a dummy of 0 selects SANDBOX; any other value leaves EnvUtils at its existing
            // setting, so non-sandbox callers must pass a nonzero value.
            EnvUtils.setEnv(EnvUtils.EnvEnum.SANDBOX);
        }

        CommonConfig.instance().bridge.initAnalytics();
    }

    /**
     * 在当前线程初始化语音评测并运行其消息循环
     */
    public static void initSpeechEvaluate() {
        // Looper.prepare throws if this thread already has a Looper, and Looper.loop does not
        // return until that looper quits, so this must run on a thread created for it and never on
        // the main thread.
        Looper.prepare();
        SpeechEvaluate.init();
        Looper.loop();
    }

    /**
     * 检查支付宝是否安装
     *
     * @return 1：装 0：未装
     */
    public static int isAlipayAppInstalled() {
        return isAvailable("com.eg.android.AlipayGphone") ? 1 : 0;
    }

    /**
     * <p>
     * 检查应用是否存在
     *
     * @param packageName 需要检查是否存在的包名
     * @return true存在；false不存在
     */
    public static boolean isAvailable(String packageName) {

        PackageManager pm = CommonConfig.instance().appContext.getPackageManager();

        try {
            // getPackageInfo throws NameNotFoundException for an uninstalled package, which
            // becomes false; under the package-visibility rules of newer Android versions,
            // packages this app cannot see also look uninstalled.
            PackageInfo packageinfo = pm.getPackageInfo(packageName, 0);

            return packageinfo != null;

        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 判断当前app是否是调试模式
     *
     * @return true是,false否
     */
    public static boolean isDebugVersion() {
        boolean isdebug = false;
        try {
            ApplicationInfo info = CommonConfig.instance().appContext.getApplicationInfo();

            // True when the manifest marks the app debuggable; any failure while reading is logged
            // and reported as false.
            isdebug = (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            Log.e(TAG, "isDebugVersion failed", e);
        }

        return isdebug;
    }

    /**
     * 检查QQ是否安装
     *
     * @return 1：装 0：未装
     */
    public static int isQQAppInstalled() {
        return isAvailable("com.tencent.mobileqq") ? 1 : 0;
    }

    /**
     * 检查微信是否安装
     *
     * @return 1：装 0：未装
     */
    public static int isWxAppInstalled() {
        // Detection goes through IWXAPI with the configured weixinAppId rather than through
        // isAvailable.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(CommonConfig.instance().appContext, CommonConfig.instance().weixinAppId);
        return msgApi.isWXAppInstalled() ? 1 : 0;
    }

    /**
     * 通过应用包名启动应用
     *
     * @param packageName 应用包名
     */
    public static void launchApp(String packageName) {
        Log.d(TAG, "launchApp: " + packageName);

        // getLaunchIntentForPackage returns null when the package is missing or has no launcher
        // activity, in which case nothing is started.
        Intent launchIntent = CommonConfig.instance().appContext.getPackageManager().getLaunchIntentForPackage(packageName);

        if (launchIntent != null) {
            CommonConfig.instance().appContext.startActivity(launchIntent);
        }
    }

    /**
     * 启动应用商店
     *
     * @param pkgName 应用包名
     * @param action  应用市场包名
     */
    public static void launchAppDetail(String pkgName, String action) {
        try {
            // An empty package name is ignored; a null action throws inside the try, so that case
            // is only logged.
            if (TextUtils.isEmpty(pkgName)) {
                return;
            }
            if (action.equals("com.huawei.appmarket")) {
                Intent intent = new Intent("com.huawei.appmarket.intent.action.AppDetail");
                intent.setPackage("com.huawei.appmarket");
                intent.putExtra("APP_PACKAGENAME", pkgName);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                CommonConfig.instance().appContext.startActivity(intent);
            } else {
                Uri uri = Uri.parse("market://details?id=" + pkgName);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);

                if (!TextUtils.isEmpty(action)) {
                    intent.setPackage(action);
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                CommonConfig.instance().appContext.startActivity(intent);
            }
        } catch (Exception e) {
            Log.e(TAG, "launchAppDetail failed", e);
        }
    }

    /**
     * 调用系统浏览器
     *
     * @param url 链接地址
     */
    public static void openUrlByBrowser(String url) {
        try {
            Uri uriUrl = Uri.parse(url);
            if (uriUrl == null) {
                return;
            }

            Intent intent = new Intent(Intent.ACTION_VIEW, uriUrl);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            // The full-screen extras are added only from API level 24 (N) up, and browsers that do
            // not read them simply ignore them.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.putExtra("android.intent.extra.FULLSCREEN", true);
                intent.putExtra("com.android.browser.fullscreen", true);
                intent.putExtra("fullscreen", true);
            }
            // CATEGORY_BROWSABLE restricts matching to activities that accept links.
            intent.addCategory(Intent.CATEGORY_BROWSABLE);

            CommonConfig.instance().appContext.startActivity(intent);
        } catch (Exception e) {
            Log.e(TAG, "openUrlByBrowser failed", e);
        }
    }

    /**
     * 打开微信小程序
     *
     * @param id   小程序原始id
     * @param path 小程序路经
     */
    public static void openWxSmall(String id, String path) {

        IWXAPI wxAPI = WXAPIFactory.createWXAPI(CommonConfig.instance().appContext, CommonConfig.instance().weixinAppId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();

        req.userName = id;
        req.path = path;

        // 正式版
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;

        // The request targets the release build of the mini program with userName set to id and
        // the page path; the send result is not checked.
        wxAPI.sendReq(req);
    }

    /**
     * 播放震动（固定20毫秒）
     *
     * @param time 未使用
     */
    public static void playVibrate(int time) {
        Vibrator vibrator = (Vibrator) CommonConfig.instance().appContext.getSystemService(Context.VIBRATOR_SERVICE);

        vibrator.vibrate(20);
    }

    /**
     * 设置Sentry上报的用户
     *
     * @param name 用户标识
     */
    public static void sentrySetUser(String name) {
        Log.d(TAG, "sentrySetUser: 设置userid-" + name);
        e0_2 user = new e0_2();

        user.b = name;

        v2_2.g(user);
    }

    /**
     * 反馈，跳转到应用商店详情页
     *
     * @param dummy: 未使用.
     */
    public static void showFeedback(int dummy) {
        goAppStoreDetail();
    }

    public static void showToast(String msg) {
        // Each call starts a new thread and hands the message to a StringActionRunnable with
        // action code 4.
        new Thread(new StringActionRunnable(msg, 4)).start();
    }

    /**
     * 在当前线程显示提示并运行其消息循环
     */
    public static void showToastOnLooper(String msg) {
        // A Toast needs a Looper on the showing thread, so one is prepared here; Looper.loop then
        // keeps this thread alive until its looper quits, so each call occupies a thread of its
        // own.
        Looper.prepare();
        Toast.makeText(CommonConfig.instance().appContext.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        Looper.loop();
    }

    /**
     * 开始解压到
     *
     * @param zip zip文件路径
     * @param dst 解压目标路径
     */
    public static void unzip(String zip, String dst) {
        try {
            // Only a failure to start the worker thread is caught here; errors during extraction
            // are handled inside doUnzipFolder.
            unzipmain(zip, dst);
        } catch (Exception e) {
            Log.e(TAG, "unzip failed", e);
        }
    }

    public static void unzipmain(final String zipPath, final String dst) {
        // Extraction runs off the calling thread, so unzip returns before any file is written, and
        // the outcome arrives later through runOnGLThread.
        Thread thread = new Thread(() -> doUnzipFolder(zipPath, dst));
        thread.start();
    }

    public static String uuid() {
        // A random UUID in the standard 36-character hyphenated form, generated anew on each call.
        return UUID.randomUUID().toString();
    }

    public static void notifyUnzipFailure(String zipPath) {
        // Produces cc.vv.file.unzipResult("path",0) for evalString; the path is escaped so a quote
        // or backslash in it cannot end the string literal early, and 0 marks failure while
        // notifyUnzipSuccess sends 1.
        String str = "cc.vv.file.unzipResult(\"" + escapeJsString(zipPath) + "\",0)";
        CommonConfig.instance().bridge.evalString(str);
    }

    public static void notifyUnzipSuccess(String zipPath) {
        String str = "cc.vv.file.unzipResult(\"" + escapeJsString(zipPath) + "\",1)";

        CommonConfig.instance().bridge.evalString(str);
    }

    /**
     * 转义为可放入双引号 JS 字符串字面量的内容
     */
    private static String escapeJsString(String value) {
        // Backslashes are doubled first so the backslashes added for quotes and line breaks are
        // not doubled again, e.g. a"b becomes a\"b; a null value becomes the text null through
        // String.valueOf.
        return String.valueOf(value)
                .replace("\\", "\\\\")
                .replace("\"", "\\\"")
                .replace("\n", "\\n")
                .replace("\r", "\\r");
    }

    /**
     * 解压zip文件，并在GL线程通知解压结果
     *
     * @param fileName zip文件路径
     * @param dstPath  解压目标路径
     */
    private static void doUnzipFolder(String fileName, String dstPath) {
        try {
            ZipUtils.UnZipFolder(fileName, dstPath);

            // Success and failure are both posted to the GL thread with the zip path and are told
            // apart only by the StringActionRunnable code: 2 after extraction completes, 3 after
            // any exception, so an extraction that stops partway still reports failure.
            CommonConfig.instance().bridge.runOnGLThread(new StringActionRunnable(fileName, 2));

        } catch (Exception e) {
            Log.e(TAG, "unzip main falied", e);

            CommonConfig.instance().bridge.runOnGLThread(new StringActionRunnable(fileName, 3));
        }
    }

    /**
     * 获取当前渠道的应用市场
     */
    public static String getMarketPackage() {
        String map = null;
        String channel = getChannel();

        // Channel names are matched first; an unmatched channel leaves map null so the brand check
        // below runs.
        switch (channel) {
            case "xiaomi":
                map = "com.xiaomi.market";
                break;
            case "huawei":
                map = "com.huawei.appmarket";
                break;
            case "oppo":
                map = "com.oppo.market";
                break;
            case "vivo":
                map = "com.bbk.appstore";
                break;
            case "samsung":
                map = "com.sec.android.app.samsungapps";
                break;
            default:
                break;
        }

        if (map == null) {
            // 渠道未知时，尝试按照设备厂商进行处理
            String brand = getDeviceBrand();

            if (brand != null) {
                brand = brand.toLowerCase();
                switch (brand) {
                    case "xiaomi":
                        map = "com.xiaomi.market";
                        break;
                    case "huawei":
                    case "honor":
                    case "nova":
                        map = "com.huawei.appmarket";
                        break;
                    case "oppo":
                        map = "com.oppo.market";
                        break;
                    case "vivo":
                        map = "com.bbk.appstore";
                        break;
                    default:
                        break;
                }
            }
        }

        return map;
    }
}
