/*
 * Reports an OCR outcome keyed by image path: either a parsed OCR58Result, or a message plus a
 * BaseError.
 */
package com.zaldevan.ocr.listener

import com.zaldevan.ocr.error.BaseError
import com.zaldevan.ocr.ocr.wuba.OCR58Result

interface IOocResult {
    fun onSuccess(path: String, result: OCR58Result)

    fun onError(path: String, errorMsg: String, errorCode: BaseError)
}
