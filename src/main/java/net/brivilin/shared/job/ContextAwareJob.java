/*
 * Base class for jobs on the Path job queue that takes the application context from the app
 * singleton when the job is built. The context field is transient, so Java serialization of the
 * job skips it. Its hooks do nothing, and a throwable never triggers a rerun.
 */
package net.brivilin.shared.job;

import android.content.Context;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;

import java.io.Serializable;

import net.brivilin.launcher.ZenApplication_;

public class ContextAwareJob extends Job implements Serializable {
    private static final long serialVersionUID = 1L;
    protected transient Context applicationContext;

    public ContextAwareJob(Params params) {
        super(params);
        applicationContext = ZenApplication_.getInstance().getApplicationContext();
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() {

    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        return false;
    }

    @Override
    protected void onCancel() {

    }
}
