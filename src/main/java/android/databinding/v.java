/*
 * Extends List with a way to register callbacks whose methods receive the list as sender and, for
 * ranged changes, a start position and an item count.
 */
package android.databinding;

import java.util.List;

/**
 * A list that reports its changes to registered callbacks.
 */
public interface v<T> extends List<T> {
    abstract class a<T extends v> {
        public abstract void a(T sender);
        public abstract void a(T sender, int positionStart, int itemCount);
        public abstract void b(T sender, int positionStart, int itemCount);
        /**
         * This is the only callback method that takes both a source and a target position, along
         * with the number of items.
         */
        public abstract void a(T sender, int fromPosition, int toPosition, int itemCount);
        public abstract void c(T sender, int positionStart, int itemCount);
    }

    void a(a<? extends v<T>> callback);
    void b(a<? extends v<T>> callback);
}
