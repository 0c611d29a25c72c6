/*
 * Downloads one file over HTTP on a background thread and reports progress and the result through
 * a FileCallback. Each attempt prepares the target file, follows redirects by hand up to a limit,
 * and then either appends a partial response or rewrites the file from a full one. After an I/O
 * failure it waits while the app is in the background, then retries with a growing delay and
 * resumes from the bytes already on disk. DownloadService.isCancelled() is checked at each chunk
 * and retry step, and a cancel ends the thread without any callback.
 */
package com.tellanix.common.update;

import android.text.TextUtils;

import com.tellanix.common.AppForeground;
import com.tellanix.common.update.service.DownloadService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateAppHttpUtil implements HttpManager {
    private static final int CONNECT_TIMEOUT = 20_000;
    private static final int READ_TIMEOUT = 60_000;
    /**
     * Four connections are tried per attempt, so three redirects are followed; a fourth redirect
     * response leaves httpConn null and the attempt fails.
     */
    private static final int MAX_REDIRECTS = 3;

    /**
     * 307 and 308 are written as literals because HttpURLConnection defines no constants for them.
     */
    private static boolean isRedirect(int code) {
        return code == HttpURLConnection.HTTP_MOVED_PERM
                || code == HttpURLConnection.HTTP_MOVED_TEMP
                || code == HttpURLConnection.HTTP_SEE_OTHER
                || code == 307
                || code == 308;
    }

    @Override
    public void download(final String url, final String path, final String fileName, final FileCallback callback) {
        // onBefore runs on the caller's thread before the worker starts; every later callback runs
        // on the worker thread.
        callback.onBefore();
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection httpConn = null;
                InputStream is = null;
                FileOutputStream fos = null;
                long downloadedSize = 0;
                int retryCount = 0;
                final int maxRetries = 5;

                // retryCount runs from 0 to maxRetries, so there are at most six attempts in all.
                while (retryCount <= maxRetries) {
                    httpConn = null;
                    is = null;
                    fos = null;
                    try {
                        File dir = new File(path);
                        if (!dir.exists()) {
                            if (!dir.mkdirs()) {
                                callback.onError("创建目录失败: " + path);
                                return;
                            }
                        }

                        File file = new File(dir, fileName);
                        // The first attempt always starts from zero, even if an old partial file
                        // exists; later attempts resume from its length, e.g. 300000 bytes on disk
                        // gives "Range: bytes=300000-".
                        if (retryCount > 0) {
                            if (file.exists()) {
                                downloadedSize = file.length();
                            } else {
                                downloadedSize = 0;
                            }
                        } else {
                            downloadedSize = 0;
                        }

                        URL currentUrl = new URL(url);
                        int redirectCount = 0;
                        int responseCode = -1;

                        while (redirectCount <= MAX_REDIRECTS) {
                            httpConn = (HttpURLConnection) currentUrl.openConnection();
                            httpConn.setConnectTimeout(CONNECT_TIMEOUT);
                            httpConn.setReadTimeout(READ_TIMEOUT);
                            httpConn.setRequestMethod("GET");
                            // Redirects are followed here rather than by the connection, so each
                            // hop is counted and sent the Range header again.
                            httpConn.setInstanceFollowRedirects(false);
                            if (downloadedSize > 0) {
                                httpConn.setRequestProperty("Range", "bytes=" + downloadedSize + "-");
                            }

                            responseCode = httpConn.getResponseCode();

                            if (isRedirect(responseCode)) {
                                String location = httpConn.getHeaderField("Location");
                                httpConn.disconnect();
                                httpConn = null;

                                if (TextUtils.isEmpty(location)) {
                                    callback.onError("下载失败, 重定向地址为空");
                                    return;
                                }

                                // A relative Location is resolved against the URL that returned
                                // it.
                                currentUrl = new URL(currentUrl, location);
                                redirectCount++;
                                continue;
                            }
                            break;
                        }

                        if (httpConn == null) {
                            // too many redirects
                            callback.onError("下载失败, 重定向次数过多");
                            return;
                        }

                        long contentLength = 0;
                        boolean append = false;

                        // A 206 means the server honoured Range, so bytes are appended. The total
                        // comes from the part after '/', e.g. "bytes 300000-999999/1000000" gives
                        // 1000000. If that part is missing or not a number, the remaining length
                        // plus the bytes already on disk is used instead.
                        if (responseCode == HttpURLConnection.HTTP_PARTIAL) {
                            String contentRange = httpConn.getHeaderField("Content-Range");
                            if (!TextUtils.isEmpty(contentRange)) {
                                int slashIndex = contentRange.lastIndexOf('/');
                                if (slashIndex >= 0) {
                                    try {
                                        contentLength = Long.parseLong(contentRange.substring(slashIndex + 1).trim());
                                    } catch (NumberFormatException e) {
                                        contentLength = httpConn.getContentLength() + downloadedSize;
                                    }
                                } else {
                                    contentLength = httpConn.getContentLength() + downloadedSize;
                                }
                            } else {
                                contentLength = httpConn.getContentLength() + downloadedSize;
                            }
                            append = true;
                        } else if (responseCode == HttpURLConnection.HTTP_OK) {
                            contentLength = httpConn.getContentLength();
                            append = false;
                            // A full response rewrites the file from the start
                            downloadedSize = 0;
                        } else {
                            // Any other status ends the download at once, without a retry.
                            callback.onError("下载失败, code=" + responseCode);
                            return;
                        }

                        is = httpConn.getInputStream();
                        fos = new FileOutputStream(file, append);

                        byte[] buffer = new byte[8 * 1024];
                        int len;
                        while ((len = is.read(buffer)) != -1) {
                            // A cancel returns with no callback and leaves the partial file; the
                            // finally block still closes the streams.
                            if (DownloadService.isCancelled()) {
                                return;
                            }

                            fos.write(buffer, 0, len);
                            downloadedSize += len;
                            // An unknown length (-1 or 0) skips progress. Progress is a fraction
                            // of the total, e.g. 500000 of 1000000 gives 0.5.
                            if (contentLength > 0) {
                                final float progress = downloadedSize * 1.0f / contentLength;
                                callback.onProgress(progress, contentLength);
                            }
                        }
                        fos.flush();
                        callback.onResponse(file);
                        return;
                    } catch (IOException e) {
                        if (DownloadService.isCancelled()) {
                            return;
                        }

                        // While the app is in the background, the thread polls every 500 ms and
                        // does not retry. It still checks for a cancel and ignores interrupts.
                        if (!AppForeground.isForeground()) {
                            if (DownloadService.isCancelled()) {
                                return;
                            }
                            // Wait until the app returns to the foreground
                            while (true) {
                                if (!AppForeground.isForeground()) {
                                    if (DownloadService.isCancelled()) {
                                        return;
                                    }
                                    try {
                                        Thread.sleep(500);
                                    } catch (InterruptedException ignored) {
                                    }
                                    continue;
                                }
                                break;
                            }
                        }
                        if (DownloadService.isCancelled()) {
                            return;
                        }

                        // The backoff grows linearly: 1 s after the first failure, up to 5 s after
                        // the fifth. The sixth failure reports the exception message through
                        // onError.
                        retryCount++;
                        if (retryCount <= maxRetries) {
                            try {
                                long sleepTime = 1000 * retryCount;
                                Thread.sleep(sleepTime);
                            } catch (InterruptedException ignored) {
                            }
                            continue;
                        } else {
                            // Only call the final error callback when retries are exhausted
                            callback.onError(e.getMessage());
                            return;
                        }
                    } finally {
                        try {
                            if (is != null) {
                                is.close();
                            }
                        } catch (IOException e) {
                            // ignore
                        }
                        try {
                            if (fos != null) {
                                fos.close();
                            }
                        } catch (IOException e) {
                            // ignore
                        }
                        if (httpConn != null) {
                            httpConn.disconnect();
                        }
                    }
                }
            }
        }).start();
    }

}
