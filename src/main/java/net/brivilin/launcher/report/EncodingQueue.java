package net.brivilin.launcher.report;

import android.content.Context;

import com.e.b.b_2;
import com.e.b.e;
import com.google.b.m;

import java.io.File;
import java.io.IOException;

import net.brivilin.shared.queue.DelegatingObjectQueue;

/**
 * File-backed queue of JSON reports waiting to be batched.
 */
public class EncodingQueue extends DelegatingObjectQueue<m> {


    public EncodingQueue(Context context) {
        super(createQueue(context));
    }

    private static e<m> createQueue(Context context) {
        // Stored under the app files directory, so pending reports survive restarts.
        File file = new File(context.getFilesDir(), "reportEncoding.queue");
        try {
            e<m> queue = new b_2<>(file, new JsonSerializer());
            return queue;
        } catch (IOException e) {
            e.printStackTrace();
            // Failing to open the file is turned into an unchecked error that aborts construction.
            throw new RuntimeException(e);
        }
    }

}
