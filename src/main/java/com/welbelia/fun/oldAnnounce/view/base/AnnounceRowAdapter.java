/*
 * RecyclerView adapter shared by the announce lists. It inflates one row layout, finds the title
 * and info views once per holder, and leaves filling them to bindRow and handling taps to
 * onRowClick in each subclass.
 */
package com.welbelia.fun.oldAnnounce.view.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welbelia.fun.oldAnnounce.R;

import java.util.List;

/**
 * The rows of the announce lists: a title and a line of information each; a tap on a row goes
 * to onRowClick with its item.
 */
public abstract class AnnounceRowAdapter<T> extends RecyclerView.Adapter<AnnounceRowAdapter.RowVh> {
    /**
     * Kept as given, not copied, so the row count and rows follow whatever this list holds.
     */
    private final List<T> mItems;

    public AnnounceRowAdapter(List<T> items) {
        mItems = items;
    }

    protected abstract void bindRow(RowVh vh, T item);

    protected abstract void onRowClick(T item);

    @Override
    public RowVh onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowVh(LayoutInflater.from(parent.getContext()).inflate(R.layout.announce_item_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RowVh holder, int position) {
        // Final so that the click listener below reports the item bound at this position, not
        // whatever the holder shows later.
        final T item = mItems.get(position);
        bindRow(holder, item);
        // Set again on every bind because recycled holders otherwise keep the listener, and so the
        // item, of an earlier row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRowClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public static class RowVh extends RecyclerView.ViewHolder {
        public final TextView mTitleTv;
        public final TextView mInfoTv;

        RowVh(View itemView) {
            super(itemView);
            // Looked up once here, so bindRow can set text without searching the row each time.
            mTitleTv = (TextView) itemView.findViewById(R.id.titleTv_announce_item_list);
            mInfoTv = (TextView) itemView.findViewById(R.id.infoTv_announce_item_list);
        }
    }
}
