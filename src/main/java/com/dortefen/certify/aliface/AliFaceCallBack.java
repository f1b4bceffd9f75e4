/*
 * Callback that takes an int times and a faceOcrType string and returns a string.
 */
package com.dortefen.certify.aliface;

public interface AliFaceCallBack {

    String aliFaceVerify(int times, String faceOcrType);

}
