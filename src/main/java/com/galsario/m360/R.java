package com.galsario.m360;

public final class R {
    public static final class raw {
        public static final int submix_cli = 2131034112;
    }
}
