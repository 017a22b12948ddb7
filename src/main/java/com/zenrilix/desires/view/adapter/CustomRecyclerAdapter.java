/*
 * Shows a list of image URIs in a RecyclerView, one photo per row inflated from
 * list_row_photo_user. The adapter displays the caller's own list object. Each new holder writes
 * its row view and context into the adapter's shared itemV and context fields.
 */
package com.zenrilix.desires.view.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import ru.evelinestudio.flatinfo.R;

public class CustomRecyclerAdapter extends RecyclerView.Adapter<CustomRecyclerAdapter.ViewHolder> {
    private static final String TAG = "CustomAdapter";
    private Context context;
    private View itemV;
    private TextView tvName;
    private TextView tvAge;
    private ImageView ivOnline;
    ArrayList<Uri> mDataSetUsers = new ArrayList<>();

    public class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView ivPhoto;

        public ViewHolder(View v) {
            super(v);
            // These are adapter fields, not holder fields, so once several rows exist they refer
            // to the most recently created one.
            itemV = v;
            context = itemV.getContext();
            ivPhoto =  (ImageView) v.findViewById(R.id.iv);

        }
    }

    public CustomRecyclerAdapter(ArrayList<Uri> dataSetUsers) {
        // Stores the caller's list reference rather than a copy, so items added through addItem
        // also appear in the caller's list.
        mDataSetUsers = dataSetUsers;
    }

    public void addItem(Uri uri){

        mDataSetUsers.add(uri);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_row_photo_user, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position)  {
        Log.d(TAG, "Element " + position + " set.");

        viewHolder.ivPhoto.setImageURI(mDataSetUsers.get(position));
    }

    @Override
    public int getItemCount() {
        return mDataSetUsers.size();
    }
}
