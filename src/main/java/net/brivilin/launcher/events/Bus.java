/*
 * Keeps one process-wide event bus and installs it as EventBus's default instance, so code posting
 * to either this class or EventBus's default reaches the same subscribers. The static register and
 * unregister helpers go through getInstance, which creates the bus on first use.
 */
package net.brivilin.launcher.events;

import de.greenrobot.event.EventBus;

import org.fest.reflect.core.Reflection;

/**
 * Subclass of the EventBus that is stored globally
 *
 */
public class Bus extends EventBus {
    private static Bus instance;

    public synchronized static Bus createInstance() {
        if (instance == null) {
            instance = new Bus();
            setDefaultInstance(instance);
        }

        return instance;
    }

    private static void setDefaultInstance(Bus defaultBus) {
        // Replaces EventBus's static default instance through reflection
        Reflection.staticField("defaultInstance").ofType(EventBus.class).in(EventBus.class).set(defaultBus);
    }

    public static Bus getInstance() {
        // The unlocked check defers to the synchronized createInstance, which checks again, so at
        // most one Bus is ever created.
        if (instance == null)
            createInstance();

        return instance;
    }

    public static void registerSubscriber(Object subscriber) {
        getInstance().register(subscriber);
    }

    public static void unregisterSubscriber(Object subscriber) {
        getInstance().unregister(subscriber);
    }
}
