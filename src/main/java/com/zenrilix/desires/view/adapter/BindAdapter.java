/*
 * A RecyclerView adapter for one row layout. The holder factory turns each inflated row into a
 * holder, and the binder fills it with its item. setItems replaces the whole list.
 */
package com.zenrilix.desires.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;

/**
 * Rows of one layout, each made into a holder and bound to its item by the holder's bind.
 */
public class BindAdapter<T, H extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<H> {
    private final int layout;
    private final Function<View, H> holderFactory;
    private final BiConsumer<H, T> binder;
    /**
     * The adapter's own list, so the caller's list can change without affecting the rows.
     */
    private final List<T> items = new ArrayList<>();

    public BindAdapter(int layout, Function<View, H> holderFactory, BiConsumer<H, T> binder) {
        this.layout = layout;
        this.holderFactory = holderFactory;
        this.binder = binder;
    }

    /**
     * Copies the items in, so later changes to newItems do not show until the next call; every row
     * is then redrawn.
     */
    public void setItems(List<T> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    @Override
    public H onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return holderFactory.apply(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(H holder, int position) {
        binder.accept(holder, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
