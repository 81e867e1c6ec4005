package com.selvevia.android.callmed.bean;

import java.util.List;

/**
 * A server answer read with Gson: {@code error} 0 is success, {@code message} says why not,
 * {@code data} holds one object and {@code rows} a page of a list.
 */
public class HttpResponse<T> {
	private int error;
	private String message;
	private T data;
	private List<T> rows;

	public int getError() {
		return error;
	}

	public boolean isSuccess() {
		return error == 0;
	}

	public String getMessage() {
		return message;
	}

	public T getData() {
		return data;
	}

	public List<T> getRows() {
		return rows;
	}
}
