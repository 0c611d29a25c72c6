/*
 * Declares an asynchronous file download: the file at url is saved as fileName in destDir, and
 * FileCallback reports start, progress, errors and the finished File.
 */
package com.tellanix.common.update;

import java.io.File;
import java.io.Serializable;

public interface HttpManager extends Serializable {
  void download(final String url, final String destDir, final String fileName,
                final FileCallback callback);

  interface FileCallback {
    void onError(String error);

    void onBefore();

    void onProgress(float progress, long total);

    void onResponse(File file);
  }

}
