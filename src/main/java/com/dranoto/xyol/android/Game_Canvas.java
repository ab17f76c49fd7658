/*
 * Adapts the game engine driven through xiyou_Manager to an Android SurfaceView. The canvas
 * registers itself as the engine's platform, file and drawing layer, and runs a render thread that
 * paints each frame into an off-screen bitmap and then copies it to the surface. Key and touch
 * events arrive on the view's thread and are posted through m_handler; they wait in the type/p1/p2
 * fields until paint() passes them to the engine after drawing, and the SurfaceHolder is the lock
 * both sides share. setScreen must run first: it picks the logical screen size and the scale
 * factors that the drawing, clipping and image-loading methods multiply by, creates the off-screen
 * canvas and starts the engine. Images are loaded from assets or resources, scaled once and cached
 * in a static table, while key/value data and stored files go to RmsDb; account, payment, URL and
 * SMS requests are passed to the owning activity.
 */
package com.dranoto.xyol.android;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Region;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextPaint;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.EditText;

import com.dranoto.xyol.core.ability.Basicable;
import com.dranoto.xyol.core.ability.Drawable;
import com.dranoto.xyol.core.ability.IOable;
import com.dranoto.xyol.core.adapter.BMP;
import com.dranoto.xyol.core.cGame.SuperMethod;
import com.dranoto.xyol.core.cGame.xiyou_Manager;
import com.dranoto.xyol.core.model.BmpInfo;
import com.dranoto.xyol.core.model.Rect;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

/**
 * Game coordinates are logical units; each drawing method multiplies them by
 * scaleWidth/scaleHeight (or by SuperMethod.MAP_SCALE in the _Map variants) to get bitmap pixels.
 */
public class Game_Canvas extends SurfaceView implements SurfaceHolder.Callback, Runnable, Basicable, Drawable, IOable {
	/**
	 * Static handle set by the constructor, so the most recently built canvas is the one reachable
	 * here.
	 */
	public static Game_Canvas instance = null;
	private static XYOL_Activity activity=null;
	
	 /**
	  * Client version number handed to the engine in setPlatformData.
	  */
	 public static final int XY_CLN_VER = 0x00D2;// 210

	public static final int XY_RES_TYPE = 1;

	public static boolean isShowDebug = true;

	/** ui是否刷新 */
	public static int updata = 0;


	/** 宽度 */
	public static int WIDTH = 240;
	/** 高度 */
	public static int HEIGHT = 320;
	/** 手机的宽度 */
	public static int width = 240;
	/** 手机的高度 */
	public static int height = 320;

	
	private static final String KEY_DATAS = "KEY_DATAS";
	private static final String KEY_TYPE = "KEY_TYPE";
	private static final String KEY_P1 = "KEY_P1";
	private static final String KEY_P2 = "KEY_P2";

	private static final String KEY_INPUT_TIT = "KEY_INPUT_TIT";
	private static final String KEY_INPUT_TXT = "KEY_INPUT_TXT";
	private static final String KEY_INPUT_TYPE = "KEY_INPUT_TYPE";
	private static final String KEY_INPUT_LEN = "KEY_INPUT_LEN";
	
	/**
	 * 0 means no event is waiting, 1 means type/p1/p2 hold an event for paint(), and 2 means the
	 * input dialog is being opened. It is written only while holding the holder lock.
	 */
	private int keyTouchType = 0;
	
	
	
	  
	
	/**
	 * Selects which of getTextWidth's two measuring schemes is used; it is false here and nothing
	 * in this class sets it.
	 */
	private static boolean isUsed_HZK12 = false;

	
	/**
	 * Registers this object with the engine for three abilities and a new HttpConnectManager for
	 * networking. The engine can call back into this canvas only after this point.
	 */
	public Game_Canvas(Context context,XYOL_Activity _activity) {
		super(context);

		holder = this.getHolder();
		holder.addCallback(this);

		this.setFocusable(true);
		this.setFocusableInTouchMode(true);

		gameout = false;
		parser_working = false;
		
		instance = this;
		activity=_activity;
		resources = this.getResources();
		xiyou_Manager.registerAbility_Basicable(this);
		xiyou_Manager.registerAbility_Drawable(this);
		xiyou_Manager.registerAbility_IOable(this);
		xiyou_Manager.registerAbility_Netable(new HttpConnectManager());
		Log.e("XYOL_Activity ", "Game_Canvas");
	}

	/**
	 * Packs an input event into a what=1 message so that m_handler stores it. Types are 0 key
	 * down, 1 key up, 2 touch down, 3 touch up and 12 touch move; for keys both p1 and p2 carry
	 * the mapped key code.
	 */
	private void sendMessage_KEY(int _type, int _p1, int _p2) {
		Hashtable<String, Object> data = new Hashtable<String, Object>();
		data.put(KEY_TYPE, _type);
		data.put(KEY_P1, _p1);
		data.put(KEY_P2, _p2);
		Message a_message = new Message();
		a_message.obj = data;
		a_message.what = 1;
		m_handler.sendMessage(a_message);
	}


	/**
	 * The single pending input slot. type -1 means empty, and paint() resets it to -1 after
	 * handing the event to the engine.
	 */
	private int type = -1;
	private int p1 = 0;
	private int p2 = 0;

