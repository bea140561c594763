/*
 * Turns RAOP session events into handler messages. onStarted posts what 2 with arg1 2 to mark the
 * session started. onStopped stops the session and posts arg1 3 to cancel the start.
 */
package com.galsario.m360;

class ServiceSessionListener implements SessionListener
{
    final AppService service;

    ServiceSessionListener(AppService service)
    {
        this.service = service;
    }

    @Override
    public void onStarted()
    {
        service.log.trace("");
        service.handler.obtainMessage(2,
                2,
                0).sendToTarget();
    }

    @Override
    public void onStopped()
    {
        service.log.trace("");

        // Stop the RAOP session
        service.raopSession.stop();

        service.handler.obtainMessage(2,
                3,
                0).sendToTarget();
    }

}
