/*
 * Holds a cut3d skin's speeds, background name and good and bad image names.
 */
package com.dorletia.bai.skin;

import java.util.ArrayList;
import java.util.List;

public class Cut3dSkin extends SkinInfo {
	public int goodSpeed;
	public int badSpeed;
	public String background;	
	public List goods=new ArrayList();
	public List bads=new ArrayList();
}
