package com.dorletia.lockscreen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;

import com.dorletia.bai.skin.SkinManager;
import com.dorletia.util.ActionConfig;

/**
 * Skin picker: a grid of the skins plus a trailing random row. The go button opens NewMActivity.
 */
public class NewSkinMActivity extends Activity {
	GridView skinGrid;
	SkinAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.skin_man);
		skinGrid = (GridView) findViewById(ViewIds.skin_man_content);

		adapter = new SkinAdapter(this);
		skinGrid.setAdapter(adapter);
		skinGrid.setOnItemClickListener(new SkinItemClickListener(this));

		findViewById(ViewIds.skin_man_title_go).setOnClickListener(new SkinToMainClickListener(this));
	}

	/**
	 * The id is the skin's index, or -1 for the random row, which clears the choice so the lock
	 * picks a skin at random.
	 */
	void onSkinItemClick(int position, long id) {
		// The long id is cast to int, and -1 survives the cast unchanged.
		SkinManager.getInstance(this).setCurrentIndex((int) id);
		adapter.refreshSelection();
		// This is sent after the index is set, so the other screens' receivers re-read the new
		// choice.
		sendBroadcast(new Intent(ActionConfig.skinChangedAction));
	}
}
