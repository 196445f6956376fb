/*
 * Wraps a native water simulation held behind an integer handle, with 0 meaning none exists.
 * create allocates it, addHeightBlob disturbs its surface at a point with the configured radius
 * and depth scaled by a factor, and render passes input and output pixel arrays to the native
 * code, doing nothing until create has run. release frees the simulation and finalize calls
 * release as a fallback. The native library loads once when the class is initialised.
 */
package com.utils.water;

import android.util.Log;

import com.dorletia.util.Config;
import com.dorletia.util.Util;

public class Water {

	static String TAG = Water.class.getSimpleName();
	
    static {
    	try{
            if(Config.debug)
            	Util.logMessage(Log.ASSERT, TAG, "load", true);

            System.loadLibrary("utilswater");
            
            if(Config.debug)
            	Util.logMessage(Log.ASSERT, TAG, "load1", true);
    	}catch (Exception e) {
    		if(Config.debug)
    			Util.logMessage(Log.ASSERT, "Water", e.toString(), true);
		}
    }

    private native int doCreate(int width, int height);
    private native void doHeightBlob(int handle, int x, int y, int radius, int height);
    private native void doRenderArray(int handle, int[] bmpIn, int[] bmpOut, int colour);
    private native void doFree(int handle);

    public void release(){
		if(nativeHandle != 0){
			
			doFree(nativeHandle);
			// Clearing the handle makes later release, render or finalize calls skip the freed
			// simulation.
			nativeHandle = 0;
		}    	
    }
    
    // Handle of the native water simulation, 0 when none exists
    int nativeHandle;
    int blobRadius;
    int blobDepth;

    public Water() {
        blobRadius = 4;
        blobDepth = 100;
    }


    public Water(int radius, int depth) {
    	blobRadius = radius;
    	blobDepth = depth;
    }

    public void create(int width, int height) {
        // Calling this again frees the earlier simulation first.
        release();
        nativeHandle = doCreate(width, height);
    }

    public void addHeightBlob(int x, int y, float scale) {
        // With the defaults and a scale of 1.5, radius 4 becomes 6 and depth 100 becomes 150;
        // fractions are truncated.
        int scaledRadius = (int) (blobRadius * scale);
        int scaledDepth = (int) (blobDepth * scale);

        doHeightBlob(nativeHandle, x, y, scaledRadius, scaledDepth);
    }

    public void render(int[] bmpIn, int[] bmpOut) { 
    	if(nativeHandle != 0)
    		doRenderArray(nativeHandle, bmpIn, bmpOut, 2);
    }

    @Override
    protected void finalize() throws Throwable {
        try{
			if(nativeHandle != 0){
				release();
			}        	
        }catch (Exception e) {
		}finally {
			// Runs even if release throws.
			super.finalize();
		}
    }
}
