package com.alipay.sdk.app;

/**
 * Stand-in for the Alipay SDK's environment switch: keeps the environment set.
 */
public class EnvUtils {
    public enum EnvEnum {
        ONLINE, SANDBOX
    }

    private static volatile EnvEnum env = EnvEnum.ONLINE;

    public static void setEnv(EnvEnum value) {
        env = value;
    }

    public static boolean isSandBox() {
        return env == EnvEnum.SANDBOX;
    }
}
