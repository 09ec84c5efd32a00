/*
 * Thin static helpers over a RecyclerView whose adapter is a HeaderFooterAdapter. They add a
 * header or footer only when none exists yet, and turn a holder's adapter position into a position
 * in the data without headers. With no adapter, or an adapter of another type, they add nothing
 * and the position is returned unchanged.
 */
package com.calbedor.usedcar.uccontent.carmanager;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class HeaderFooterHelper {
    public static void addHeaderView(RecyclerView rv, View header) {
        RecyclerView.Adapter rvAdapter = rv.getAdapter();
        if (rvAdapter != null && (rvAdapter instanceof HeaderFooterAdapter)) {
            HeaderFooterAdapter adapter = (HeaderFooterAdapter) rvAdapter;
            // A header is added only when the count is zero, so repeated calls keep the first
            // header and ignore later ones.
            if (adapter.getHeaderCount() == 0) {
                adapter.addHeader(header);
            }
        }
    }

    public static void addFooterView(RecyclerView rv, View footer) {
        RecyclerView.Adapter rvAdapter = rv.getAdapter();
        if (rvAdapter != null && (rvAdapter instanceof HeaderFooterAdapter)) {
            HeaderFooterAdapter adapter = (HeaderFooterAdapter) rvAdapter;
            if (adapter.getFooterCount() == 0) {
                adapter.addFooter(footer);
            }
        }
    }

    /**
     * Subtracts the header count, e.g. adapter position 3 with one header gives 2. A holder with
     * no position (-1) yields a negative result.
     */
    public static int getRealPosition(RecyclerView rv, RecyclerView.ViewHolder holder) {
        int truePosition;
        RecyclerView.Adapter rvAdapter = rv.getAdapter();
        if (rvAdapter != null && (rvAdapter instanceof HeaderFooterAdapter) && ((HeaderFooterAdapter) rvAdapter).getHeaderCount() > 0) {
            truePosition = holder.getAdapterPosition() - ((HeaderFooterAdapter) rvAdapter).getHeaderCount();
        } else {
            truePosition = holder.getAdapterPosition();
        }
        return truePosition;
    }
}
