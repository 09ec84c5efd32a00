// Stand-in for Fragmentation (me.yokeyword.fragmentation, not served by any registry): a support-library
// Fragment that loads, starts, shows/hides and pops fragments and reports when it is visible.
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.util.List;

import me.yokeyword.fragmentation.anim.DefaultNoAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Reports when it becomes visible to the user: onLazyInitView (first time), onSupportVisible/Invisible,
 * onEnterAnimationEnd.
 */
public class SupportFragment extends Fragment {
    private FragmentAnimator fragmentAnimator;
    private boolean resumedState;
    private boolean supportVisible;
    private boolean lazyInitDone;
    private boolean enterAnimationHandled;
    private Bundle savedState;

    /** The animations this fragment is started with; override to change them. */
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultNoAnimator();
    }

    FragmentAnimator getFragmentAnimator() {
        if (fragmentAnimator == null) {
            fragmentAnimator = onCreateFragmentAnimator();
        }
        return fragmentAnimator;
    }

    /** Loads a child fragment into a container of this fragment's view. */
    public void loadRootFragment(int containerId, SupportFragment toFragment, boolean addToBackStack, boolean allowAnimation) {
        TransactionDelegate.loadRoot(getChildFragmentManager(), containerId, toFragment, addToBackStack, allowAnimation);
    }

    /** Adds all child fragments to the container and shows the one at showPosition. */
    public void loadMultipleRootFragment(int containerId, int showPosition, SupportFragment... toFragments) {
        TransactionDelegate.loadMultipleRoot(getChildFragmentManager(), containerId, showPosition, toFragments);
    }

    /** Shows the child fragment and hides the others in its container. */
    public void showHideFragment(SupportFragment showFragment) {
        TransactionDelegate.showHide(getChildFragmentManager(), showFragment);
    }

    /** The child fragment of this class; null if none. */
    public <T extends SupportFragment> T findFragment(Class<T> fragmentClass) {
        return TransactionDelegate.find(getChildFragmentManager(), fragmentClass);
    }

    /** The child fragment of this class (a restored one too); null if none. */
    public <T extends SupportFragment> T findChildFragment(Class<T> fragmentClass) {
        return TransactionDelegate.find(getChildFragmentManager(), fragmentClass);
    }

    /** Its start(f) opens another fragment over this one, in this fragment's container. */
    public ExtraTransaction extraTransaction() {
        return new ExtraTransaction(getFragmentManager(), this);
    }

    /** Closes the newest fragment started in this fragment's manager. */
    public void pop() {
        if (getFragmentManager() != null) {
            getFragmentManager().popBackStack();
        }
    }

    /** The top fragment of this fragment's manager. */
    public SupportFragment getTopFragment() {
        return getFragmentManager() == null ? null : TransactionDelegate.getTop(getFragmentManager());
    }

    /** Return true when the fragment handled back itself. */
    public boolean onBackPressedSupport() {
        return false;
    }

    /** Called the first time the fragment becomes visible. */
    public void onLazyInitView(Bundle savedInstanceState) {
    }

    public void onSupportVisible() {
    }

    public void onSupportInvisible() {
    }

    boolean isSupportVisible() {
        return supportVisible;
    }

    /** Called once the enter animation has ended (at once when there is none). */
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if (enter && nextAnim != 0 && !enterAnimationHandled && getActivity() != null) {
            Animation animation = AnimationUtils.loadAnimation(getActivity(), nextAnim);
            enterAnimationHandled = true;
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    onEnterAnimationEnd(savedState);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            return animation;
        }
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        savedState = savedInstanceState;
        View view = getView();
        if (!enterAnimationHandled && view != null) {
            enterAnimationHandled = true;
            view.post(new Runnable() {
                @Override
                public void run() {
                    onEnterAnimationEnd(savedState);
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumedState = true;
        updateSupportVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        resumedState = false;
        updateSupportVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateSupportVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isAdded()) {
            updateSupportVisible();
        }
    }

    /** Visible = resumed, not hidden, hinted visible and inside a visible parent; children follow. */
    private void updateSupportVisible() {
        Fragment parent = getParentFragment();
        boolean parentVisible = parent == null
                || (parent instanceof SupportFragment ? ((SupportFragment) parent).isSupportVisible() : parent.isVisible());
        boolean visible = resumedState && !isHidden() && getUserVisibleHint() && parentVisible;
        if (visible == supportVisible) {
            return;
        }
        supportVisible = visible;
        if (visible) {
            if (!lazyInitDone) {
                lazyInitDone = true;
                onLazyInitView(savedState);
            }
            onSupportVisible();
        } else {
            onSupportInvisible();
        }
        if (isAdded()) {
            List<Fragment> children = getChildFragmentManager().getFragments();
            if (children != null) {
                for (Fragment child : children) {
                    if (child instanceof SupportFragment && child.isAdded()) {
                        ((SupportFragment) child).updateSupportVisible();
                    }
                }
            }
        }
    }
}
