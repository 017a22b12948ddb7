/*
 * Binds one Flat to a RecyclerView row, filling in title, date and price and setting the photo
 * view, and on tap opens FlatCardActivity with the whole Flat attached. The view lookups happen
 * once in the constructor, so bind only writes values into the cached views.
 */
package com.zenrilix.desires.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrilix.desires.entity.Flat;
import com.zenrilix.desires.view.activity.FlatCardActivity;
import com.google.firebase.firestore.FirebaseFirestore;

import ru.evelinestudio.flatinfo.R;

public class FlatHolder extends RecyclerView.ViewHolder
{
	private final String LOG_TAG = "@@FlatHolder";
	public View itemView;
	private Context context;
	public final ImageView ivPhoto;
	public final ImageView ivOnline;
	private final TextView tvName;
	private final TextView tvDate;
	private final TextView tvPrice;
	private FirebaseFirestore db = FirebaseFirestore.getInstance();
	
	public FlatHolder(View itemView)
	{
		super(itemView);
		this.itemView = itemView;
		context = itemView.getContext();

		ivPhoto = (ImageView) itemView.findViewById(R.id.ivPhoto);
		ivOnline = (ImageView) itemView.findViewById(R.id.ivOnline);
		tvName = (TextView) itemView.findViewById(R.id.tvName);
		// The date is shown in the view whose id is tvAge.
		tvDate = (TextView) itemView.findViewById(R.id.tvAge);
		tvPrice = (TextView) itemView.findViewById(R.id.tvPrice);
	}

	private void setName(String name)
	{
		tvName.setText(name);
	}

	public void bind(Flat flat)
	{
		tvName.setText(flat.title);
		// String.valueOf accepts any date type; a null reference becomes the text null.
		String date = String.valueOf(flat.date);
		tvDate.setText(date);
		tvPrice.setText(flat.price);

		if (flat.image!=null)
			ivPhoto.setImageResource(R.drawable.ic_no_photo );
		else
			ivPhoto.setImageResource(R.drawable.ic_no_photo );

		// The Flat goes into a Bundle under the key flat via putParcelable, so Flat must implement
		// Parcelable and the activity receives a parceled copy rather than this instance.
		itemView.setOnClickListener(v -> {
			Intent intent = new Intent(context, FlatCardActivity.class);
			Bundle b = new Bundle();
			b.putParcelable("flat", flat);
			intent.putExtras(b);
			context.startActivity(intent);
		});
	}
}
