package android.databinding;

/**
 * Base {@link t} that keeps its callbacks in a lazily created registry.
 */
public class a_2 implements t {
    /**
     * Transient, so after deserialization this is null and is recreated on the next add.
     */
    private transient y a;

    @Override
    public void a(t.a callback) {
        // Only the check-and-create is locked, so concurrent first adds share one registry. The
        // add itself runs outside the lock.
        synchronized (this) {
            if (a == null) {
                a = new y();
            }
        }
        a.a(callback);
    }

    @Override
    public void b(t.a callback) {
        // If nothing was ever added there is no registry, so removing is a no-op.
        synchronized (this) {
            if (a == null) {
                return;
            }
        }
        a.b(callback);
    }

    /**
     * Notifies all registered callbacks with property id 0.
     */
    public void a() {
        synchronized (this) {
            if (a == null) {
                return;
            }
        }
        a.a(this, 0, null);
    }

    /**
     * Notifies all registered callbacks that the given property has changed.
     */
    public void a(int id) {
        synchronized (this) {
            if (a == null) {
                return;
            }
        }
        a.a(this, id, null);
    }
}
