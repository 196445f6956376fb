/*
 * Base view group that creates a SoundPlayer from the application context and gives subclasses
 * empty hooks for hints and for showing and hiding. releaseData releases the player. onLayout
 * places nothing, so each subclass must lay out its own children.
 */
package com.dorletia.bai.render;

import android.content.Context;
import android.view.ViewGroup;

import com.dorletia.util.SoundPlayer;

public class LockDrawerView extends ViewGroup {
	protected SoundPlayer soundPlayer;

	public LockDrawerView(Context context) {
		super(context);
		initSoundPlayer(context);
	}
	protected void initSoundPlayer(Context context) {
		soundPlayer = new SoundPlayer(context.getApplicationContext(), 3, .4f);
	}
	

	public void releaseData(){
		releaseSoundPlayer();
	}
	public void startHint(){
		
	}
	public void stopHint(){
		
	}
	public void onHide(){
		
	}
	public void onShow(){
		
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		
	}
	  protected void releaseSoundPlayer(){
		  if(soundPlayer != null){
			  soundPlayer.release();
		  }
	  }
}
