package com.dranoto.xyol.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;

import com.dranoto.xyol.core.ability.Netable;
import com.dranoto.xyol.core.cGame.SuperMethod;
import com.dranoto.xyol.core.cGame.xiyou_Manager;
import com.dranoto.xyol.core.cGame.xiyou_game;
import com.dranoto.xyol.stubs.StandIns;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The host's hands: starts the stand-ins and the game the way Android would (launch the activity,
 * create the surface so that Game_Canvas's own thread runs), then gives it touches, keys and
 * dialog input in real time, letting the main thread run between them. Used by the start
 * (GameHost) and the tests.
 */
public class Phone {

	public final ActivityController<XYOL_Activity> controller;
	public final Game_Canvas canvas;

	/** The gate at the start of each of the game's frames (ShadowGameSurface). */
	private final ShadowGameSurface.FrameGate frames;
	/** xiyou_Manager's input dialog answer waiting for the game, -1 when none. */
	private final Field pendingDialogAnswer;

	private Phone() throws Exception {
		pendingDialogAnswer = field(xiyou_Manager.class, "inputResult");
		StandIns.start(0);
		XYOL_Activity.isUpdated = false;
		controller = Robolectric.buildActivity(XYOL_Activity.class).setup();
		canvas = Game_Canvas.instance;
		frames = (ShadowGameSurface.FrameGate) canvas.getHolder();
		canvas.surfaceCreated(canvas.getHolder());
	}

	public static Phone start() throws Exception {
		return new Phone();
	}

