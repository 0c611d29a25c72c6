/*
 * Click listener that ends one-key login: onClick follows its LayoutInitializer to the config's
 * IQuit and calls quit().
 */
package com.tellanix.hanzi.onekeylogin;

import android.view.View;

public final class QuitClickListener implements View.OnClickListener {
    public final LayoutInitializer layoutCallback;

    public QuitClickListener(LayoutInitializer layoutInitializer) {
        this.layoutCallback = layoutInitializer;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.layoutCallback.config.quit.quit();
    }
}
