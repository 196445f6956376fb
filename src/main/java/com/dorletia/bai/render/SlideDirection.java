/*
 * Five slide direction constants, SlideNull among them, with no fields or behavior.
 */
package com.dorletia.bai.render;

public enum SlideDirection {
	SlideNull,SlideUp,SlideDown,SlideFourItem,SlideRight
}
