/*
 * Merges the recordings in one directory into a single MP4-container file using the mp4parser
 * library. mergeDirectory does this synchronously, while mergeInBackground runs it on
 * AsyncTaskRunner and passes the MergeResult to a MergeCallback. mergeDirectory builds the output
 * name from the prefix and the extension of the first listed file. mergeRecords then parses the
 * candidate files in name order, appends all sound tracks and all video tracks, and writes the
 * result through a "_temp" file that is renamed onto the destination. It can also delete every
 * other listed file, and it returns null when nothing was merged or an exception was caught.
 */
package app.record.merge;

import android.text.TextUtils;

import app.core.task.AsyncTaskRunner;
import app.core.task.TaskCallback;
import app.core.task.TaskResult;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.AppendTrack;
import com.lib.record.decode.AudioFileInfoParser;
import com.lib.record.decode.RecordInfo;
import com.blankj.utilcode.util.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class RecordMerger {
	public static void mergeInBackground(final String directory, final String prefix, final boolean deleteOth,
			final MergeCallback callback) {
		AsyncTaskRunner.getInstance().execute(new AsyncTaskRunner.Job<MergeResult>() {
			@Override
			public MergeResult run(AsyncTaskRunner.TaskContext tct) {
				return mergeDirectory(directory, prefix, deleteOth);
			}
		}, new TaskCallback<MergeResult>() {
			@Override
			public void onComplete(TaskResult<MergeResult> taskResult) {
				// taskResult.get() may be null when the merge produced nothing; with a null
				// callback the result is simply dropped.
				if (null != callback) {
					callback.onMerged(taskResult.get());
				}
			}
		});
	}

	public static MergeResult mergeDirectory(String directory, String prefix, boolean deleteOth) {
		// Returns null for a null or empty path, for a path that listFiles cannot list (not a
		// directory, or an I/O error), and for an empty directory.
		if (TextUtils.isEmpty(directory)) {
			return null;
		}
		File dir = new File(directory);
		File[] files = dir.listFiles();
		if (files != null) {
			if (files.length == 0) {
				return null;
			}
			// A lone regular file is not merged: it is parsed and returned both as the info and as
			// the only record, with nothing written or deleted.
			if (files.length == 1 && files[0].isFile()) {
				File f = files[0];
				if (!f.isFile()) {
					return null;
				}
				RecordInfo item = AudioFileInfoParser.parse(f);
				List<RecordInfo> items = new ArrayList<>();
				items.add(item);
				return MergeResult.create(item, items);
			}

			// The extension comes from whichever entry listFiles returns first, and that order is
			// unspecified; e.g. prefix "take" with first entry "a.m4a" gives directory/take.m4a.
			String extension = FileUtils.getFileExtension(files[0]);
			String filename = prefix + "." + extension;
			File destFile = new File(directory, filename);
			return mergeRecords(files, destFile.getAbsolutePath(), deleteOth);
		}
		return null;
	}

	/**
	 * destPath is compared as an exact string with each file's getAbsolutePath, so it must be in
	 * that absolute form to be recognised as the destination.
	 */
	public static MergeResult mergeRecords(File[] files, String destPath, boolean deleteOth) {
		try {
			List<Movie> movies = new ArrayList<>();
			List<File> liveFiles = new ArrayList<>();
			List<File> brokenFiles = new ArrayList<>();
			File dstFile = null;
			for (File f : files) {
				// Directories and names ending in "_temp" are skipped, and an existing destination
				// file is set apart instead of joining the sorted list.
				if (f.isFile() && !f.getAbsolutePath().endsWith("_temp")) {
					if (TextUtils.equals(f.getAbsolutePath(), destPath)) {
						dstFile = f;
						continue;
					}
					liveFiles.add(f);
				}
			}

			// The sort by plain name fixes the append order; e.g. part1.m4a comes before
			// part2.m4a, but part10.m4a also sorts before part2.m4a.
			Collections.sort(liveFiles, new FileNameComparator());
			// With deleteOth, an earlier merge output is placed first so its content leads the new
			// merge; without it, the old output is left out of the merge.
			if (dstFile != null && deleteOth) {
				liveFiles.add(0, dstFile);
			}
			List<RecordInfo> items = new ArrayList<>();
			File lastFile = null;
			for (File f : liveFiles) {
				try {
					String path = f.getAbsolutePath();
					// Files that MovieCreator cannot parse go to brokenFiles and are left out. The
					// destination file becomes a movie but is not added to items, so items holds
					// only source records.
					Movie movie = MovieCreator.build(path);
					if(!TextUtils.equals(path, destPath)) {
						items.add(AudioFileInfoParser.parse(f));
					}
					movies.add(movie);
					lastFile = f;
				} catch (Exception e) {
					brokenFiles.add(f);
				}
			}

			// Captured before movies is cleared further down.
			boolean movieNotFound = movies.isEmpty();

			String file = destPath;
			// With exactly one parsed movie nothing is written and the result points at that file;
			// e.g. if only a.m4a parsed, file becomes a.m4a's absolute path.
			if (movies.size() == 1) {
				if (null != lastFile) {
					file = lastFile.getAbsolutePath();
				} else {
					file = null;
				}
			} else if (movies.size() > 1) {
				// Append the tracks of all movies into one movie, written through a temp file
				List<Track> videoTracks = new LinkedList<>();
				List<Track> audioTracks = new LinkedList<>();
				for (Movie m : movies) {
					for (Track t : m.getTracks()) {
						// Tracks are grouped by handler type, "soun" or "vide"; tracks with any
						// other handler are not carried into the result.
						if (t.getHandler().equals("soun")) {
							audioTracks.add(t);
						}
						if (t.getHandler().equals("vide")) {
							videoTracks.add(t);
						}
					}
				}

				Movie result = new Movie();

				// Each AppendTrack concatenates its tracks in list order, which follows the sorted
				// file order; a kind with no tracks adds no track at all.
				if (audioTracks.size() > 0) {
					result.addTrack(new AppendTrack(audioTracks.toArray(new Track[audioTracks.size()])));
				}
				if (videoTracks.size() > 0) {
					result.addTrack(new AppendTrack(videoTracks.toArray(new Track[videoTracks.size()])));
				}

				Container out = new DefaultMp4Builder().build(result);

				// Writing to destPath plus "_temp" leaves the destination, which may itself be an
				// input, untouched until the new container is complete. A stale temp file is
				// removed first, and the scan above ignores such names.
				String destPathTemp = destPath + "_temp";
				File dest = new File(destPathTemp);
				if (dest.exists() && dest.isFile()) {
					dest.delete();
				}
				FileUtils.createOrExistsFile(dest);
				FileOutputStream fos = new FileOutputStream(dest);
				// The stream is closed even if writing throws; the exception then reaches the
				// outer catch, which turns it into a null result.
				try {
					out.writeContainer(fos.getChannel());
				} finally {
					fos.close();
				}

				File destFile = new File(destPath);
				// The renameTo result is not checked; the delete that follows removes the temp
				// file if it was not moved.
				dest.renameTo(destFile);
				dest.delete();
				audioTracks.clear();
				videoTracks.clear();
			} else if (movies.isEmpty()) {
				return null;
			}

			// Deletion runs over the full original listing, so broken files, "_temp" leftovers and
			// unparsed files are removed too; only the result path is kept.
			if (deleteOth) {
				deleteOthers(files, file);
			}

			liveFiles.clear();
			movies.clear();
			brokenFiles.clear();
			if (movieNotFound) {
				return null;
			}
			// info describes the output: the merged destination file or, with one movie, that
			// single parsed file.
			RecordInfo info = AudioFileInfoParser.parse(new File(file));
			return MergeResult.create(info, items);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static void deleteOthers(File[] files, String exceptFile) {
		for (File f : files) {
			// Paths are matched by exact absolute path string, and File.delete removes a directory
			// only if it is empty.
			if(!TextUtils.equals(f.getAbsolutePath(), exceptFile)) {
				f.delete();
			}
		}
	}

	public interface MergeCallback {
		void onMerged(MergeResult result);
	}

	private static class FileNameComparator implements Comparator<File> {

		@Override
		public int compare(File o1, File o2) {
			// Null entries compare as equal. Names compare by UTF-16 code units, so uppercase
			// letters sort before lowercase.
			if (null == o1 || null == o2) {
				return 0;
			}
			String s1 = o1.getName();
			String s2 = o2.getName();
			return s1.compareTo(s2);
		}
	}
}
