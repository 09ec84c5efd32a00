/*
 * Builds a card Fragment whose view is a transparent vertical LinearLayout: first the optional
 * card view from createCardView, then one FrameLayout per child added through addComponent, with
 * each child fragment loaded into its own container. A container's id equals the child's viewId,
 * which is how removeComponent and showOrHide find it again. Children have to be added before
 * onViewCreated, because the child list is turned into containers only there. The
 * ComponentListener is called once the view exists and again on refreshAllData, which then walks
 * the child tree recursively.
 */
package com.calbedor.usedcar.uccard;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.calbedor.usedcar.BaseFragment;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 说明: 卡片组件基类
 */
public abstract class CardComponent extends BaseFragment {

    /**
     * Result of createCardView, set during onCreateView; when null, the root holds only the child
     * containers.
     */
    protected ICardView mCardView;

    private LinearLayout mRootView;

    /**
     * Stays 0 until a parent's addComponent assigns its position; removeComponent and showOrHide
     * treat 0 as "not attached" and do nothing.
     */
    private int viewId = 0;

    //维护子组件
    private List<CardComponent> childComponents = null;

    //主要用作显示与隐藏父以下的子组件
    private CardComponent mParentComponent;

    /**
     * Set by setComponentListener; called after the view is created, by refreshAllData and by a
     * parent's recursive refresh.
     */
    private ComponentListener mListener;

    protected LoadedComponent mLoadedListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //这里构造viewgroup，抽象通用部分view
        mRootView = new LinearLayout(getContext());
        mRootView.setBackgroundColor(Color.TRANSPARENT);
        // The root carries this component's own viewId, the same id as the container the parent
        // made for it.
        mRootView.setId(viewId);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mRootView.setLayoutParams(params);
        mRootView.setOrientation(LinearLayout.VERTICAL);
        /*添加CardView*/
        mCardView = createCardView();
        // createCardView may return null, and then nothing is inflated into the root.
        if (mCardView != null) {
            mCardView.initView(getContext(), mRootView);
        }
        return mRootView;
    }

    //这个方法后，生命周期是 init childComponent =》initData()
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Children are attached before initData, so subclasses can count on the child containers
        // already being in the root.
        initChildComponent();
        initData(view, savedInstanceState);

        /*当初次加载会走这里*/
        if (mListener != null) {
            // The first refresh on load; CardManager's listener uses it to show or hide this
            // component and load its data.
            mListener.refreshCard(this);
        }
    }

    //初始化子组件，Fragment交易方式
    private void initChildComponent() {
        // Null until the first non-null addComponent call, so a component without children adds
        // nothing.
        if (childComponents != null) {
            for (CardComponent component : childComponents) {
                if (component != null) {
                    if (component == null) {
                        continue;
                    }
                    FrameLayout layout = new FrameLayout(getContext());
                    // Container id = child's viewId, for example 2 for the second child, which
                    // removeComponent and showOrHide later look up.
                    layout.setId(component.viewId);
                    // The tag ties the container back to the child component it hosts.
                    layout.setTag(component);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layout.setLayoutParams(params);
                    mRootView.addView(layout);
                    loadRootFragment(layout.getId(), component, false, false);
                }
            }
        }
    }

    //获取子组件
    public List<CardComponent> getChildComponents() {
        return this.childComponents;
    }

    @IdRes
    public final int getViewId() {
        return this.viewId;
    }

    /**
     * 添加子component
     */
    public void addComponent(@Nullable CardComponent component, String tag) {
        if (component != null) {
            if (childComponents == null) {
                childComponents = new LinkedList<>();
            }
            // The id is taken from the list size before adding, so the first child gets 1 and the
            // second gets 2; ids are only unique among siblings of one parent.
            AtomicInteger atomicInteger = new AtomicInteger(childComponents.size() + 1);
            component.viewId = atomicInteger.get();
            // The parent link lets showOrHide reach the parent's view, where this child's
            // container lives.
            component.mParentComponent = this;
            childComponents.add(component);
        }
    }

    /**
     * component移除
     */
    public void removeComponent(CardComponent... components) {
        // Before onCreateView there is no root, so nothing can be removed.
        if (mRootView == null) {
            return;
        }
        if (components == null) {
            return;
        }
        for (CardComponent component : components) {
            if (component != null) {
                // A viewId of 0 means the component was never added to a parent.
                if (component.viewId != 0) {
                    // Only the container view is removed; the component stays in childComponents,
                    // so refreshAllData still reaches it.
                    View view = mRootView.findViewById(component.viewId);
                    if (view != null) {
                        mRootView.removeView(view);
                    }
                }
            }
        }
    }

    /**
     * 显示或者隐藏父组件中该viewId对应的view
     */
    public void showOrHide(boolean isShow) {
        // Visibility is set on the container in the parent's view rather than on this fragment's
        // root; GONE collapses its space in the vertical layout.
        if (viewId != 0) {
            if (mParentComponent != null) {
                if (mParentComponent.getView() != null) {
                    if (mParentComponent.getView().findViewById(this.viewId) != null) {
                        mParentComponent.getView().findViewById(this.viewId).setVisibility(isShow ? View.VISIBLE : View.GONE);
                    }
                }
            }
        }
    }

    //刷新所有，包括所有Child
    public void refreshAllData() {
        // Order: own data, then own listener, then the child tree.
        refreshData();
        if (mListener != null) {
            mListener.refreshCard(this);
        }
        refreshChildData(childComponents);
    }

    /**
     * Each child is refreshed through its own listener; a child without a listener is skipped
     * along with its whole subtree, and grandchildren are refreshed only while the child's view is
     * VISIBLE.
     */
    private void refreshChildData(List<CardComponent> childComponents) {

        if (childComponents == null || childComponents.isEmpty()) {
            return;
        }
        for (CardComponent component : childComponents) {
            if (component != null) {
                if (component.mListener != null) {
                    /*调用子的Listener方法*/
                    component.mListener.refreshCard(component);
                    if (component != null && component.getView() != null && component.getView().getVisibility() == View.VISIBLE) {
                        refreshChildData(component.childComponents);
                    }
                }
            }
        }
    }

    //刷新某个Component的数据
    public void refreshData() {
    }

    //刷新Card的样式
    public void refreshCardStyle() {
        if (mListener != null) {
            mListener.refreshCardStyle(mCardView);
        }
    }

    //刷新某个局部样式
    public void refreshCardStyle(ViewGroup view) {
        if (mListener != null && view != null) {
            mListener.refreshCardStyle(view);
        }
    }

    /**
     * Called from onViewCreated after the child containers have been added to the root.
     */
    public abstract void initData(View view, Bundle savedInstanceState);

    /**
     * Called during onCreateView; may return null when the card has no card view.
     */
    public abstract ICardView createCardView();

    public void setComponentListener(ComponentListener listener) {
        this.mListener = listener;
    }

    public void setLoadedComponent(LoadedComponent listener) {
        mLoadedListener = listener;
    }

    /**
     * Subclasses call this to notify the LoadedComponent listener, if one is set.
     */
    protected void onLoadedComponent() {
        if (mLoadedListener != null) {
            mLoadedListener.onLoaded();
        }
    }

    /**
     * Callbacks that decide a card's visibility and data refresh and apply its styles;
     * CardManager.CardComponentListener implements them.
     */
    public interface ComponentListener {

        void refreshCardStyle(ICardView cardView);

        void refreshCardStyle(ViewGroup cardView);

        void refreshCard(CardComponent component);

    }

    public interface LoadedComponent {

        void onLoaded();

    }

}
