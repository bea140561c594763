/*
 * Five output resolution choices, from 720p up to 8640p.
 */
package com.galsario.m360;

public enum Resolution {
    RES_720P,
    RES_1080P,
    RES_2160P,
    RES_4320P,
    RES_8640P
}
