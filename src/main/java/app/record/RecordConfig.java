package app.record;

/**
 * The format of a recording: file extension ("wav", "m4a" or "3gp"), sample rate in Hz, channel
 * count and bit rate in bits per second.
 */
public class RecordConfig {
	public String extension;
	public int sampleRate;
	public int channels;
	public int bitRate;
}
