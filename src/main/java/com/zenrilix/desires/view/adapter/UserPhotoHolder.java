/*
 * Shows one UserPhoto in a RecyclerView row by loading its url into the row's iv image view with
 * Picasso. The view is looked up once in the constructor, and bind is called for each item.
 */
package com.zenrilix.desires.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.zenrilix.desires.entity.UserPhoto;
import com.squareup.picasso.Picasso;

import ru.evelinestudio.flatinfo.R;

public class UserPhotoHolder extends RecyclerView.ViewHolder
{
    private final String LOG_TAG = "@@UserHolder";

    private Context context;
    private final ImageView iv;

    public UserPhotoHolder(View view)
    {
        super(view);

        context = view.getContext();
        iv =  (ImageView) view.findViewById(R.id.iv);
    }

    public void bind(UserPhoto userPhoto)
    {
        Picasso.with(context).load(userPhoto.url).into(iv);
    }
}
