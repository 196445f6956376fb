/*
 * Adds the skin element's minversion, thumb and type attributes to SkinEntry.
 */
package com.dorletia.bai.skin;

import com.dorletia.util.SkinEntry;

public class SkinInfo extends SkinEntry {
	
	public String minVersion;
	public String thumb;
	public String typeName;
}
