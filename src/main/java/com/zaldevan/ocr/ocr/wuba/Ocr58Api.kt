/*
 * Posts form-encoded fields to the driving license URL OCR endpoint; each entry in params becomes
 * one form field.
 */
package com.zaldevan.ocr.ocr.wuba

import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface Ocr58Api {
    @FormUrlEncoded
    @POST("/openapi/drivinglicenseUrl")
    fun ocr(@FieldMap params: Map<String, String>): Call<OCR58Response>
}
