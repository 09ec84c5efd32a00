// Stand-in for MVCHelper's VaryViewHelper (com.shizhefei.view.vary, not served by any registry):
// shows another layout in a view's place in its parent, and puts the view back.
package com.shizhefei.view.vary;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class VaryViewHelper {
    private final View view;
    private View currentView;

    public VaryViewHelper(View view) {
        this.view = view;
        this.currentView = view;
    }

    /** Inflates the layout and shows it where the view stands; returns without change if the view has no parent. */
    public void showLayout(int layoutId) {
        ViewGroup parent = parent();
        if (parent == null) {
            return;
        }
        swap(LayoutInflater.from(view.getContext()).inflate(layoutId, parent, false));
    }

    /** Puts the original view back. */
    public void restoreView() {
        swap(view);
    }

    public View getCurrentLayout() {
        return currentView;
    }

    private ViewGroup parent() {
        return currentView.getParent() instanceof ViewGroup ? (ViewGroup) currentView.getParent() : null;
    }

    private void swap(View next) {
        ViewGroup parent = parent();
        if (parent == null || next == currentView) {
            return;
        }
        int index = parent.indexOfChild(currentView);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        parent.removeViewAt(index);
        parent.addView(next, index, params != null ? params : next.getLayoutParams());
        currentView = next;
    }
}
