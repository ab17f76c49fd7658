package com.dranoto.xyol.android;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.dranoto.xyol.core.adapter.BMP;
import com.dranoto.xyol.core.cGame.SuperMethod;
import com.dranoto.xyol.core.model.BmpInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

	@Test
	public void textAndImagesComeFromThePackagedTable() {
		XYOL_Activity activity = Robolectric.buildActivity(XYOL_Activity.class).create().get();
		Game_Canvas canvas = new Game_Canvas(activity, activity);

		assertEquals("确定", SuperMethod.XIYOU_LOADSTR(R.string.STR_XY_QD));
		assertEquals("%d级", SuperMethod.XIYOU_LOADSTR(R.string.STR_XY_RT_J));
		// ids the code computes: skill n as STR_XY_JY_ZJ + n, equipment slot i as 2131231283 + i
		assertEquals("雷霆万钧", SuperMethod.XIYOU_LOADSTR(R.string.STR_XY_JY_ZJ + 3));
		assertEquals("铠甲", SuperMethod.XIYOU_LOADSTR(2131231283 + 2));

		BmpInfo number = canvas.getBmpSt(1);
		assertEquals(132, number.width);
		assertEquals(44, number.height);
		assertEquals(132, ((Bitmap) number.pData).getWidth());
		assertEquals(44, ((Bitmap) number.pData).getHeight());
		// the login logo's own colour, not that of the menu's background listed before it
		assertEquals(0xff6b3e1e, ((Bitmap) canvas.getBmpSt(BMP.BMP_XIYOU_MENU_360).pData).getPixel(0, 0));
	}
}
