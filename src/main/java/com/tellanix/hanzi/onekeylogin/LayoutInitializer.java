/*
 * Delegate the auth SDK calls with the page's custom view. onViewCreated wires the close button to
 * a QuitClickListener built with this delegate, which exposes config to it.
 */
package com.tellanix.hanzi.onekeylogin;

import android.view.View;

import com.mobile.auth.gatewayauth.AbstractPnsViewDelegate;
import com.tellanix.hanzi.R;

/**
 * Sets up the custom layout of the one-key login page: its close button quits through the
 * config's IQuit.
 */
public class LayoutInitializer extends AbstractPnsViewDelegate {
    public final FullLandConfig config;

    public LayoutInitializer(FullLandConfig config) {
        this.config = config;
    }

    @Override
    public void onViewCreated(View view) {
        // The custom layout must contain btn_close, or findViewById returns null here.
        view.findViewById(R.id.btn_close).setOnClickListener(new QuitClickListener(this));
    }
}
