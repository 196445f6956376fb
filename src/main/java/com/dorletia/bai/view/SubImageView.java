/*
 * ImageView that shows an image by url through a caller-supplied LruCache and loads cache misses
 * with a BitmapLoadTask. setImage chooses between a cached drawable, a placeholder and a new load.
 * The task reads width, height, url and cache back from this view and writes its result into the
 * cache.
 */
package com.dorletia.bai.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SubImageView extends ImageView  {

	/**
	 * Supplied by the caller in setImage and set to null on detach.
	 */
	android.support.v4.util.LruCache cache;
	
	String url;
	
	private BitmapLoadTask loadTask;
	
	/**
	 * Target decode size, stored only when the url changes.
	 */
	int width,height;
	
	public SubImageView(Context context) {
		super(context);
	}
	
	public SubImageView(Context context,AttributeSet attrs) {
		super(context,attrs);
	}
	
	public SubImageView(Context context,AttributeSet attrs,int defStyle) {
		super(context,attrs,defStyle);
	}
	
	
	/**
	 * Cancels any running task first, so each view has at most one active load, and a cancelled
	 * task never delivers its result to onPostExecute.
	 */
	private void startLoad() {
		cancelLoad();
		
		loadTask=new BitmapLoadTask(this);
		loadTask.execute(new String[]{url});
		
	}
	
	private void cancelLoad() {
		if(loadTask!=null) {
			loadTask.cancel(true);
			loadTask=null;
		}
	}
	
	public void setImage(android.support.v4.util.LruCache cache,String url,Drawable placeholder,
			int width,int height) {
		
		this.cache=cache;

		
		// A url that matches the current one, ignoring case, only reads its cache entry, which
		// marks it as recently used in the LruCache. A new url resets the size, cancels the old
		// load, and shows either the cached drawable or the placeholder while it loads.
		if(this.url==null||!this.url.equalsIgnoreCase(url)) {
			this.width=width;
			this.height=height;
			cancelLoad();
			this.url=url;
			
			Drawable d=(Drawable) this.cache.get(url);
			
			if(d!=null) {
				this.setImageDrawable(d);
			}else {
				this.setImageDrawable(placeholder);
				
				this.startLoad();
			}
			
		}else {
			this.cache.get(url);
		}
	}
	
	 
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		
		// Clearing cache stops a late task result from being stored here. Re-attaching needs
		// another setImage call, which loads the url again since the cancelled load never showed.
		cancelLoad();
		cache=null;
		url=null;
	}
}