	private static Field field(Class<?> type, String name) throws NoSuchFieldException {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	/**
	 * Ends the game as leaving the process would, before another game in this JVM starts on the
	 * same statics: the render thread ends after its last frame, the network thread is stopped, and
	 * its send queue, send timer and wait flag (statics) go with it.
	 */
	@SuppressWarnings("deprecation")
	public void stop() {
		canvas.gameout = true;
		frames.open();
		try {
			Thread render = (Thread) field(Game_Canvas.class, "thread").get(canvas);
			Netable netable = xiyou_Manager.getAbility_Netable();
			Thread net = (Thread) field(HttpConnectManager.class, "thread").get(netable);
			if (render != null)
				render.join(10000);
			if (net.isAlive()) {
				net.stop();
				net.join(10000);
			}
			netable.removeSend();
			Method stopSendTimer = SuperMethod.class.getDeclaredMethod("stopSendTimer", boolean.class);
			stopSendTimer.setAccessible(true);
			stopSendTimer.invoke(null, true);
			field(SuperMethod.class, "xiyou_net_wait").setBoolean(null, false);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Lets the main thread handle its messages for ms milliseconds of real time. */
	public void pump(int ms) throws InterruptedException {
		for (int t = 0; t < ms; t += 10) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		}
	}

	/** Pumps until the game is in the state, or fails after ms milliseconds. */
	public void waitForState(final int state, int ms) throws InterruptedException {
		waitFor(new BooleanSupplier() {
			public boolean getAsBoolean() {
				return xiyou_game.getGameState() == state;
			}
		}, ms, "game state " + state);
	}

	/** Pumps until the condition holds, or fails after ms milliseconds. */
	public void waitFor(BooleanSupplier condition, int ms, String what) throws InterruptedException {
		for (int t = 0; !holds(condition); t += 50) {
			if (t > ms)
				throw new AssertionError("not reached: " + what + " (game state " + xiyou_game.getGameState() + ")");
			pump(50);
		}
	}

	/**
	 * Reads the condition under the surface holder's lock, which a frame holds while it is painted
	 * and an answer while it is parsed: so it is never read from an answer half parsed (an NPC
	 * dialog's answer clears the wait before it marks the new page undrawn).
	 */
	private boolean holds(BooleanSupplier condition) {
		synchronized (canvas.getHolder()) {
			return condition.getAsBoolean();
		}
	}

	/** A touch down and up at screen pixel x, y. */
	public void tap(int x, int y) throws InterruptedException {
		drag(x, y, x, y, 0);
	}

	public void drag(int x1, int y1, int x2, int y2) throws InterruptedException {
		drag(x1, y1, x2, y2, 4);
	}

	private void drag(int x1, int y1, int x2, int y2, int moves) throws InterruptedException {
		try {
			touch(MotionEvent.ACTION_DOWN, x1, y1);
			for (int i = 1; i <= moves; i++) {
				touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / (moves + 1), y1 + (y2 - y1) * i / (moves + 1));
			}
			touch(MotionEvent.ACTION_UP, x2, y2);
		} finally {
			frames.open();
		}
		pump(60);
	}

	private void touch(final int action, final int x, final int y) throws InterruptedException {
		give(new Runnable() {
			public void run() {
				long now = SystemClock.uptimeMillis();
				MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
				canvas.dispatchTouchEvent(event);
				event.recycle();
			}
		}, "touch " + action + " at " + x + "," + y);
	}

	/**
	 * An Android key code, down and up. The game acts on the press, and an open box takes a key's
	 * release as its own (a message box closes on it, the account box presses its button): so the
	 * release is given before the game paints another frame after the press (give), and the game
	 * server stand-in, which builds each answer under its lock, answers a request that the press
	 * sent only once the key is up, as a network does (a release stops a routed walk).
	 */
	public void key(final int code) throws InterruptedException {
		synchronized (StandIns.gameServer) {
			try {
				give(new Runnable() {
					public void run() {
						canvas.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
					}
				}, "key " + code + " down");
				give(new Runnable() {
					public void run() {
						canvas.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
					}
				}, "key " + code + " up");
			} finally {
				frames.open();
			}
		}
		pump(60);
	}

	/**
	 * Gives one input event of a gesture, with the game's frames held from the first event of the
	 * gesture until the caller opens them: Game_Canvas keeps one pending event (its handler, on the
	 * main thread, drops another) and a frame takes it after it paints. So the main thread runs for
	 * a while, as it does while a finger is down (the handler keeps the event, and what the frame
	 * before posted runs, such as opening the account box), then one frame takes the event, and the
	 * next event of the gesture is pending before any other frame: nothing that an event opened is
	 * painted open before the next event comes.
	 */
	private void give(Runnable event, String step) throws InterruptedException {
		frames.hold();
		event.run();
		pump(60);
		frames.pass(step, canvas);
	}

	/**
	 * Waits until the dialog's answer, which waits in xiyou_Manager for the next frame, is taken
	 * (below 0 again): a key given before it would overtake it.
	 */
	private void answerTaken(String step) throws InterruptedException {
		pump(60);
		waitFor(new BooleanSupplier() {
			public boolean getAsBoolean() {
				try {
					return pendingDialogAnswer.getInt(null) < 0 || canvas.gameout;
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}, 5000, "the game to take " + step);
		pump(60);
	}

	/** Waits for the game's input dialog to show. */
	private AlertDialog inputDialog() throws InterruptedException {
		waitFor(new BooleanSupplier() {
			public boolean getAsBoolean() {
				AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
				return dialog != null && dialog.isShowing();
			}
		}, 3000, "the input dialog");
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Types into the open input dialog and presses its OK button. */
	public void text(String words) throws InterruptedException {
		AlertDialog dialog = inputDialog();
		((EditText) shadowOf(dialog).getView()).setText(words);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		answerTaken("the text " + words);
	}

	/** Presses the cancel button of the open input dialog. */
	public void cancel() throws InterruptedException {
		inputDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		answerTaken("the cancel");
	}

	/** The screen as it stands: the back buffer, copied between two frames. */
	public Bitmap screen() {
		Bitmap bitmap = Bitmap.createBitmap(Game_Canvas.width, Game_Canvas.height, Bitmap.Config.ARGB_8888);
		synchronized (canvas.getHolder()) {
			canvas.draw(new Canvas(bitmap));
		}
		return bitmap;
	}

	public void shot(File file) throws Exception {
		if (file.getAbsoluteFile().getParentFile() != null)
			file.getAbsoluteFile().getParentFile().mkdirs();
		FileOutputStream os = new FileOutputStream(file);
		screen().compress(Bitmap.CompressFormat.PNG, 100, os);
		os.close();
	}
}
