/*
 * Static helpers that send WeChat share, login and customer-service requests through one lazily
 * created IWXAPI, and pass the login result back to script code. Shares that need a network
 * thumbnail go through wxShareNet, which downloads it on a new thread and then posts a WxShareTask
 * to the GL thread, where wxShare scales it to a 150-pixel square, encodes it as PNG and sends the
 * request. A network image share adds a step in front: a worker thread saves the image under the
 * app's external files directory, and the GL thread builds the image object from that file before
 * the thumbnail step starts. Resource and local-file shares decode the thumbnail and send on the
 * caller's thread. Every path reads the context, app id, tag and GL bridge from
 * CommonConfig.instance().
 */
package com.tellanix.common.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.tellanix.common.CommonConfig;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * All members are static, and wxApi is the only state that changes after class initialization.
 */
public class WeiXinUtils {

    /**
     * Reached from a mode-0 WxShareImageTask on the thread started by wxShareImageNet, and it
     * blocks on network I/O until the image is saved.
     */
    public static void wxShareDownloadedImage(int scene, String imageUrl, String title,
                                              String description, String thumbUrl) {
        downloadAndShareImage(imageUrl, scene, title, description, thumbUrl);
    }

    /**
     * Copies the response body to a new file, then posts a mode-1 WxShareImageTask so the share
     * continues on the GL thread with that file path. Any failure, such as a malformed URL, an
     * HTTP error or an I/O error, is logged and nothing is shared.
     */
    private static void downloadAndShareImage(String imageUrl, int scene, String title,
                                              String description, String thumbUrl) {
        try {
            URL url = new URL(imageUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            // An HTTP error status makes getInputStream throw, which lands in the catch below.
            conn.connect();
            InputStream is = conn.getInputStream();

            Context context = CommonConfig.instance().appContext;
            // FileProvider.getUriForFile later needs this folder to lie inside the provider's
            // configured paths, or it throws.
            File tempDir = new File(context.getExternalFilesDir(null), "sharedata");
            if (!tempDir.exists()) {
                // If the folder cannot be created, the share is dropped with only a warning.
                if (!tempDir.mkdirs()) {
                    Log.w(TAG, "**==** wxShareImageNet mkdirs tempDir failed");
                    return;
                }
            }
            String extension = getFileExtension(imageUrl);
            if (!extension.equals("jpg") && !extension.equals("png") && !extension.equals("jpeg")) {
                extension = "jpg";
            }
            // The millisecond timestamp gives each share its own name, for example
            // wechat_share_<millis>.png.
            String tempFileName = "wechat_share_" + System.currentTimeMillis() + "." + extension;
            File tempFile = new File(tempDir, tempFileName);
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(tempFile));
            // Copies in 1 KB chunks until read returns -1 at the end of the stream.
            byte[] buffer = new byte[1024];
            int readCount;
            while ((readCount = is.read(buffer)) != -1) {
                bos.write(buffer, 0, readCount);
            }
            // Flushing and closing before posting the task ensures the GL thread reads the whole
            // file.
            bos.flush();
            bos.close();
            is.close();
            String filePath = tempFile.getAbsolutePath();
            Log.i(TAG, "**==** wxShareImageNet filePath: " + filePath);
            // The int-first constructor selects mode 1, so run calls wxShareLocalImageOnGlThread
            // with this path and the thumbnail URL.
            CommonConfig.instance().bridge.runOnGLThread(new WxShareImageTask(scene, title, description, thumbUrl, filePath));
        } catch (Exception e) {
            Log.i(TAG, "**==** wxShareImageNet failed, error: " + e.getMessage());
        }
    }

    // onGL线程
    private static void wxShareImageOnGlThread(int scene, String title, String description, String thumbUrl,
                                               String filePath) {
        // Reached through wxShareLocalImageOnGlThread from a mode-1 WxShareImageTask.
        wxShareLocalImage(scene, title, description, thumbUrl, filePath);
    }

    /**
     * Read during class initialization, so CommonConfig.instance() must already be set up before
     * this class is first used.
     */
    private static final String TAG = CommonConfig.instance().tag;

    /**
     * Edge length in pixels of the square thumbnail made in wxShare. A 300x200 bitmap becomes
     * 150x150, so its aspect ratio is not kept.
     */
    private static final int THUMB_SIZE = 150;

    /**
     * Created by getWXApi on first use and reused by every later request.
     */
    private static IWXAPI wxApi = null;

