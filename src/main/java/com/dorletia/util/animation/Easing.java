/*
 * Maps animation progress t, normally from 0 to 1, to an eased value. interpolate picks one of the
 * static curve functions by the EasingType given at construction. In-out variants play the "in"
 * curve over the first half and its mirror over the second. Out-in variants squeeze the "out"
 * curve into 0..0.5 and the "in" curve into 0.5..1, meeting at 0.5. Bounce cases reuse bounceOut
 * with b = c = 1.
 */
package com.dorletia.util.animation;

public class Easing{

	private EasingType type;

	public Easing(EasingType type) {
		this.type = type;
	}

	static float linear(float t){
		return t;
	}
	
	static float inQuad(float t){
		return t*t;
	};

	static float outQuad(float t){
		// Equal to 2t - t², so t = 0.5 gives 0.75.
		return -t*(t-2);
	};
	
	static float inOutQuad(float t){
		t=t*2;
		if ((t) < 1) return (t*t)/2;
		// The prefix decrement moves t from 1..2 back to 0..1 before the mirrored parabola. For t
		// = 0.75: doubled to 1.5, decremented to 0.5, giving -((0.5·-1.5) - 1)·0.5 = 0.875.
		return -((--t)*(t-2) - 1)*.5f;
	};
	
	static float outInQuad(float t){ 
		if (t < .5) return outQuad (t*2f)/2f;
		return inQuad(2f*t - 1f)/2f + .5f;
	};
	
	static float inCubic(float t){
	    return t*t*t;
	};

	static float outCubic(float t){
	    // t = 0.5 gives -0.125 + 1 = 0.875.
	    return (t-1)*(t-1)*(t-1)+1;
	};
	
	static float inOutCubic(float t){
	    t=t*2;
	    if( (t) < 1) return .5f*t*t*t;
	    return .5f*((t-2)*(t-2)*(t-2)+2);
	};
	
	static float outInCubic(float t){
	    if (t < .5) return outCubic (2*t)/2;
	    return (inCubic(2*t - 1))/2 + .5f;
	};
	
    static float inQuart(float t){
        return t*t*t*t;
    };

    static float outQuart(float t){
        return -((t-1)*(t-1)*(t-1)*(t-1)-1);
    };
	
	static float inOutQuart(float t){
	    t=t*2;
	    if( (t) < 1) return .5f*t*t*t*t;
	    return -.5f*((t-2)*(t-2)*(t-2)*(t-2)-2);
	};
	
	static float outInQuart(float t){
	    if (t < .5) return outQuart (2f*t)/2f;
	    return (inQuart(2f*t - 1f))/2f + .5f;
	};
	
    static float inQuint(float t){
        return t*t*t*t*t;
    };

    static float outQuint(float t){
        return (t-1)*(t-1)*(t-1)*(t-1)*(t-1)+1;
    };
	
	static float inOutQuint(float t){
	    t=t*2;
	    if( (t) < 1) return .5f*t*t*t*t*t;
	    return .5f*((t-2)*(t-2)*(t-2)*(t-2)*(t-2)+2);
	};
	
	static float outInQuint(float t){
	    if (t < .5) return outQuint (2f*t)/2f;
	    return (inQuint(2f*t - 1f))/2 + .5f;
	};
	
	static float inSine(float t){
		// Returns exactly 1 at t = 1, because the float cosine of π/2 is not exactly zero.
		return t == 1 ? 1 : (float)(-Math.cos(t * ((float)Math.PI/2)) + 1);
	};
	
	static float outSine(float t){
	    return (float)Math.sin(t * ((float)Math.PI/2));
	};
	
	// easeOutBounce
	static float bounceOut(float t, float b, float c){
	    // With the b = 1 used by every caller, t = 1 lands exactly on the end value.
	    if (t == 1) return b;
	    // Four parabolas split at 1/2.75, 2/2.75 and 2.5/2.75. With b = c = 1, each later branch
	    // reduces to 7.5625u² plus 0.75, 0.9375 or 0.984375. For t = 0.5: u = 0.5 - 1.5/2.75 ≈
	    // -0.045, giving about 0.766.
	    if ((t) < (1.0/2.75) ) {
	        return b * (7.5625f*t*t);
	    } else if ((t) < (2.0/2.75) ) {
	        t = (float)(t - 1.5/2.75);
	        return b + (1 - (7.5625f*t*t + 0.75f)) * -c;
	    } else if ((t) < (2.5/2.75) ) {
	        t = (float)(t - 2.25/2.75);
	        return b + (1 - (7.5625f*t*t + 0.9375f)) * -c;
	    } else {
	        t = t - (2.625f/2.75f);
	        return b + (1 - (7.5625f*t*t + 0.984375f)) * -c;
	    }
	}
	
	public float interpolate(float t){
		switch(type){
		case ELinear: return linear(t);
		case InQuad: return inQuad(t);
		case OutQuad: return outQuad(t);
		case InOutQuad: return inOutQuad(t);
		case OutInQuad: return outInQuad(t);
		case InCubic: return inCubic(t);
		case OutCubic: return outCubic(t);
		case InOutCubic: return inOutCubic(t);
		case OutInCubic: return outInCubic(t);
		case InQuart: return inQuart(t);
		case OutQuart: return outQuart(t);
		case InOutQuart: return inOutQuart(t);
		case OutInQuart: return outInQuart(t);
		case InQuint: return inQuint(t);
		case OutQuint: return outQuint(t);
		case InOutQuint: return inOutQuint(t);
		case OutInQuint: return outInQuint(t);
		case InSine: return inSine(t);
		case OutSine: return outSine(t);
		case EOutBounce: return bounceOut(t, 1, 1);
		// Bounces up over the first half, then mirrors downward over the second, so t = 1 returns
		// 1 - bounceOut(1) = 0, the start value.
		case EBackOutBounce:
			//ease backOfIn
			if(t<0.5) return bounceOut(t * 2f, 1, 1);
			else //ease backOfOut
				return 1-bounceOut((t-0.5f) * 2f, 1, 1);
		// Any other type falls back to the identity curve.
		default: return linear(t);
		}
	}
}
