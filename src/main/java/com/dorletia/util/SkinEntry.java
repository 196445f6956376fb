/*
 * Plain record for one skin: the asset file holding it and its name.
 */
package com.dorletia.util;

public class SkinEntry {
	public String assetPath;
	public String skinName;
}
