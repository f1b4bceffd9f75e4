/*
 * Base host URLs of two remote OCR services, given without any endpoint path.
 */
package com.zaldevan.ocr.const_

//58 赶集 OCR
const val Api_OCR58: String = "https://carpred.58.com"

const val Api_OCRFacePP = "https://api-cn.faceplusplus.com"
