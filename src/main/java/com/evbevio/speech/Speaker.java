/*
 * Contract for text-to-speech: speak returns an int result, and release frees the engine.
 */
package com.evbevio.speech;

public interface Speaker {
	public int speak(String content);
	public void release();
}
