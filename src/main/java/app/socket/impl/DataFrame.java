/*
 * Frame with a code, a type and a typed payload; type starts at 0, and the payload-only
 * constructor also leaves code at 0.
 */
package app.socket.impl;

public class DataFrame<T> extends RetryCounter {
	public int code;
	public int type;
	public T payload;

	public DataFrame(int code, T payload) {
		this.code = code;
		this.payload = payload;
	}

	public DataFrame(T payload) {
		this.payload = payload;
	}
}
