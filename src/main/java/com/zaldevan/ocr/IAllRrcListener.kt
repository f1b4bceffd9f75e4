/*
 * Joins IOocResult, QiNiuUploadTokenLoader, IGetOcrResult and IQiNiuUrlLoader, so an implementer
 * must provide result callbacks, proxyOcr and URL lookup together.
 */
package com.zaldevan.ocr

import com.zaldevan.ocr.listener.IGetOcrResult
import com.zaldevan.ocr.listener.IOocResult
import com.zaldevan.ocr.listener.IQiNiuUrlLoader
import com.sollaria.qiniulib.lib.QiNiuUploadTokenLoader

interface IAllRrcListener : IOocResult, QiNiuUploadTokenLoader, IGetOcrResult, IQiNiuUrlLoader {
}
