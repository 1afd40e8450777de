package com.dortafen.ronnsama.parralax.scene002;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

/**
 * Live wallpaper service. Its engine draws bgLayers back to front and runs a brain step at twice
 * the draw rate.
 */
public class LWPService extends WallpaperService {

    public static final String SHARED_PREFS_NAME="samasettings";
	Bitmap currentFramePic;
	int curFrame = 0;
	public int sizeRefit = 0;
	private int fps_rate = 8;
	private String screenXstr = "dur", screenYstr = "dee";
	/**
	 * This size builds the layers in the engine constructor, before onSurfaceChanged supplies the
	 * real surface size.
	 */
	public float screenX = 454, screenY = 804.2f;
	public float globalOffsetX = 0.5f, globalOffsetXMath = 0f;
	public float scaleX = 1, scaleY = 1, bitmapCenterX = 1, bitmapCenterY = 1;
	public boolean BrainOk = true;	
	private static int MAX_FRAMES = 30;
	public int layersTotal = 2;
	/**
	 * The array length is fixed here from layersTotal, so changing layersTotal later does not
	 * resize it.
	 */
	public BGLayer[] bgLayers = new BGLayer[layersTotal];
	
	@Override
    public void onCreate() {
        super.onCreate();
    }//End onCreate()
    
    @Override
    public void onDestroy() {
        super.onDestroy();
    }//End onDestroy()
	

	@Override
	public Engine onCreateEngine() {
		return new SamaEngine();
	}
	//-----------------------------------------------------------------------------------------------------------
	//The class SamaEngine is our rendering engine for this wallpaper.
	class SamaEngine extends Engine implements SharedPreferences.OnSharedPreferenceChangeListener {
		private final Handler mHandler = new Handler();				
		private final Paint mPaint = new Paint();
		private float mTouchX = -1;
		private float mTouchY = -1;
		private float mCenterX;
		private float mCenterY;
		private boolean mVisible;
		Matrix mMatrix = new Matrix();
		private SharedPreferences mPrefs;
	
		private final Runnable samaDraw = new Runnable() {
			public void run() {
				drawFrame();
			}
		};
			
		private final Runnable samaBrain = new Runnable() {
			public void run() {
				processThought();
			}
		};	
		
		SamaEngine() {
            //Our painter object for painting
            mPaint.setColor(0xffffffff);
            mPaint.setAntiAlias(true);
            mPaint.setStrokeWidth(2);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            mPaint.setStyle(Paint.Style.STROKE);
            
           	mMatrix.reset();
           
           //Preference access
           mPrefs = LWPService.this.getSharedPreferences(SHARED_PREFS_NAME, MODE_PRIVATE);
           mPrefs.registerOnSharedPreferenceChangeListener(this);
           // Called once with a null key so that fps_rate is read before any drawing.
           onSharedPreferenceChanged(mPrefs, null);
           
           // Every new engine rebuilds both layers in the service's shared bgLayers array. Layer 0
           // sits at a quarter of the screen height and layer 1 near the top, and both are a full
           // screen tall.
           bgLayers[0] = new BGLayer(getBaseContext(), screenX, screenY, 0, 1, layersTotal, false, 0.25f, 1f);
           bgLayers[1] = new BGLayer(getBaseContext(), screenX, screenY, 1, 1, layersTotal, false, 0.01f, 1f);
		}
		
		/**
		 * SamaFpsRate must parse as a positive integer, because fps_rate divides 1000 in drawFrame
		 * and processThought.
		 */
		@Override
		public void onSharedPreferenceChanged(SharedPreferences prefs, String key) 
		{
			//Prepare our variables.
			String fps = prefs.getString("SamaFpsRate", "8");
			
			//Save our speed instance for the thread			
			fps_rate = Integer.parseInt(fps);		
		}//End onSharedPreferenceChanged()

			
		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			setTouchEventsEnabled(true);
		}
	
		@Override
		public void onDestroy() {
			super.onDestroy();
			mHandler.removeCallbacks(samaDraw);
			mHandler.removeCallbacks(samaBrain);
			mPrefs.unregisterOnSharedPreferenceChangeListener(this);
		}//End onDestroy()
	