	/**
	 * Bound to the looper of the thread that constructs the canvas. what=1 stores an input event,
	 * what=2 opens the text-input dialog, and any other message is read but not acted on.
	 */
	@SuppressWarnings({ "unchecked" })
	private Handler m_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg != null) {

				Hashtable data = (Hashtable) msg.obj;
				Object obj;

				if (msg.what == 1) {

					int type_tmp = -1;
					int p1_tmp = 0;
					int p2_tmp = 0;

					obj = data.get(KEY_TYPE);
					if (obj != null)
						type_tmp = ((Integer) obj).intValue();
					obj = data.get(KEY_P1);
					if (obj != null)
						p1_tmp = ((Integer) obj).intValue();
					obj = data.get(KEY_P2);
					if (obj != null)
						p2_tmp = ((Integer) obj).intValue();

					// A key or touch event is kept only when none is pending (type < 0). A
					// touch-up (type 3) always replaces a pending one, so a release is not lost
					// when it arrives before paint() has used the earlier press. Other events that
					// arrive while one is pending are dropped. The frame's lock keeps paint() from
					// reading the event half written.
					synchronized (holder) {
						if (type < 0 || type_tmp == 3) {
							type = type_tmp;
							p1 = p1_tmp;
							p2 = p2_tmp;
							keyTouchType = 1;
						}
					}

				} else if (msg.what == 2) {

					String input_tit = null;
					String input_txt = null;
					int input_type = -1;
					int input_len = 0;
					obj = data.get(KEY_INPUT_TIT);
					if (obj != null)
						input_tit = obj.toString();
					obj = data.get(KEY_INPUT_TXT);
					if (obj != null)
						input_txt = obj.toString();
					obj = data.get(KEY_INPUT_TYPE);
					if (obj != null)
						input_type =((Integer) obj).intValue();
					obj = data.get(KEY_INPUT_LEN);
					if (obj != null)
						input_len = ((Integer) obj).intValue();
					// The dialog opens only for a positive length and a set input type. paint()
					// sees keyTouchType 2 and hands on an event still pending in the next frame.
					if (input_len>0 && input_type !=-1) {
						// Marking 2 before the dialog is built stops paint() from dispatching
						// while the flag is set; paint() then turns it back to 1 or 0 in the next
						// frame.
						synchronized (holder) {
							keyTouchType = 2;
						}
						xiyou_showLocalInput2(input_tit,input_txt,input_type,input_len);
					}
				} else {
					obj = data.get(KEY_DATAS);
					if (obj != null) {
						byte[] bs = (byte[]) obj;
					}
				}
			}

		}

	};

	
	/**
	 * Created once in surfaceCreated; later surface callbacks only toggle isPause and do not start
	 * a second thread.
	 */
	private Thread thread = null;
	public boolean isPause = false;

	public boolean gameout = false;
	/** Set by the network thread while it parses; volatile, as the render loop only polls it. */
	public volatile boolean parser_working;

	
	
	/**
	 * Target frame length in milliseconds, so the loop aims at 20 frames per second.
	 */
	public static final int TIME_IN_FRAME = 50;
	/**
	 * Off-screen canvas over mBitmap at full device resolution; every draw call writes here, and
	 * onDraw copies the result to the surface.
	 */
	private Canvas mCanvas = null;
	private Bitmap mBitmap = null;

	/**
	 * scaleWidth and scaleHeight are device pixels per logical unit. scale is the device's
	 * height-to-width ratio and is set only in setScreen's fallback branch.
	 */
	private static float scale = 1;
	private static float scaleWidth = 1;
	private static float scaleHeight = 1;

	/**
	 * Text size in device pixels, derived in setScreen from the 13-unit base size and the average
	 * scale factor.
	 */
	private static float textSize = 13f;
	private static final float textHZK12 = 13f;
	/**
	 * Logical line height used for text rows and for wrapped lines.
	 */
	private static float ZI_HEI = 14f;

	/**
	 * Reused by each bitmap draw call; mMirror holds the horizontal mirror used by the rotating
	 * cases.
	 */
	private Matrix mMatrix = new Matrix();
	private Matrix mMirror=new Matrix();
	private static Paint mPaint = new Paint();
	private SurfaceHolder holder;

	/**
	 * Must run before the first frame, because it creates mCanvas, which paint() draws into. It
	 * also needs resources, which the constructor sets, for the image methods called later.
	 */
	public void setScreen(int _width, int _height) {
		width = _width;
		height = _height;
		WIDTH = width;
		HEIGHT = height;
		// Widths within 240–320, 480–640, 720–960 and 960–1280 get integer factors 1 to 4, checked
		// in that order, so a width of exactly 960 takes factor 3. Any other width falls to the
		// last branch.
		if ((width >= 240 && width <= 320)) {

			scaleWidth = 1f;
			scaleHeight = 1f;

			WIDTH = width;
			HEIGHT = height;

		} else if (width >= 480 && width <= 640) {

			scaleWidth = 2f;
			scaleHeight = 2f;

			// Example: 480×800 gives factor 2, WIDTH = float2int2(240) = 240 and HEIGHT =
			// float2int2(400) = 400.
			WIDTH=float2int2(width/scaleWidth);
			HEIGHT=float2int2(height/scaleHeight);
			
		} else if (width >= 720 && width <= 960) {

			scaleWidth = 3f;
			scaleHeight = 3f;

			WIDTH=float2int2(width/scaleWidth);
			HEIGHT=float2int2(height/scaleHeight);
			
		} else if (width >= 960 && width <= 1280) {

			scaleWidth = 4f;
			scaleHeight = 4f;

			WIDTH=float2int2(width/scaleWidth);
			HEIGHT=float2int2(height/scaleHeight);
			
		} else{
			// Fallback: the logical width is 320 when height/width is above 1.4 and at most 1.58,
			// otherwise 240, and the logical height keeps the device's aspect ratio. Example:
			// 360×640 gives ratio ≈1.778, WIDTH 240, scaleWidth 1.5 and HEIGHT = float2int(426.67)
			// = 427.
			scale = (float) height / width;
			if (scale>1.4 && scale<=1.58) {
				WIDTH=320;
			}else {
				WIDTH=240;
			}
			
			scaleWidth = width/(float) WIDTH;
			scaleHeight = height/(float) HEIGHT;
			
			// The factor is never below 1, so a narrow screen is not shrunk; for 200×300, WIDTH
			// 320 would give 0.625, which becomes 1.
			if (scaleWidth <=1) {
				scaleWidth=1;
			}
			
			HEIGHT=float2int(WIDTH*scale);
			
			
			scaleHeight = scaleWidth;
			
		}

		 // Example: factor 2 gives (2+2)/2 × 13 = 26 pixels.
		 textSize=(scaleWidth + scaleHeight)/2*textHZK12;
		
		Log.e("XYOL_Activity ", " width = " +width+" height = "+ height+" scale[h:w]="+scale);
		Log.e("XYOL_Activity ", " WIDTH = " +WIDTH+" HEIGHT = "+ HEIGHT+" scaleWidth="+scaleWidth+" scaleHeight="+scaleHeight);

		xiyou_Manager.setPlatformData(WIDTH, HEIGHT, XY_CLN_VER, scaleWidth);

		
		// Reads the classpath resource META-INF/CID as one string; inputStream2String returns ""
		// when it is absent, and the check below then skips it.
		InputStream is=this.getClass().getClassLoader().getResourceAsStream("META-INF/CID");
		String CID=inputStream2String(is);
		Log.e("XYOL_Activity ", "CID="+HttpConnectManager.cid);
		if (CID!=null && CID.length()>0) {
			try {
				int cint=Integer.parseInt(CID);
				// The value is accepted only if it parses as an integer from 100 to 899 and is not
				// in the listed exclusions. Otherwise HttpConnectManager.cid keeps its previous
				// value, and parse errors are ignored.
				if (cint>=100 && cint<900) {
					int[] cannotByUsed={119,194,291,350,354,355,356,357,358,359,366,360,362};
					boolean isCanByUsed=true;
					for (int i = 0; i < cannotByUsed.length; i++) {
						if (cint==cannotByUsed[i]) {
							isCanByUsed=false;
						}
					}
					
					if (isCanByUsed) {
						HttpConnectManager.cid=CID;
					}
				}
			} catch (Exception e) {
			}

		}

		// The backing bitmap is sized to the device, not to the logical screen; the scale factors
		// map logical units onto it.
		mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		mCanvas = new Canvas(mBitmap);

		// Runs last, after setPlatformData has given the engine its screen size and scale.
		xiyou_Manager.xiyouGameInit();

	}
	
	
	/**
	 * Joins all lines with their line breaks removed, so "12\n3" becomes "123". A null stream
	 * gives "", and an IOException returns what was read so far.
	 */
	String inputStream2String(InputStream is) {

		if (is==null) {
			return "";
		}

        BufferedReader in= new BufferedReader(new InputStreamReader(is));  
        StringBuffer buffer = new StringBuffer();  
        String line = "";  
        try {
			while ((line = in.readLine()) != null){  
			  buffer.append(line);  
			}
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}  
        return buffer.toString();  
	}
	
	
	
	/**
	 * Starts the render loop on the first surface only; isPause = false lets an existing thread
	 * resume drawing.
	 */
	public void surfaceCreated(SurfaceHolder holder2) {
		Log.e("XYOL_Activity ", "surfaceCreated");

		try {
			if (thread == null) {
				thread = new Thread(this);
				thread.start();
			}
		} catch (IllegalArgumentException e1) {
			e1.printStackTrace();
		}

		isPause = false;

	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

		Log.e("XYOL_Activity ", "surfaceChanged");

		isPause = false;
	}

	/**
	 * Only pauses the loop, which then polls every 100 ms; the thread keeps running.
	 */
	public void surfaceDestroyed(SurfaceHolder holder) {

		Log.e("XYOL_Activity ", "surfaceDestroyed");

		isPause = true;
	}

	/**
	 * Runs until gameout is set, one frame per iteration. An exception in a frame is printed and
	 * the loop continues with the next frame.
	 */
	public void run() {

		while (true) {
			// 开始时间
			long startTime = System.currentTimeMillis();
			try {

				// Exit path from the loop: the whole process is killed, not only this thread.
				if (gameout) {
					android.os.Process
							.killProcess(android.os.Process.myPid());
					return;
				}

				if (isPause) {
					Thread.sleep(100);

				} else {
					// No frame is drawn while the network thread is parsing.
					if (parser_working) {
					} else {
						// Holding the holder lock for the whole frame keeps m_handler from
						// changing the pending event while paint() reads and clears it. lockCanvas
						// may return null, and onDraw and the unlock both check for that.
						synchronized (holder) {
							Canvas canvas = holder.lockCanvas(null);
							paint(mCanvas);
							onDraw(canvas);
							if (canvas != null) {
								holder.unlockCanvasAndPost(canvas);
							}
						}

						long endTime = System.currentTimeMillis();
						// frameTime holds the last frame's duration in milliseconds, not a frame rate.
						frameTime = endTime - startTime;
						// Sleeps for what is left of the 50 ms budget, but at least 5 ms. A 12 ms
						// frame sleeps 38 ms; a 47 ms frame leaves 3, so it sleeps 5.
						long sleep_fps = TIME_IN_FRAME - (endTime - startTime);
						if (sleep_fps > 5) {
							Thread.sleep(sleep_fps);
						} else {
							Thread.sleep(5);
						}
					}
				}
				

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
	
	/** 上次帧的执行所使用的时间 */
	public static long frameTime = 0L;
	
	/**
	 * The g argument is not used; the engine draws through this object's methods, and they all
	 * target mCanvas. save/restore brackets the frame's clip changes.
	 */
	public void paint(Canvas g) {
		if (isPause) {
		} else {
			mCanvas.save();
			mCanvas.setDrawFilter(new PaintFlagsDrawFilter(0,
					Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
			// Starts every frame with the clip set to the full logical screen.
			setClip(0, 0, WIDTH, HEIGHT);
			xiyou_Manager.paintXiyouGame();
			
			// Input is dispatched after the engine has painted, at most one event per frame, and
			// the slot is then emptied so m_handler can store the next event.
			if (keyTouchType ==1) {
				if (type >= 0) {
					xiyou_Manager.xiyouGameWinKeyHandler(0, type, p1, p2);
					keyTouchType = 0;
					type = -1;
				}
			}else if (keyTouchType ==2) {
				printLog(" xiyou_showLocalInput2 ");
				// Once the dialog has been requested, an event still held in the slot is
				// dispatched in the next frame.
				keyTouchType = type >= 0 ? 1 : 0;
				
			}
			mCanvas.restore();

		}
	}
	
	

	/**
	 * Copies the finished off-screen bitmap 1:1 onto the surface canvas. It does nothing when the
	 * surface gave no canvas or setScreen has not created the bitmap.
	 */
	public void onDraw(Canvas g) {
		super.onDraw(g);
		if (g != null && mBitmap != null) {
			g.save();
			Paint mPaint = new Paint();
			g.drawBitmap(mBitmap, 0, 0, mPaint);
			g.restore();
		}
	}

	/**
	 * Rounds half up for non-negative values: 2.5 → 3 and 2.49 → 2. For negative input the cast
	 * truncates toward zero and the fraction is never ≥ 0.5, so -2.7 → -2.
	 */
	private int float2int(float f) {
		float f_f;
		int f_i = (int) f;
		f_f = f - f_i;
		if (f_f >= 0.5)
			f_i += 1;
		return f_i;
	}
	
/**
 * Ceiling with a small tolerance for positive values: 2.1 → 3, while 2.000001 stays 2 because its
 * fraction is below 0.00001.
 */
private int float2int2(float f) {
		int f_i = (int) f;
		float f_f = f - f_i;
		if (f_f > 0.00001)
			f_i += 1;
		return f_i;
	}

	

	/**
	 * Maps Android key codes to the engine's codes: digits to 0–9, star and pound to 10 and 11,
	 * the D-pad to 12–15 and 20, soft keys to 17 and 18, menu to 30 and back to 31. Any other code
	 * is returned unchanged.
	 */
	private int getGLN_Key(int key) {
		switch (key) {
		case KeyEvent.KEYCODE_DPAD_UP:
			key = 12;
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			key = 13;
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			key = 14;
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			key = 15;
			break;
		case KeyEvent.KEYCODE_0:
			key = 0;
			break;
		case KeyEvent.KEYCODE_1:
			key = 1;
			break;
		case KeyEvent.KEYCODE_2:
			key = 2;
			break;
		case KeyEvent.KEYCODE_3:
			key = 3;
			break;
		case KeyEvent.KEYCODE_4:
			key = 4;
			break;
		case KeyEvent.KEYCODE_5:
			key = 5;
			break;
		case KeyEvent.KEYCODE_6:
			key = 6;
			break;
		case KeyEvent.KEYCODE_7:
			key = 7;
			break;
		case KeyEvent.KEYCODE_8:
			key = 8;
			break;
		case KeyEvent.KEYCODE_9:
			key = 9;
			break;
		case KeyEvent.KEYCODE_STAR:
			key = 10;
			break;
		case KeyEvent.KEYCODE_POUND:
			key = 11;
			break;
		case KeyEvent.KEYCODE_DPAD_CENTER:
			key = 20;
			break;

		case KeyEvent.KEYCODE_SOFT_LEFT:
			key = 17;
			break;
		case KeyEvent.KEYCODE_SOFT_RIGHT:
			key = 18;
			break;
		case KeyEvent.KEYCODE_BACK:
			key = 31;
			break;
		case KeyEvent.KEYCODE_MENU:
			key = 30;
			break;
		}

		return key;
	}

	/**
	 * Consumes every key, including back and menu, so the system's default handling does not run
	 * for them.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		int key = getGLN_Key(keyCode);
		sendMessage_KEY(0, key, key);

		return true;
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {

		int key = getGLN_Key(keyCode);
		sendMessage_KEY(1, key, key);

		return true;
	}
	
	/**
	 * Only down, up and move are forwarded; other actions are consumed and dropped.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		// Converts device pixels to logical units by truncating division; with factor 2, a touch
		// at (301, 500) becomes (150, 250).
		int x = (int) (event.getX() / scaleWidth);
		int y = (int) (event.getY() / scaleHeight);

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			sendMessage_KEY(2, x, y);
			break;
		case MotionEvent.ACTION_UP:
			sendMessage_KEY(3, x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			sendMessage_KEY(12, x, y);
			break;
		}

		return true;
	}
	

	public void hideNotify() {
	}

	/**
	 * Asks the engine to refresh its UI. The input dialog's buttons call it after handing the
	 * result to the engine.
	 */
	public void showNotify() {
		xiyou_Manager.xy_ui_flush();

	}
	
	public boolean isTouch() {
		return true;
	}

	public void drawVersionInfo() {
		int v1 = 2;
		int v2 = 10;
		String ver_s = "Ver" + v1 + "." + v2;
		drawTextLeft(ver_s, 10, HEIGHT - 20, null, 0x34589F, 0, 0);
	}

	/**
	 * Same position and colour as drawVersionInfo, with a fixed build suffix and the current cid
	 * appended.
	 */
	public void drawVersionDetailedInfo() {
		int v1 = 2;
		int v2 = 10;
		String ver_s = "Ver" + v1 + "." + v2;
		ver_s += ".140721.";
		ver_s += HttpConnectManager.cid;
		drawTextLeft(ver_s, 10, HEIGHT - 20, null, 0x34589F, 0, 0);
	}

	public int getRmsSizeAvailable() {
        return 1314;
	}
	
	/**
	 * Both memory methods report the Java heap figures from Runtime in KiB (bytes / 1024,
	 * truncated).
	 */
	public int getTotalMemory() {
		int mem=(int) (Runtime.getRuntime().totalMemory()/1024);
		Log.e("getTotalMemory", "MEM="+mem);
		return mem;
	}

	
	public int getFreeMemory() {
		return( (int) (Runtime.getRuntime().freeMemory()/1024));
	}

	public String getPlatform() {
		String str = android.os.Build.MODEL;
		printLog(" microedition.platform=" + str);
		return str;
	}
	
	/**
	 * Reads until end of stream in 4 KiB chunks. The caller keeps ownership of the stream and
	 * closes it.
	 */
	public static byte[] toByteArray(InputStream input) throws IOException {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];  
        int n = input.read(buffer);   
        while( -1 != n )   
        {   
            output.write(buffer, 0, n);   
            n = input.read(buffer);   
        }  
        return output.toByteArray();   
    }  
	
	/**
	 * Returns the whole asset as bytes, or null for an empty or null name or when the asset cannot
	 * be opened.
	 */
	public byte[] readFile(String fileName) {
		
		if (fileName==null || fileName.length()==0 ) {
			return null;			
		}
		
		// The character just before the last dot chooses the asset folder when it is a digit:
		// "map3.dat" is read from "3/map3.dat", while "ui.png" is read from the asset root.
		int pathIndex=fileName.lastIndexOf(".");
		
		// 文件名中点号前一位若是数字，则作为资源子目录
		String path=fileName.substring(pathIndex-1,pathIndex);
		char c=path.charAt(0);
		if(c >= '0' && c <= '9'){}else {path="";}
		
		printLog(" readFile fileName = " + fileName);

		InputStream is = null;
		byte[] buffer = null;
		AssetManager am=getAssetManager();
		try {
			if (path.length()==0) {
				is = am.open(fileName);
			}else {
				is=am.open(path+"/" + fileName);
			}

			buffer = toByteArray(is);
			is.read(buffer);
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return buffer;
	}

	public byte[] readFileDB(String filename) {
		printLog(" readFileDB filename = " + filename);

		return RmsDb.readFile(filename);

	}
	
	
	private static Resources resources=null;
	
	/**
	 * Lazily fetches the AssetManager from the static resources, which the constructor sets, and
	 * reuses it afterwards.
	 */
	private static AssetManager getAssetManager(){
		if (am==null) {
			try {
				am=resources.getAssets();
			} catch (Exception e) {e.printStackTrace();}
		}
		return am;
	}

	/**
	 * Cached asset directory listings: slots 0–9 for the digit folders and slot 10 for the root.
	 * Each is filled on first use and never refreshed.
	 */
	static private String[][] files_dir = new String[11][];
	static private AssetManager am=null;
	/**
	 * Uses the same digit-before-dot rule as readFile to pick the folder, so "map3.dat" is looked
	 * up in the listing of folder "3".
	 */
	public boolean fileState(String filename) {
		
		if (filename==null || filename.length()==0 ) {
			return false;			
		}

		int pathIndex=filename.lastIndexOf(".");
		String path=filename.substring(pathIndex-1,pathIndex);
		int path_list;
		char c=path.charAt(0);
		if(c >= '0' && c <= '9'){path_list=c-'0';}else {path="";path_list=10;};
		
		if (files_dir[path_list] == null) {
			try {
				files_dir[path_list] = getAssetManager().list(path);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		for (String str : files_dir[path_list]) {
			if (str.equals(filename))
				return true;
		}
		// A name not found among the bundled assets is then looked up in RmsDb.
		return RmsDb.fileState(filename);

	}

	public String getDataByKey(String key) {

		return RmsDb.getDataByKey(key);
	}

	/**
	 * A null key or value is reported as success without storing anything.
	 */
	public boolean setDataKV(String key, String value) {
		printLog("setDataKV key=" + key + "  value=" + value);
		if (key == null || value == null) {
			return true;
		}

		return RmsDb.setDataKV(key, value);

	}

	public int remove_RES_RMS() {

		return RmsDb.removeFiles();

	}

	/**
	 * Decodes an asset from the given folder and scales it by half the screen factors, rounding
	 * half up; with factor 4, a 40×20 image becomes 80×40. Returns null if decoding or opening
	 * fails.
	 */
	private Bitmap createImage(String fileName, String path) {

		int w, h;
		InputStream is = null;
		Bitmap image = null;
		Bitmap image_temp=null;
		try {
			AssetManager am=getAssetManager();
			is=am.open(path+"/" + fileName);
			image_temp = BitmapFactory.decodeStream(is);
			w = image_temp.getWidth();
			h = image_temp.getHeight();
			image = Bitmap.createScaledBitmap(image_temp,
					float2int(w * scaleWidth/2), float2int(h * scaleHeight/2),
					false);
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return image;
	}
	
	public Bitmap createImage(String fileName) {
		return createImage(fileName, "pic");
	}

	/**
	 * Lazily loads and caches image bmpID, returning null for an out-of-range id. A failed load
	 * leaves a cached BmpInfo whose pData may be null, and later calls return that same entry.
	 */
	public final BmpInfo getBmpSt(int bmpID) {
		if (bmpID < 0 || bmpID >= bmp.length) {
			printLog(" getBmpSt error bmpID=" + bmpID);
			return null;
		}
		if (bmp[bmpID] == null) {
			bmp[bmpID] = new BmpInfo();
			try {
				// On scaled screens the image comes from the "res_2" asset folder; at factor 1 it
				// is decoded from the Android resource listed in BMP.BMP_ID.
				if (scaleWidth>1) {
					bmp[bmpID].pData=createImage(BMP.BMP[bmpID], "res_2");
				}else {
					bmp[bmpID].pData = BitmapFactory.decodeResource(
							resources, BMP.BMP_ID[bmpID]);
				}
				if (bmp[bmpID].pData != null) {
					// The table's width and height are used only when its third column matches the
					// id; otherwise the mismatch is logged and the size fields keep their
					// defaults.
					if (BMP.BmpInfo[bmpID][2] == bmpID) {
						bmp[bmpID].width = BMP.BmpInfo[bmpID][0];
						bmp[bmpID].height = BMP.BmpInfo[bmpID][1];
					} else {
						Log.e("getBmpSt", " bmpID=" + bmpID);
					}
					Bitmap imgBmp = (Bitmap) bmp[bmpID].pData;
					
					// The final bitmap size comes from the table, not from the decoded file: a
					// 16×24 entry at factor 1.5 becomes float2int2(24) × float2int2(36) = 24×36
					// pixels.
					bmp[bmpID].pData = Bitmap.createScaledBitmap(imgBmp,
							float2int2(bmp[bmpID].width * scaleWidth), float2int2(bmp[bmpID].height * scaleHeight), false);
				}
			} catch (Exception e) {
				printLog("getBmpSt.bmpID=" + bmpID);
				e.printStackTrace();
			}
		}
		return bmp[bmpID];
	}
    /**
     * Static, so the cache is shared by every Game_Canvas instance and survives until freeBmpSt
     * clears it.
     */
    static private BmpInfo[] bmp = new BmpInfo[BMP.BMP_ID.length];


	/**
	 * Recycles every cached bitmap and empties the slots, so the next getBmpSt call for an id
	 * decodes it again. Callers must not keep using a BmpInfo obtained before this call.
	 */
	public void freeBmpSt() {

		for (int i = 0; i < bmp.length; i++) {
			if (bmp[i] != null) {
				if (bmp[i].pData!=null) {
					((Bitmap) bmp[i].pData).recycle();
				}
				bmp[i].pData=null;
				bmp[i]=null;
			}
		}
		GC();
	}

	/**
	 * Decodes len bytes from start and scales by the screen factors, rounding up. Returns null if
	 * decoding fails.
	 */
	public Object createImage(byte[] src, int start, int len) {
		Object img = null;
		try {
			Bitmap imgBmp = BitmapFactory
					.decodeByteArray(src, start, len);
			int w = imgBmp.getWidth();
			int h = imgBmp.getHeight();
			img = Bitmap.createScaledBitmap(imgBmp, float2int2(w * scaleWidth),
					float2int2(h * scaleHeight), false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return img;
	}

	// 获得文本宽度

	public int getTextWidth(String pcText, int _font) {
		int width = 0;
		if (pcText == null) {
			return 0;
		}
		// Fixed-width estimate: each byte of the GB2312 encoding with its high bit set counts 6
		// and every other byte counts 8, plus half the number of high bytes. "中a" encodes as two
		// high bytes and one ASCII byte: 6+6+8+1 = 21.
		if (isUsed_HZK12) {
			byte[] str = null;
			try {
				str = pcText.getBytes("GB2312");
				int len = str.length;
				int wid_2 = 0;
				for (int i = 0; i < len; i++) {
					if (str[i] < 0) {
						width += 6;
						wid_2++;
					} else {
						width += 8;
					}
				}
				width += wid_2 / 2;
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			str = null;
		} else {
			// Measures at the 13-unit base size, so the result is in logical units. Each
			// character's width is truncated before summing.
			Paint pFont = new Paint();
			pFont.setTextSize(textHZK12);
			float[] widths = new float[pcText.length()];
			pFont.getTextWidths(pcText, widths);
			for (int i = 0; i < widths.length; i++) {
				width += (int) widths[i];
			}
		}

		return width;

	}

	// 获得文本高度

	public int getTextHeight(int _font) {

		// The same fixed 14-unit line height is returned for every font value.
		return (int) ZI_HEI;
	}

	// 获得文本占用的行数

	public int getTextRow(String pcText, int _font, int w) {
		// A null text or zero width gives 1 row; an empty string measures 0 and gives 0 rows.
		int row = 1;
		if (pcText != null && w != 0) {
			int width = getTextWidth(pcText, _font);
			// Ceiling division: width 100 in a 40-unit line gives 2 + 1 = 3 rows, and width 80
			// gives exactly 2.
			row = width / w + (width % w == 0 ? 0 : 1);
		}
		return row;
	}

	public int getStringWidth(String pcText) {

		return getTextWidth(pcText, 0);
	}

	public int getStringHeight() {

		return getTextHeight(0);
	}

	public int getStringRow(String pcText, int w) {

		return getTextRow(pcText, 0, w);
	}

	/**
	 * Text is always drawn with the engine's font 0 through the left-aligned path.
	 */
	public void drawString(String text, int x, int y, Rect rect, int color,
			int flag) {
		drawTextLeft(text, x, y, rect, color, flag, 0);
	}

	// public method
	public void drawTextLeft(String pcText, int x, int y, Rect rect,
			int color, int flag, int font) {
		if (pcText == null) {
			return;
		}

		Canvas canvas = mCanvas;
		float scale = scaleWidth;

		// While the engine paints the map, text goes through the MAP_SCALE variant and this
		// method's own clip handling is skipped.
		if (SuperMethod.IS_PAINT_MAP) {
			drawTextLeft_Map(pcText, x, y, rect, color, flag, font);
		} else {

			int h = 0, w = 0;
			// Clips to the rect only when it has a positive size; otherwise the whole logical
			// screen is the clip.
			if (rect != null && rect.w > 0 && rect.h > 0) {
				setClip(rect.x, rect.y, rect.w, rect.h);
			} else {
				setClip(0, 0, WIDTH, HEIGHT);
			}
			// Canvas.drawText positions text by its baseline, so the logical top y is moved down
			// 11 units.
			y += 11;

			TextPaint textPaint = new TextPaint();
			textPaint.setColor(0xff000000 | color);
			textPaint.setTextSize(textSize);
			textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

			// Flag bit 2 turns on wrapping inside rect, which reads rect.x and rect.w, so callers
			// set this bit only with a rect. The first line starts at x and later lines at rect.x.
			if ((flag & 2) == 2) {
				int start = 0;
				pcText = pcText.replace("\r", "");
				String currChar;
				int w_t;
				for (int i = 0; i < pcText.length(); i++) {
					currChar = "" + pcText.charAt(i);
					w_t = getStringWidth(currChar);
					w += w_t;
					if (currChar.equals("\n")) {
						String str = pcText.substring(start, i);
						canvas.drawText(str, x * scale,
								(y + h * ZI_HEI) * scale, textPaint);

						start = i + 1;
						h++;
						w = w_t;
						x = rect.x;
					} else if (x + w > rect.x + rect.w) {
						String str = pcText.substring(start, i);
						canvas.drawText(str, x * scale,
								(y + h * ZI_HEI) * scale, textPaint);
						start = i;
						h++;
						w = w_t;
						x = rect.x;
					}
				}

				// Draws whatever remains after the last break; text ending in a newline leaves
				// nothing here.
				if (start < pcText.length()) {
					canvas.drawText(pcText.substring(start), x * scale,
							(y + h * ZI_HEI) * scale, textPaint);
				}

			} else {

				canvas.drawText(pcText, x * scale, y * scale, textPaint);

			}
			// Leaves the clip at the full screen so the next draw call is not limited by this
			// rect.
			setClip(0, 0, WIDTH, HEIGHT);
		}

	}

	// public method
	public void drawTextRight(String pcText, int x, int y, Rect rect,
			int color, int flag, int font) {
		// Right-aligns by moving the start left by the measured width, so the text ends at x.
		drawTextLeft(pcText, x - getTextWidth(pcText, font), y, rect, color,
				flag, font);
	}

	/**
	 * Same transform scheme as bitmapShowDAC, but positions and clip use SuperMethod.MAP_SCALE
	 * instead of the screen factors, and flips use postScale so that the map rescale stays
	 * applied.
	 */
	private void bitmapShowDAC_Map(Object p, int x, int y, int mw, int w,
			int h, int rop, int sx, int sy) {

		mPaint.reset();
		Bitmap bm = (Bitmap) p;

		float scale = SuperMethod.MAP_SCALE;
		
		float xf = float2int(x * scale);
		float yf = float2int(y * scale);
		float sxf = (int) (sx * scale);
		float syf = (int) (sy * scale);
		float wf = float2int2(w * scale);
		float hf = float2int2(h * scale);

		float temp_sxf = sxf;

		mMatrix.reset();

		mMirror.reset();
		mMirror.setValues(new float[] { -1.0f, 0f, 0f, 0f,
				1.0f, 0f, 0f, 0f, 1.0f });

		// Mutable bitmaps are first rescaled from the screen factor to the map factor; for example
		// MAP_SCALE 1 on a factor-2 screen halves them.
		if (bm.isMutable()) {
			mMatrix.postScale(scale/scaleWidth, scale/scaleHeight);
		}

		// The clip swaps w and h for the quarter-turn cases, because the drawn frame is then h
		// wide and w tall.
		switch (ChangeTRANS_SPRITE(rop)) {
		case 1:
			setClipMap(x, y, w, h, scale);
			mMatrix.postScale(-1, 1, wf / 2, hf / 2);
			sxf = -sxf;
			break;
		case 2:
			setClipMap(x, y, w, h, scale);
			mMatrix.postScale(1, -1, wf / 2, hf / 2);
			syf = -syf;
			break;
		case 3:
			setClipMap(x, y, h, w, scale);
			mMatrix.postConcat(mMirror);
			mMatrix.postRotate(270, 0,0);

			sxf = syf;
			syf = temp_sxf;

			break;

		case 4:
			setClipMap(x, y, h, w, scale);
			mMatrix.postConcat(mMirror);
			mMatrix.postRotate(90, 0,0);

			sxf = -syf - hf;
			syf = -temp_sxf - wf;
			break;

		case 0:
			setClipMap(x, y, w, h, scale);
			break;

		case 6:
			setClipMap(x, y, w, h, scale);
			mMatrix.postRotate(180, 0, 0);

			sxf = -sxf - wf;
			syf = -syf - hf;
			break;

		case 7:
			setClipMap(x, y, h, w, scale);
			mMatrix.postRotate(270, 0,0);

			sxf = syf;
			syf = -temp_sxf - wf;
			break;

		case 8:
			setClipMap(x, y, h, w, scale);
			mMatrix.postRotate(90, 0,0);

			sxf = -syf - hf;
			syf = temp_sxf;
			break;

		default:
			setClipMap(0, 0, WIDTH, HEIGHT, scale);
			break;

		}

		// Moves the frame's source origin (sx, sy), already transformed by the case above, onto
		// the destination (x, y).
		mMatrix.postTranslate(xf - sxf, yf - syf);

		mPaint.setAntiAlias(true);
		mPaint.setDither(true);
		mPaint.setFilterBitmap(true);

		mCanvas.drawBitmap(bm, mMatrix, mPaint);
		setClip(0, 0, WIDTH, HEIGHT);
	}

	// 将引擎的翻转/旋转标志转换为本地绘制使用的变换编号
	private static final int ChangeTRANS_SPRITE(int rop) {
		// Table from the engine's transform flags to the case numbers used by the bitmap methods.
		// Values not in the table are returned unchanged, so 5 or an unknown flag reaches the
		// callers' default branch.
		switch (rop) {
		case 0:
			rop = 0;
			break;
		case 256:
			rop = 1;
			break;
		case 512:
			rop = 2;
			break;
		case 1792:
			rop = 3;
			break;
		case 1024:
			rop = 6;
			break;
		case 1280:
			rop = 7;
			break;
		case 768:
			rop = 8;
			break;
		case 1536:
			rop = 4;
			break;
		}

		return rop;
	}

	// public method
	public void bitmapShowDAC(Object p, int x, int y, int mw, int w, int h,
			int rop, int sx, int sy) {
		// p must be a Bitmap. (sx, sy) picks the top-left corner of a w×h frame inside it, and (x,
		// y) is where that frame lands; nothing is drawn for a null image or an empty size.
		if (p == null || w <= 0 || h <= 0) {
			return;
		}

		if (SuperMethod.IS_PAINT_MAP) {
			bitmapShowDAC_Map(p, x, y, mw, w, h, rop, sx, sy);
		} else {

			mPaint.reset();
			Bitmap bm = (Bitmap) p;

			// Positions round half up and sizes round up, so the clip and the frame fit together
			// at fractional factors.
			float xf = float2int(x * scaleWidth);
			float yf = float2int(y * scaleHeight);
			float sxf = float2int(sx * scaleWidth);
			float syf = float2int(sy * scaleHeight);
			float wf = float2int2(w * scaleWidth);
			float hf = float2int2(h * scaleHeight);

			float temp_sxf = sxf;

			mMatrix.reset();
			mMirror.reset();
			// mMirror is a horizontal mirror. Cases 3 and 4 mirror the image first and then rotate
			// it.
			mMirror.setValues(new float[] { -1.0f, 0f, 0f, 0f,
					1.0f, 0f, 0f, 0f, 1.0f });

			// Each case clips to the destination rectangle and then chooses a matrix and source
			// offsets so that the transformed frame lands in it. Example for case 0 at factor 2:
			// x=10 and sx=32 give a translation of 20 − 64 = −44, putting source column 64 at
			// pixel 20.
			switch (ChangeTRANS_SPRITE(rop)) {
			// Horizontal flip inside the frame: at factor 1 with x=10, sx=32 and w=16, a source
			// column px maps to 16 − px + 42, so column 48 lands at 10 and column 32 at 26.
			case 1:
				setClip(x, y, w, h);
				mMatrix.setScale(-1, 1, wf / 2, hf / 2);
				sxf = -sxf;
				break;
			case 2:
				setClip(x, y, w, h);
				mMatrix.setScale(1, -1, wf / 2, hf / 2);
				syf = -syf;
				break;
			// The matrix is fresh from reset, so postConcat and postRotate here build the same
			// result as set-calls would.
			case 3:
				setClip(x, y, h, w);
				mMatrix.postConcat(mMirror);
				mMatrix.postRotate(270, 0,0);

				sxf = syf;
				syf = temp_sxf;

				break;

			case 4:
				setClip(x, y, h, w);
				mMatrix.postConcat(mMirror);
				mMatrix.postRotate(90, 0,0);

				sxf = -syf - hf;
				syf = -temp_sxf - wf;
				break;

			case 0:
				setClip(x, y, w, h);
				break;

			// A half turn about the origin sends px to −px; adding wf and hf to the offsets brings
			// the frame's far corner to (x, y).
			case 6:
				setClip(x, y, w, h);
				mMatrix.setRotate(180, 0,0);

				sxf = -sxf - wf;
				syf = -syf - hf;
				break;

			case 7:
				setClip(x, y, h, w);
				mMatrix.setRotate(270, 0,0);

				sxf = syf;
				syf = -temp_sxf - wf;
				break;

			case 8:
				setClip(x, y, h, w);
				mMatrix.setRotate(90, 0,0);

				sxf = -syf - hf;
				syf = temp_sxf;
				break;

			// Flags without a case clip to the full screen and draw with translation only.
			default:
				setClip(0, 0, WIDTH, HEIGHT);
				break;

			}

			// Applied after the flip or rotation, so it positions the already-transformed image.
			mMatrix.postTranslate(xf - sxf, yf - syf);

			mPaint.setAntiAlias(true);
			mPaint.setDither(true);
			mPaint.setFilterBitmap(true);

			mCanvas.drawBitmap(bm, mMatrix, mPaint);
			setClip(0, 0, WIDTH, HEIGHT);
		}
	}

	// public method
	public void bitmapShowDAC_Scale(Object p, float x, float y, float w,
			float h, float scale, int rop) {
		// Draws the whole bitmap with its top-left at (x, y) instead of a frame cut from a sheet.
		// Only the horizontal flip is handled, and every other flag draws it unflipped.
		if (p == null || w <= 0 || h <= 0) {
			return;
		}

		mPaint.reset();
		Bitmap bm = (Bitmap) p;

		float xf = float2int(x * scaleWidth);
		float yf = float2int(y * scaleHeight);
		float sxf = 0;
		float syf = 0;
		float wf = float2int2(w * scaleWidth);
		float hf = float2int2(h * scaleHeight);

		mMatrix.reset();
		mMirror.reset();
		mMirror.setValues(new float[] { -1.0f, 0f, 0f, 0f,
				1.0f, 0f, 0f, 0f, 1.0f });

		// For a mutable bitmap, the scale argument is divided by the screen factors before the
		// matrix is built.
		if (bm.isMutable()) {
			mMatrix.postScale(scale / scaleWidth, scale / scaleHeight);
		}

		switch (ChangeTRANS_SPRITE(rop)) {
		case 1:
			// The mirrored image is shifted left by half its scaled width.
			mMatrix.postScale(-1, 1, wf / 2, hf / 2);
			sxf = wf / 2;
			break;

		default:
			break;

		}

		mMatrix.postTranslate(xf - sxf, yf - syf);

		mPaint.setAntiAlias(true);
		mPaint.setDither(true);
		mPaint.setFilterBitmap(true);

		mCanvas.drawBitmap(bm, mMatrix, mPaint);
		setClip(0, 0, WIDTH, HEIGHT);
	}

	public void setMapShow() {
	}

	/**
	 * Only the anti-alias, dither and filter settings of the shared mPaint are set per call, so
	 * each method resets it first to drop leftovers from the previous draw.
	 */
	public void drawPoint(int x, int y, int color) {
		mPaint.reset();
		mPaint.setColor(0xff000000 | color);

		mCanvas.drawPoint(x * scaleWidth, y * scaleHeight, mPaint);

	}

	// public method
	public void drawLine(int x1, int y1, int x2, int y2, int color) {
		mPaint.reset();
		mPaint.setColor(0xff000000 | color);
		mCanvas.drawLine(x1 * scaleWidth, y1 * scaleHeight, x2 * scaleWidth,
				y2 * scaleHeight, mPaint);

		// Thickens vertical and horizontal lines by drawing copies every 0.2 logical units up to
		// one unit less than the factor; at factor 1 the loop never runs and a single line is
		// drawn.
		if (x1 == x2) {
			for (float i = 0.2f; i < scaleWidth - 1; i += 0.2) {
				mCanvas.drawLine((x1 + i) * scaleWidth, y1 * scaleHeight,
						(x1 + i) * scaleWidth, y2 * scaleHeight, mPaint);
			}

		} else if (y1 == y2) {
			for (float i = 0.2f; i < scaleHeight - 1; i += 0.2) {
				mCanvas.drawLine(x1 * scaleWidth, (y1 + i) * scaleHeight, x2
						* scaleWidth, (y2 + i) * scaleHeight, mPaint);
			}
		}

	}

	// public method
	public void drawRectLine(int x, int y, int w, int h, int color) {
		mPaint.reset();
		mPaint.setColor(0xff000000 | color);
		mPaint.setStyle(Paint.Style.STROKE);

		mCanvas.drawRect(x * scaleWidth, y * scaleHeight, (w + x) * scaleWidth,
				(h + y) * scaleHeight, mPaint);
		// Repeats the outline shifted diagonally in 0.2-unit steps to make it thicker on scaled
		// screens. The step limit uses scaleWidth for both axes.
		for (float i = 0.2f; i < scaleWidth - 1; i += 0.2) {
			mCanvas.drawRect((x + i) * scaleWidth, (y + i) * scaleHeight,
					(w + x + i) * scaleWidth, (h + y + i) * scaleHeight, mPaint);
		}

	}

	// public method
	public void drawRectArea(int x, int y, int w, int h, int color) {
		mPaint.reset();
		mPaint.setColor(0xff000000 | color);
		mPaint.setStyle(Paint.Style.FILL);

		mCanvas.drawRect(x * scaleWidth, y * scaleHeight, (w + x) * scaleWidth,
				(h + y) * scaleHeight, mPaint);
	}

	/**
	 * Region.Op.REPLACE replaces the current clip instead of intersecting with it, so each call
	 * sets an absolute clip in logical units. paint()'s restore undoes it at the end of the frame.
	 */
	public void setClip(float x, float y, float w, float h) {
		mCanvas.clipRect(x * scaleWidth, y * scaleHeight, (w + x) * scaleWidth,
				(h + y) * scaleHeight, Region.Op.REPLACE);
	}

	/**
	 * Same as setClip but multiplies by the given map scale instead of the screen factors.
	 */
	public void setClipMap(float x, float y, float w, float h, float scale) {
		mCanvas.clipRect(x * scale, y * scale, (w + x) * scale,
				(h + y) * scale, Region.Op.REPLACE);
	}

	/**
	 * Map counterpart of drawTextLeft, using the same baseline shift and wrapping rules;
	 * coordinates and text size are multiplied by MAP_SCALE, and the clip is left as set here.
	 */
	public void drawTextLeft_Map(String pcText, int x, int y, Rect rect,
			int color, int flag, int font) {

		Canvas mapCanvas = mCanvas;
		if (pcText == null) {
			return;
		}
		float scale = SuperMethod.MAP_SCALE;
		int h = 0, w = 0;
		if (rect != null && rect.w > 0 && rect.h > 0) {
			setClipMap(rect.x, rect.y, rect.w, rect.h, scale);
		} else {
			setClipMap(0, 0, WIDTH, HEIGHT, scale);
		}
		y += 11;

		TextPaint textPaint = new TextPaint();
		textPaint.setColor(0xff000000 | color);
		// The text size follows the map scale, not textSize, so map text grows with the map zoom.
		textPaint.setTextSize(textHZK12 * scale);
		textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

		if ((flag & 2) == 2) {
			int start = 0;
			pcText = pcText.replace("\r", "");
			String currChar;
			int w_t;
			for (int i = 0; i < pcText.length(); i++) {
				currChar = "" + pcText.charAt(i);
				w_t = getStringWidth(currChar);
				w += w_t;
				if (currChar.equals("\n")) {
					String str = pcText.substring(start, i);
					mapCanvas.drawText(str, x * scale, (y + h * ZI_HEI) * scale,
							textPaint);

					start = i + 1;
					h++;
					w = w_t;
					x = rect.x;
				} else if (x + w > rect.x + rect.w) {
					String str = pcText.substring(start, i);
					mapCanvas.drawText(str, x * scale, (y + h * ZI_HEI) * scale,
							textPaint);
					start = i;
					h++;
					w = w_t;
					x = rect.x;
				}
			}

			if (start < pcText.length()) {
				mapCanvas.drawText(pcText.substring(start), x * scale,
						(y + h * ZI_HEI) * scale, textPaint);
			}

		} else {

			mapCanvas.drawText(pcText, x * scale, y * scale, textPaint);

		}

	}

	/**
	 * The URL, SMS and account calls below pass straight through to the owning activity and run on
	 * the calling thread, except accountLogin.
	 */
	public void gotoURL(String URL,boolean isExitGame) {
		activity.gotoURL(URL,isExitGame);
	}

	public void sendSMS(String smsContent, String address) {
		activity.sendSMS(smsContent,address);
	}
    
    /**
     * Static, so it is bound to the looper of the thread that loads the class; accountLogin posts
     * what=2 here to reach activity.accountLogin on that thread.
     */
    private static Handler m_handler2main = new Handler() {

    	@Override
    	public void handleMessage(Message msg) {
    		if (msg != null) {
    			if (msg.what == 2) {
    				activity.accountLogin();
    			}
    		}
    	}
    };

    public static void accountLogout() {
    	activity.accountLogout();
    }
    /** 登录验证  */
    public static void accountLogin() {
		// The map content is not read by the receiving handler; only what=2 matters.
		Hashtable<String, Object> data = new Hashtable<String, Object>();
		data.put(KEY_TYPE, "_type");
		Message a_message = new Message();
		a_message.obj = data;
		a_message.what = 2;
		m_handler2main.sendMessage(a_message);
    }
    
	/** 打开账户管理 */
	public static void AccountManager() {
		activity.AccountManager();
	}
	/** 游戏版本更新 */
	public static void versionUpdate() {
		activity.versionUpdate();
	}

    public static void goPayPage(String _orderId,int par){
		activity.recharge(_orderId, par);
	}

    public static String getStr(int resId){
    	return activity.getString(resId);
    }

	public void GC() {
    	printLog("Game_Canvas GC()");

		System.gc();
	}

	/**
	 * Marks the render loop to stop, lets the activity shut down its SDK, then kills the process
	 * straight away without waiting for the loop.
	 */
	public void exitGame() {
		gameout = true;
		activity.sdkExit();
		
		 android.os.Process
		 .killProcess(android.os.Process.myPid());
	}

	public void printLog(String _log) {
		Log.e("con.hytc.xyol.android", _log);

	}
	
    /**
     * Can be called from any thread; it only posts a what=2 message, and m_handler builds the
     * dialog on its own thread. Null title and text become "".
     */
    public void xiyou_showLocalInput(String tit, String txt, int type, int len) {
    	
		printLog(" xiyou_showLocalInput ");

        Hashtable<String, Object> data = new Hashtable<String, Object>();
		data.put(KEY_INPUT_TIT, tit==null?"":tit);
		data.put(KEY_INPUT_TXT, txt==null?"":txt);
		data.put(KEY_INPUT_TYPE, type);
		data.put(KEY_INPUT_LEN, len);
		Message a_message = new Message();
		a_message.what=2;
		a_message.obj = data;
		m_handler.sendMessage(a_message);
        	
    }

    /**
     * Opens a modal text dialog. The engine gets the entered text through getInputable, or a
     * cancel through inputableCancel, and showNotify then refreshes the UI.
     */
    public void xiyou_showLocalInput2(String tit, String txt, int type, int len) {
    	printLog(" xiyou_showLocalInput2() ");
		AlertDialog.Builder builder=new AlertDialog.Builder(getContext());
		final EditText textEntryView = new EditText(getContext());

		builder.setIcon(android.R.drawable.ic_dialog_info);

		builder.setTitle(tit);
		
		textEntryView.setTextSize(textSize);

		textEntryView.setText(txt);
		// Caps the entry at len characters; the handler opens this dialog only when len is
		// positive.
		InputFilter[] arrayOfInputFilter=new InputFilter[1];
		arrayOfInputFilter[0] = new InputFilter.LengthFilter(len);
		textEntryView.setFilters(arrayOfInputFilter);
		builder.setView(textEntryView);

		builder.setPositiveButton(SuperMethod.XIYOU_LOADSTR(R.string.STR_XY_QD),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// Leading and trailing spaces are removed before the text goes to the
						// engine.
						String pText = textEntryView.getText().toString();

						if (pText != null) {
							pText = pText.trim();
							printLog("xiyou_showLocalInput pText = " + pText);
							xiyou_Manager.getInputable(pText);
							showNotify();
						}
					}
				});

		builder.setNegativeButton(SuperMethod.XIYOU_LOADSTR(R.string.STR_XY_CANCEL),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// Only the negative button reports a cancel; a dialog dismissed in another
						// way calls neither engine method.
						xiyou_Manager.inputableCancel();
						showNotify();
					}
				});

		builder.create().show();
    }
	
	/**
	 * The fee amount is only received; success is reported to the engine without it.
	 */
	public void egameFeeSucceed(int feeMoney) {
		printLog("egameFee Succeed");
		SuperMethod.orderSucceed();
    }

	
	public void egameFeeFailed() {
		printLog("egameFee Failed");
    }

    
}
