/*
 * Radar view. DuShu stores a heading and a list of shops, then redraws. onDraw plots each shop as
 * a small white square on a copy of the radar bitmap; the ring's radius follows the distance band
 * and the position on it follows the shop's angle. That bitmap is rotated by 270 minus the
 * heading, and a second bitmap is drawn over it unrotated.
 */
package com.example.ditudingwei;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

import model.jw;

public class MyView extends View {			 
	float ds=0;
	 public MyView(Context context) {
	  super(context);
	 }
	 public MyView(Context context, AttributeSet attrs) {
		   super(context, attrs);
	 }
	 
	 List<jw> jwlist;
	 /**
	  * Must be called to show anything; until then jwlist is null and only the two bitmaps are
	  * drawn.
	  */
	 public void DuShu(float ds_,List<jw> jwlist_)
	 {
		 ds=ds_;
		 jwlist=jwlist_;
		 invalidate();
	 }
	 @Override
	 protected void onDraw(Canvas canvas) {
		 int dippx=dip2px(getContext(),100);							
		 Paint paint = new Paint();
		 paint.setAntiAlias(true);	
		 // Decoded and copied as a mutable bitmap on each draw, because shop markers are painted
		 // straight onto it.
		 Bitmap ditu = BitmapFactory.decodeResource(this.getResources(),R.drawable.leida).copy(Config.ARGB_8888, true);
		 ditu = Bitmap.createScaledBitmap(ditu, dippx, dippx, true);
		 
		 Bitmap ditu2 = BitmapFactory.decodeResource(this.getResources(),R.drawable.leida1).copy(Config.ARGB_8888, true);
		 ditu2 = Bitmap.createScaledBitmap(ditu2, dippx, dippx, true);
		 
		 if(jwlist!=null)
		 {
		
			 Paint myPaint = new Paint();
			 myPaint.setColor(Color.WHITE);
			 myPaint.setAntiAlias(true);
			 Canvas c = new Canvas(ditu);		 
		     float xe=0.1f;//系数
		     for(jw jingwei:jwlist)
			 {
				 // Shops with both distance and angle at zero are not plotted.
				 if(jingwei.getJl()==0&&jingwei.getJiaodu()==0)
				 {
				 	continue;
				 }
				 float x0=0;
				 float y0=0;	
				 float r = 0 ;	
				 // Each band sets r as a fraction k of the half-width and xe as 1−k. So x0 plus
				 // the xe offset is always the center, e.g. at dippx 200 and 2500 m: 40 + 100×0.6
				 // = 100.
				 if(jingwei.getJl()>=10000){
					 r = (float)(dippx/2*0.9);		
					 x0=r;
					 y0=r;	 		
					 xe=0.1f;
				 }else if(jingwei.getJl()<10000&&jingwei.getJl()>=8000){
					 r = (float)(dippx/2*0.8);	
					 x0=r;
					 y0=r;		
					 xe=0.2f;
				 }else if(jingwei.getJl()<8000&&jingwei.getJl()>=6000){
					 r = (float)(dippx/2*0.7);	
					 x0=r;
					 y0=r;	
					 xe=0.3f;
				 }else if(jingwei.getJl()<6000&&jingwei.getJl()>=4000){
					 r = (float)(dippx/2*0.6);	
					 x0=r;
					 y0=r;	
					 xe=0.4f;
				 }else if(jingwei.getJl()<4000&&jingwei.getJl()>=3000){
					 r = (float)(dippx/2*0.5);	
					 x0=r;
					 y0=r;	
					 xe=0.5f;
				 }else if(jingwei.getJl()<3000&&jingwei.getJl()>=2000){
					 r = (float)(dippx/2*0.4);
					 x0=r;
					 y0=r;	
					 xe=0.6f;
				 }else if(jingwei.getJl()<2000&&jingwei.getJl()>=1000){
					 r = (float)(dippx/2*0.3);	
					 x0=r;
					 y0=r;	
					 xe=0.7f;
				 }else if(jingwei.getJl()<1000&&jingwei.getJl()>=500){
					 r = (float)(dippx/2*0.2);
					 x0=r;
					 y0=r;	
					 xe=0.8f;
				 }else if(jingwei.getJl()<500){
					 r = (float)(dippx/2*0.1);	
					 x0=r;
					 y0=r;	
					 xe=0.9f;
				 }	
				 float x =(float) (x0+ r* Math.cos(jingwei.getJiaodu() * Math.PI / 180));
				 float y = (float)(y0+r * Math.sin(jingwei.getJiaodu() * Math.PI / 180)); 		 
				 // Draws a 4×4 px square centred on the point, measured from the bitmap center.
				 c.drawRect(x-2+(dippx/2)*xe,y-2+(dippx/2)*xe, x+2+(dippx/2)*xe,y+2+(dippx/2)*xe, myPaint);
			 }
		 } 		 
		 Matrix m = new Matrix();
		 // The rotation pivots on the bitmap center; heading 90 gives 180°.
		 m.setRotate(270-ds, ((float) ditu.getWidth()/2), ((float) ditu.getHeight()/2));			
		 canvas.drawBitmap(ditu,m,paint);
		 canvas.drawBitmap(ditu2, new Matrix(),paint);
		 super.onDraw(canvas);
	 }
	 
	 
	 /**
	  * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	  */
	 public static int dip2px(Context context, float dpValue) {
	  final float scale = context.getResources().getDisplayMetrics().density;
	  // Adding 0.5 rounds to the nearest pixel, e.g. 100 dp at density 1.5 gives 150.
	  return (int) (dpValue * scale + 0.5f);
	 }

	 /**
	  * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	  */
	 public static int px2dip(Context context, float pxValue) {
	  final float scale = context.getResources().getDisplayMetrics().density;
	  // Same rounding in reverse, e.g. 300 px at density 2 gives 150 dp.
	  return (int) (pxValue / scale + 0.5f);
	 }
}
