package com.selvevia.android.callmed.util;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * okhttputils callback that reads the answer's JSON with Gson into the type the subclass names,
 * e.g. {@code new AjaxCallback<HttpResponse<Trip>>() {...}}.
 */
public abstract class AjaxCallback<T> extends Callback<T> {

	@Override
	public T parseNetworkResponse(Response response, int id) throws Exception {
		Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
		return new Gson().fromJson(response.body().string(), type);
	}
}
