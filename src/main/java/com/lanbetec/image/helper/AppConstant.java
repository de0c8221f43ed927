/*
 * Holds fixed app-wide values: an album name, a grid column count and padding, and the accepted
 * image extensions.
 */
package com.lanbetec.image.helper;

import java.util.Arrays;
import java.util.List;

public class AppConstant {

    public static final String PHOTO_ALBUM = "NAT";

    public static final int NUM_OF_COLUMNS = 3;

    public static final int GRID_PADDING = 8;

    public static final List<String> FILE_EXTN
            = Arrays.asList("jpg", "jpeg", "png");



}
