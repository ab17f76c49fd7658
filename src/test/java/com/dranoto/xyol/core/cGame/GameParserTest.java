/*
 * Builds server answers by hand and feeds them straight to GameParser.setReadData, with no Phone
 * or HTTP round trip, then checks what the handlers wrote into RmsDb and SuperMethod's static
 * fields. Each command is framed as a little-endian u16 id, a u16 payload length and the payload;
 * bytes encodes the payload fields. padded turns the accumulated answer into a 4096-byte
 * zero-filled buffer before it is parsed.
 */
package com.dranoto.xyol.core.cGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dranoto.xyol.android.RmsDb;
import com.dranoto.xyol.android.XYOL_Activity;
import com.dranoto.xyol.stubs.StandIns;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class GameParserTest {

	/**
	 * Commands accumulate here in call order; JUnit makes a new instance per test, so each test
	 * starts empty.
	 */
	private ByteArrayOutputStream answer = new ByteArrayOutputStream();

	@Before
	public void start() throws Exception {
		StandIns.start(0);
		Robolectric.buildActivity(XYOL_Activity.class).create();
	}

	/** One command: u16 id, u16 length, payload. */
	private void command(int id, byte[] payload) {
		// Low byte first, and write keeps only the low 8 bits, so id 3 becomes 03 00 and a payload
		// of 11 bytes gives the length 0B 00.
		answer.write(id);
		answer.write(id >> 8);
		answer.write(payload.length);
		answer.write(payload.length >> 8);
		answer.write(payload, 0, payload.length);
	}

	/**
	 * A String is one length byte then its UTF-8 bytes, so it must stay under 256 bytes; "hero"
	 * gives 04 68 65 72 6F. Any other part is cast to Integer and written as four little-endian
	 * bytes, e.g. 908 gives 8C 03 00 00.
	 */
	private static byte[] bytes(Object... parts) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (Object part : parts) {
			if (part instanceof String) {
				byte[] s = ((String) part).getBytes(StandardCharsets.UTF_8);
				out.write(s.length);
				out.write(s, 0, s.length);
			} else {
				int v = (Integer) part;
				out.write(v);
				out.write(v >> 8);
				out.write(v >> 16);
				out.write(v >> 24);
			}
		}
		return out.toByteArray();
	}

	/** The answer as HttpConnectManager hands it on: zero-padded to 4096 bytes. */
	private byte[] padded() {
		// The zero bytes after the last command read as id 0, which ends the parse.
		byte[] data = new byte[4096];
		System.arraycopy(answer.toByteArray(), 0, data, 0, answer.size());
		return data;
	}

	@Test
	public void eachCommandGoesToItsHandlerUpToTheEnd() {
		// register_ok (3), NET_OK (10) with bytes its handler does not read, tit_msg (4)
		command(3, bytes("hero", "secret"));
		// Its length field of 3 is what lets the parser step over these bytes to reach command 4.
		command(10, new byte[] { 9, 9, 9 });
		// A type byte 2, then 77 as a four-byte little-endian int: the values asserted below.
		command(4, new byte[] { 2, 77, 0, 0, 0 });
		// after id 0 nothing is read
		answer.write(new byte[] { 0, 0, 4, 0, 5, 1, 0, 0, 0 }, 0, 9);
		GameParser.setReadData(padded(), 0);

		assertEquals("hero", RmsDb.getDataByKey("ACCOUNT"));
		assertEquals("secret", RmsDb.getDataByKey("PASSWORD"));
		assertEquals(2, SuperMethod.notify_type);
		assertEquals(77, SuperMethod.notify_fuserid);
	}

	@Test
	public void onlyTheAnswerToTheWaitingSendEndsTheWait() {
		// as a waiting send of act 6 leaves it
		SuperMethod._act_id = 6;
		SuperMethod.xiyou_net_wait = true;
		SuperMethod.startSendTimer();
		// The timeout is zeroed after the timer starts, so isSendTimeout is already true; the
		// answer to 208 leaves both the wait and the timer set, while the answer for act 6 clears
		// both.
		SuperMethod.SEND_TIMEOUT = 0;
		command(10, new byte[0]);
		GameParser.setReadData(padded(), 208);
		assertTrue(SuperMethod.xiyou_net_wait);
		assertTrue(SuperMethod.isSendTimeout());
		GameParser.setReadData(padded(), 6);
		assertFalse(SuperMethod.xiyou_net_wait);
		assertFalse(SuperMethod.isSendTimeout());
	}

	@Test
	public void moreNearbyPlayersThanTheEightListedAreRead() {
		// command 24: the players around, of whom the client keeps eight
		ByteArrayOutputStream players = new ByteArrayOutputStream();
		// A count of 9 is followed by eight records; the assert checks that the eighth, ID 900 + 8
		// = 908, lands in the last kept slot, index 7.
		players.write(9);
		for (int k = 1; k <= 8; k++) {
			players.writeBytes(bytes(900 + k, "p" + k));
			// style, level, sex, role type (2 bytes); clothes, weapon, mount, hint; x, y (2 bytes each)
			players.writeBytes(new byte[] { 0, 1, 0, 0, 0 });
			// Four zero ints for clothes, weapon, mount and hint, then x = 100 and y = 100 as u16.
			players.writeBytes(bytes(0, 0, 0, 0));
			players.writeBytes(new byte[] { 100, 0, 100, 0 });
		}
		command(24, players.toByteArray());
		GameParser.setReadData(padded(), 0);
		assertEquals(908, SuperMethod.mapPcList[7].mapUserInfo.ID);
	}
}
