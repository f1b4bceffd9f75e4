/*
 * Same multipart endpoint as OcrFacePPApi, but the third part carries an image URL instead of file
 * bytes; each MultipartBody.Part supplies its own form name.
 */
package com.zaldevan.ocr.ocr.facepp

import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface OcrQiNiuFaceApi {

    @Multipart
    @POST("/cardpp/v1/ocrvehiclelicense")
    fun ocrForUrl(
            @Part apiKey: MultipartBody.Part,
            @Part apiSecret: MultipartBody.Part,
            @Part image_url: MultipartBody.Part
    ): Call<OCRFacePPResponse>
}
