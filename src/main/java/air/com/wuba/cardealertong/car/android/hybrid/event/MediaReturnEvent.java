/*
 * Holds a callback name and the data to send back to it as a plain mutable pair of strings.
 */
package air.com.wuba.cardealertong.car.android.hybrid.event;

public class MediaReturnEvent {
  private String callback;
  private String sendData;

  public String getCallback() {
    return callback;
  }

  public void setCallback(String callback) {
    this.callback = callback;
  }

  public String getSendData() {
    return sendData;
  }

  public void setSendData(String sendData) {
    this.sendData = sendData;
  }
}
