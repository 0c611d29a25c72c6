/*
 * Resolves the device's OAID once and caches it in a static field, with an empty string standing
 * for every failure. getOAId returns the cached value when one is set. On the "huawei" channel it
 * first asks the HMS advertising-ID client synchronously. Otherwise, or after an IOException
 * there, it starts a thread running requestOAId and blocks on a shared lock until one of the
 * callbacks stores a result and calls notifyAll.
 */
package com.tellanix.common.util;

import android.content.Context;
import android.util.Log;

import com.huawei.hms.ads.identifier.AdvertisingIdClient;
import com.tellanix.common.CommonConfig;
import com.tellanix.common.oaid.IGetter;
import com.tellanix.common.oaid.impl.OAIDFactory;

import java.io.IOException;

public class OAIdUtils {
    private static final String TAG = CommonConfig.instance().tag;

    /**
     * null means not yet resolved, while "" means resolution failed or ad tracking is limited; ""
     * is cached too, so later calls do not retry.
     */
    private static String oAId = null;
    private static final Object lock = new Object();

    public static void requestOAId() {
        OAIdUtils.getOAID(CommonConfig.instance().appContext, new IGetter() {
            @Override
            public void onOAIDGetComplete(String oaid) {
                // Rejects placeholder IDs: the regex matches whole strings made only of zeros and
                // dashes, such as "00000000-0000-0000-0000-000000000000", which become "".
                if (oaid == null || oaid.isEmpty() || oaid.equals("null") || oaid.equals(" ") || oaid.matches("[0-]+")) {
                    Log.v(TAG, "**==** get oaid failed, oaid is empty");
                    oAId = "";
                } else {
                    Log.v(TAG, "**==** get oaid success");
                    oAId = oaid;
                }

                synchronized (lock) {
                    lock.notifyAll();
                }
            }

            @Override
            public void onOAIDGetError(Exception error) {
                Log.e(TAG, "**==** get oaid failed, error:" + error.getMessage());
                oAId = "";

                synchronized (lock) {
                    lock.notifyAll();
                }
            }
        });
    }

    public static void getOAID(Context context, IGetter getter) {
        OAIDFactory.create(context).doGet(getter);
    }

    public static String getOAId() {
        Log.i(TAG, "**==** getOAId");

        if (oAId != null) {
            return oAId;
        }

        if (Utility.getChannel().equals("huawei")) {
            AdvertisingIdClient.Info info;
            try {
                info = AdvertisingIdClient.getAdvertisingIdInfo(CommonConfig.instance().appContext);
                if (info.isLimitAdTrackingEnabled()) {
                    Log.i(TAG, "**==** get oaid failed, because user limit it");
                    oAId = "";
                } else {
                    Log.i(TAG, "**==** get oaid success by sdk");
                    String oaid = info.getId();
                    if (oaid == null || oaid.isEmpty() || oaid.equals("null") || oaid.equals(" ") || oaid.matches("[0-]+")) {
                        Log.v(TAG, "**==** get oaid failed, oaid is empty");
                        oAId = "";
                    } else {
                        Log.v(TAG, "**==** get oaid success");
                        oAId = oaid;
                    }
                }
                return oAId;
            } catch (IOException error) {
                Log.e(TAG, "**==** get oaid failed, getAdvertisingIdInfo error:" + error.getMessage());
            }
        }

        // Blocks until the OAID callback stores a result and notifies the lock.
        synchronized (lock) {
            try {
                // The thread starts while this lock is held, so the callback's synchronized
                // notifyAll blocks until wait() releases the lock and cannot fire before the wait
                // begins.
                new Thread(OAIdUtils::requestOAId).start();
                lock.wait();
            } catch (InterruptedException error) {
                Log.e(TAG, "**==** get oaid failed, error:" + error.getMessage());
            }
        }

        return oAId;
    }
}
