package com.galnefen.janchor.db.entry;

/**
 * One video setting of one live (VideoParamsCacheDao): paramsType is "key_program_resolution",
 * "key_program_framerate" or "key_program_bitrate", result the chosen value.
 */
public class VideoParamsCache {
    private Long id;
    private String liveId;
    private String paramsType;
    private String result;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getParamsType() {
        return paramsType;
    }

    public void setParamsType(String paramsType) {
        this.paramsType = paramsType;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
