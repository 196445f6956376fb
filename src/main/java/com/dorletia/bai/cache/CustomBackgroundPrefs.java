/*
 * Stores a numbered list of custom background URIs, each with a rotation, in a private
 * SharedPreferences file. saveBackgrounds replaces the whole list, and the getters read entries
 * back by index, falling back to a default when nothing is stored.
 */
package com.dorletia.bai.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class CustomBackgroundPrefs{
	public static String firstKey="first";
	public static String bgCountKey="bg_count"; 
	public static String customBgKey = "custom_bg";
	public static String customBgUriPrefix="custom_bg_uri_";
	public static String customBgRotationPrefix="custom_bg_rotation_";
	SharedPreferences prefs;
	public CustomBackgroundPrefs(Context c){
		prefs = c.getSharedPreferences(c.getPackageName()+"_custom_bg", Context.MODE_PRIVATE);		
	}
	/**
	 * Appends the name to the file name, so each name gets its own separate store.
	 */
	public CustomBackgroundPrefs(Context c,String name){
		prefs = c.getSharedPreferences(c.getPackageName()+"_custom_bg"+"_"+name, Context.MODE_PRIVATE);		
	}	
	
	public int getBgCount(){
		return prefs.getInt(bgCountKey, 0);
	}
	
	public String getBgUri(int i){
		return prefs.getString(customBgUriPrefix+i, "");
	}
	
	/**
	 * Precondition: rotation needs at least uri.length entries. clear() wipes earlier entries, so
	 * a shorter list leaves no stale indices behind, and commit writes synchronously.
	 */
	public void  saveBackgrounds(String[] uri,float[] rotation){
		Editor e = prefs.edit();
		e.clear();
		e.putInt(bgCountKey, uri.length);
		for(int i=0;i<uri.length;i++){
			e.putFloat(customBgRotationPrefix+i, rotation[i]); 
			e.putString(customBgUriPrefix+i, uri[i]);
		}
		e.commit();		
	}
	
	public float getBgRotation(int i ){
		return prefs.getFloat(customBgRotationPrefix+i, 0);
	}
	
}
