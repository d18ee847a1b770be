// Stand-in for the wrapping RecyclerView adapter of the pull-to-refresh library (under the short name the app uses).
package com.chanven.lib.cptr.b;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the wrapping RecyclerView adapter of the pull-to-refresh library, under the short
 * name the callers in this app use, written from those callers: it shows the rows of the adapter
 * it wraps, then the footer rows the load-more helper adds, sends row clicks to its listener (d),
 * and maps an adapter position back to the wrapped adapter's data position (e).
 */
public class a_2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_FOOTER_BASE = Integer.MAX_VALUE - 1000;

    @SuppressWarnings("rawtypes")
    private final RecyclerView.Adapter inner;
    private final List<View> footers = new ArrayList<>();
    private d onItemClickListener;

    @SuppressWarnings("rawtypes")
    public a_2(RecyclerView.Adapter adapter) {
        this.inner = adapter;
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    /** Sets the listener for clicks on the wrapped adapter's rows. */
    public void a(d listener) {
        this.onItemClickListener = listener;
    }

    /** The wrapped adapter's position for an adapter position (no header rows come before it). */
    public int e(int position) {
        return position;
    }

    /** Adds a row after the wrapped adapter's rows (the load-more footer). */
    public void addFooter(View view) {
        if (!footers.contains(view)) {
            footers.add(view);
            notifyItemInserted(getItemCount() - 1);
        }
    }

    public void removeFooter(View view) {
        int index = footers.indexOf(view);
        if (index >= 0) {
            footers.remove(index);
            notifyItemRemoved(inner.getItemCount() + index);
        }
    }

    @Override
    public int getItemCount() {
        return inner.getItemCount() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        int innerCount = inner.getItemCount();
        if (position < innerCount) {
            return inner.getItemViewType(position);
        }
        return TYPE_FOOTER_BASE + (position - innerCount);
    }

    private boolean isFooterType(int viewType) {
        return viewType >= TYPE_FOOTER_BASE && viewType - TYPE_FOOTER_BASE < footers.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (isFooterType(viewType)) {
            FrameLayout holderView = new FrameLayout(parent.getContext());
            holderView.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(holderView) {
            };
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        int innerCount = inner.getItemCount();
        if (position >= innerCount) {
            FrameLayout holderView = (FrameLayout) holder.itemView;
            View footer = footers.get(position - innerCount);
            if (footer.getParent() != holderView) {
                if (footer.getParent() instanceof ViewGroup) {
                    ((ViewGroup) footer.getParent()).removeView(footer);
                }
                holderView.removeAllViews();
                holderView.addView(footer);
            }
            return;
        }
        inner.onBindViewHolder(holder, position);
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    if (onItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                        onItemClickListener.a(a_2.this, holder, pos);
                    }
                }
            });
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            final GridLayoutManager.SpanSizeLookup defaultLookup = gridManager.getSpanSizeLookup();
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (position >= inner.getItemCount()) {
                        return gridManager.getSpanCount();
                    }
                    return defaultLookup.getSpanSize(position);
                }
            });
        }
    }

    /** Listener for clicks on the wrapped adapter's rows. */
    public interface d {
        void a(a_2 adapter, RecyclerView.ViewHolder vh, int position);
    }
}
