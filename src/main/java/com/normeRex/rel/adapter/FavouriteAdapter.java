/*
 * Backs a list of FavouriteItem rows in the same way as the lesson list: each row inflates
 * item_favourite and shows the trimmed title. Tapping a row starts Favourite_activity with the
 * item's id, title and description as extras, and no audio value.
 */
package com.normeRex.rel.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.normeRex.rel.Favourite_activity;
import com.normeRex.rel.R;
import com.normeRex.rel.model.FavouriteItem;

import java.util.List;

public class FavouriteAdapter extends BaseAdapter {
	private List<FavouriteItem> items;
	private Context context;

	public FavouriteAdapter(Context context, List<FavouriteItem> items) {
		this.context = context;
		this.items = items;
	}

	/**
	 * The extra keys match those used for lessons; the title is passed trimmed and the description
	 * is passed as stored.
	 */
	private void openFavourite(int id, String title, String description) {
		Intent intent = new Intent(context, Favourite_activity.class);
		intent.putExtra("id_Key", id);
		intent.putExtra("title_Key", title);
		intent.putExtra("desc_Key", description);
		context.startActivity(intent);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int i) {
		return items.get(i);
	}

	@Override
	public long getItemId(int i) {
		// Returns the id stored in the item, so ids stay stable if the list order changes.
		return items.get(i).getItemId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final FavouriteItem item = (FavouriteItem) getItem(position);
		View inflatedItem = View.inflate(context, R.layout.item_favourite, null);
		TextView tvName = (TextView) inflatedItem
				.findViewById(R.id.tv_name_favourite);

		// A null title would throw here, since trim is called with no check.
		tvName.setText(item.getTitle().trim());

		inflatedItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openFavourite(item.getItemId(), item.getTitle().trim(),
						item.getDescription());
			}
		});
		return inflatedItem;
	}
}
