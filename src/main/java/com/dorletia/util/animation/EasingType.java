package com.dorletia.util.animation;

/**
 * The easing curves that Easing knows, one per case of its switch.
 */
public enum EasingType {
	ELinear, InQuad, OutQuad, InOutQuad, OutInQuad, InCubic, OutCubic, InOutCubic, OutInCubic,
	InQuart, OutQuart, InOutQuart, OutInQuart, InQuint, OutQuint, InOutQuint, OutInQuint, InSine,
	OutSine, EOutBounce, EBackOutBounce
}
