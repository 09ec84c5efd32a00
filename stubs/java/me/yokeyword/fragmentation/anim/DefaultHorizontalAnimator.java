// Stand-in for Fragmentation (me.yokeyword.fragmentation, not served by any registry): slides
// fragments in and out sideways.
package me.yokeyword.fragmentation.anim;

import com.calbedor.usedcar.R;

public class DefaultHorizontalAnimator extends FragmentAnimator {
    public DefaultHorizontalAnimator() {
        super(R.anim.h_fragment_enter, R.anim.h_fragment_exit, R.anim.h_fragment_pop_enter, R.anim.h_fragment_pop_exit);
    }
}
