/*
 * Video encryption contract: cipher setup and release, path-to-path encryption returning an int,
 * JSON reporting.
 */
package com.zenvelor.core;

import org.json.JSONObject;

public interface IVideoEncryption {
     public void initEncipher();
     public int videoEncryption(String videoInPath,String videoOutPath,String data);
     public String getCurrEncryption();
     public void releaseEncipher();
     public void setEtReport(JSONObject et_obj);
}
