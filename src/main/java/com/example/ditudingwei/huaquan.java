/*
 * Resizes and rotates the launcher image with two seek bars. s1 sets width and height in a fixed
 * ratio, capped so the width never exceeds the screen; s2 rotates a fresh copy of the image by its
 * progress in degrees.
 */
package com.example.ditudingwei;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

public class huaquan extends Activity implements OnSeekBarChangeListener{
   private  ImageView one;
   private  TextView tv1;
   private  TextView tv2;
   /**
    * m and n are the image's width and height at progress 0; both are added to every size s1
    * produces.
    */
   private int m=29;
   private int n=39;
   private Matrix matrix=new Matrix();
    @SuppressWarnings("deprecation")
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yuan);
        one=(ImageView)findViewById(R.id.one);
        tv1=(TextView)findViewById(R.id.tv1);
        tv2=(TextView)findViewById(R.id.tv2);
        SeekBar s1=(SeekBar)findViewById(R.id.s1);
        SeekBar s2=(SeekBar)findViewById(R.id.s2);
        s1.setOnSeekBarChangeListener(this);
        s2.setOnSeekBarChangeListener(this);
        DisplayMetrics dm=new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);//获取手机屏幕的大小
        // A 1080-pixel-wide screen gives a maximum of 1051, so the width tops out at 1051 + 29 =
        // 1080.
        s1.setMax(dm.widthPixels-m);//将其赋值给界面原件s1的最大值
    }
@Override
public void onProgressChanged(SeekBar seekBar, int progress,
		boolean fromUser) {
	LinearLayout.LayoutParams layoutParams;
	if(seekBar.getId()==R.id.s1){
		int newwidth=progress+m;
		// Height grows 159 pixels per 149 of progress, with integer division: progress 149 gives
		// width 178 and height 159 + 39 = 198.
		int newheight=progress*159/149+n;
		layoutParams=new LayoutParams(newwidth,newheight);
		one.setLayoutParams(layoutParams);
		tv1.setText("图像宽度："+newwidth+"   图像高度："+newheight);
	}	
	if(seekBar.getId()==R.id.s2){
		// Each change starts from the resource's bitmap and setRotate replaces the matrix, so the
		// angle is absolute and turns do not add up.
		Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.ic_launcher)).getBitmap();
	    matrix.setRotate(progress);
	    bitmap = Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),matrix,true);
	    // With no turn createBitmap hands back the resource's own immutable bitmap; draw on a copy.
	    if(!bitmap.isMutable()) bitmap=bitmap.copy(Bitmap.Config.ARGB_8888, true);
	    one.setImageBitmap(bitmap);
	    tv2.setText(progress+"度");
	    Paint myPaint=new Paint();
	    myPaint.setColor(Color.RED);
	    myPaint.setAntiAlias(true);
	    // The canvas draws into the same bitmap the ImageView was just given.
	    Canvas c=new Canvas(bitmap);
	    c.drawRect(10, 10, 1, 1, myPaint);
	    
	}
}
@Override
public void onStartTrackingTouch(SeekBar seekBar) {
	
}
@Override
public void onStopTrackingTouch(SeekBar seekBar) {
	
}


}
