package android.databinding;

import android.view.View;
import android.view.ViewStub;

/**
 * Proxy for a ViewStub that keeps the inflated View and its binding once the stub has
 * replaced itself in the view hierarchy.
 */
public class ab {
    // The ViewStub that is being represented. After inflation this is null.
    private ViewStub a;

    // The binding of the inflated layout. This is only set after inflation.
    private aa b;

    // The ViewStub's inflated View. This is only set after inflation.
    private View c;

    // Listener set by the caller, notified once after inflation.
    private ViewStub.OnInflateListener d;
    // Listens for inflation of the ViewStub and performs binding.
    private ViewStub.OnInflateListener f = new ViewStub.OnInflateListener() {
        @Override
        public void onInflate(ViewStub stub, View inflated) {
            // The view and binding are stored and the stub reference is cleared before the
            // caller's listener runs. The listener therefore already sees a() true and b() and c()
            // set.
            c = inflated;
            final aa viewDataBinding =
                    k.a(e.c, inflated,
                            stub.getLayoutResource());
            b = viewDataBinding;
            // With the stub reference gone, later calls to a(listener) are ignored.
            a = null;
            if (d != null) {
                d.onInflate(stub, inflated);
                // Cleared after one call so the caller's listener fires only once.
                d = null;
            }
            e.f();
            e.d();
        }
    };

    // The binding containing the inflated View.
    private aa e;

    public ab(ViewStub viewStub) {
        this.a = viewStub;
        // A ViewStub holds a single inflate listener, so this replaces any listener already set on
        // the stub.
        this.a.setOnInflateListener(f);
    }

    public void a(aa viewBinding) {
        e = viewBinding;
    }

    /**
     * Returns true if the ViewStub has been inflated.
     *
     * @return true if the ViewStub has been inflated and false otherwise.
     */
    public boolean a() {
        return c != null;
    }

    /**
     * Returns the inflated View, or null until the ViewStub has been inflated.
     *
     * @return The inflated View of the ViewStub.
     */
    public View b() {
        return c;
    }

    /**
     * Returns the binding of the inflated layout, or null until the ViewStub has been inflated.
     *
     * @return The binding of the inflated layout.
     */
    public aa c() {
        return b;
    }

    /**
     * Returns the ViewStub represented by this proxy, or null once it has been inflated.
     *
     * @return The ViewStub before inflation.
     */
    public ViewStub d() {
        return a;
    }

    /**
     * Sets a listener to be notified after inflation. Ignored once the ViewStub has been inflated.
     *
     * @param listener The OnInflateListener to be notified upon inflation of the ViewStub.
     */
    public void a(ViewStub.OnInflateListener listener) {
        // Once inflated, a is null and the listener is dropped rather than stored.
        if (a != null) {
            d = listener;
        }
    }
}
