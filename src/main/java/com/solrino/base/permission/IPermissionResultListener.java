/*
 * Permission request callbacks keyed by requestCode; both denial callbacks also receive the denied
 * permission names.
 */
package com.solrino.base.permission;

/**
 * 类名：IPermissionResultListener
 * 描述:权限申请回调Listener
 */

public interface IPermissionResultListener {

    void onPermissionGranted(int requestCode);

    void onPermissionDenied(int requestCode, String[] permissions);

    void onPermissionDeniedAndNotHint(int requestCode, String[] permissions);

}
