package net.brivilin.launcher;

import android.content.Context;
import android.view.View;

import com.google.common.collect.Lists;

import java.util.List;

import net.brivilin.launcher.viewmodels.Tile;
import net.brivilin.launcher.viewmodels.Container;

/**
 * Gives a cell layout the views of a container's tiles, and tells the layout's observers when
 * the container changes (suspend: rebuild the views) or when its widgets must be made again
 * (resume).
 */
public abstract class AppAdapter {
    protected final Context context;
    private final Container viewModel;
    private final List<Suspendable> observers = Lists.newArrayList();
    /**
     * Kept in a field so release removes the same subscriber instance that the constructor added.
     */
    private final EventHandler<Object> changeListener = new EventHandler<Object>() {
        @Override
        public void handle(Object source, Object value) {
            reload();
        }
    };

    public AppAdapter(Context context, Container viewModel) {
        this.context = context;
        this.viewModel = viewModel;
        // Until release runs, the container keeps a reference to this adapter through the
        // subscriber.
        viewModel.containerChanged.addSubscriber(changeListener);
    }

    protected abstract String getAdapterName();

    public Container getViewModel() {
        return viewModel;
    }

    public Iterable<Tile> getItems() {
        return viewModel.getTiles();
    }

    /**
     * The tile's view, made by its factory, reusing convertView when it fits.
     */
    public View getView(Tile tile, View convertView) {
        return tile.getViewFactory().bindView(tile, context, convertView, viewModel.getPolicy());
    }

    public void registerObserver(Suspendable observer) {
        observers.add(observer);
    }

    public void unregisterObserver(Suspendable observer) {
        observers.remove(observer);
    }

    public void reload() {
        notifyItemsChanged();
    }

    public void notifyItemsChanged() {
        // A copy is looped over, so an observer may unregister itself while being suspended
        // without breaking the loop.
        for (Suspendable observer : Lists.newArrayList(observers)) {
            observer.suspend();
        }
    }

    /**
     * Asks the observers to make their widget views again.
     */
    public void refresh() {
        // This loops over a copy as well, so observers can change the list while being resumed.
        for (Suspendable observer : Lists.newArrayList(observers)) {
            observer.resume();
        }
    }

    public void release() {
        // After this, changes to the container no longer reach any observer, and registered
        // observers are forgotten.
        viewModel.containerChanged.removeSubscriber(changeListener);
        observers.clear();
    }

    public void destroy() {
        release();
    }
}
