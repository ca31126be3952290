/*
 * Opens the huaquan activity and moves its two seek bars. Bar s1 must resize image view one, with
 * the new size shown in tv1 and applied to its layout params. Bar s2 must turn the drawable,
 * showing the angle in tv2.
 */
package com.example.ditudingwei;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode gives the bitmaps real pixels, so the width of a turned drawable can be
 * measured.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HuaquanTest {
	@Test
	public void theSeekBarsResizeAndRotateTheImage() {
		// setup() runs the activity through create, start and resume, so the views are inflated
		// and visible before the bars move.
		huaquan activity = Robolectric.buildActivity(huaquan.class).setup().get();
		ImageView one = (ImageView) activity.findViewById(R.id.one);
		((SeekBar) activity.findViewById(R.id.s1)).setProgress(149);
		assertEquals("图像宽度：178   图像高度：198", ((TextView) activity.findViewById(R.id.tv1)).getText().toString());
		assertEquals(178, one.getLayoutParams().width);
		assertEquals(198, one.getLayoutParams().height);

		((SeekBar) activity.findViewById(R.id.s2)).setProgress(45);
		assertEquals("45度", ((TextView) activity.findViewById(R.id.tv2)).getText().toString());
		// a square turned by 45 degrees needs a box sqrt(2) times as wide
		assertEquals(102, ((BitmapDrawable) one.getDrawable()).getBitmap().getWidth(), 1);
		// back to no turn at all: the image is as drawn
		((SeekBar) activity.findViewById(R.id.s2)).setProgress(0);
		assertEquals("0度", ((TextView) activity.findViewById(R.id.tv2)).getText().toString());
		// At zero degrees the width is 72, so the 102 expected at 45 degrees is 72 × √2 ≈ 101.8,
		// inside the allowed ±1.
		assertEquals(72, ((BitmapDrawable) one.getDrawable()).getBitmap().getWidth());
	}
}
