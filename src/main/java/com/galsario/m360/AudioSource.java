/*
 * Audio capture choices; RaopSession passes the ordinal to native code, so order matters.
 */
package com.galsario.m360;

public enum AudioSource
{
    NONE, MIC, SUBMIX
}
