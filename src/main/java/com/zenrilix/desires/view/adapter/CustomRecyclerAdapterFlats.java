/*
 * Shows a list of Flat objects as RecyclerView rows inflated from list_row_user, each with a
 * photo, title, date and price. Tapping a row opens FlatCardActivity with that flat's id. Photos
 * load through Picasso. Each holder stores its row context in the adapter's shared context field,
 * and onBindViewHolder uses that field both for Picasso and for starting the activity.
 */
package com.zenrilix.desires.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrilix.desires.entity.Flat;
import com.zenrilix.desires.view.activity.FlatCardActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import ru.evelinestudio.flatinfo.R;

public class CustomRecyclerAdapterFlats extends RecyclerView.Adapter<CustomRecyclerAdapterFlats.ViewHolder> {
    private static final String TAG = "CustomAdapter";
    private Context context;
    ArrayList<Flat> mDataSetFlats = new ArrayList<>();

    public class ViewHolder extends RecyclerView.ViewHolder{
        private View itemV;
        private TextView tvName;
        private TextView tvDate;
        private TextView tvPrice;
        private ImageView ivPhoto;
        private ImageView ivOnline;

        public ViewHolder(View v) {
            super(v);
            itemV = v;
            // Writes the adapter-wide context, so every bind uses the context of the most recently
            // created holder.
            context = itemV.getContext();
            ivPhoto =  (ImageView) v.findViewById(R.id.ivPhoto);
            ivOnline =  (ImageView) v.findViewById(R.id.ivOnline);

            tvName = (TextView) v.findViewById(R.id.tvName);
            // The date text goes into the view whose id is tvAge in the row layout.
            tvDate = (TextView) v.findViewById(R.id.tvAge);
            tvPrice = (TextView) v.findViewById(R.id.tvPrice);
        }
    }

    public CustomRecyclerAdapterFlats(ArrayList<Flat> dataSetFlats) {
        // Keeps the caller's list itself, not a copy.
        mDataSetFlats = dataSetFlats;
    }

    private void addItem(Flat flat){
        mDataSetFlats.add(flat);
        notifyDataSetChanged();
    }
    
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_row_user, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position)  {
        Log.d(TAG, "Element " + position + " set.");
        // The photo is loaded only when image is non-null and non-empty; otherwise the row shows
        // the no-photo placeholder.
        if (mDataSetFlats.get(position).image != null && !mDataSetFlats.get(position).image.equals("")) {
            Picasso.with(context).load(mDataSetFlats.get(position).image).into(viewHolder.ivPhoto);
        } else {
            // A recycled row may still have a pending load from the flat it showed before;
            // cancelling it keeps that load from replacing the placeholder set next.
            Picasso.with(context).cancelRequest(viewHolder.ivPhoto);
            viewHolder.ivPhoto.setImageResource(R.drawable.ic_no_photo);
        }
        viewHolder.tvName.setText(mDataSetFlats.get(position).title);

        // String.valueOf turns the date into text whatever its type, so a null reference would
        // show as the word null.
        String date = String.valueOf(mDataSetFlats.get(position).date);
        viewHolder.tvDate.setText(date);
        viewHolder.tvPrice.setText(mDataSetFlats.get(position).price);


        // The lambda captures the position from this bind and reads the flat at that index when
        // tapped, passing its flatId under the key FLAT_ID.
        viewHolder.itemV.setOnClickListener((v) -> {
            Intent intent = new Intent(context, FlatCardActivity.class);
            intent.putExtra("FLAT_ID", mDataSetFlats.get(position).flatId);
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return mDataSetFlats.size();
    }
}
