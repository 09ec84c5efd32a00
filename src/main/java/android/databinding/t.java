package android.databinding;

/**
 * An object whose property changes can be observed through callbacks.
 */
public interface t {
    /**
     * Callback notified when a property of a {@link t} changes.
     */
    public abstract static class a {
        /**
         * Called every time a property changes.
         *
         * @param sender
         *         the object whose property has changed.
         * @param id
         *         the identifier of the property that has changed.
         */
        public abstract void a(t sender, int id);
    }

    /**
     * Adds a callback to be notified when any property of this object has changed.
     *
     * @param callback
     *         the callback to listen for changes.
     */
    void a(a callback);

    /**
     * Removes a previously added callback.
     *
     * @param callback
     *         the callback to remove from the listeners.
     */
    void b(a callback);
}
