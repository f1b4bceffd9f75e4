/*
 * Retrofit interface that sends an image file plus API key and secret as multipart parts for
 * vehicle license OCR.
 */
package com.zaldevan.ocr.ocr.facepp

import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface OcrFacePPApi {

    @Multipart
    @POST("/cardpp/v1/ocrvehiclelicense")
    fun ocr(
            @Part apiKey: MultipartBody.Part,
            @Part apiSecret: MultipartBody.Part,
            @Part file: MultipartBody.Part
    ): Call<OCRFacePPResponse>
}
