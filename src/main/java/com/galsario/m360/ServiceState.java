/*
 * Service lifecycle states; ServiceControlStub reports the ordinal to state callbacks, so order
 * matters.
 */
package com.galsario.m360;

public enum ServiceState
{
    STOPPED, STARTING, STARTED, PAUSED, STOPPING
}
