/*
 * Presents header views, then every item of the wrapped adapter, then footer views, as one
 * RecyclerView adapter. Positions and view types are translated in both directions.
 * getItemViewType codes headers and footers into two reserved type ranges, and onCreateViewHolder
 * decodes them back to a stored view. Everything else goes to the wrapped adapter with the header
 * count taken off. The observer registered in the constructor moves the wrapped adapter's change
 * notices down the list by the header count.
 */
package com.calbedor.usedcar.uccontent.carmanager;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps an adapter and shows header views above and footer views below its items. Changes of the
 * wrapped adapter are passed on, shifted by the header count.
 */
public class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Header i gets type MIN_VALUE + i and footer j gets MIN_VALUE + 1000 + j; wrapped types must
     * stay outside these ranges, and a 1001st header would collide with the first footer.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1000;

    /**
     * Raw type, so its holders are passed through unchecked in onBindViewHolder.
     */
    private final RecyclerView.Adapter innerAdapter;
    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();

    public HeaderFooterAdapter(RecyclerView.Adapter innerAdapter) {
        this.innerAdapter = innerAdapter;
        innerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // Wrapped positions start after the headers: with 2 headers, a change at wrapped
                // position 3 is reported at 5.
                notifyItemRangeChanged(positionStart + getHeaderCount(), itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + getHeaderCount(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + getHeaderCount(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // Moves are reported as a full change rather than translated.
                notifyDataSetChanged();
            }
        });
    }

    public void addHeader(View header) {
        headers.add(header);
        // The new header is last in the header block, at index size - 1.
        notifyItemInserted(headers.size() - 1);
    }

    public void addFooter(View footer) {
        footers.add(footer);
        // Footers are appended at the very end, so the new one sits at getItemCount() - 1.
        notifyItemInserted(getItemCount() - 1);
    }

    public int getHeaderCount() {
        return headers.size();
    }

    public int getFooterCount() {
        return footers.size();
    }

    /**
     * The first footer, or null.
     */
    public View getFooter() {
        return footers.isEmpty() ? null : footers.get(0);
    }

    @Override
    public int getItemCount() {
        return headers.size() + innerAdapter.getItemCount() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            // Example with 2 headers, 5 wrapped items and 1 footer: position 1 is TYPE_HEADER + 1,
            // positions 2 to 6 use wrapped types, and position 7 gives innerPosition 5, hence
            // TYPE_FOOTER + 0.
            return TYPE_HEADER + position;
        }
        int innerPosition = position - headers.size();
        if (innerPosition < innerAdapter.getItemCount()) {
            return innerAdapter.getItemViewType(innerPosition);
        }
        return TYPE_FOOTER + innerPosition - innerAdapter.getItemCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Turns a reserved type back into its header or footer list index.
        if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + headers.size()) {
            return new FixedViewHolder(headers.get(viewType - TYPE_HEADER));
        }
        if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + footers.size()) {
            return new FixedViewHolder(footers.get(viewType - TYPE_FOOTER));
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int innerPosition = position - headers.size();
        // Header and footer rows are not bound; their view is shown as it is.
        if (innerPosition >= 0 && innerPosition < innerAdapter.getItemCount()) {
            innerAdapter.onBindViewHolder(holder, innerPosition);
        }
    }

    /**
     * Holds a header or footer view unchanged.
     */
    private static class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }
}
