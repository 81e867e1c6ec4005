/*
 * Message record with title, body text, creation date, id and a read flag.
 */
package com.selvevia.android.callmed.bean;

public class Message {

	public String title;
	public String message;
	public String createDate;
	public String id;
	public boolean readed;
}
