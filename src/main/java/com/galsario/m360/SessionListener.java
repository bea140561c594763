/*
 * Start and stop notifications; RaopSession calls them, and ServiceSessionListener and
 * StreamSender implement them.
 */
package com.galsario.m360;

public interface SessionListener
{
    public void onStarted();
    public void onStopped();
}
