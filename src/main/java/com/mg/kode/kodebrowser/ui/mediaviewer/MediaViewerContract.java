/*
 * Declares the media viewer's view and presenter pair: the presenter renames, deletes or downloads
 * files, and reports back through updateName or showErrorInView.
 */
package com.mg.kode.kodebrowser.ui.mediaviewer;

import com.mg.kode.kodebrowser.ui.base.BaseContract;

public interface MediaViewerContract {
  interface View extends BaseContract.View {
    void updateName(long id, String name);
    void showErrorInView(Throwable throwable);
  }

  interface Presenter extends BaseContract.Presenter<View> {
    void renameKodeFile(long id, String name);
    void deleteKodeFile(String path);
    void startDownload(String url, String userAgent, String mimeType);
  }
}
