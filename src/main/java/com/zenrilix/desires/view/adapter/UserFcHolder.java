/*
 * Binds one UserFC to a RecyclerView row, showing the name, an age worked out from the birth year,
 * an online dot and the first photo from the user's photo map. Tapping the row opens
 * UserCardActivity with the user's uid.
 */
package com.zenrilix.desires.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrilix.desires.entity.UserFC;
import com.zenrilix.desires.entity.UserPhoto;
import com.zenrilix.desires.view.activity.UserCardActivity;
import com.google.firebase.firestore.FirebaseFirestore;
import com.squareup.picasso.Picasso;

import java.util.Calendar;

import ru.evelinestudio.flatinfo.R;

public class UserFcHolder extends RecyclerView.ViewHolder
{
	private final String LOG_TAG = "@@UserHolder";
	public View itemView;
	private Context context;
	public final ImageView ivPhoto;
	public final ImageView ivOnline;
	private final TextView tvName;
	private final TextView tvAge;
	private FirebaseFirestore db = FirebaseFirestore.getInstance();
	
	public UserFcHolder(View itemView)
	{
		super(itemView);
		this.itemView = itemView;
		context = itemView.getContext();

		ivPhoto = (ImageView) itemView.findViewById(R.id.ivPhoto);
		ivOnline = (ImageView) itemView.findViewById(R.id.ivOnline);
		tvName = (TextView) itemView.findViewById(R.id.tvName);
		tvAge = (TextView) itemView.findViewById(R.id.tvAge);
	}

	private void setName(String name)
	{
		tvName.setText(name);
	}

	public void bind(UserFC fc)
	{
		tvName.setText(fc.name);

		Calendar calendar = Calendar.getInstance();
		// The age is only the difference of calendar years, so it ignores whether the birthday has
		// passed this year; the int cast drops any fraction.
		int age = (int)(calendar.get(Calendar.YEAR) - fc.bornDate);
		String sAge = String.valueOf(age);
		tvAge.setText(sAge);

		if (fc.lastTimeOnline != null)
		{
			long timeDiff = System.currentTimeMillis() - fc.lastTimeOnline;

			// Integer division floors to whole minutes: 150000 ms gives 2 and keeps the dot
			// visible, while 180000 ms gives 3 and hides it. The dot therefore shows for just
			// under three minutes after lastTimeOnline.
			long diffMinutes = timeDiff / 1000 / 60;

			if (diffMinutes > 2)
				ivOnline.setVisibility(View.INVISIBLE);
			else
				ivOnline.setVisibility(View.VISIBLE);
		}
		else
			ivOnline.setVisibility(View.INVISIBLE);


		if (fc.photoMap != null && fc.photoMap.size() > 0)
		{
			// Takes whichever photo the map's values() returns first, so which photo appears
			// depends on the map's iteration order.
			UserPhoto userPhoto = (UserPhoto) fc.photoMap.values().toArray()[0];
			Picasso.with(context).load(userPhoto.url).into( ivPhoto );
		}
		else
			ivPhoto.setImageResource(R.drawable.ic_no_photo );

		itemView.setOnClickListener(v -> {
			Intent intent = new Intent(context, UserCardActivity.class);
			intent.putExtra("USER_ID", fc.userUid );
			context.startActivity(intent);
		});
	}
}
