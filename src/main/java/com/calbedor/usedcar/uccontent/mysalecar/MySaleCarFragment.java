/*
 * Hosts two child list fragments, auction cars and released cars, under a shared header with two
 * tabs, and switches between them. currentTab is 0 for auction and 1 for released. It is saved in
 * the instance state and read back on restore so the header highlight matches. The Source argument
 * only chooses the opening tab on first creation. Each tab switch shows the chosen child and calls
 * its reload.
 */
package com.calbedor.usedcar.uccontent.mysalecar;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.usedcar.BaseFragment;
import com.calbedor.usedcar.R;

import java.io.Serializable;

/**
 * 包含拍卖中的车辆和已发布的信息展示
 */
public class MySaleCarFragment extends BaseFragment implements MySaleCarHeaderView.HeaderListener {
    public static final String SOURCE_KEY = "Source";
    /**
     * Passed to newInstance as a Serializable argument and read back in onCreate.
     */
    public enum Source { AUCTION_CARS, RELEASE_CARS };

    private MySaleCarHeaderView headerView;
    private AuctionCarListFragment auctionFragment;
    private MySaleCarFragment2 releasedFragment;
    /**
     * Stays null when no argument is given; only RELEASE_CARS changes what setupChildFragments
     * does.
     */
    private Source source = null;
    private int currentTab = 0;
    private static final String CURRENT_TAB_KEY = "CurrentTab";

    /**
     * Used only to post the delayed reload of the released list.
     */
    private Handler handler = new Handler();

    public static MySaleCarFragment newInstance(Serializable src) {
        MySaleCarFragment fragment = new MySaleCarFragment();
        Bundle args = new Bundle();
        args.putSerializable(SOURCE_KEY, src);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && getArguments().getSerializable(SOURCE_KEY) != null) {
            source = (Source)getArguments().getSerializable(SOURCE_KEY);
        }
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        headerView = new MySaleCarHeaderView(mContext,this);
        return headerView.getRootView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupChildFragments(savedInstanceState);
    }

    private void setupChildFragments(Bundle savedInstanceState) {
        if (savedInstanceState == null) {//First create
            auctionFragment = AuctionCarListFragment.newInstance();
            releasedFragment = MySaleCarFragment2.newInstance();
            // Both children are added to the container at once, with index 0, the auction list,
            // shown; showHideFragment then switches between them without recreating them.
            loadMultipleRootFragment(R.id.fragment_container, 0, auctionFragment, releasedFragment);

            if(source == Source.RELEASE_CARS){
                currentTab = 1;
                headerView.selectReleasedTab();
                showHideFragment(releasedFragment);
                // The released list is reloaded 1000 ms after it is shown.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        releasedFragment.reload();
                    }
                },1000);
            }
        } else {//Restored, find them
            // On restore the children are looked up instead of recreated. currentTab is taken from
            // the saved state; source is not reapplied here.
            auctionFragment = findFragment(AuctionCarListFragment.class);
            releasedFragment = findFragment(MySaleCarFragment2.class);
            currentTab = savedInstanceState.getInt(CURRENT_TAB_KEY, 0);
            if (currentTab == 1) {
                headerView.selectReleasedTab();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so the restore branch of setupChildFragments can highlight the right tab.
        outState.putInt(CURRENT_TAB_KEY, currentTab);
    }

    @Override
    public void onBack() {
        // mContext is the host activity here, so finishing it closes the whole screen.
        mContext.finish();
    }

    @Override
    public void onAuctionTab() {
        // Tapping the tab that is already shown does nothing, so no extra reload runs.
        if(currentTab == 1) {
            currentTab = 0;
            showHideFragment(auctionFragment);
            auctionFragment.reload();
        }
    }

    @Override
    public void onReleasedTab() {
        if(currentTab == 0){
            currentTab = 1;
            showHideFragment(releasedFragment);
            releasedFragment.reload();
        }
    }
}
