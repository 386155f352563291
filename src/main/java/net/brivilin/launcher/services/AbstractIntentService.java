package net.brivilin.launcher.services;

import android.app.IntentService;
import android.content.Intent;

public abstract class AbstractIntentService extends IntentService {
    //If Service.onStartCommand should START_STICKY or START_NOT_STICKY
    private int startResult;

    /**
     * Instantiates a new abstract intent service.
     * @param name the name
     * @param startResult the start result
     */
    protected AbstractIntentService(String name, int startResult) {
        super(name);
        this.startResult = startResult;
    }


    /**
     * The superclass call still queues the intent; only the sticky mode returned is replaced.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        return startResult;
    }


    /**
     * Empty so subclasses that dispatch on action can call super safely.
     */
    @Override
    protected void onHandleIntent(Intent intent) {

    }

}
