/*
 * Result of a permission request: granted() carries no details, while denied() receives the list
 * of refused permissions.
 */
package com.zaldevan.common.listener;

import java.util.List;

/**
 * Permission 申请回调类
 */
public interface PermissionListener {
    void granted();

    void denied(List<String> deniedList);
}
