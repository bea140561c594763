/*
 * Shows a transparent, untitled full-screen activity that binds to AppService and at once asks the
 * user for screen-capture permission. The target address and ports come from the launching
 * intent's extras. When capture is granted, the resulting MediaProjection, the address and the
 * RAOP port go to the ProjectionServiceConnection, and the activity finishes whatever the answer.
 * The binding made in onCreate is released in onDestroy, and an analytics session spans onStart to
 * onStop.
 */
package com.galsario.m360;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.galsario.m360.flurry.FlurryHelper;

public class GuluCreateVirtualDisplayActivity extends FragmentActivity {

    final Logger log = LoggerFactory.getLogger("ST-M360");
    AppService service = null;
    /**
     * Read from the intent extras RAOP_PORT, AIRPLAY_PORT and ADDRESS; a missing port reads as 0.
     */
    private int raopPort;
    private int airplayPort;
    private String address;

    /**
     * Stays null below Lollipop, and then no capture request is made.
     */
    private MediaProjectionManager projectionManager;
    private ProjectionServiceConnection serviceConnection = new ProjectionServiceConnection(this);
    private boolean bound = false;

    /**
     * Reads the target from the launching intent and asks the user for screen-capture permission.
     */
    private void requestCapture() {
        Intent intent = this.getIntent();
        if (intent != null) {
            this.address = intent.getStringExtra("ADDRESS");
            this.airplayPort = intent.getIntExtra("AIRPLAY_PORT", 0);
            this.raopPort = intent.getIntExtra("RAOP_PORT", 0);

            this.log.info("address:<{}> airplay:{} raop:{}", address, airplayPort, raopPort);

            if (projectionManager != null) {
                // Request code 100 ties the permission answer back to onActivityResult.
                this.startActivityForResult(projectionManager.createScreenCaptureIntent(), 100);
            }

        }
    }

    @Override
    @SuppressLint("NewApi")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        log.trace("requestCode:{} resultCode:{}", requestCode, resultCode);
        switch (requestCode) {
            case 100:
                // If the request is denied or there is no projection manager, nothing is handed to
                // the service.
                if (RESULT_OK == resultCode && projectionManager != null) {
                    MediaProjection mediaProjection = projectionManager.getMediaProjection(resultCode, data);
                    if (mediaProjection != null) {
                        // The projection token is passed as null.
                        serviceConnection.attach(mediaProjection, address, null, raopPort);
                    }
                }
                // Finishes after any result for code 100, whether granted or not.
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        log.trace("");
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        RelativeLayout mainLayout = new RelativeLayout(this);
        mainLayout.setBackgroundResource(android.R.drawable.screen_background_dark_transparent);
        setContentView(mainLayout);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            projectionManager = (MediaProjectionManager) this.getSystemService(MEDIA_PROJECTION_SERVICE);
        }

        // The binding starts together with the capture request, both from onCreate.
        bound = bindService(new Intent(this, AppService.class), serviceConnection, BIND_AUTO_CREATE);

        requestCapture();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        log.trace("");
        // Unbinds whenever the binding made in onCreate succeeded.
        if (bound) {
            this.unbindService(serviceConnection);
            bound = false;
            this.service = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        log.trace("");
        FlurryHelper.startSession(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        log.trace("");
        FlurryHelper.endSession(this);
    }
}
