package app.socket.impl;

/**
 * Each packet comes with the listener that should receive the resulting DataFrame.
 */
public interface FrameListener {
	void onFrame(FrameDecoder.Packet packet, FrameListener.PacketListener listener);

	public interface PacketListener {
		void onPacket(DataFrame frame);
	}
}
