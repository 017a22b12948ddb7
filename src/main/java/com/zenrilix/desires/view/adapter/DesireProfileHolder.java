/*
 * Shows one Desire in a RecyclerView row by writing its name into the row's tvName text view;
 * callers build it from an inflated row and call bind for each item.
 */
package com.zenrilix.desires.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zenrilix.desires.entity.Desire;

import ru.evelinestudio.flatinfo.R;

public class DesireProfileHolder extends RecyclerView.ViewHolder
{
    private final String LOG_TAG = "@@DesireProfileHolder";

    private Context context;
    private final TextView tvName;

    public DesireProfileHolder(View itemView)
    {
        super(itemView);
        context = itemView.getContext();

        tvName = (TextView) itemView.findViewById(R.id.tvName);
    }

    private void setName(String name)
    {
        tvName.setText(name);
    }

    /**
     * Reads the name field of the given Desire straight into the cached text view.
     */
    public void bind(Desire desire)
    {
        tvName.setText(desire.name);
    }
}
