/*
 * Checks Utility's device and app facts, its store choice, and the intents it starts for dialing,
 * browsing, launching apps and store pages, plus clipboard and vibration. Channel "official",
 * version 10200 and package com.tellanix.hanzi come from the build under test. ANDROID_ID, brand
 * and installed packages are set through Robolectric shadows before the calls that read them. Each
 * intent check takes the next started activity, so every call must be followed by its own check.
 */
package com.tellanix.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.provider.Settings;

import com.tellanix.hanzi.Engine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class UtilityTest {
    @Test
    public void deviceFactsComeFromTheManifestAndTheDevice() {
        Engine.launch();
        Application app = RuntimeEnvironment.getApplication();
        // getAndroidid returns this value as is, and getDeviceId prefixes it with "androidid",
        // giving "androidida1b2".
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");

        assertEquals("official", Utility.getChannel());
        assertEquals("official", Utility.getChannel2());
        assertEquals(10200, Utility.getVersion(0));
        assertEquals(10200L, Utility.getVersion2());
        assertEquals("com.tellanix.hanzi", Utility.getPackageName());
        assertEquals(Build.MODEL, Utility.getSystemModel(0));
        assertEquals(Build.VERSION.RELEASE, Utility.getSystemVersion(0));
        assertEquals(Build.VERSION.SDK_INT, Utility.getSDKVersionNumber());
        assertEquals("phone", Utility.getDevice(0));
        assertEquals("androidida1b2", Utility.getDeviceId(0));
        assertEquals("a1b2", Utility.getAndroidid());
        assertEquals("release", Utility.getServerEnv());
        assertEquals(1, Utility.getNetworkState());
        assertTrue(Utility.getPhoneVolume() >= 0);
        // 36 characters is the hyphenated text form of a UUID: 32 hex digits plus four hyphens.
        assertEquals(36, Utility.uuid().length());
        assertEquals("", Utility.getDLAdsid());
        assertEquals(0, Utility.isQQAppInstalled());
    }

    @Test
    public void marketFollowsTheChannelElseTheBrand() {
        Engine.launch();
        // A brand with no store mapping gives null; HONOR maps to the Huawei store package, so
        // with channel "official" the choice follows the brand.
        ShadowBuild.setBrand("robolectric");
        assertNull(Utility.getMarketPackage());
        ShadowBuild.setBrand("HONOR");
        assertEquals("com.huawei.appmarket", Utility.getMarketPackage());
    }

    @Test
    public void opensOtherAppsAndActsOnTheDevice() {
        Engine.launch();
        Application app = RuntimeEnvironment.getApplication();

        Utility.callPhone("10086");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, intent.getAction());
        assertEquals("tel:10086", intent.getDataString());

        Utility.openUrlByBrowser("https://learn.example/a");
        assertEquals("https://learn.example/a", shadowOf(app).getNextStartedActivity().getDataString());

        // launchApp must find the package's launcher activity; a ResolveInfo registered for
        // exactly this MAIN/LAUNCHER intent, with the package set, is what lets it resolve
        // com.other.app.Main.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.other.app");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.other.app";
        info.activityInfo.name = "com.other.app.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(main, info);
        Utility.launchApp("com.other.app");
        assertEquals("com.other.app.Main", shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        Utility.gotoAppDetail();
        assertEquals("package:com.tellanix.hanzi", shadowOf(app).getNextStartedActivity().getDataString());

        // showFeedback opens the store page of this app itself.
        Utility.showFeedback(0);
        assertEquals("market://details?id=com.tellanix.hanzi", shadowOf(app).getNextStartedActivity().getDataString());

        Utility.goAppStoreDetail("com.other.app");
        assertEquals("market://details?id=com.other.app", shadowOf(app).getNextStartedActivity().getDataString());

        Utility.goAppStoreDetailByMiDeeplink("mimarket://details?id=x");
        assertEquals("mimarket://details?id=x", shadowOf(app).getNextStartedActivity().getDataString());

        PackageInfo market = new PackageInfo();
        market.packageName = "com.huawei.appmarket";
        shadowOf(app.getPackageManager()).installPackage(market);
        ShadowBuild.setBrand("huawei");
        assertTrue(Utility.isAvailable("com.huawei.appmarket"));
        Utility.goAppStoreDetail("com.other.app");
        intent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.huawei.appmarket.intent.action.AppDetail", intent.getAction());
        assertEquals("com.other.app", intent.getStringExtra("APP_PACKAGENAME"));

        // The second argument becomes the intent's target package.
        Utility.launchAppDetail("com.other.app", "com.oppo.market");
        intent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.oppo.market", intent.getPackage());

        Utility.copyString("汉字");
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("汉字", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        Utility.playVibrate(500);
        ShadowVibrator vibrator = shadowOf((android.os.Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE));
        // For an argument of 500, the vibrator records 20 ms.
        assertEquals(20, vibrator.getMilliseconds());
    }
}
