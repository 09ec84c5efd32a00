/*
 * Drives a tabbed pager of home feed cards with two tabs, or three when CitySelectUtil.isTranCity
 * holds at construction. getItem creates one fragment component per position on first request and
 * caches it in a field. The setPager, setPage and refresh methods then pass refresh, scroll-state,
 * page-index and city-change calls to whichever components exist. The card listener reaches the
 * first two components only when getItem runs, and the third component never receives it.
 */
package com.calbedor.usedcar.uccard.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.calbedor.usedcar.uccard.home.AuthComponent;
import com.calbedor.usedcar.uccard.home.GuessAndNewCardView;
import com.calbedor.usedcar.uccard.home.GuessLikeComponent;
import com.calbedor.usedcar.uccard.home.NewReleaseComponent;
import com.calbedor.usedcar.util.CitySelectUtil;

public class GuessAndNewAdapter extends FragmentStatePagerAdapter {

    /**
     * The array length is the page count, so the tab set chosen in the constructor fixes whether
     * the pager has 2 or 3 pages.
     */
    private String[] tabs;
    private NewReleaseComponent mNewReleaseComponent;
    /**
     * In the three-tab case this is created in the constructor; otherwise it is created only if
     * getItem(2) is ever requested.
     */
    private AuthComponent mAuthComponent;
    private GuessLikeComponent mGuessLikeComponent;
    private GuessAndNewCardView.GuessAndNewCardViewListener mListener;

    public GuessAndNewAdapter(Context context, FragmentManager fm) {
        super(fm);
        // The city check runs once here, so a later city change does not alter the tab count of
        // this adapter.
        if (CitySelectUtil.isTranCity(context)) {
            tabs = new String[]{"猜你喜欢", "最新上架", "家认证"};
            mAuthComponent = AuthComponent.newInstance();
        } else {
            tabs = new String[]{"猜你喜欢", "最新上架"};
        }
    }

    /**
     * Does not call super, so pages that leave the window are never removed from the fragment
     * transaction and their state is not saved. The cached component instances stay as they are
     * and are reused by getItem.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }

    @Override
    public int getCount() {
        return tabs.length;
    }

    /**
     * Only stored here: components that already exist get the new listener the next time getItem
     * runs for their position.
     */
    public void setCardViewListener(GuessAndNewCardView.GuessAndNewCardViewListener listener) {
        this.mListener = listener;
    }


    /**
     * Positions map 0 to guess-like, 1 to new-release and 2 to auth; a position whose component
     * has not been created yet is ignored.
     */
    public void setPagerRefresh(int position) {
        if (position == 0 && mGuessLikeComponent != null) {
            mGuessLikeComponent.onRefresh(position);
        } else if (position == 1 && mNewReleaseComponent != null) {
            mNewReleaseComponent.onRefresh(position);
        } else if (position == 2 && mAuthComponent != null) {
            mAuthComponent.onRefresh(position);
        }
    }

    public void setPageScrollState(int state) {
        if (mGuessLikeComponent != null) {
            mGuessLikeComponent.setPageScrollState(state);
        }
        if (mNewReleaseComponent != null) {
            mNewReleaseComponent.setPageScrollState(state);
        }
        if (mAuthComponent != null) {
            mAuthComponent.setPageScrollState(state);
        }
    }

    public void setPageIndex(Context context, int index) {
        if (mGuessLikeComponent != null) {
            mGuessLikeComponent.setPageIndex(index);
        }
        if (mNewReleaseComponent != null) {
            mNewReleaseComponent.setPageIndex(index);
        }
        // The auth component is updated only if the city check passes again with the caller's
        // current context.
        if (mAuthComponent != null && CitySelectUtil.isTranCity(context)) {
            mAuthComponent.setPageIndex(index);
        }
    }

    public void setSwitchRefresh() {
        if (mGuessLikeComponent != null) {
            mGuessLikeComponent.setSwitchRefresh();
        }
    }

    public void setCityRefresh(Context context, int pagerIndex) {
        if (mGuessLikeComponent != null) {
            mGuessLikeComponent.setCityRefresh(pagerIndex);
        }
        if (mNewReleaseComponent != null) {
            mNewReleaseComponent.setCityRefresh(pagerIndex);
        }
        if (mAuthComponent != null && CitySelectUtil.isTranCity(context)) {
            mAuthComponent.setCityRefresh(pagerIndex);
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs[position];
    }

    /**
     * Returns null for any position outside 0 to 2.
     */
    @Override
    public Fragment getItem(int position) {
        Fragment f = null;
        switch (position) {
            case 0:
                if (mGuessLikeComponent == null) {
                    mGuessLikeComponent = GuessLikeComponent.newInstance();
                }
                // The listener is reapplied on every call, so one set after the component was
                // created still reaches it.
                mGuessLikeComponent.setCardViewListener(mListener);
                f = mGuessLikeComponent;
                break;
            case 1:
                if (mNewReleaseComponent == null) {
                    mNewReleaseComponent = NewReleaseComponent.newInstance();
                }
                mNewReleaseComponent.setCardViewListener(mListener);
                f = mNewReleaseComponent;
                break;
            case 2:
                if (mAuthComponent == null) {
                    mAuthComponent = AuthComponent.newInstance();
                }
                // Unlike the other two, the auth component is never given the card view listener.
                f = mAuthComponent;
                break;
        }
        return f;
    }
}
