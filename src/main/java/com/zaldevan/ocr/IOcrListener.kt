/*
 * Bundles result callbacks, URL lookup and QiNiuUploadTokenLoader; unlike IAllRrcListener it has
 * no proxyOcr.
 */
package com.zaldevan.ocr

import com.zaldevan.ocr.listener.IOocResult
import com.zaldevan.ocr.listener.IQiNiuUrlLoader
import com.sollaria.qiniulib.lib.QiNiuUploadTokenLoader

interface IOcrListener : IOocResult, IQiNiuUrlLoader, QiNiuUploadTokenLoader {
}