    /**
     * Creates the API and registers the configured app id once. Later calls return the same
     * instance without registering again.
     */
    private static IWXAPI getWXApi() {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(CommonConfig.instance().appContext, CommonConfig.instance().weixinAppId);
            wxApi.registerApp(CommonConfig.instance().weixinAppId);
        }
        return wxApi;
    }

    private static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect. Recycling comes after
        // compress, so the bytes are already captured; with needRecycle true the caller must not
        // use the bitmap afterwards.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle && !bmp.isRecycled()) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            Log.e(TAG, "bmpToByteArray failed", e);
        }
        return result;
    }

    /**
     * The transaction id is the current time in milliseconds, written as a decimal string.
     */
    private static String buildTransaction() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * Returns null when the file is null or does not exist, and the image share then carries a
     * null path.
     */
    public static String getFileUri(Context context, File file) {
        String fileUri = null;

        if (file != null && file.exists()) {
            // The authority is the package name plus .fileprovider, and a manifest provider must
            // declare it.
            Uri fileUriObj = FileProvider.getUriForFile(context, CommonConfig.instance().appContext.getPackageName() + ".fileprovider", file);
            fileUri = fileUriObj.toString();
            // Grants the WeChat package read access to this one URI so it can open the shared
            // file.
            context.grantUriPermission("com.tencent.mm", fileUriObj, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        return fileUri;
    }

    /**
     * Takes the text after the last dot anywhere in the string, not just in the last path segment.
     * Examples: a/b.png gives png, x.com/p gives com/p, and both a/b and a/b. give an empty
     * string.
     */
    public static String getFileExtension(String filePath) {
        if (filePath == null) return "";
        int lastDot = filePath.lastIndexOf('.');
        // A missing dot or a trailing dot both give an empty string, never null.
        if (lastDot == -1 || lastDot == filePath.length() - 1) return "";
        return filePath.substring(lastDot + 1);
    }

    /**
     * True when the installed WeChat reports a supported API level at or above this fixed
     * threshold, which is how wxShareLocalImage decides whether to use content URIs.
     */
    public static boolean checkVersionValid(IWXAPI api) {
        return api.getWXAppSupportAPI() >= 654314752;
    }

    /**
     * True on Android 7.0 (API 24) or newer.
     */
    public static boolean checkAndroidNotBelowN() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    /**
     * thumbUrl is passed on to wxShareNet. If the file is missing, getFileUri returns null and
     * imagePath is null.
     */
    public static void wxShareLocalImage(int scene, String title, String description, String thumbUrl, String filePath) {
        IWXAPI api = getWXApi();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");

        WXImageObject imgObj = null;
        // Only when both checks pass does WeChat get a content URI; otherwise it gets the raw
        // absolute path.
        if (checkVersionValid(api) && checkAndroidNotBelowN()) {
            // "图片"使用了支持"微信共享文件夹"的共享方式
            File file = new File(filePath);
            // Builds the URI with the application context, whatever thread this method runs on.
            String fileUri = getFileUri(CommonConfig.instance().appContext, file);
            imgObj = new WXImageObject();
            imgObj.imagePath = fileUri;
            // Both branches continue through wxShareNet, so the thumbnail is downloaded on a new
            // thread even though this method runs on the GL thread.
            wxShareNet(scene, title, description, thumbUrl, imgObj);
        } else {
            imgObj = new WXImageObject();
            // Older WeChat versions, or Android below N, get the plain file path.
            imgObj.imagePath = filePath;
            wxShareNet(scene, title, description, thumbUrl, imgObj);
        }
    }

    /**
     * thumbUrl is the thumbnail URL. It is downloaded on a new thread because network access
     * is not allowed on the main thread, and the send happens later on the GL thread.
     */
    public static void wxShareNet(int scene, String title, String description, String thumbUrl, WXMediaMessage.IMediaObject mediaObject) {
        // Arguments go to the String-first WxShareTask constructor, which selects mode 1. Its
        // fields line up so that run calls wxShareNetThumb(thumbUrl, scene, title, description,
        // mediaObject).
        new Thread(new WxShareTask(thumbUrl, scene, title, description, mediaObject)).start();
    }

    /**
     * Needs a non-null bitmap. The scaled copy is recycled after encoding, and the source bitmap
     * is left to the caller.
     */
    public static void wxShare(int scene, String title, String description, Bitmap bmp, WXMediaMessage.IMediaObject mediaObject) {
        Log.i(TAG, "**==** wxShare");
        // When bmp is already 150x150, createScaledBitmap returns bmp itself, so bmpToByteArray
        // recycles the caller's bitmap too. This is why callers check isRecycled before recycling
        // it again.
        Bitmap thumb = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
        byte[] thumbData = bmpToByteArray(thumb, true);

        WXMediaMessage msg = new WXMediaMessage();
        msg.title = title;
        msg.description = description;
        msg.thumbData = thumbData;
        msg.mediaObject = mediaObject;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction();
        req.message = msg;
        // scene is passed through unchanged, and the SDK's scene constants give it its meaning.
        req.scene = scene;

        IWXAPI api = getWXApi();
        api.sendReq(req);
    }

    /**
     * Returns true once the request has been handed to sendReq, and false without sending when the
     * installed WeChat lacks customer-service chat support.
     */
    public static boolean wxCustomerService(String corp_id, String url) {
        Log.w(TAG, "**==** wxCustomerService");
        IWXAPI api = getWXApi();
        // This check uses the SDK's own constant for the minimum level, not the fixed number in
        // checkVersionValid.
        if (api.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.SUPPORT_OPEN_CUSTOMER_SERVICE_CHAT) {
            WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
            req.corpId = corp_id;
            req.url = url;
            api.sendReq(req);
            return true;
        } else {
            return false;
        }
    }

    public static void wxLogin(String nonceStr) {
        Log.i(TAG, "**==** wxLogin");
        IWXAPI api = getWXApi();

        SendAuth.Req req = new SendAuth.Req();
        // Asks for user-info scope, and nonceStr is sent as the OAuth state value.
        req.scope = "snsapi_userinfo";
        req.state = nonceStr;
        api.sendReq(req);
    }

    /**
     * Can be called from any thread. It only logs and posts a mode-0 WxLoginCallbackTask, so the
     * script call happens on the GL thread.
     */
    public static void wxLoginCallback(int code, String msg, String authorization_code) {
        Log.i(TAG, "**==** wxLoginCallback code:" + code + ", error:" + msg + ", authorizationCode:" + authorization_code);

        CommonConfig.instance().bridge.runOnGLThread(new WxLoginCallbackTask(code, msg, authorization_code));
    }

    /**
     * Called from WxLoginCallbackTask.run on the GL thread.
     */
    public static void notifyWxLoginCallback(int code, String msg, String authorization_code) {
        wxLoginCallbackOnGlThread(code, msg, authorization_code);
    }

    // onGL线程执行
    private static void wxLoginCallbackOnGlThread(final int code, final String msg, final String authorization_code) {
        // Builds a call such as cc.vv.navUtils.wxLoginCallback({"code": 0, "msg": "ok",
        // "authorization_code":"abc"}). code goes in as a bare number, and both strings are
        // escaped first.
        String jscode = "cc.vv.navUtils.wxLoginCallback({\"code\": " + code + ", \"msg\": \"" + escapeJsString(msg) +
                "\", \"authorization_code\":\"" + escapeJsString(authorization_code) + "\"})";
        CommonConfig.instance().bridge.evalString(jscode);
    }

    // 转义后再拼入 JS 字符串字面量
    private static String escapeJsString(String value) {
        StringBuilder sb = new StringBuilder();
        // String.valueOf turns a null value into the text null, so the result is never null. Only
        // backslash, double quote, LF and CR are escaped; for example, say "hi" becomes say
        // \"hi\".
        for (char ch : String.valueOf(value).toCharArray()) {
            switch (ch) {
                case '\\':
                    sb.append("\\\\");
                    break;
                case '"':
                    sb.append("\\\"");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                default:
                    sb.append(ch);
            }
        }
        return sb.toString();
    }

    /***
     * 微信分享，分享后回收 bitmap
     */
    public static void wxShareBitmapThumb(int scene, String title, String content, Bitmap bmp, WXMediaMessage.IMediaObject mediaObject) {
        // Reached from a mode-0 WxShareTask on the GL thread after the thumbnail has been
        // downloaded and decoded.
        shareBitmapAndRecycle(scene, title, content, bmp, mediaObject);
    }

    /**
     * bmp is recycled even if wxShare throws, so the caller must not use it afterwards.
     */
    private static void shareBitmapAndRecycle(int scene, String title, String content, Bitmap bmp, WXMediaMessage.IMediaObject mediaObject) {
        try {
            wxShare(scene, title, content, bmp, mediaObject);
        } finally {
            // The isRecycled check skips a second recycle when wxShare has already recycled a
            // 150x150 bitmap.
            if (!bmp.isRecycled()) {
                bmp.recycle();
            }
        }
    }

    /**
     * Called by a mode-1 WxShareImageTask on the GL thread with the path of the downloaded file.
     */
    public static void wxShareLocalImageOnGlThread(int scene, String title, String description,
                                                   String thumbUrl, String imagePath) {
        wxShareImageOnGlThread(scene, title, description, thumbUrl, imagePath);
    }

    /**
     * Blocks on the download, and is reached from a mode-1 WxShareTask on the thread started by
     * wxShareNet.
     */
    public static void wxShareNetThumb(String urlStr, int scene, String title, String msg, WXMediaMessage.IMediaObject mediaObject) {
        downloadAndShareThumb(urlStr, scene, title, msg, mediaObject);
    }

    private static void downloadAndShareThumb(String urlStr, int scene, String title, String msg, WXMediaMessage.IMediaObject mediaObject) {
        try {
            URL url = new URL(urlStr);
            HttpURLConnection conn = (HttpURLConnection) url
                    .openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream inputStream = conn.getInputStream();
            // decodeStream returns null for data that is not a decodable image, and the null check
            // below then skips the share without logging anything.
            Bitmap bmp = BitmapFactory.decodeStream(inputStream);
            inputStream.close();

            if (bmp != null) {
                // The int-first constructor selects mode 0 and carries the bitmap to the GL
                // thread, where it is scaled, sent and recycled.
                CommonConfig.instance().bridge.runOnGLThread(new WxShareTask(scene, title, msg, bmp, mediaObject));
            }
        } catch (Exception e) {
            Log.i(TAG, "**==** wxShareNetThumb failed, error: " + e.getMessage());
        }
    }

    /**
     * 用资源图片分享
     *
     * @param rid 图片资源id
     */
    public static void wxShareResource(int scene, String title, String msg, int rid, WXMediaMessage.IMediaObject mediaObject) {
        Log.i(TAG, "**==** wxShareResource");
        // Decoding and sending both run on the caller's thread.
        Bitmap bmp = BitmapFactory.decodeResource(CommonConfig.instance().appContext.getResources(), rid);
        wxShare(scene, title, msg, bmp, mediaObject);
        // bmp may already be recycled here, because wxShare recycles it when it is exactly
        // 150x150.
        if (bmp != null && !bmp.isRecycled()) {
            bmp.recycle();
        }
    }

    public static void wxShareLocal(int scene, String titleContent, String msg, String imgPath, WXMediaMessage.IMediaObject mediaObject) {
        Log.i(TAG, "**==** wxShareLocal");
        // decodeFile reads imgPath on the caller's thread.
        // A missing or undecodable image gives no bitmap, and nothing is shared.
        Bitmap bmp = BitmapFactory.decodeFile(imgPath);
        if (bmp == null) {
            return;
        }
        wxShare(scene, titleContent, msg, bmp, mediaObject);
        // Same 150x150 case as in wxShareResource, so the isRecycled check is still needed.
        if (bmp != null && !bmp.isRecycled()) {
            bmp.recycle();
        }
    }

    /**
     * 微信分享bitmap图片，直接发送
     */
    public static void wxShareBitmapImage(int scene, String title, String msg, String imgPath, Bitmap imgBitmap) {
        // imageData holds full-size PNG bytes. Passing true recycles imgBitmap, so the caller must
        // not use it afterwards.
        WXImageObject imgObj = new WXImageObject();
        imgObj.imageData = bmpToByteArray(imgBitmap, true);
        // imgPath is used as the thumbnail URL and downloaded on a new thread, and the request is
        // sent later on the GL thread.
        wxShareNet(scene, title, msg, imgPath, imgObj);
    }

    /**
     * 下载网络图片后分享
     *
     * @param thumbUrl 缩略图链接
     * @param imageUrl 图片链接
     */
    public static void wxShareImageNet(String title, String msg, int scene, String thumbUrl, String imageUrl) {
        // The String-first WxShareImageTask constructor selects mode 0. Its fields are filled by
        // position, so run passes scene, imageUrl, title, msg and thumbUrl to
        // wxShareDownloadedImage on the new thread.
        new Thread(new WxShareImageTask(imageUrl, scene, title, msg, thumbUrl)).start();
    }

    /**
     * 微信分享文本
     */
    public static void wxShareText(String title, String msg, int scene, String thumbUrl, String text) {
        // thumbUrl is downloaded as the thumbnail.
        WXTextObject wxTextObject = new WXTextObject();
        wxTextObject.text = text;
        wxShareNet(scene, title, msg, thumbUrl, wxTextObject);
    }

    /**
     * 微信分享某个网页
     *
     * @param thumbUrl 缩略图链接
     * @param linkUrl  网页链接
     */
    public static void wxShareWebNet(String title, String msg, int scene, String thumbUrl, String linkUrl) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = linkUrl;
        // Only the thumbnail is fetched, and the page URL is sent as given.
        wxShareNet(scene, title, msg, thumbUrl, webpage);
    }

    /**
     * 微信分享-网页格式分享
     *
     * @param thumbResId 缩略图资源id
     * @param linkUrl    网页Linkurl
     */
    public static void wxShareWebResource(String title, String msg, int scene, int thumbResId, String linkUrl) {

        // linkUrl becomes the webpage URL. The thumbnail comes from resource thumbResId and is
        // sent on the caller's thread.
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = linkUrl;
        wxShareResource(scene, title, msg, thumbResId, webpage);
    }
}
