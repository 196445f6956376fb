/*
 * Same fields as CutStaticSkin, filled by parseConfig for type cutthrow.
 */
package com.dorletia.bai.skin;

import java.util.ArrayList;
import java.util.List;

public class CutThrowSkin extends SkinInfo {
	public String background;
	public List goods = new ArrayList();
	public List bads = new ArrayList();	
}
