package com.galsario.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Runs commands in a shell process (su for root) and copies raw resources into the app's files.
 */
public class ShellExecutor {

    private final Context context;
    private Process process;
    private OutputStream stdin;

    public ShellExecutor(Context context) {
        this.context = context;
    }

    /** Copies the raw resource to the app's files directory under fileName, executable. */
    public void copyRawResource(int resId, String fileName) throws IOException {
        File out = new File(context.getFilesDir(), fileName);
        try (InputStream in = context.getResources().openRawResource(resId);
             OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                os.write(buf, 0, n);
            }
        }
        out.setExecutable(true);
    }

    /** Starts the shell; false if it cannot be started. */
    public boolean start(String shell) {
        try {
            process = new ProcessBuilder(shell).redirectErrorStream(true).start();
            stdin = process.getOutputStream();
            // The shell's output is read and dropped, so a full pipe never blocks the shell or what it runs.
            final InputStream out = process.getInputStream();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        while (out.read(new byte[8192]) >= 0) {
                        }
                    } catch (IOException e) {
                        // the shell has ended
                    }
                }
            }).start();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Sends one command line to the shell. */
    public boolean exec(String cmd) {
        try {
            stdin.write((cmd + "\n").getBytes());
            stdin.flush();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public boolean isRunning() {
        return process != null && process.isAlive();
    }

    public void stop() {
        if (process != null) {
            process.destroy();
            process = null;
        }
    }
}
