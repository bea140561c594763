/*
 * Two quality levels, high and low.
 */
package com.galsario.m360;

public enum Quality {
    HIGH,
    LOW
}
