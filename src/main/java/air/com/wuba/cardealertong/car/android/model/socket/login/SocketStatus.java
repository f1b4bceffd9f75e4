/*
 * Socket login states kept by SocketLogin.mStatus: logged in, logged out, and a login in progress.
 */
package air.com.wuba.cardealertong.car.android.model.socket.login;

public enum SocketStatus {
    LOGIN,
    LOGINOUT,
    LOGINNING
}
