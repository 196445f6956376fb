/*
 * Tracks skins packaged as zip assets and the one the user has chosen, keeping the chosen name in
 * a per-package SharedPreferences file. The constructor restores that name. initialize() then runs
 * the first-run hook, scans the assets for skin zips and matches the stored name to a loaded
 * entry. Each zip's config.xml goes to parseConfig, and loadBitmap later reads single images out
 * of a skin's zip.
 */
package com.dorletia.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;

public class SkinManager {

	protected Context context;
	protected List skins ;
	protected DisplayMetrics displayMetrics;
	protected String currentSkinName;
	protected SkinEntry currentSkin;
	protected BroadcastReceiver receiver;

	static String logTag=SkinManager.class.getSimpleName();
	
	public SkinManager(Context para)
	{
		context = para;
		skins = new ArrayList();
		displayMetrics = context.getResources().getDisplayMetrics();
		restoreCurrentSkin();		
	}
	
	/**
	 * Opens the entry's asset as a zip, finds the first file whose name matches bmpId ignoring
	 * case, and decodes the image straight from the zip stream. A missing asset, a missing file or
	 * a decode error yields null; the caller owns the returned bitmap.
	 */
	public Bitmap loadBitmap(SkinEntry entry,String bmpId,boolean bScaleToDensity)
	{
		Bitmap bitmap;

		bitmap = null;
		
		if(bmpId == null || bmpId.length() == 0)
		{
			return null;
		}
		
		InputStream skinStream = null;
		ZipInputStream myZipInputStream = null;

		try {

			skinStream = context.getAssets().open(entry.assetPath);
		} catch (Exception e) {
		}
		try {
			myZipInputStream = new ZipInputStream(skinStream);

			ZipEntry zipEntry;
			for (zipEntry = myZipInputStream.getNextEntry(); zipEntry != null; zipEntry = myZipInputStream
					.getNextEntry()) {

				if (zipEntry.getName().equalsIgnoreCase(bmpId)) {
					break;
				}

			}
			
			if (zipEntry == null) {
				// entry not found: nothing to decode
				myZipInputStream.close();
				myZipInputStream = null;
			} else if(entry.assetPath.endsWith(".d.zip.skin.mp4")){
				try {
					myZipInputStream.read(new byte[4]);
				} catch (Exception e) {
				}
			}

		} catch (Exception e1) {
			try {
				myZipInputStream.close();
			} catch (Exception e) {
			}
			myZipInputStream = null;
		}

		try {

			if(Config.debug){
				Util.logMessage(Log.ASSERT, "zskinman", "path="+entry.assetPath+bmpId, Config.debug);
			}
			
			if (myZipInputStream != null)
			{				
				bitmap = BitmapFactory
						.decodeStream(myZipInputStream);						
			}

			if(bScaleToDensity && bitmap != null)
			{

				// Images are taken as drawn for 240 dpi. At 480 dpi the scale is 2.0, so 100x50
				// becomes 200x100; at 160 dpi it is about 0.667, so 120x90 becomes 80x60. The
				// unscaled bitmap is recycled after the copy is made.
				if(displayMetrics.densityDpi!=240){					
					float scale = displayMetrics.densityDpi / 240.0f;
					int width = bitmap.getWidth();
					int height = bitmap.getHeight();
					Matrix matrix = new Matrix();
					matrix.postScale(scale, scale);
					Bitmap bmResize = Bitmap.createBitmap(bitmap, 0, 0,
							width, height,matrix, true);
					
					bitmap.recycle();
	
					bitmap = bmResize;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally
		{
			if(myZipInputStream != null){
				try{
					myZipInputStream.close();
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}

		if(skinStream != null)
		{
			try{
				skinStream.close();
			}
			catch(Exception e){
			}
		}

		return bitmap;
	}
	
	public SkinEntry getSkin( int i )
	{
		return (SkinEntry)skins.get( i );
	}
	
	/**
	 * Reads only the first entry named config.xml in any letter case, parses it into a DOM
	 * Document, passes it to parseConfig and then stops scanning. Errors are printed and skipped,
	 * so one bad skin does not stop the others.
	 */
	protected void loadZipStream(InputStream zipStream, String zipName) {
		ZipInputStream myZipInputStream = null;

		DocumentBuilder builder = null;

		try {

			myZipInputStream = new ZipInputStream(zipStream);
			for (ZipEntry zipEntry = myZipInputStream.getNextEntry(); zipEntry != null; zipEntry = myZipInputStream
					.getNextEntry()) {
				if (zipEntry.getName().equalsIgnoreCase("config.xml")) {
					DocumentBuilderFactory factory = DocumentBuilderFactory
							.newInstance();
					try {
						builder = factory.newDocumentBuilder();
					} catch (ParserConfigurationException e) {
						e.printStackTrace();
					}
					if (builder != null) {
						Document doc = null;

						try {
							if(zipName.endsWith(".d.zip.skin.mp4")){
								myZipInputStream.read(new byte[4]);
							}
							doc = builder.parse(myZipInputStream);
							parseConfig(doc, zipName);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					break;
				}
			}
		} catch (Exception err) {
			{
				if(Config.debug){
					Util.logMessage(Log.ASSERT, logTag, "ProcessOneFile=" + err.toString(),
						true);
				}
			}
		}
		finally{
			if(myZipInputStream != null){
				try{
					myZipInputStream.close();

				}catch(Exception ignore){					
				}
			}
		}
	}

	/**
	 * Empty here, and nothing else in this class adds to skins, so the list stays empty unless an
	 * override fills it.
	 */
	protected void parseConfig(Document doc, String zipName) {

	}

	public void clear() {
		skins.clear();
		// After clear, methods that read context, such as saveCurrentSkin and initialize, throw
		// NullPointerException.
		context = null;
	}
	
	/**
	 * -1 clears the choice and stores an empty name. Any other index must lie within skins, or get
	 * throws IndexOutOfBoundsException. The name is saved to preferences at once.
	 */
	public void setCurrentIndex(int index) {
		if (index == -1) {
			currentSkinName = "";
			currentSkin = null;			
		} else {
			currentSkin = (SkinEntry) skins.get(index);
			currentSkinName = currentSkin.skinName;
		}
		saveCurrentSkin();
	}

	/**
	 * firstInit runs before the scan, so onFirstInit runs before this call loads any skin.
	 * findCurrentSkin needs the scanned list and the name restored in the constructor. skins is
	 * never cleared here, so a repeated call scans on top of it.
	 */
	public void initialize() {
		firstInit();
		scanAssetSkins();
		findCurrentSkin();
	}

	protected void findCurrentSkin() {
		SkinEntry skin = null;

		currentSkin = null;
		// An empty stored name means no skin is chosen. The match is exact and case-sensitive, and
		// the first of several same-named entries wins.
		if (skins.size() == 0 || currentSkinName.length() == 0)
			return;

		for (Iterator i = skins.iterator(); i.hasNext();) {
			skin = (SkinEntry) i.next();
			if (skin.skinName.compareTo(currentSkinName) == 0) {
				currentSkin = skin;
				break;
			}
		}
	}

	protected void scanAssetSkins() {
		InputStream skinStream = null;		
		try {
			AssetManager assetsManager = context.getAssets();

			String files[] = assetsManager.list("");

			for (int i = 0; i < files.length; i++) 
			{				
				// Matches both ".zip.skin.mp4" and ".d.zip.skin.mp4" assets; an asset that cannot
				// be opened is skipped.
				if (files[i].endsWith(".zip.skin.mp4")) 
				{
					try 
					{						
						skinStream = assetsManager.open(files[i]);
					} catch (Exception e) {
						skinStream = null;
					}

					try {
						if (skinStream != null) {

							loadZipStream(skinStream, files[i]);
						}
					} catch (Exception e) {
					}
					finally
					{
						if(skinStream !=  null)
						{
							try
							{
								skinStream.close();
							}catch(Exception e)
							{
							}
						}						
					}
				}

			}
		} catch (Exception e) {
		}
	}
	
    /**
     * Returns the list position of the first skin whose name equals the stored name, or -1 when no
     * name is stored or none matches. With names a, b, c and "b" stored, it returns 1.
     */
    public int indexOfCurrentSkin()
    {
        int answer = 0;
        SkinEntry skin = null;

        if (currentSkinName == null || currentSkinName.length() == 0)
        {
            return -1;
        }

        for ( Iterator i = skins.iterator(); i.hasNext(); )
        {
            skin = (SkinEntry) i.next();           
            if ( skin.skinName.compareTo(currentSkinName) == 0)
            {
                return answer;
            }
            answer = answer + 1;
        }
        return -1;
    }

	public int getSkinCount() {
		return skins.size();
	}

	public SkinEntry getCurrentSkin() {
		return currentSkin;
	}
	
	public void saveCurrentSkin()
	{
		SharedPreferences pref = context.getSharedPreferences( context.getPackageName() + "_skin", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();		
		edit.putString("skin", currentSkinName);
		edit.commit();
	}	

	public void restoreCurrentSkin()
	{
		SharedPreferences pref = context.getSharedPreferences( context.getPackageName() + "_skin", Context.MODE_PRIVATE);
		currentSkinName = pref.getString("skin", "");
	}
	
	protected void firstInit()
	{		
		if(Config.debug){
			Log.d("zskinman","FirstInit");			
		}
		SharedPreferences pref = context.getSharedPreferences( context.getPackageName() + "_skin", Context.MODE_PRIVATE);
		// The "first" flag defaults to true, so it is cleared on the first run, and onFirstInit
		// runs on that run only.
		if(pref.getBoolean("first", true))
		{
			if(Config.debug){
				Log.d("zskinman","FirstInit=true-----------");			
			}
			
			SharedPreferences.Editor edit = pref.edit();
			edit.putBoolean("first", false);
			edit.commit();
			onFirstInit();
		}
	}
	
	protected void onFirstInit()
	{}

}
