/*
 * Scheduled heartbeat body: a false return or any exception from StreamSender.sendHeartbeat
 * cancels the repeating future, without interrupting a run already in progress.
 */
package com.galsario.m360;

class HeartbeatTask implements Runnable
{
    final StreamSender sender;

    HeartbeatTask(StreamSender sender)
    {
        this.sender = sender;
    }

    @Override
    public void run()
    {
        try
        {
            if (!sender.sendHeartbeat())
                sender.heartbeatFuture.cancel(false);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            sender.heartbeatFuture.cancel(false);
        }
    }
}
