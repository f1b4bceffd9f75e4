package com.zaldevan.partner.base;

/**
 * 基类 View
 */

public interface BaseView {
}
