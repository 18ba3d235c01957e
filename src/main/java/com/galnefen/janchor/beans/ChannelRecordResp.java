package com.galnefen.janchor.beans;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Recorded segments of a channel: {"rc":0,"msg":..,"data":[{"starttime","endtime"}]} with times
 * as "yyyy-MM-dd HH:mm:ss".
 */
public class ChannelRecordResp {
    private int rc;
    private List<ChannelRecord> data;

    public int getRc() {
        return rc;
    }

    /**
     * The segments in time order, oldest first; empty when there are none.
     */
    public List<ChannelRecord> analyzeData() {
        List<ChannelRecord> records = data == null ? new ArrayList<ChannelRecord>() : new ArrayList<>(data);
        Collections.sort(records, (a, b) -> a.getStarttime().compareTo(b.getStarttime()));
        return records;
    }

    public static class ChannelRecord {
        private String starttime;
        private String endtime;

        public String getStarttime() {
            return starttime;
        }

        public String getEndtime() {
            return endtime;
        }
    }
}
