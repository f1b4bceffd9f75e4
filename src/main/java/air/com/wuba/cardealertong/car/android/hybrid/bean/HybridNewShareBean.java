/*
 * Serializable holder for a hybrid share request, carrying the ShareInfo payload, the name of the
 * JS callback, a success flag and an optional File.
 */
package air.com.wuba.cardealertong.car.android.hybrid.bean;

import car.wuba.saas.share.model.ShareInfo;

import java.io.File;
import java.io.Serializable;

public class HybridNewShareBean implements Serializable {
  private ShareInfo data;
  private String callback;  //js回调方法
  /**
   * Plain flag with a getter and setter and no other logic.
   */
  private boolean handleSuccess;

  /**
   * Optional file carried alongside the share data; only setFile assigns it.
   */
  private File file;

  public ShareInfo getData() {
    return data;
  }

  public void setData(ShareInfo data) {
    this.data = data;
  }

  public String getCallback() {
    return callback;
  }

  public void setCallback(String callback) {
    this.callback = callback;
  }

  public boolean isHandleSuccess() {
    return handleSuccess;
  }

  public void setHandleSuccess(boolean handleSuccess) {
    this.handleSuccess = handleSuccess;
  }

  public File getFile() {
    return file;
  }

  public void setFile(File file) {
    this.file = file;
  }
}
