package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Stand-in for okhttputils' form POST builder (see com.zhy.http.okhttp.OkHttpUtils). */
public class PostFormBuilder {
    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");
    private String url;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final List<MultipartBody.Part> files = new ArrayList<>();

    public PostFormBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostFormBuilder addParams(String key, String value) {
        params.put(key, value);
        return this;
    }

    public PostFormBuilder addFile(String name, String filename, File file) {
        // Every file part is typed application/octet-stream here, while okhttputils guesses each
        // part's type from its file name and uses this type only when no match is found.
        files.add(MultipartBody.Part.createFormData(name, filename, RequestBody.create(OCTET_STREAM, file)));
        return this;
    }

    public RequestCall build() {
        RequestBody body;
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                form.add(param.getKey(), param.getValue());
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> param : params.entrySet()) {
                multipart.addFormDataPart(param.getKey(), param.getValue());
            }
            for (MultipartBody.Part file : files) {
                multipart.addPart(file);
            }
            body = multipart.build();
        }
        return new RequestCall(new Request.Builder().url(url).post(body).build());
    }
}
