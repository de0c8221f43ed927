package com.telvifen.collage;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class string {
        public static final int app_name=2131689510;
    }
    public static final class style {
        /** 
        Base application theme.
     */
        public static final int AppBaseTheme=2131755014;
        /** Application theme.
     */
        public static final int AppTheme=2131755015;
    }
}
