// Stand-in for Fragmentation (me.yokeyword.fragmentation, not served by any registry): the fragment
// transactions shared by SupportActivity and SupportFragment, on the support library's FragmentManager.
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

final class TransactionDelegate {
    /** Tag and back-stack name prefix of root fragments: back never pops a root. */
    private static final String ROOT = "root:";

    private TransactionDelegate() {
    }

    static void loadRoot(FragmentManager fm, int containerId, SupportFragment to, boolean addToBackStack, boolean allowAnim) {
        String tag = ROOT + to.getClass().getName();
        FragmentTransaction ft = fm.beginTransaction();
        if (allowAnim) {
            FragmentAnimator animator = to.getFragmentAnimator();
            ft.setCustomAnimations(animator.getEnter(), animator.getExit(), animator.getPopEnter(), animator.getPopExit());
        }
        ft.add(containerId, to, tag);
        if (addToBackStack) {
            ft.addToBackStack(tag);
        }
        ft.commitAllowingStateLoss();
    }

    static void loadMultipleRoot(FragmentManager fm, int containerId, int showPosition, SupportFragment... tos) {
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < tos.length; i++) {
            ft.add(containerId, tos[i], ROOT + tos[i].getClass().getName());
            if (i != showPosition) {
                ft.hide(tos[i]);
            }
        }
        ft.commitAllowingStateLoss();
    }

    /** Shows the fragment and hides the others shown in its container. */
    static void showHide(FragmentManager fm, SupportFragment show) {
        FragmentTransaction ft = fm.beginTransaction().show(show);
        List<Fragment> fragments = fm.getFragments();
        if (fragments != null) {
            for (Fragment f : fragments) {
                if (f != null && f != show && f.isAdded() && !f.isHidden() && f.getId() == show.getId()) {
                    ft.hide(f);
                }
            }
        }
        ft.commitAllowingStateLoss();
    }

    /** Opens a fragment over another one, in its container, onto the back stack. */
    static void start(FragmentManager fm, SupportFragment from, SupportFragment to) {
        String tag = to.getClass().getName();
        FragmentAnimator animator = to.getFragmentAnimator();
        fm.beginTransaction()
                .setCustomAnimations(animator.getEnter(), animator.getExit(), animator.getPopEnter(), animator.getPopExit())
                .add(from.getId(), to, tag)
                .hide(from)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    /** The fragment of the newest back-stack entry, else the last one shown. */
    static SupportFragment getTop(FragmentManager fm) {
        int count = fm.getBackStackEntryCount();
        if (count > 0) {
            Fragment f = fm.findFragmentByTag(fm.getBackStackEntryAt(count - 1).getName());
            if (f instanceof SupportFragment && f.isAdded()) {
                return (SupportFragment) f;
            }
        }
        List<Fragment> fragments = fm.getFragments();
        if (fragments != null) {
            for (int i = fragments.size() - 1; i >= 0; i--) {
                Fragment f = fragments.get(i);
                if (f instanceof SupportFragment && f.isAdded() && !f.isHidden()) {
                    return (SupportFragment) f;
                }
            }
        }
        return null;
    }

    static <T extends SupportFragment> T find(FragmentManager fm, Class<T> cls) {
        List<Fragment> fragments = fm.getFragments();
        if (fragments != null) {
            for (Fragment f : fragments) {
                if (f != null && f.getClass() == cls) {
                    return cls.cast(f);
                }
            }
        }
        return null;
    }

    /** True when the newest back-stack entry is a started fragment (not a root). */
    static boolean canPop(FragmentManager fm) {
        int count = fm.getBackStackEntryCount();
        return count > 0 && !fm.getBackStackEntryAt(count - 1).getName().startsWith(ROOT);
    }

    /** Offers back to the top fragment, its own top child first; true if one took it. */
    static boolean dispatchBackPressed(FragmentManager fm) {
        SupportFragment top = getTop(fm);
        if (top == null) {
            return false;
        }
        return dispatchBackPressed(top.getChildFragmentManager()) || top.onBackPressedSupport();
    }
}
