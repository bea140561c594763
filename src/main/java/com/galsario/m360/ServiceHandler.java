/*
 * Runs service work on one looper thread by decoding message codes: what selects the group and
 * arg1 the action. What 1 drives mirroring commands. What 2 carries connection progress posted by
 * StreamSender and ServiceSessionListener: 1 starting, 2 started, 3 cancelled. What 3 resizes the
 * display. What 4 is the heartbeat timeout, which StreamSender re-arms 15 seconds ahead on each
 * successful heartbeat.
 */
package com.galsario.m360;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class ServiceHandler extends Handler
{
    final AppService service;

    public ServiceHandler(AppService service, Looper looper)
    {
        super(looper);
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            // Streamer commands
            case 1:
                // arg1 values not listed fall through both inner switches and do nothing.
                switch (msg.arg1)
                {
                    case 1:
                        service.startMirroring();
                        break;
                    case 2:
                        // Cases 2 and 3 both call stopMirroring and differ only in the reason
                        // code, -2 or 0.
                        service.stopMirroring(-2);
                        break;
                    case 3:
                        service.stopMirroring(0);
                        break;
                    case 4:
                        service.pauseMirroring();
                        break;
                    case 5:
                        service.resumeMirroring();
                        break;
                    case 6:
                        service.startConnection();
                        break;
                }
                break;
            // Track the changes in connection state
            case 2:
                switch (msg.arg1)
                {
                    case 1:
                        service.setStarting();
                        break;
                    case 2:
                        service.markStarted();
                        break;
                    case 3:
                        service.cancelStart();
                        break;
                }
                break;
            // Resize the display
            case 3:
                if (1 == msg.arg1)
                    service.resizeDisplay();
                break;
            // No heartbeat sent within the timeout
            case 4:
                service.log.warn(
                        "Transmit timeout and force quit the session");
                // Reason -4 marks a stop caused by missing heartbeats.
                service.stopMirroring(-4);
                break;
            default:
                service.log.warn(
                        "Service handle unknown message " + msg.what);
                // Unknown codes are still handed to the base Handler after the warning.
                super.handleMessage(msg);
                break;
        }
    }
}
