/*
 * Packet kinds whose ordinal is written as the wire type, so reordering them changes the encoded
 * values.
 */
package com.galsario.m360;

public enum PacketType
{
    VIDEO_DATA, VIDEO_CODEC, HEART_BEAT
}
