/*
 * Shares to WeChat, mapping mType 2 to a chat with friends and 3 to Moments (the timeline); any
 * other value does nothing. The three methods differ in what is shared: a web page with a network
 * thumbnail, a network image, or a web page that uses the app icon resource.
 */
package com.tellanix.common.share;

import com.tellanix.common.CommonConfig;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

public class ShareUtils {

    public static void share(final String title, final String content, final String url, final String picUrl, int mType) {
        if (mType == 2) {
            //分享到微信好友
            WeiXinUtils.wxShareWebNet(title, content, SendMessageToWX.Req.WXSceneSession, picUrl, url);
        } else if (mType == 3) {
            //分享到微信朋友圈
            WeiXinUtils.wxShareWebNet(title, content, SendMessageToWX.Req.WXSceneTimeline, picUrl, url);
        }
    }

    public static void shareImg(final String title, final String content, final String url, final String picUrl, int mType) {
        if (mType == 2) {
            //分享到微信好友
            WeiXinUtils.wxShareImageNet(title, content, SendMessageToWX.Req.WXSceneSession, picUrl, picUrl);
        } else if (mType == 3) {
            //分享到微信朋友圈
            WeiXinUtils.wxShareImageNet(title, content, SendMessageToWX.Req.WXSceneTimeline, picUrl, picUrl);
        }
    }

    /**
     * Needs no picture URL: the thumbnail comes from the app icon resource set in CommonConfig.
     */
    public static void shareWithLogo(final String title, final String content, final String url, int mType) {
        if (mType == 2) {
            //分享到微信好友
            WeiXinUtils.wxShareWebResource(title, content, SendMessageToWX.Req.WXSceneSession, CommonConfig.instance().appIconResId, url);
        } else if (mType == 3) {
            //分享到微信朋友圈
            WeiXinUtils.wxShareWebResource(title, content, SendMessageToWX.Req.WXSceneTimeline, CommonConfig.instance().appIconResId, url);
        }
    }

}
