/*
 * A Runnable that carries an image share between threads, with the mode chosen by which
 * constructor runs: the int-first one sets mode 1 and the String-first one sets mode 0. Mode 0
 * calls wxShareDownloadedImage, with fields filled by position, so title holds the image URL,
 * description the title, url the description and imagePath the thumbnail URL. Mode 1 calls
 * wxShareLocalImageOnGlThread with the saved file path.
 */
package com.tellanix.common.share;

public final class WxShareImageTask implements Runnable {
    public final int mode;
    public final int scene;
    public final String title;
    public final String description;
    public final String url;
    public final String imagePath;

    public WxShareImageTask(int scene, String title, String description, String url, String imagePath) {
        this.mode = 1;
        this.scene = scene;
        this.title = title;
        this.description = description;
        this.url = url;
        this.imagePath = imagePath;
    }

    public WxShareImageTask(String title, int scene, String description, String url, String imagePath) {
        this.mode = 0;
        this.title = title;
        this.scene = scene;
        this.description = description;
        this.url = url;
        this.imagePath = imagePath;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                WeiXinUtils.wxShareDownloadedImage(scene, title, description, url, imagePath);
                break;
            }
            default: {
                WeiXinUtils.wxShareLocalImageOnGlThread(scene, title, description, url, imagePath);
            }
        }
    }
}
