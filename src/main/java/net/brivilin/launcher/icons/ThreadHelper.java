/*
 * Gives the app one main-thread handler and one background HandlerThread, reached through the
 * instance that the application object holds. postToMain and postToBackground only queue
 * runnables. runAndWait posts to the main handler, blocks the calling thread on a semaphore until
 * the runnable has finished, and then rethrows any exception it raised, wrapped in a
 * RuntimeException.
 */
package net.brivilin.launcher.icons;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.Semaphore;

import net.brivilin.launcher.ZenApplication;

public class ThreadHelper {
    private Handler mainHandler;
    private Handler backgroundHandler;
    private HandlerThread thread;
    private Looper looper;

    public ThreadHelper() {
        // Handler() binds to the looper of the constructing thread, so this constructor must run
        // on the main thread for postToMain to reach it.
        mainHandler = new Handler();
        thread = new HandlerThread("BackgroundThreadHelper");
        thread.start();
        // getLooper waits until the started thread has prepared its looper, which is why start
        // comes first.
        looper = thread.getLooper();
        backgroundHandler = new Handler(looper);
    }

    /**
     * Must not be called on the main thread: the caller would block in acquire while the posted
     * runnable waits in that same thread's queue.
     */
    public static void runAndWait(final Runnable runnable) {
        final Semaphore semaphore = new Semaphore(0);
        // A one-element array lets the anonymous runnable hand its exception back, since captured
        // locals must be final.
        final Exception ex[] = new Exception[1];

        postToMain(new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } catch (Exception e1) {
                    e1.printStackTrace();
                    ex[0] = e1;
                } finally {
                    try {
                        // Released in finally so the waiting thread wakes whether the runnable
                        // returns or throws.
                        semaphore.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        try {
            // If the waiting thread is interrupted, the wait ends early and ex[0] may not yet be
            // set.
            semaphore.acquire();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (ex[0] != null) {
            throw new RuntimeException(ex[0]);
        }
    }

    public static void postToMain(Runnable runnable) {
        getInstance().mainHandler.post(runnable);
    }

    public static void postToBackground(Runnable runnable) {
        getInstance().backgroundHandler.post(runnable);
    }

    public static ThreadHelper getInstance() {
        return ZenApplication.getInstance().getThreadHelper();
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    public Handler getBackgroundHandler() {
        return backgroundHandler;
    }
}
