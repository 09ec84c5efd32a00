// Stand-in for Fragmentation (me.yokeyword.fragmentation, not served by any registry): fragment
// transactions without animation.
package me.yokeyword.fragmentation.anim;

public class DefaultNoAnimator extends FragmentAnimator {
    public DefaultNoAnimator() {
        super(0, 0, 0, 0);
    }
}
