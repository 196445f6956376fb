/*
 * Feeds ThemeActivity's theme list. loadThemes fills five fixed entries, each tagged with a
 * SlideDirection ordinal as its type; four have thumbnails and the last has none. getView shows
 * each row's thumbnail, or defaultThumb when it has none, along with its name. The row's flag is
 * visible only when its type equals the activity's currentTheme. A one-permit semaphore brackets
 * list reads in getCount, getItem and getView.
 */
package com.dorletia.bai.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorletia.lockscreen.DrawableIds;
import com.dorletia.lockscreen.LayoutIds;
import com.dorletia.lockscreen.StringResources;
import com.dorletia.lockscreen.ViewIds;
import com.dorletia.bai.render.SlideDirection;
import com.dorletia.util.ControlledTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;

public class ThemeAdapter extends BaseAdapter {

	final ThemeActivity activity;
	/**
	 * 上下文
	 */
	private Context context;
	protected LayoutInflater inflater;
	/**
	 * Fallback image for rows whose thumb is null; in loadThemes only the SlideNull entry leaves
	 * it unset.
	 */
	Drawable defaultThumb;
	Semaphore semaphore;
	ControlledTask loader;
	List<ThemeItem> items;

	public ThemeAdapter(ThemeActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		// One permit means at most one acquire/release section runs at a time.
		this.semaphore = new Semaphore(1);
		this.items = new ArrayList<ThemeItem>();
		defaultThumb = context.getResources().getDrawable(
				DrawableIds.default_skin);
		this.loadThemes();
	}

	/**
	 * 获取信号量
	 */
	private void acquireLock() {
		// Any exception, including an interrupt while waiting, is swallowed and the method returns
		// normally.
		try {
			this.semaphore.acquire();
		} catch (Exception e) {
		}
	}

	/**
	 * 释放信号量
	 */
	private void releaseLock() {
		this.semaphore.release();
	}

	/**
	 * 加载皮肤
	 */
	void loadThemes() {
		// Clearing first makes a repeat call rebuild the same five entries instead of appending to
		// them.
		items.clear();

		ThemeItem item = new ThemeItem();
		item.thumbRes = DrawableIds.theme_thumb_1;
		item.name = context.getResources().getString(StringResources.theme_name1);
		// type stores the enum ordinal, and the click listener saves that int to preferences, so
		// reordering SlideDirection changes which stored value means which theme.
		item.type = SlideDirection.SlideUp.ordinal();
		item.thumb = context.getResources().getDrawable(item.thumbRes);
		items.add(item);

		item = new ThemeItem();
		item.thumbRes = DrawableIds.theme_thumb_2;
		item.name = context.getResources().getString(StringResources.theme_name2);
		item.type = SlideDirection.SlideDown.ordinal();
		item.thumb = context.getResources().getDrawable(item.thumbRes);
		items.add(item);

		item = new ThemeItem();
		item.thumbRes = DrawableIds.theme_thumb_3;
		item.name = context.getResources().getString(StringResources.theme_name3);
		item.type = SlideDirection.SlideFourItem.ordinal();
		item.thumb = context.getResources().getDrawable(item.thumbRes);
		items.add(item);

		item = new ThemeItem();
		item.thumbRes = DrawableIds.theme_thumb_4;
		item.name = context.getResources().getString(StringResources.theme_name4);
		item.type = SlideDirection.SlideRight.ordinal();
		item.thumb = context.getResources().getDrawable(item.thumbRes);
		items.add(item);

		

		// This entry gets no thumbRes or thumb, so getView shows defaultThumb for it.
		item = new ThemeItem();
		item.name = context.getResources().getString(StringResources.theme_name0);
		item.type = SlideDirection.SlideNull.ordinal();
		items.add(item);

		loader = new ControlledTask(new ThemeAdapterNoopRunnable(this));
		loader.start();
		this.notifyDataSetInvalidated();
	}

	@Override
	public int getCount() {
		int count;
		acquireLock();
		count = items.size();
		releaseLock();
		return count;
	}

	@Override
	public Object getItem(int position) {
		Object o;
		acquireLock();
		// position must lie in 0 to getCount()-1; List.get throws otherwise.
		o = items.get(position);
		releaseLock();
		return o;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ThemeViewHolder holder;
		// Only a freshly inflated row looks its views up and stores a holder in its tag; recycled
		// rows read the holder back.
		if (view == null) {
			view = this.inflater.inflate(LayoutIds.skin_man_item, parent, false);
			holder = new ThemeViewHolder();
			holder.image = (ImageView) view
					.findViewById(ViewIds.skin_man_item_image);
			holder.flag = (ImageView) view
					.findViewById(ViewIds.skin_man_item_flag);
			holder.text = (TextView) view
					.findViewById(ViewIds.skin_man_item_text);
			view.setTag(holder);
		} else {
			holder = (ThemeViewHolder) view.getTag();
		}

		acquireLock();
		ThemeItem item = items.get(position);
		if (item.thumb == null) {
			holder.image.setImageDrawable(defaultThumb);	
		} else {
			holder.image.setImageDrawable(item.thumb);
		}
		// For example, with currentTheme equal to SlideDown.ordinal(), only the second row's flag
		// is visible. INVISIBLE keeps the flag's space in the layout.
		if (activity.currentTheme == item.type) {
			holder.flag.setVisibility(View.VISIBLE);
		} else {
			holder.flag.setVisibility(View.INVISIBLE);
		}
		holder.text.setText(item.name);
		releaseLock();
		return view;
	}

}
