/*
 * Distinct request codes, so the result of importing an image is told apart from taking one.
 */
package com.zaldevan.ocr.popwindow

const val REQUEST_CODE_IMPORT_IMAGE = 102
const val REQUEST_CODE_TAKE_IMAGE = 103
