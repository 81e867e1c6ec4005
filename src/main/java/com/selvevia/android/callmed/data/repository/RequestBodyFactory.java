/*
 * Builds OkHttp request bodies for multipart file uploads and plain string payloads.
 */
package com.selvevia.android.callmed.data.repository;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RequestBodyFactory {

    public static MultipartBody.Part createFilePart(File file) {
        // Uses the fixed form field name "file".
        return createFormPart("file", file);
    }

    public static MultipartBody.Part createFormPart(String formName, File file) {
        RequestBody fileRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The uploaded part carries the file's own name as its filename.
        return MultipartBody.Part.createFormData(formName, file.getName(), fileRequestBody);
    }

    public static RequestBody createBody(String mediaType, String data) {
        // A null string is sent as an empty body instead of being passed to RequestBody.create.
        if (data == null) {
            data = "";
        }
        return RequestBody.create(MediaType.parse(mediaType), data);
    }

    public static RequestBody createPlainTextBody(String data) {
        return createBody("text/plain", data == null ? "" : data);
    }
}
