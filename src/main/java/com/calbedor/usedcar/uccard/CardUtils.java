/*
 * Builds a JSON template describing a card layout and prints it to standard output.
 * createCardConfig walks the given view tree through getCardItem, recording each descendant view
 * that has a resource id as an entry with its id name and class name. It adds three property
 * entries (padding, margin, link target) with empty values, then serializes everything with
 * JsonUtil. Nothing is returned, and a null view produces no output.
 */
package com.calbedor.usedcar.uccard;

import android.view.View;
import android.view.ViewGroup;

import com.calbedor.ahkit.device.JsonUtil;
import com.calbedor.usedcar.uccard.bean.CardConfigBean;

import java.util.ArrayList;
import java.util.List;

public class CardUtils {

    public static void createCardConfig(View view) {
        if (view != null) {
            CardConfigBean cardConfig = new CardConfigBean();

            ArrayList<CardConfigBean.CardViewBean> cardView = new ArrayList<>();
            getCardItem(cardView, view);

            // The three property entries always appear in this order, and their method strings
            // match the ICardParser constants for padding, margin and link target.
            List<CardConfigBean.CardPropertyBean> cardProperty = new ArrayList<>();
            CardConfigBean.CardPropertyBean cpBean = new CardConfigBean.CardPropertyBean();
            cpBean.method = "setPadding";
            cpBean.name = "留白";
            cpBean.value = "";
            cardProperty.add(cpBean);

            cpBean = new CardConfigBean.CardPropertyBean();
            cpBean.method = "setMargin";
            cpBean.name = "边距";
            cpBean.value = "";
            cardProperty.add(cpBean);

            cpBean = new CardConfigBean.CardPropertyBean();
            cpBean.method = "intentTo";
            cpBean.name = "跳转链接";
            cpBean.value = "";
            cardProperty.add(cpBean);

            cardConfig.cardProperty = cardProperty;
            cardConfig.cardView = cardView;

            String card = JsonUtil.toJson(cardConfig);

            System.out.println("card:" + card);
        }
    }

    /**
     * Walks depth-first and recurses before adding the child's own entry, so a nested group's
     * descendants come before the group. For example, a LinearLayout with id a holding a TextView
     * with id b yields b, then a. The root view passed in is never added itself.
     */
    private static void getCardItem(List<CardConfigBean.CardViewBean> list, View view) {
        if (view != null && view instanceof ViewGroup) {
            if (list != null) {
                int childCount = ((ViewGroup) view).getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = ((ViewGroup) view).getChildAt(i);
                    if (childAt instanceof ViewGroup) {
                        getCardItem(list, childAt);
                    }
                    CardConfigBean.CardViewBean cvBean = null;
                    try {
                        // -1 is View.NO_ID, so views without an id are skipped.
                        if (childAt.getId() != -1) {
                            String viewId = childAt.getResources().getResourceEntryName(childAt.getId());
                            cvBean = new CardConfigBean.CardViewBean();
                            cvBean.viewId = viewId;
                            cvBean.viewName = "";
                            cvBean.viewClass = childAt.getClass().getName();
                        }
                    } catch (Exception e) {
                        cvBean = null;
                    }
                    if (cvBean != null) {
                        list.add(cvBean);
                    }
                }
            }
        }
    }
}
