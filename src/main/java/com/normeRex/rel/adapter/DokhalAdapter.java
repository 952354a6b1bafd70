/*
 * Backs a list of AudioItem rows: each row inflates item_dokhoul and shows the trimmed title.
 * Tapping a row starts Dokhal_activity with that item's id, title, description and audio passed as
 * intent extras. getItemId returns the id stored in the item rather than the position, so ids
 * follow the data list.
 */
package com.normeRex.rel.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.normeRex.rel.Dokhal_activity;
import com.normeRex.rel.R;
import com.normeRex.rel.model.AudioItem;

import java.util.List;

public class DokhalAdapter extends BaseAdapter {
	private List<AudioItem> items;
	private Context context;

	public DokhalAdapter(Context context, List<AudioItem> items) {
		this.context = context;
		this.items = items;
	}

	/**
	 * The four values travel as intent extras under fixed string keys; the title arrives here
	 * already trimmed by the caller.
	 */
	private void openLesson(int id, String title, String description,	String audio) {
		Intent intent = new Intent(context, Dokhal_activity.class);
		intent.putExtra("id_Key", id);
		intent.putExtra("title_Key", title);
		intent.putExtra("desc_Key", description);
		intent.putExtra("audio_Key", audio);
		context.startActivity(intent);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return 	items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Returns the item's own int id, widened to long, not the list position.
		return 	items.get(position).getItemId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {		
		final AudioItem item = (AudioItem) getItem(position);
		// A fresh row view is inflated on every call and is not attached to the parent.
		View inflatedItem = View.inflate(context,R.layout.item_dokhoul, null);
		TextView tv_name_course = (TextView) inflatedItem
				.findViewById(R.id.tv_name_dokhoul);

		tv_name_course.setText(item.getTitle().trim());

		// The item is final so the anonymous listener can capture it, which ties each tap to the
		// item bound in this call.
		inflatedItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openLesson(item.getItemId(), item.getTitle().trim(), item.getDescription(), item.getAudio());
			}
		});
		return inflatedItem;
	}
}
