/*
 * Shared intent extra key for an image file path.
 */
package com.zaldevan.ocr.ui.base

const val EXTRA_PATH = "EXTRA_PATH"
