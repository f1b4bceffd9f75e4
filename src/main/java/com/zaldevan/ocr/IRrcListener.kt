/*
 * Bundles result callbacks, QiNiuUploadTokenLoader and proxyOcr, without the URL lookup of
 * IOcrListener.
 */
package com.zaldevan.ocr

import com.zaldevan.ocr.listener.IGetOcrResult
import com.zaldevan.ocr.listener.IOocResult
import com.sollaria.qiniulib.lib.QiNiuUploadTokenLoader

interface IRrcListener : IOocResult, QiNiuUploadTokenLoader, IGetOcrResult {
}
