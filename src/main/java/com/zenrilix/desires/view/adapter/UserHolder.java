/*
 * Binds one User to a RecyclerView row: it loads user.photo through Picasso, shows the name and
 * bornDate, toggles the online dot, and opens UserCardActivity with the user's uid on tap.
 */
package com.zenrilix.desires.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrilix.desires.entity.User;
import com.zenrilix.desires.view.activity.UserCardActivity;
import com.squareup.picasso.Picasso;

import ru.evelinestudio.flatinfo.R;

public class UserHolder extends RecyclerView.ViewHolder
{
	private final String LOG_TAG = "@@UserHolder";
	public View itemView;
	private Context context;
	private final ImageView ivPhoto;
	private final ImageView ivOnline;
	private final TextView tvName;
	private final TextView tvAge;

	public UserHolder(View itemView)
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

	public void bind(User user)
	{
		Picasso.with(context).load(user.photo).into( ivPhoto );
		tvName.setText(user.name);
		// The bornDate value is shown as it is; unlike UserFcHolder, no age is computed from it.
		String sAge = String.valueOf(user.bornDate);
		tvAge.setText(sAge);

		//Online
		if (user.lastTimeOnline != null)
		{
			long timeDiff = System.currentTimeMillis() - user.lastTimeOnline;

			// Whole minutes since lastTimeOnline. Values up to 2 keep the dot visible, so it stays
			// for just under three minutes, and a missing timestamp hides it.
			long diffMinutes = timeDiff / 1000 / 60;

			if (diffMinutes > 2)
				ivOnline.setVisibility(View.INVISIBLE);
			else
				ivOnline.setVisibility(View.VISIBLE);
		}
		else
			ivOnline.setVisibility(View.INVISIBLE);

		itemView.setOnClickListener(v -> {
			Intent intent = new Intent(context, UserCardActivity.class);
			// UserCardActivity receives only the uid under USER_ID, not the User object.
			intent.putExtra("USER_ID", user.userUid );
			context.startActivity(intent);
		});
	}
}
