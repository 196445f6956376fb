/*
 * Parses each skin's XML config into a typed skin object and keeps one shared manager instance.
 * getInstance builds it lazily and registers a skin-changed receiver. release unregisters that
 * receiver through clear and drops the instance, so the next getInstance starts fresh. parseConfig
 * reads the root skin element and skips configs lacking name, type or minversion. It then adds a
 * slider, cut3d, cutthrow or cutstatic skin to skins and ignores any other type.
 */
package com.dorletia.bai.skin;

import android.content.Context;
import android.content.IntentFilter;

import com.dorletia.util.ActionConfig;
import com.dorletia.util.Util;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SkinManager extends com.dorletia.util.SkinManager{
	public static String TAG = SkinManager.class.getSimpleName();
	static SkinManager instance ;

	private SkinManager(Context c) {
		super(c);
		// The receiver is registered on the context passed to the first getInstance call and is
		// unregistered again in clear.
		receiver = new SkinChangedReceiver(this);
		IntentFilter filter = new IntentFilter(ActionConfig.skinChangedAction);
		c.registerReceiver(receiver, filter);

	}

	public static SkinManager getInstance(Context c) {
		if (instance == null) {
			instance = new SkinManager(c);
		}
		return instance;
	}

	public static void release() {
		if (instance != null) {
			instance.clear();
			instance = null;
		}
	}
	
	@Override
	protected void parseConfig(Document doc,String dir) {
		Element skin = Util.getFirstElement(doc, "skin");
		String name = skin.getAttribute("name");
		String type = skin.getAttribute("type");
		String minVersion = skin.getAttribute("minversion");
		String thumb = skin.getAttribute("thumb");
		// A missing attribute reads as an empty string.
		if (name.length() == 0 || type.length() == 0 || minVersion.length() == 0) {
			return;
		}
		if (type.compareTo("slider") == 0) {
			SliderSkin info = new SliderSkin();
			info.skinName = name;
			info.typeName = type;
			info.minVersion = minVersion;
			info.thumb = thumb;
			info.assetPath = dir;
			Element images = Util.getFirstChildElement(skin, "background");
			// count is parsed even when image elements are listed, so it must hold a valid integer
			// or Integer.valueOf throws NumberFormatException.
			int count = Integer.valueOf(images.getAttribute("count"));
			String namePrefix = images.getAttribute("name");
			String imageName;
			// With a name prefix, file names are generated: name "bg" and count 3 give bg1.jpg,
			// bg2.jpg, bg3.jpg.
			if (namePrefix != null && namePrefix.length() > 0) {
				for (int i = 1; i <= count; i++) {
					imageName = namePrefix+String.valueOf(i)+".jpg";
					info.images.add(imageName);
				}
			} else {
				// getElementsByTagName matches image elements at any depth under background, in
				// document order.
				NodeList listImages = images.getElementsByTagName("image");
				int nImages = listImages.getLength();
				for (int i = 0; i < nImages; i++) {
					Element image = (Element) listImages.item(i);
					imageName = image.getAttribute("name");
					info.images.add(imageName);
				}
			}
			skins.add(info);
		}else if(type.compareTo("cut3d")==0){
			Cut3dSkin info = new Cut3dSkin();
			info.skinName = name;
			info.typeName = type;
			info.minVersion = minVersion;
			info.thumb = thumb;
			info.assetPath = dir;
			
			// Both speeds must be integer attributes; otherwise the parse throws
			// NumberFormatException.
			info.goodSpeed = Integer.valueOf(skin.getAttribute("goodspeed"));
			info.badSpeed = Integer.valueOf(skin.getAttribute("badspeed"));
			info.background = skin.getAttribute("background");
			
			Element good = Util.getFirstChildElement(skin, "goods");
			// Collects the name attribute of every image element under goods, then under bads, in
			// document order.
			NodeList goods = good.getElementsByTagName("image");
			int nGoods = goods.getLength();
			for(int i=0;i<nGoods;i++){
				Element image = (Element)goods.item(i);
				String imageName = image.getAttribute("name");
				info.goods.add(imageName);
			}
			
			Element bad = Util.getFirstChildElement(skin, "bads");
			NodeList bads = bad.getElementsByTagName("image");
			int nBads = bads.getLength();
			for(int i=0;i<nBads;i++){
				Element image = (Element)bads.item(i);
				String imageName = image.getAttribute("name");
				info.bads.add(imageName);
			}
			skins.add(info);
		}else if(type.compareTo("cutthrow")==0){
			CutThrowSkin info = new CutThrowSkin();
			info.skinName = name;
			info.typeName = type;
			info.minVersion = minVersion;
			info.thumb = thumb;
			info.assetPath = dir;
			
			info.background = skin.getAttribute("background");
			String goodName,badName;
			
			Element fruits = Util.getFirstChildElement(skin, "fruits");
			NodeList listFruits = fruits.getElementsByTagName("fruit");
			int nFruits = listFruits.getLength();
			// Each fruit adds one good and one bad name, so goods and bads stay equal in length
			// and paired by index.
			for(int i=0;i<nFruits;i++){
				Element fruit = (Element)listFruits.item(i);
				goodName = fruit.getAttribute("good");
				info.goods.add(goodName);
				
				badName = fruit.getAttribute("bad");
				info.bads.add(badName);
			}
			skins.add(info);
		}else if(type.compareTo("cutstatic")==0){
			CutStaticSkin info = new CutStaticSkin();
			info.skinName = name;
			info.typeName = type;
			info.minVersion = minVersion;
			info.thumb = thumb;
			info.assetPath = dir;
			
			info.background = skin.getAttribute("background");
			String goodName,badName;
			
			// Same fruit pairing as cutthrow, so goods and bads stay index-aligned.
			Element fruits = Util.getFirstChildElement(skin, "fruits");
			NodeList listFruits = fruits.getElementsByTagName("fruit");
			int nFruits = listFruits.getLength();
			for(int i=0;i<nFruits;i++){
				Element fruit = (Element)listFruits.item(i);
				goodName = fruit.getAttribute("good");
				info.goods.add(goodName);
				
				badName = fruit.getAttribute("bad");
				info.bads.add(badName);
			}
			skins.add(info);			
		}
	}
	
	@Override
	public void clear(){
		// Undoes the registration made in the constructor; release calls this before dropping the
		// instance.
		context.unregisterReceiver(receiver);
		super.clear();
	}

}
