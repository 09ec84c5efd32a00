// Stand-in for Fragmentation (me.yokeyword.fragmentation, not served by any registry): a transaction
// started from a fragment.
package me.yokeyword.fragmentation;

import android.support.v4.app.FragmentManager;

public class ExtraTransaction {
    private final FragmentManager fragmentManager;
    private final SupportFragment from;

    ExtraTransaction(FragmentManager fragmentManager, SupportFragment from) {
        this.fragmentManager = fragmentManager;
        this.from = from;
    }

    /** Opens the fragment over the one this transaction comes from, in the same container. */
    public void start(SupportFragment toFragment) {
        if (from != null) {
            TransactionDelegate.start(fragmentManager, from, toFragment);
        }
    }
}
