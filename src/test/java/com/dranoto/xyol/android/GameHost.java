package com.dranoto.xyol.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * The start: runs the game as a phone would, with Robolectric as the host, on a 480x800 screen,
 * and plays input lines from the file named by -Dplay:
 * tap X Y | drag X1 Y1 X2 Y2 | key CODE | text WORDS | cancel | wait MS | shot FILE.png | quit.
 * The game's log goes to standard output. Its name keeps it out of the test run (see README).
 * -Dscreen=WxH (e.g. 240x320) runs it on that many pixels instead, at density 1.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h533dp-port-hdpi")
public class GameHost {

	@Test
	public void play() throws Exception {
		ShadowLog.stream = System.out;
		String screen = System.getProperty("screen");
		if (screen != null) {
			String[] wh = screen.split("x");
			RuntimeEnvironment.setQualifiers("w" + wh[0] + "dp-h" + wh[1] + "dp-mdpi");
		}
		Phone phone = Phone.start();
		String file = System.getProperty("play");
		BufferedReader in = new BufferedReader(new FileReader(file));
		String line;
		while ((line = in.readLine()) != null && !phone.canvas.gameout) {
			String[] w = line.trim().split("\\s+", 2);
			int[] a = new int[4];
			String[] words = w.length > 1 ? w[1].split("\\s+") : new String[0];
			for (int i = 0; i < words.length && i < 4 && words[i].matches("-?\\d+"); i++)
				a[i] = Integer.parseInt(words[i]);
			System.out.println("play> " + line.trim());
			switch (w[0]) {
			case "tap":
				phone.tap(a[0], a[1]);
				break;
			case "drag":
				phone.drag(a[0], a[1], a[2], a[3]);
				break;
			case "key":
				phone.key(a[0]);
				break;
			case "text":
				phone.text(w.length > 1 ? w[1] : "");
				break;
			case "cancel":
				phone.cancel();
				break;
			case "wait":
				phone.pump(a[0]);
				break;
			case "shot":
				phone.shot(new File(w[1]));
				System.out.println("play> saved " + w[1]);
				break;
			case "quit":
				phone.stop();
				return;
			default:
				break;
			}
			intents(phone);
		}
		if (phone.canvas.gameout)
			System.out.println("play> the game ended");
		phone.stop();
	}

	/** Prints the intents the game started, such as an address to view. */
	private static void intents(Phone phone) {
		for (Intent i; (i = shadowOf(phone.controller.get()).getNextStartedActivity()) != null;)
			System.out.println("play> intent " + i.getAction() + " " + i.getDataString());
	}
}
