/*
 * Empty payload type: RecordFileUtils creates one per parsed record entry and serializes the
 * resulting list.
 */
package com.selvevia.android.callmed.common.record;

public class MergedRecordItem {
}
