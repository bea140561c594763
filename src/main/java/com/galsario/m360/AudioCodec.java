/*
 * Audio codec choice; RaopSession tells native connect whether it is ALAC.
 */
package com.galsario.m360;

public enum AudioCodec
{
    ALAC, AACELD
}
