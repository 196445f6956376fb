/*
 * Static helpers for an Android app: reading manifest meta-data and the version name through
 * PackageManager, hashing bytes to MD5 hex, finding the first DOM element by tag, and logging.
 * logMessage writes to logcat and, when Config.logToFile is set, passes the text to writeLog,
 * which appends a timestamped entry to a file under a fixed external-storage directory. The shared
 * timeZone gives those timestamps a fixed offset. registerReceiverSafely picks the thread that
 * receives broadcasts based on the calling thread.
 */
package com.dorletia.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Util {

	/**
	 * A fixed UTC+8 offset, so log timestamps do not follow the device's zone setting.
	 */
	public static final TimeZone timeZone = TimeZone.getTimeZone("GMT+8:00");
	
	/**
	 * Any failure returns aDefault, including a missing meta-data bundle: info.metaData is then
	 * null and the resulting exception is caught inside the try.
	 */
	public static int getMetaDataInt(Context aContext, String aName, int aDefault) {
		int n = aDefault;
		try{
			ApplicationInfo info = aContext.getPackageManager().getApplicationInfo(  
				     aContext.getPackageName(), PackageManager.GET_META_DATA);
			n = info.metaData.getInt(aName, aDefault);
		}catch(Exception e){
			e.printStackTrace();
		}
		return n;
	}
	
	/**
	 * Never returns null: a null or empty versionName, or a failed package lookup, all end at the
	 * final return of "".
	 */
	public static String getAppVersionName(Context context) {
        String versionName = "";
        try {
            PackageManager packMgr = context.getPackageManager();
            String packName = context.getPackageName();
            PackageInfo packageInfo = packMgr.getPackageInfo(packName, 0);
            versionName = packageInfo.versionName;
            if (versionName != null && versionName.length() > 0) {
                return versionName;
            }
        } catch (Exception e) {
        }
        return "";
    }
	
	/**
	 * Returns null only when the runtime has no MD5 provider; otherwise a 32-character lowercase
	 * hex string.
	 */
	public static String md5Hex(byte[] data) {
		MessageDigest digest = null;
		boolean ok = false;
		try {
			digest = MessageDigest.getInstance("MD5");
			ok = true;
		} catch (NoSuchAlgorithmException e1) {
		}
		if (ok){
			digest.reset();
			digest.update(data);
			byte[] bytes = digest.digest();
			StringBuffer digestBuffer = new StringBuffer();
			for (int index = 0; index < bytes.length; ++index) {
				// Masking with 0xFF stops a negative byte from being sign-extended, so byte -1
				// gives "ff". Single-digit results are padded, so 0x0A gives "a" and then "0a",
				// keeping two characters per byte.
				if (Integer.toHexString(0xFF & bytes[index]).length() == 1){
					digestBuffer.append("0").append(Integer.toHexString(0xFF & bytes[index]));
				}else{
					digestBuffer.append(Integer.toHexString(0xFF & bytes[index]));
				}
			}
			return digestBuffer.toString();
		}else{
			return null;
		}
	}
	
	/**
	 * 取得第一个元素
	 * @param aXML XML DOM
	 * @param aName 元素名稱
	 * @return 第一個符合的元素，沒有時為 null
	 */
	public static Element getFirstElement(Document aXML, String aName){
		//取得所有aName的元素
		NodeList list = aXML.getElementsByTagName(aName);
		//取得aName的第一個
		if(list.getLength()<=0)
			return null;
		else
			return (Element)list.item(0);
	}
	
	/**
	 * 取得第一个子元素
	 * @param aElement 父元素
	 * @param aName 元素名稱
	 * @return 第一個符合的子元素，沒有時為 null
	 */
	public static Element getFirstChildElement(Element aElement, String aName){
		//取得所有aName的元素
		NodeList list = aElement.getElementsByTagName(aName);
		//取得aName的第一個
		if(list.getLength()<=0)
			return null;
		else
			return (Element)list.item(0);
	}
	
	/**
	 * Nothing is logged unless aIsToLogFile is true, and logcat always gets INFO priority. The
	 * file copy also needs Config.logToFile; the file is named after the package when
	 * Config.context is set, and "Logcat.txt" otherwise.
	 */
	public static void logMessage(int aLevel, String aType , String aMessage, boolean aIsToLogFile){
		if(aIsToLogFile){
			Log.println(Log.INFO, aType , aMessage);
			if(Config.logToFile){
				if(Config.context!=null)
					writeLog(Config.context.getPackageName() + "_Logcat.txt", aType + " " + aMessage, false, true, true);//以應用程式的套件名稱為檔名
				else
					writeLog("Logcat.txt", aType + " " + aMessage, false, true, true);
			}
		}
	}
	
	/**
	 * When the caller runs on a LooperThread, its handler is passed, so onReceive runs on that
	 * thread. Otherwise the plain overload dispatches to the main thread.
	 */
	public static void registerReceiverSafely(Context context, BroadcastReceiver receiver, IntentFilter filter){
		Thread t = Thread.currentThread();
		if(t instanceof LooperThread){
			context.registerReceiver(receiver, filter, null,((LooperThread) t).getHandler());
		}else{
			context.registerReceiver(receiver, filter);
		}
	}
	
	/**
	 * Writes nothing unless at least one of the last two flags is true. Each entry is a timestamp
	 * line, the message and a blank line, all with CRLF endings.
	 */
	public static void writeLog(String aFileName, String aMsg, boolean aIsOverride, boolean aIsToLogFile, boolean aIsToLogFileWithTS){
		if(aIsToLogFile || aIsToLogFileWithTS){
			FileOutputStream mOutFile = null;
			OutputStreamWriter writer = null;
			try{
				File f = new File("/mnt/sdcard/adroid/logs/" + aFileName);
				// Override mode deletes any existing file so the entry starts a fresh file;
				// otherwise entries accumulate.
				if(aIsOverride){
					if(f.exists())
						f.delete();
				}
				
				File filePath = f.getParentFile();
				// FileOutputStream does not create missing directories, so the parent path is made
				// first.
				if(!filePath.exists()){
					filePath.mkdirs();
				}

				if(aIsOverride)
					mOutFile = new FileOutputStream(f);
				else{
					// If opening for append fails, it retries once in truncating mode; a second
					// failure goes to the outer catch.
					try{
						mOutFile = new FileOutputStream(f , true);
					}catch(FileNotFoundException e){
						mOutFile = new FileOutputStream(f);
					}
				}
				
				writer = new OutputStreamWriter(mOutFile);
				// A new formatter on each call keeps any SimpleDateFormat instance from being
				// shared between threads.
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				simpleDateFormat.setTimeZone(timeZone);
				writer.write(simpleDateFormat.format(new Date()) + "\r\n");
				writer.write(aMsg);
				writer.write("\r\n\r\n");
				writer.flush();
			}catch(Exception ex){
				ex.printStackTrace();
			}finally{
				try{
					if(writer!=null) {writer.close();}
					if(mOutFile!=null) {mOutFile.close();}
				}catch(Exception ex2){
				}
			}
		}
	}
	
}
