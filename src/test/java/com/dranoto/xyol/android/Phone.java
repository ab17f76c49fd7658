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

import com.dranoto.xyol.core.cGame.xiyou_game;
import com.dranoto.xyol.stubs.StandIns;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The host's hands: starts the stand-ins and the game the way Android would (launch the activity,
 * create the surface so that Game_Canvas's own thread runs), then gives it touches, keys and
 * dialog input in real time, letting the main thread run between them. Used by the start
 * (GameHost) and the tests.
 */
public class Phone {

	public final ActivityController<XYOL_Activity> controller;
	public final Game_Canvas canvas;

	private Phone() throws Exception {
		StandIns.start(0);
		XYOL_Activity.isUpdated = false;
		controller = Robolectric.buildActivity(XYOL_Activity.class).setup();
		canvas = Game_Canvas.instent;
		canvas.surfaceCreated(canvas.getHolder());
	}

	public static Phone start() throws Exception {
		return new Phone();
	}

	/** Ends the game's render thread, as leaving the process would. */
	public void stop() {
		canvas.gameout = true;
	}

	/** Lets the main thread handle its messages for ms milliseconds of real time. */
	public void pump(int ms) throws InterruptedException {
		for (int t = 0; t < ms; t += 10) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		}
	}

	/** Pumps until the game is in the state, or fails after ms milliseconds. */
	public void waitForState(int state, int ms) throws InterruptedException {
		for (int t = 0; xiyou_game.getGameState() != state; t += 50) {
			if (t > ms)
				throw new AssertionError("game state " + xiyou_game.getGameState() + ", not " + state);
			pump(50);
		}
	}

	/** A touch down and up at screen pixel x, y. */
	public void tap(int x, int y) throws InterruptedException {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	public void drag(int x1, int y1, int x2, int y2) throws InterruptedException {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		for (int i = 1; i <= 4; i++) {
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 5, y1 + (y2 - y1) * i / 5);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
	}

	/** One touch event, then time for a frame of the game to take it, as a finger would give. */
	private void touch(int action, int x, int y) throws InterruptedException {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		canvas.dispatchTouchEvent(event);
		event.recycle();
		pump(150);
	}

	/** An Android key code, down and up. */
	public void key(int code) throws InterruptedException {
		canvas.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		pump(150);
		canvas.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		pump(150);
	}

	/** Types into the open input dialog and presses its OK button. */
	public void text(String words) throws InterruptedException {
		pump(150);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(words);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		pump(150);
	}

	/** Presses the cancel button of the open input dialog. */
	public void cancel() throws InterruptedException {
		pump(150);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		pump(150);
	}

	/**
	 * From the start to the login (31) or register (30) screen: the title, the menu's first item,
	 * the account box's first or second button.
	 */
	public void toAccountScreen(int state) throws InterruptedException {
		waitForState(0, 8000);
		tap(160, 200);
		waitForState(1, 3000);
		pump(400);
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		pump(500);
		key(state == 30 ? KeyEvent.KEYCODE_DPAD_RIGHT : KeyEvent.KEYCODE_DPAD_LEFT);
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		waitForState(state, 2000);
		pump(300);
	}

	/** Types into the focused field, then into the field that many steps down. */
	public void fill(String account, int steps, String password) throws InterruptedException {
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		text(account);
		for (int i = 0; i < steps; i++)
			key(KeyEvent.KEYCODE_DPAD_DOWN);
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		text(password);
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
