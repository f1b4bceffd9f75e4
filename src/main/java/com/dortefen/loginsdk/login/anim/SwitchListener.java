package com.dortefen.loginsdk.login.anim;

/**
 * Told when the login/register flip starts, ends, and which side it shows.
 */
public interface SwitchListener {
    void onShowRegister();

    void onShowLogin();

    void onFlipStart();

    void onFlipEnd();
}
