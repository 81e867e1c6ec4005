/*
 * Server reply: status code (0 success, 1 failure), an untyped entity and a message.
 */
package com.selvevia.android.callmed.bean;

public class ServerResult {

	public int status = 0; // 0:服务返回成功, 1:失败
	public Object entity;
	public String message = null;
}
