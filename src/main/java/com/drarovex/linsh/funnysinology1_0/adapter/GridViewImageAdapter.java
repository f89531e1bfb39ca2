/*
 * Grid adapter that pairs each title with the image resource at the same index and shows the pair
 * as one cell, with the resource as the cell image and the title as its text. A cell is inflated
 * from gridview_item only when the grid has no recycled view to reuse.
 */
package com.drarovex.linsh.funnysinology1_0.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarovex.linsh.funnysinology1_0.activity.R;
import com.drarovex.linsh.funnysinology1_0.data.PictureData;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程表的日期格子：日期文字在已读/未读图片上
 */
public class GridViewImageAdapter extends BaseAdapter {
	private List<PictureData> pictures = new ArrayList<PictureData>();
	private LayoutInflater mInflater;

	public GridViewImageAdapter(String[] titles, int[] images, Context context, int height, int width) {
		// The titles array drives the loop, so images must have at least as many entries. Each
		// index i becomes one PictureData, and its place in the list is its grid position.
		for (int i = 0; i < titles.length; i++) {
			pictures.add(new PictureData(titles[i], images[i]));
		}
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return pictures.size();
	}

	@Override
	public Object getItem(int position) {
		return pictures.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell is reused as it is. Both its image and its text are set again below, so
		// no old content shows through.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.gridview_item, null);
		}
		((ImageView) convertView.findViewById(R.id.coverImage)).setImageResource(pictures.get(position).getImageId());
		((TextView) convertView.findViewById(R.id.title)).setText(pictures.get(position).getTitle());
		return convertView;
	}
}
