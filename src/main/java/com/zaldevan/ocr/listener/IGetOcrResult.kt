/*
 * Requests OCR for an image path and key, reporting back through the passed IOocResult.
 */
package com.zaldevan.ocr.listener

interface IGetOcrResult {
    fun proxyOcr(path: String, key: String, cardType: Int, cardSideType: Int, listener: IOocResult)
}
