/*
 * Retrofit interface that declares the file transfer endpoints. Each upload sends a multipart
 * request made of the named text parts in the map plus one file part. Retrofit builds the request
 * from the annotations. downloadFile takes its target from the @Url argument and returns the raw
 * ResponseBody without a ResultBean wrapper, so the caller must read and close that stream.
 */
package com.selvevia.android.callmed.data.remote;

import com.evriza.network.callback.ResultBean;
import com.selvevia.android.callmed.data.api.beans.FileUploadBean;
import com.selvevia.android.callmed.data.api.beans.MediaUploadBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Url;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * 文件上传的接口
 */
public interface FileApi {
    /**
     * 上传文件
     */
    @Multipart
    @POST("/api/fs")
    Call<ResultBean<FileUploadBean>> uploadFile(@PartMap Map<String, RequestBody> params, @Part MultipartBody.Part file);

    /**
     * Takes the same multipart parts as uploadFile but posts them to the OCR path, and the reply
     * is parsed into the same FileUploadBean type.
     */
    @Multipart
    @POST("/api/ocr")
    Call<ResultBean<FileUploadBean>> uploadOcr(@PartMap Map<String, RequestBody> params, @Part MultipartBody.Part file);

    /**
     * 上传媒体文件
     */
    @Multipart
    @POST("/api/media/upload")
    Call<ResultBean<MediaUploadBean>> uploadMedia(@PartMap Map<String, RequestBody> params, @Part MultipartBody.Part file);


    /**
     * 下载文件
     */
    @GET
    Call<ResponseBody> downloadFile(@Url String fileUrl);
}
