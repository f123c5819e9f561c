/*
 * String keys for video fields, matching the column names _id, _display_name, _data, duration and
 * _size.
 */
package com.mx.calmebex.play.Util;

public class AppConstants {

    public static final String VIDEO_ID = "_id";
    public static final String VIDEO_DISPLAY_NAME = "_display_name";
    public static final String VIDEO_DATA = "_data";
    public static final String VIDEO_DURATION = "duration";
    public static final String VIDEO_SIZE = "_size";
}