		@Override
		public void onVisibilityChanged(boolean visible) {
			mVisible = visible;
			// When the wallpaper is shown, the brain and the draw loop restart immediately rather
			// than waiting for a delay.
			if (visible) {
				processThought();
				drawFrame();
			} else {
				mHandler.removeCallbacks(samaDraw);
				mHandler.removeCallbacks(samaBrain);
			}//End if/else
		}//End onVisibilityChanged()
	
		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width,
				int height) 
		{
			super.onSurfaceChanged(holder, format, width, height);
			
			try
			{
				mCenterX = width / 2.0f;
				mCenterY = height / 2.0f;
				
				//    Save reference to the new Width and Height variables
				screenX = width;
				screenY = height;
				
				//    Save a string version of this, we can use that later.
				screenXstr = String.valueOf(width);
				screenYstr = String.valueOf(height);
				
				try
				{	
					// The NullPointerException catch covers layers that have not been built yet.
					for(int x=1;x<=layersTotal;x+=1)
					{
						bgLayers[x-1].surfaceUpdate(width, height);
					}//End for	
					
				}
				catch(NullPointerException e)
				{
					Log.e("onSurfaceChanged()", "Null Pointer Exception");
				}//End Try/Catch		
				
				processThought();
				drawFrame();
			}
			catch(NullPointerException e)
			{
				e.printStackTrace();
			}//End Try/Catch
		}//End onSurfaceChanged()
	
		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			super.onSurfaceCreated(holder);
		}
	
		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			mVisible = false;
			mHandler.removeCallbacks(samaDraw);
		}
		
		@Override
		public void onOffsetsChanged(float xOffset, float yOffset,
 		float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) 
		{
			// With bitmapCenterX and scaleX both 1, an xOffset of 0 gives 0.5 and an xOffset of 1
			// gives -0.5.
			globalOffsetXMath = -bitmapCenterX * scaleX * (xOffset - 0.5f);
			
			try
			{	
				for(int x=1;x<=layersTotal;x+=1)
				{
					// Layers receive the pixel offset, not the 0..1 fraction, and BGLayer divides
					// it by layer index plus 1.
					bgLayers[x-1].offsetsChanged(xPixelOffset);
				}//End for	
				
			}catch(NullPointerException e){
				Log.e("onOffsetsChanged()", "Null Pointer Exception");
			}//End Try/Catch	
				
			super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep,
					xPixelOffset, yPixelOffset);
		}//End onOffsetsChanged()
	
		@Override
		public void onTouchEvent(MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_MOVE) {
				mTouchX = event.getX();
				mTouchY = event.getY();
			} else {
				mTouchX = -1;
				mTouchY = -1;
			}//End if/else
			super.onTouchEvent(event);
		}//End onTouchEvent()
		
		void drawFrame() {
			//Setup and lock our surface for drawing
			final SurfaceHolder holder = getSurfaceHolder();
			
			Canvas c = null;
			try {	
				c = holder.lockCanvas();
				if (c != null) {
					//We are going to paint everything down in here
					drawLayers(c);
					drawTouchPoint(c);
				}
			} finally {
				// Unlocking in finally posts the canvas even if drawLayers throws.
				if (c != null) holder.unlockCanvasAndPost(c);
			}
	
			// Removing before posting keeps at most one pending draw. At 8 fps the delay is 125
			// ms.
			mHandler.removeCallbacks(samaDraw);			
			if (mVisible) {
				//Call the thread to draw, using the global variable for how many frames per second
				mHandler.postDelayed(samaDraw, 1000 / fps_rate);
			}//End if
		}//End drawFrame()
		
	
		void drawLayers(Canvas canvas) 
		{
			int x = 0;
			canvas.save();
			//Translate the canvas back to 0,0
			canvas.translate(0, 0);
			//Draw our drawings - ex. bitmaps and colored backgrounds, so they don't overpaint
			canvas.drawColor(0xFF000000);
			
			try
			{		
				// Drawing runs from the last layer to the first, so layer 0 is painted over the
				// others.
				for(x=layersTotal;x>=1;x-=1)
				{
					canvas.drawBitmap(bgLayers[x-1].frameSet00, bgLayers[x-1].mMatrix, null);
					if(bgLayers[x-1].animated)
					{
						bgLayers[x-1].recycleBitmap();
					}
				}
				
			}
			//NullPointerException is thrown
			catch(NullPointerException e)
			{
				Log.e("Error", "drawLayers() null pointer exception");
			}//End Try/Catch						
			canvas.restore();
		}//End drawLayers()
		
		
		void drawLines(Canvas c) {
			
		}//End drawLines()
	
		
		void drawTouchPoint(Canvas c) {
		
			// Only drawn while a drag is in progress, because onTouchEvent resets the point to -1
			// otherwise.
			if (mTouchX >= 0 && mTouchY >= 0) {
				c.drawCircle(mTouchX, mTouchY, 80, mPaint);
			}
		}//End drawTouchPoint()
		
		
		public void processThought()
		{
			// BrainOk stops a nested call from updating the layers twice at once.
			if(BrainOk)
			{
				BrainOk = false;			
				
				try
				{			
					for(int x=1;x<=layersTotal;x+=1)
					{
						bgLayers[x-1].processThought();
					}//End for
					
				}//NullPointerException is thrown
				catch(NullPointerException e)
				{
					Log.e("LWP Brain", "Nullpointerexception");
				}//End Try/Catch	
				bgLayers[0].processThought();
				
				BrainOk = true;			
			}//End 
						
			mHandler.removeCallbacks(samaBrain);
			// At 8 fps this is 1000/16, which is 62 ms under integer division.
			mHandler.postDelayed(samaBrain, 1000 /(fps_rate*2));//Double-speed of the actual draw thread
		}//End processThought	
				
	}//End SamaEngine
	
}
