/*
 * Static entry point that builds the id reader for a context. It makes no maker check, so every
 * call returns a new VivoImpl.
 */
package com.tellanix.common.oaid.impl;

import android.content.Context;

/**
 * Gives the id service of the device's maker. Only a maker that serves the id through a content
 * provider (vivo) is known, so every device is asked there; a device without it reports an error.
 */
public final class OAIDFactory {
    private OAIDFactory() {
    }

    public static VivoImpl create(Context context) {
        return new VivoImpl(context);
    }
}
