/*
 * Receives decoded packets and returns the resulting frames through FrameCallback.
 */
package app.socket.impl;

public interface FrameListener {
	void onPacket(FrameDecoder.Packet packet, FrameListener.FrameCallback listener);

	public interface FrameCallback {
		void onFrame(DataFrame frame);
	}
}
