/*
 * Base for decoders that take raw bytes through feed and report each decoded Packet, a body and a
 * signature, to a DecodeCallback. Header holds flags, type and length.
 */
package app.socket.impl;

public abstract class FrameDecoder {

	public FrameDecoder(Header header) {}

	public abstract void feed(byte[] data, int length, FrameDecoder.DecodeCallback callback);


	public interface DecodeCallback {
		void onPacketDecoded(FrameDecoder.Packet packet);

	}
	public static class Packet {
		public byte[] body;
		public byte[] signature;
	}

	public static class Header {
		public byte flags;
		public byte type;
		public int length;
	}
}
