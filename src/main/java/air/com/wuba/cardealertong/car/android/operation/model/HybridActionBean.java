/*
 * Serializable pair of a URL and a Class reference, exposed both as public fields and through
 * plain getters and setters.
 */
package air.com.wuba.cardealertong.car.android.operation.model;

import java.io.Serializable;

public class HybridActionBean implements Serializable {

  public Class<?> receiveTypeKey;
  public String url;

  public Class<?> getReceiveTypeKey() {
    return receiveTypeKey;
  }

  public void setReceiveTypeKey(Class<?> receiveTypeKey) {
    this.receiveTypeKey = receiveTypeKey;
  }

  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }

}
