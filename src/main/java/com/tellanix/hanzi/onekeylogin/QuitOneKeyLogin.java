/*
 * IQuit implementation that ends the flow through OneKeyLogin.quitOneKeyLogin().
 */
package com.tellanix.hanzi.onekeylogin;

import com.tellanix.common.login.OneKeyLogin;

public final class QuitOneKeyLogin implements BaseUIConfig.IQuit {
    @Override
    public final void quit() {
        OneKeyLogin.quitOneKeyLogin();
    }
}
