/*
 * Pairs the RecordInfo of a merge's output file with the list of RecordInfo for its source
 * records.
 */
package app.record.merge;

import com.lib.record.decode.RecordInfo;

import java.util.List;

public class MergeResult {
	public RecordInfo info;
	public List<RecordInfo> records;

	public static MergeResult create(RecordInfo info, List<RecordInfo> items) {
		MergeResult r = new MergeResult();
		r.info = info;
		r.records = items;
		return r;
	}
}
