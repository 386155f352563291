/*
 * Keeps reports waiting to be encoded in a Tape file queue named reportEncoding.queue in the app's
 * files directory, storing each JsonElement through JsonSerializer inside a RecoverableQueue.
 */
package net.brivilin.launcher.report;

import android.content.Context;

import com.google.gson.JsonElement;
import com.squareup.tape.FileObjectQueue;
import com.squareup.tape.ObjectQueue;

import java.io.File;
import java.io.IOException;

import net.brivilin.shared.queue.RecoverableQueue;

public class EncodingQueue extends RecoverableQueue<JsonElement> {


    public EncodingQueue(Context context) {
        super(createQueue(context));
    }

    private static ObjectQueue<JsonElement> createQueue(Context context) {
        File file = new File(context.getFilesDir(), "reportEncoding.queue");
        try {
            return new FileObjectQueue<>(file, new JsonSerializer());
        } catch (IOException e) {
            e.printStackTrace();
            // Failure to open the file becomes unchecked, so constructing the queue fails instead
            // of yielding a queue without storage.
            throw new RuntimeException(e);
        }
    }

}
