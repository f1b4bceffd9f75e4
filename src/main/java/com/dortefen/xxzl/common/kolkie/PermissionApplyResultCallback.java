package com.dortefen.xxzl.common.kolkie;

/**
 * The answer to BusinessPermissionApply.applyPermission: whether every permission asked for was
 * granted.
 */
public interface PermissionApplyResultCallback {
    void permissionApplyResult(boolean permissionGranted);
}
