/*
 * Names result codes: zero for a finished upload and one negative value, -1 to -4, for each
 * failure kind.
 */
package com.galnefen.janchor.task.uploadTask.common;

public class UploadEventCode {
    public static final int UploadDone = 0;
    public static final int NetworkError = -1;
    public static final int Cancelled = -2;
    public static final int InvalidFile = -3;
    public static final int Deleted = -4;
}
