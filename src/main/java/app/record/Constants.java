package app.record;

public class Constants {
	/** The extensions of the audio formats a record file may have. */
	public static final String[] AudioExtensions = {"m4a", "wav", "3gp", "3gpp", "mp3", "amr", "aac", "mp4", "ogg", "flac"};
}
