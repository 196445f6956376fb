/*
 * Holds a slider skin's ordered background image names, read back by index.
 */
package com.dorletia.bai.skin;

import java.util.ArrayList;
import java.util.List;

public class SliderSkin extends SkinInfo {
	List images = new ArrayList();
	
	public int getImageCount(){
		return images.size();
	}
	
	public String getImage(int idx){
		return (String) images.get(idx);
	}
	
}
