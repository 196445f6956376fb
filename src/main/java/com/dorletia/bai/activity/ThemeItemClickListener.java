/*
 * On a tap, makes the tapped row's type the activity's current theme and saves it with
 * ThemePreferences. It then refreshes the adapter so the flag moves to that row.
 */
package com.dorletia.bai.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dorletia.lockscreen.ThemePreferences;

class ThemeItemClickListener implements AdapterView.OnItemClickListener {
	ThemeActivity activity;
	ThemeItemClickListener(ThemeActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		ThemePreferences prefer = new ThemePreferences(activity.getApplicationContext());
	
		//设置当前主题
		activity.currentTheme = activity.adapter.items.get(position).type;
		prefer.setThemeId(activity.currentTheme);
		
		
		//通知列表数据已改变
		activity.adapter.notifyDataSetChanged();
		
	}
}
