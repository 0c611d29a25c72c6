/*
 * A Runnable that moves a share between the thumbnail-download thread and the GL thread, with the
 * mode chosen by which constructor runs. The String-first constructor sets mode 1 and fills fields
 * by position, so title holds the thumbnail URL, description the title and payload the
 * description, and run passes them to wxShareNetThumb. The int-first constructor sets mode 0 with
 * the decoded Bitmap, which run hands to wxShareBitmapThumb to send and recycle.
 */
package com.tellanix.common.share;

import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

public final class WxShareTask implements Runnable {
    public final int mode;
    public final int scene;
    public final String title;
    public final String description;
    /** {@code Bitmap} in mode 0, {@code String} in mode 1 */
    public final Object payload;
    public final WXMediaMessage.IMediaObject mediaObject;

    public WxShareTask(int scene, String title, String description, Bitmap payload, WXMediaMessage.IMediaObject mediaObject) {
        this.mode = 0;
        this.scene = scene;
        this.title = title;
        this.description = description;
        this.payload = payload;
        this.mediaObject = mediaObject;
    }

    public WxShareTask(String title, int scene, String description, String payload, WXMediaMessage.IMediaObject mediaObject) {
        this.mode = 1;
        this.title = title;
        this.scene = scene;
        this.description = description;
        this.payload = payload;
        this.mediaObject = mediaObject;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                WeiXinUtils.wxShareBitmapThumb(scene, title, description, (Bitmap) payload, mediaObject);
                break;
            }
            default: {
                WeiXinUtils.wxShareNetThumb(title, scene, description, (String) payload, mediaObject);
            }
        }
    }
}
