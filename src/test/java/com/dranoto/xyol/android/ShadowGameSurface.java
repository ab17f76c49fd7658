package com.dranoto.xyol.android;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The host's surface, in place of Robolectric's own (robolectric.properties): its holder is a gate
 * at the start of each of the game's frames, where Phone holds the frames and lets them through one
 * at a time while it gives an input event.
 */
@Implements(SurfaceView.class)
public class ShadowGameSurface extends ShadowSurfaceView {

	private final FrameGate holder = new FrameGate();

	@Implementation
	protected SurfaceHolder getHolder() {
		return holder;
	}

	/**
	 * Game_Canvas paints a frame while it holds this holder's lock, and starts it with lockCanvas:
	 * while the gate is held, the frame waits there, with the lock given up, until it is let through.
	 */
	public static class FrameGate extends FakeSurfaceHolder {

		private boolean held;
		/** Frames let through while held, and not yet started. */
		private int frames;
		/** Whether a frame waits at the gate. */
		private boolean waiting;

		@Override
		public synchronized Canvas lockCanvas(Rect dirty) {
			while (held && frames == 0) {
				waiting = true;
				notifyAll();
				try {
					wait();
				} catch (InterruptedException e) {
					throw new IllegalStateException(e);
				}
			}
			waiting = false;
			if (frames > 0)
				frames--;
			return super.lockCanvas(dirty);
		}

		/** Frames wait at the gate from now. None is being painted: that takes this lock. */
		synchronized void hold() {
			held = true;
		}

		synchronized void open() {
			held = false;
			notifyAll();
		}

		/**
		 * Lets one frame through, and waits until it is painted and the next waits at the gate, or
		 * until the game is out (its thread then ends with no other frame).
		 */
		synchronized void pass(String step, Game_Canvas game) throws InterruptedException {
			frames = 1;
			notifyAll();
			long end = System.currentTimeMillis() + 5000;
			while ((frames > 0 || !waiting) && !game.gameout) {
				long left = end - System.currentTimeMillis();
				if (left <= 0)
					throw new AssertionError("not reached: a frame to take " + step);
				wait(Math.min(left, 50));
			}
		}
	}
}
