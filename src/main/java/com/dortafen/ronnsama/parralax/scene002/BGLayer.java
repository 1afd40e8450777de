/*
 * Holds one parallax wallpaper layer. It loads the layer's drawable and pre-scales it to the
 * screen, then on each tick works out a translation from the launcher's pixel offset and a
 * vertical placement rule. processThought runs think, which sets x and y, then move, which writes
 * them into mMatrix. Animated layers also swap the drawn bitmap for a preloaded next frame.
 */
package com.dortafen.ronnsama.parralax.scene002;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

public class BGLayer
{
	public int x = 0, y = 0;
	public int globalCenterX = 0, globalCenterY = 0;
	private float yPercentage = 0;
	private float screenWidth = 0, screenHeight = 0;
	private int globalMaxLayers = 0;
	private float xOffset = 0;
	private int curFrame = 0;
	public Bitmap frameSet00 = null;
	private Bitmap frameSet01 = null;	
	private int maxFrames = 0;
	public boolean animated = false;
	private int layerNumber = 0;
	private float offsetAmount = 0;
	private float fineTuneCordY = 0, fineTuneCordY2 = 0;
	private boolean brainOk = false;
	Context baseContext;
	int[] frameList;
	public Matrix mMatrix;

	public BGLayer(Context context, float importScreenWidth, float importScreenHeight, int layerNum, int maxframes, int maxLayers, boolean isAnimated, float finetune, float finetune2)
	{		
		baseContext = context;
		screenWidth = importScreenWidth;
		screenHeight = importScreenHeight;
		layerNumber = layerNum;
		// With 2 layers, offsetAmount is 0.5, so layer 0 gets yPercentage 0.5 and layer 1 gets
		// 1.0.
		offsetAmount = 1f/maxLayers;	
		yPercentage = offsetAmount*(layerNumber+1);
		maxFrames = maxframes;
		globalMaxLayers = maxLayers;
		animated = isAnimated;
		frameList = new int[maxframes];
		mMatrix = new Matrix();
		fineTuneCordY = finetune;
		fineTuneCordY2 = finetune2;
		
		// Order matters: prepareFirstFrame decodes frameList[0], and the scale below reads
		// frameSet00's size.
		prepareFrameList(layerNumber);
		prepareFirstFrame();
		mMatrix.setScale(screenWidth/frameSet00.getWidth(), screenHeight/frameSet00.getHeight());
	}//End constructor
	
	public void offsetsChanged(float xoffset)
	{
		xOffset = xoffset;
	}
	
	
	public void think()
	{	
		globalCenterX = Math.round(screenWidth/2);
		globalCenterY = Math.round(screenHeight/2);
		// A zero fine-tune places the layer by yPercentage, so height 800 with 0.5 gives y 400;
		// otherwise a fine-tune of 0.25 gives y 200.
		if(fineTuneCordY == 0){
			y = Math.round(screenHeight - (screenHeight*yPercentage));
		}else{
			y = Math.round(screenHeight * fineTuneCordY);
		}
		// Deeper layers scroll slower for the parallax effect
		x = Math.round(0 + xOffset/(layerNumber+1));
 	}
	
	public void move()
	{    	
		handleMatrix();
  	}//End move()
	 
	public void processThought()		
	{
		// The first call only sets brainOk, so a layer starts updating on its second call;
		// clearing it during the update makes re-entrant calls skip the work.
		if(brainOk)
		{
			brainOk = false;
			think();
			move();
			if(animated)
			{
				doAnimation(curFrame);
			}
			brainOk = true;
		}
		else
		{
			brainOk = true;
		}
	}	
	
	public void prepareFrameList(int layernum)
	{
		switch(layernum)
		{
			case 0:
				frameList[0] 		= R.drawable.girl01;
				break;
			case 1:
				frameList[0] 		= R.drawable.sunset01;
				break;
		}
	}
	
	public void prepareMatrix()
	{		
		//Figure out transforms and scaling matrix here and setscale
		int tempscalex = Math.round(screenWidth)/frameSet00.getWidth();
		mMatrix.setScale(tempscalex, tempscalex);
	}
	
	public void handleMatrix()
	{		
		// setTranslate replaces the whole matrix and drops the constructor's scale, so the drawn
		// size comes from the pre-scaled bitmap.
		mMatrix.setTranslate(x, y);
	}
		
	public void prepareFirstFrame()
	{
		float tempscaley = 0;		
		
		frameSet01 = BitmapFactory.decodeResource(baseContext.getResources(), frameList[0]);
		// The bitmap is 2.25 screen widths wide (width 480 gives 1080); a zero fine-tune gives
		// height/layers*1.75, so 800 over 2 layers gives 700.
		if(fineTuneCordY2 == 0){
			tempscaley = (screenHeight/globalMaxLayers)*1.75f; 
		}else{
			tempscaley = screenHeight * fineTuneCordY2; 
		}
		frameSet00 = Bitmap.createScaledBitmap(frameSet01, Math.round(screenWidth*2.25f), Math.round(tempscaley), true);
		// The unscaled decode is freed once the scaled copy exists.
		frameSet01.recycle();
		frameSet01 = null;
	}
	
	/**
	 * Stores the size and rescales the bitmap to it. Positions follow on the next think().
	 */
	public void surfaceUpdate(int width, int height)
	{
		screenWidth = width;
		screenHeight = height;
		prepareFirstFrame();
	}
	
	public void doAnimation(int curframe)
	{		
		float tempscaley = 0;		
		
		// After recycleBitmap clears frameSet00, the preloaded next frame is promoted to be drawn.
		if(frameSet00 == null)
		{
			frameSet00 = frameSet01;
			frameSet01 = null;
		}//End if	
		if(frameSet01 == null)
		{
			// Decodes by the field curFrame, not the parameter, then wraps it: with 3 frames it
			// runs 0, 1, 2, 0.
			Bitmap workshop = BitmapFactory.decodeResource(baseContext.getResources(), frameList[curFrame]);			 
			curFrame += 1;		
			if(curFrame > maxFrames-1)
			{
				curFrame = 0;
			}
			if(fineTuneCordY2 == 0){				
				// Divides by layers minus one, unlike prepareFirstFrame, so 800 over 2 layers
				// gives 1400.
				tempscaley = Math.round((screenHeight/(globalMaxLayers-1))*1.75f); 
			}else{
				tempscaley = screenHeight * fineTuneCordY2; 				
			}
			frameSet01 = Bitmap.createScaledBitmap(workshop, Math.round(screenWidth*2.25f), Math.round(tempscaley), true);
			workshop.recycle();
		}
	}
	
	public void recycleBitmap()
	{
		// Nulling the field lets the next doAnimation promote frameSet01.
		frameSet00.recycle();
		frameSet00 = null;
	}

}
