/*
 * Shows a camera preview overlaid with buttons for nearby shops that lie roughly in the direction
 * the phone faces. The Baidu location client's first fix starts a background load of the shop list
 * into Conn. The handler then gives each shop a bearing and a distance from the phone and starts a
 * one-second timer that rebuilds the shop buttons from the orientation heading fx. A separate 100
 * ms timer passes fx and the shop list to the MyView. Menu items open a map search that can reload
 * the list around other coordinates, or a list dialog; tapping a shop opens Home_Center with that
 * shop's id.
 */
package com.example.ditudingwei;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import bll.ImageUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import dal.Conn;
import dal.Jwdal;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import model.jw;

public class Home extends Activity implements SurfaceHolder.Callback,android.view.View.OnClickListener {
	private MyView my;
	private ImageView shuimageView1,shuimageView2,shuimageView3,topshuimageView1,topshuimageView2,topshuimageView3;
	private SensorManager sm;// 声明传感器管理器对象
	private Sensor mSensor;
	private static Context context = null;
	private TextView v, vX, vY, vZ;
	private MySensorEventListener mySensorEventListener = new MySensorEventListener();
	float[] accelerometerValues = new float[3];
	float[] magneticFieldValues = new float[3];
	Timer updateTimer, updateTimeBnt; 
	//方向传感器读数，fx为手机朝向角度
	float fx=0;
	/**
	 * Latest orientation reading; only element 0 (azimuth) is copied into fx.
	 */
	float[] values = new float[3];
	//相机
	private SurfaceView surfaceview;//轻量级组件
	private SurfaceHolder surfaceholder;
	private Camera camera=null;
	//百度地图
	 LocationClient mLocClient;
	 /**
	  * Overwritten on every fix and used as the phone's position for every bearing and distance.
	  */
	 double latitude=0,longitude=0;
	 MyLocationListener jwListener=new MyLocationListener();
	 int fl_id=0;
	 Jwdal jwdal=new Jwdal();
	 boolean flbool=true;//判断是否进行第一次定位
	 private ProgressDialog pd;
	 /**
	  * Request codes that tell onActivityResult whether HomeDialog or Home_Map is answering.
	  */
	 int request_Code=1,request_Code_Map=2; 
	 /**
	  * Coordinates picked in Home_Map; the shop list is reloaded around them.
	  */
	 double cxlongitude=0,cxlatitude=0;
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);
		// The launching intent must carry extras with an int "fl_id", which is passed to every
		// Jwdal.SelectAll query.
		fl_id=this.getIntent().getExtras().getInt("fl_id");
		ActionBar action = this.getActionBar();
		action.show();
		action.setDisplayShowHomeEnabled(false);
		action.setTitle("百业搜索");
//		初始化 照相组件
		surfaceview =(SurfaceView)findViewById(R.id.previewSV);
		surfaceholder=surfaceview.getHolder();//取得holder
		// The preview is drawn by the camera, so the holder is set to push buffers, and
		// surfaceCreated opens the camera once the surface exists.
		surfaceholder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);//Surface类型
		surfaceholder.addCallback(this);//holder加入回调接口
		//初始化 图片加载
		Load();
//		传感器调用
		vX = (TextView) findViewById(R.id.vx);
		vY = (TextView) findViewById(R.id.vy);
		vZ = (TextView) findViewById(R.id.vz);
		// The orientation listener is registered in onResume and unregistered in onPause.
		sm = (SensorManager) getSystemService(SENSOR_SERVICE);
	}
	//相机初始化
	public void surfaceCreated(SurfaceHolder holder) {//必须实现的
		try{
			// Opens the default camera and attaches it to the surface before the parameters are
			// set.
			camera=Camera.open();//启动相机
			camera.setPreviewDisplay(holder);
		 Camera.Parameters parameters=camera.getParameters();
		 //竖屏代码
		 Configuration c = getResources().getConfiguration();  
	        int screenOrientations = c.orientation; //得到屏幕方向  
	        // Anything that is not landscape is treated as portrait: display and saved-image
	        // rotation are both 90 degrees, or 0 in landscape.
	        if(screenOrientations != Configuration.ORIENTATION_LANDSCAPE){ //非横屏时按竖屏处理  
	            parameters.set("orientation", "portrait");  
	            camera.setDisplayOrientation(90);  //预览方向与图片方向一致
	     parameters.setRotation(90);  
	        }else{  
	            parameters.set("orientation", "landscape");  
	            camera.setDisplayOrientation(0);  
	      parameters.setRotation(0);  
	        }  
		camera.setParameters(parameters);//应用参数   
		
		 camera.startPreview();
		}catch(Exception e){
			// If any step throws, the camera is released and set to null, so surfaceDestroyed
			// skips it.
			if(camera!=null){
				camera.release();//释放相机
				camera=null;
			}
		}
	}

	public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
	}
	@Override
	protected void onResume() {
		// Cancelled Timers cannot be rescheduled, so onResume builds fresh ones after onPause
		// cancelled them.
		updateTimer = new Timer("gForceUpdate");
		updateTimer.scheduleAtFixedRate(new TimerTask() {
			public void run() {
				updateGUI();
			}
		}, 0, 100);
		//刷新店铺
		if(flbool==false){
		// Before the first fix the button timer is started by the handler instead, once the shop
		// list exists.
		updateTimeBnt= new Timer("gForceUpdateBnt");
		updateTimeBnt.scheduleAtFixedRate(new TimerTask() {
			public void run() {
				updateGUIBnt();
			}
		}, 0, 1000);
		}
		// The deprecated orientation sensor gives azimuth in degrees directly, so no accelerometer
		// or magnetometer math is needed.
		Sensor sensor_orientation = sm
				.getDefaultSensor(Sensor.TYPE_ORIENTATION);
		sm.registerListener(mySensorEventListener, sensor_orientation,
				SensorManager.SENSOR_DELAY_UI);
		super.onResume();
	}
	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// HomeDialog result: the returned index picks the shop from Conn's list, and its real id
		// is sent to Home_Center.
		if(requestCode==request_Code){
		if (resultCode==Activity.RESULT_OK){
			Bundle b=new Bundle();
			// HomeDialog returns the tapped shop's index in Conn.getListjw() as "id", not a shop id.
			// It defaults to 0 if the extra is missing.
			jw jingwei=Conn.getListjw().get(data.getIntExtra("id", 0));
			b.putInt("id", jingwei.getId());
			Intent intent=new Intent();
			intent.setClass(Home.this, Home_Center.class);
			intent.putExtras(b);
			startActivity(intent);
		}
		}else if(requestCode==request_Code_Map){
			if(resultCode==Activity.RESULT_OK){
			 // Map result: a value of 0 in either coordinate means nothing was picked, and the
			 // list is not reloaded.
			 cxlongitude=data.getDoubleExtra("longitude", 0);
			 cxlatitude=data.getDoubleExtra("latitude", 0);
			 if(cxlongitude!=0&&cxlatitude!=0){
				 clearBntView();
				 pd = ProgressDialog.show(Home.this, "导航", "数据加载中……");
				 pd.setCancelable(true);
			   	 // The query runs off the UI thread; the handler finishes the work on the main
			   	 // thread and dismisses pd.
			   	 new Thread() { // 开一个线程开进行读取
			 						public void run() {
			   	Conn.setListjw(jwdal.SelectAll(fl_id, cxlongitude, cxlatitude, 0)); 
			   	handler.sendEmptyMessage(0);
			   	 }
			   	 }.start();
			 }
			}
		}
	};
	@Override
	public void onPause() {
		// Stops the sensor and both timers so nothing redraws while paused.
		sm.unregisterListener(mySensorEventListener);
		if (updateTimer != null) {
			updateTimer.cancel();
		}
		if (updateTimeBnt != null) {
			updateTimeBnt.cancel();
		}
		// Resetting to 0 makes the next button tick rebuild the buttons without the small-change
		// check.
		jiaoduCount=0;
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (mLocClient != null)
			mLocClient.stop();
		super.onDestroy();
		
	}
	public void surfaceDestroyed(SurfaceHolder arg0) {
		// Stops the preview before releasing, so another surfaceCreated can reopen the camera.
		if(camera!=null){
			camera.stopPreview();
			camera.release();
		}
	}
	public void onClick(View v) {
		jw jingwei=null;
		// Button ids are set to shop ids in updateGUIBnt, so the clicked view's id is looked up in
		// the current list.
		for(jw user :Conn.getListjw()){
			if(user.getId()==v.getId()){
				jingwei=user;
				break;
			}
		}
		if(jingwei==null){
			Toast.makeText(this, "没有此店铺！", Toast.LENGTH_SHORT).show();
		}else{
			Bundle b=new Bundle();
			b.putInt("id", jingwei.getId());
			Intent intent=new Intent();
			intent.setClass(Home.this, Home_Center.class);
			intent.putExtras(b);
			startActivity(intent);
		}
	}	
	private final class MySensorEventListener implements SensorEventListener {

		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
		public void onSensorChanged(SensorEvent event) {
			 // Only the orientation sensor is registered, but the type is checked before reading
			 // event.values.
			 if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
				 values[0] = event.values[0];
			     values[1] = event.values[1];
			     values[2] = event.values[2];
			     fx=values[0];
			}
		}
	}
	/**
	 * 
	 * @param pntFirstX
	 * 第一个定位的经度
	 * @param pntFirstY
	 * 第一个定位的纬度
	 * @param pntNextX
	 * 第二个定位的经度
	 * @param pntNextY
	 * 第二个定位的纬度
	 * @return 第二个定位相对第一个定位的方位角（度）
	 */
	public static double GetAngle(double pntFirstX,double pntFirstY,double pntNextX,double pntNextY)
	 {
	     // X is longitude and Y is latitude; bearing runs clockwise from +Y. For example, from
	     // (0,0) to (1,-1): atan2(1,1)=π/4; X grew and Y fell, so π−π/4 gives 135°. To (-1,1) it
	     // gives 2π−π/4, which is 315°.
	     double dRotateAngle = Math.atan2(Math.abs(pntFirstX - pntNextX), Math.abs(pntFirstY - pntNextY)); 
	         if (pntNextX >= pntFirstX)
	         {
	             if (!(pntNextY >= pntFirstY))
	                 dRotateAngle  = Math.PI - dRotateAngle;
	         }
	         else
	         {
	             if (pntNextY >= pntFirstY)
	                 dRotateAngle = 2 * Math.PI - dRotateAngle;
	             else
	                 dRotateAngle = Math.PI + dRotateAngle;
	         }
	         // Result lies in 0 up to but not including 360 degrees, matching the range of the
	         // azimuth in fx.
	         return dRotateAngle * 180 / Math.PI;
	 }
	 //计算两点之间距离，使用gps定位经度，纬度
	 private final double EARTH_RADIUS = 6378137.0;
	    /**
	     * Haversine distance in metres on a sphere of radius EARTH_RADIUS. For example, a 1°
	     * latitude difference at equal longitude gives 0.017453 rad × 6378137 ≈ 111319.49 m.
	     */
	    private double gps2m(double lat_a, double lng_a, double lat_b, double lng_b) {       
	        double radLat1 = (lat_a * Math.PI / 180.0);  
	        double radLat2 = (lat_b * Math.PI / 180.0);  
	        double a = radLat1 - radLat2;  
	        double b = (lng_a - lng_b) * Math.PI / 180.0;  
	        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a/2),2) + Math.cos(radLat1)*Math.cos(radLat2)*Math.pow(Math.sin(b/2),2)));  
	        s = s * EARTH_RADIUS;  
	        // Rounds to four decimal places of a metre.
	        s = Math.round(s * 10000) / 10000.0;  
	        return s;  
	    }
	//图片
		private void Load(){
			shuimageView1 = (ImageView)findViewById(R.id.shuimageView1);
			shuimageView2 = (ImageView)findViewById(R.id.shuimageView2);
			shuimageView3 = (ImageView)findViewById(R.id.shuimageView3);
			topshuimageView1 = (ImageView)findViewById(R.id.topshuimageView1);
			topshuimageView2 = (ImageView)findViewById(R.id.topshuimageView2);
			topshuimageView3 = (ImageView)findViewById(R.id.topshuimageView3);
			my = (MyView) findViewById(R.id.myview);
			//百度地图
			mLocClient=new LocationClient(this);//创建服务
			// The listener must be registered before start so that no fix is missed.
			mLocClient.registerLocationListener(jwListener);//注册监听函数
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);// 打开gps
            option.setCoorType("bd09ll"); // 设置坐标类型
            // A fix arrives about every 1000 ms; each one refreshes longitude and latitude, but
            // only the first triggers a load.
            option.setScanSpan(1000);
			option.setIsNeedAddress(true);
			option.setNeedDeviceDirect(true);
			option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
			mLocClient.setLocOption(option);//设置定位参数
			mLocClient.start();//开始定位
		}
		public class MyLocationListener implements BDLocationListener {

			@Override
			public void onReceiveLocation(BDLocation location) {
				if (location!=null) {
					longitude = location.getLongitude();
					latitude = location.getLatitude();
				   // Clearing flbool here also lets onResume start the button timer on later
				   // resumes.
				   if(flbool==true){
					   flbool=false;
						pd = ProgressDialog.show(Home.this, "导航", "数据加载中……");
						pd.setCancelable(true);
					   	 // Loads shops around the first fix off the UI thread; the handler then
					   	 // computes bearings and distances.
					   	 new Thread() { // 开一个线程开进行读取
					 						public void run() {
					   	Conn.setListjw(jwdal.SelectAll(fl_id, longitude, latitude, 0)); 
					   	handler.sendEmptyMessage(0);
					   	 }
					   	 }.start();
				   }
				}
			}
			public void onReceivePoi(BDLocation poiLocation) {
			}

		}
		private Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				//商铺绘制数据为从手机到绘制点位的“距离”和“角度”
				if(Conn.getListjw()!=null){
					// Runs on the main thread; it adds to each loaded shop its bearing (jiaodu)
					// and distance in metres (jl) from the phone's current fix.
					for(int i=0;i<Conn.getListjw().size();i++){
						jw jingwei=Conn.getListjw().get(i);
						// GetAngle takes longitude then latitude, while gps2m on the next line
						// takes latitude then longitude.
						jingwei.setJiaodu(GetAngle(longitude, latitude, Conn.getListjw().get(i).getJd(), Conn.getListjw().get(i).getWd()));
						jingwei.setJl(gps2m(latitude, longitude, Conn.getListjw().get(i).getWd(), Conn.getListjw().get(i).getJd()));
						Conn.getListjw().set(i, jingwei);
					}
				}
				//刷新店铺
				if (updateTimeBnt != null) {
					// Any running button timer is cancelled first, so only one timer rebuilds
					// buttons after a reload.
					updateTimeBnt.cancel();
				}
				updateTimeBnt= new Timer("gForceUpdateBnt");
				updateTimeBnt.scheduleAtFixedRate(new TimerTask() {
					public void run() {
						updateGUIBnt();
					}
				}, 0, 1000);
				// pd was shown before the loading thread started, so it exists when this message
				// arrives.
				pd.dismiss();
			}
			
		};
	    private void updateGUI() {
			// TimerTask runs on the timer thread, so the view update is posted to the UI thread.
			runOnUiThread(new Runnable() {
				public void run() {
					if(Conn.getListjw()!=null){
					my.DuShu(fx, Conn.getListjw());
					}
				}
			});
		}
	    //按钮集合
	    List<Button> listbntview = new ArrayList<Button>();
	    /**
	     * Removes only the buttons this activity added, tracked in listbntview, leaving the
	     * layout's own views.
	     */
	    private void clearBntView(){
	    	FrameLayout fl = (FrameLayout) findViewById(R.id.framelayouthome);
	    	for (Button bntview : listbntview) {
	    		fl.removeView(bntview);      
			}
	    	listbntview.clear();
	    }
	    //上次重画按钮时的手机角度，用于判断按钮是否需要重画
	    float jiaoduCount=0;
	    //大于0时不刷新店铺按钮
	    int bntcount=0;
	    //刷新店铺按钮
	    private void updateGUIBnt() {
			runOnUiThread(new Runnable() {
				public void run() {
					if(Conn.getListjw()!=null){
						// bntcount is 0 as initialised, so this branch runs on each tick.
						if(bntcount<=0){
						//获取分辨率
						DisplayMetrics dm = new DisplayMetrics();    
						getWindowManager().getDefaultDisplay().getMetrics(dm);    
						int screenWidth = dm.widthPixels;    
						int screenHeight = dm.heightPixels;
						List<jw> list=new ArrayList<jw>();
						// A jiaoduCount of 0 means no buttons have been drawn since start or
						// pause, so the cone is always evaluated.
						if(jiaoduCount==0){
							for(jw jj: Conn.getListjw()){
									// The cone is plus or minus 30 degrees around the heading fx,
									// the difference wrapped into -180..180 across north.
									if(Math.abs((jj.getJiaodu()-fx+540)%360-180)<=30){
										list.add(jj);
									}
								 }
							if(list.size()>0)
								jiaoduCount=fx;
						}else{
							// If the heading moved 2 degrees or less since the last draw, the
							// existing buttons stay. For example, with last 100 and fx 101.5 the
							// tick returns.
							if(jiaoduCount-fx<=2&&jiaoduCount-fx>=-2){
								//角度变化不大，不重画
								return;
									}else{
										for(jw jj: Conn.getListjw()){
											// For example, with jiaodu 10 and fx 350:
											// (10−350+540)%360−180 = 20, inside the 30 degree
											// cone.
											if(Math.abs((jj.getJiaodu()-fx+540)%360-180)<=30){
												list.add(jj);
											}
										 }
										if(list.size()>0)
											jiaoduCount=fx;
									}
							}
						
							FrameLayout fl = (FrameLayout) findViewById(R.id.framelayouthome);
							int county=0;
							// Base height in dp for the top images, chosen from the screen height
							// in pixels: 1280 px or more gives 400, 800 to 1279 gives 300, and
							// less gives 200.
							if(screenHeight>=1280){
								county=400;
							}else if(screenHeight>=800){
								county=300;
							}else{
								county=200;
							}
							ViewGroup.LayoutParams params1 =topshuimageView1.getLayoutParams();
							// All three top images get the same height; which ones show depends on
							// the count of shops below.
							params1.height=dip2px(Home.this, county);
							topshuimageView1.setLayoutParams(params1);
							ViewGroup.LayoutParams params2 =topshuimageView2.getLayoutParams();
							params2.height=dip2px(Home.this, county);
							topshuimageView2.setLayoutParams(params2);
							ViewGroup.LayoutParams params3 =topshuimageView3.getLayoutParams();
							params3.height=dip2px(Home.this, county);
							topshuimageView3.setLayoutParams(params3);
							// No shop in view: every guide image is hidden and old buttons are
							// removed. The last draw angle is kept, so a heading within 2 degrees
							// does not re-check.
							if(list.size()==0){
								shuimageView2.setVisibility(View.GONE);
								topshuimageView2.setVisibility(View.GONE);
								shuimageView1.setVisibility(View.GONE);
								shuimageView3.setVisibility(View.GONE);
								topshuimageView1.setVisibility(View.GONE);
								topshuimageView3.setVisibility(View.GONE);
								clearBntView();
							}else if(list.size()<=3){
								shuimageView2.setVisibility(View.GONE);
								topshuimageView2.setVisibility(View.GONE);
								shuimageView1.setVisibility(View.GONE);
								shuimageView3.setVisibility(View.VISIBLE);
								topshuimageView1.setVisibility(View.GONE);
								topshuimageView3.setVisibility(View.VISIBLE);
								clearBntView();
								for (int i=0;i<list.size();i++) {
									Button imgbnt = new Button(Home.this);
									DecimalFormat df = new DecimalFormat("#0.0");
									String subStr="";
									// Names longer than 7 characters are cut to their first 7
									// characters plus "...".
									if(list.get(i).getCompanyName().length()>7){
										subStr=list.get(i).getCompanyName().substring(0, 7)+"...";
									}else{
										subStr=list.get(i).getCompanyName();
									}
									// Second line is the price and the distance in km to one
									// decimal; for example, jl 1234 m shows as "…,1.2k".
									imgbnt.setText(subStr+"\n"+list.get(i).getShowAppYichePrice()+","+df.format(list.get(i).getJl()/1000.0)+"k");
									imgbnt.setTextSize(12);
									imgbnt.setBackgroundResource(R.drawable.kuang);
									imgbnt.setPadding(2, 1, 2, 1);
									// Loads the shop image into the button in the background at
									// 50×50 dp.
									ImageUtils.downloadAsyncTask(imgbnt, list.get(i).getBusImages(), dip2px(Home.this, 50),dip2px(Home.this, 50));
									FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(dip2px(Home.this, 150),dip2px(Home.this, 50));
									lp.gravity = Gravity.CENTER_HORIZONTAL;
									// Up to three buttons stack upward from county+80 dp in 60 dp
									// steps; with county 300, i=2 sits at 380−120 = 260 dp (each
									// part rounded on its own).
									if(i==0){
										lp.topMargin =dip2px(Home.this, county+80);
									}else{
										lp.topMargin=dip2px(Home.this, county+80)-dip2px(Home.this, i*60);
									}
									
									imgbnt.setLayoutParams(lp);
									imgbnt.setId(list.get(i).getId());
									fl.addView(imgbnt);
									imgbnt.setOnClickListener(Home.this);
									listbntview.add(imgbnt);
								}
							}
							else{
								shuimageView1.setVisibility(View.VISIBLE);
								shuimageView2.setVisibility(View.VISIBLE);
								shuimageView3.setVisibility(View.GONE);
								topshuimageView1.setVisibility(View.VISIBLE);
								topshuimageView2.setVisibility(View.VISIBLE);
								topshuimageView3.setVisibility(View.GONE);
								clearBntView();
								for (int i=0;i<list.size();i++) {
									Button imgbnt = new Button(Home.this);
									imgbnt.setTextSize(12);
									DecimalFormat df = new DecimalFormat("#0.0");
									String subStr="";
									if(list.get(i).getCompanyName().length()>7){
										subStr=list.get(i).getCompanyName().substring(0, 7)+"...";
									}else{
										subStr=list.get(i).getCompanyName();
									}
									imgbnt.setText(subStr+"\n"+list.get(i).getShowAppYichePrice()+","+df.format(list.get(i).getJl()/1000.0)+"k");
									imgbnt.setBackgroundResource(R.drawable.kuang);
									imgbnt.setPadding(2, 1, 2, 1);
									ImageUtils.downloadAsyncTask(imgbnt, list.get(i).getBusImages(), dip2px(Home.this, 50),dip2px(Home.this, 50));
									FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(dip2px(Home.this, 150),dip2px(Home.this, 50));
										// More than three shops form two columns: even i to the
										// right, odd i to the left, and row i/2 moves up 60 dp.
										// For example, i=3 is left, one row above the first.
										if(i%2==0&&i/2==0){
											lp.gravity = Gravity.RIGHT;
											// The side margin is 60 dp minus 50 dp, about 10 dp,
											// each converted to pixels separately.
											lp.rightMargin=dip2px(Home.this, 60)-dip2px(Home.this, 50);
											lp.topMargin=dip2px(Home.this, county+80);
									    }else if(i%2==0&&i/2!=0){
									    	lp.gravity = Gravity.RIGHT;
									    	lp.rightMargin=dip2px(Home.this, 60)-dip2px(Home.this, 50);
										    lp.topMargin=dip2px(Home.this, county+80)-dip2px(Home.this, (i/2)*60);
									    }else if(i%2==1&&i/2==0){
									    	lp.leftMargin=dip2px(Home.this, 60)-dip2px(Home.this, 50);
										    lp.topMargin=dip2px(Home.this, county+80);
									    }else if(i%2==1&&i/2!=0){
									    	lp.leftMargin=dip2px(Home.this, 60)-dip2px(Home.this, 50);
										    lp.topMargin=dip2px(Home.this, county+80)-dip2px(Home.this, (i/2)*60);
									    }
									imgbnt.setLayoutParams(lp);
									imgbnt.setId(list.get(i).getId());
									fl.addView(imgbnt);
									imgbnt.setOnClickListener(Home.this);
									listbntview.add(imgbnt);
								}
							}
						}
					}
				}
			});
		}
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		CreateMenu(menu);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		CreateMenu(menu);
		return true;
	}
	// 创建选项菜单
		private void CreateMenu(Menu menu) {
			// 创建选项菜单
			MenuItem mnu2 = menu.add(0, 0, 0, "异地搜索");
			{
				mnu2.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS
						| MenuItem.SHOW_AS_ACTION_WITH_TEXT);
			}
			// Item id 0 is the map search and id 1 the list dialog; onOptionsItemSelected switches
			// on these ids.
			MenuItem mnu1 = menu.add(0, 1, 1, "更多");
			{
				mnu1.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS
						| MenuItem.SHOW_AS_ACTION_WITH_TEXT);
			}
		}

		// 选项菜单事件
		public boolean onOptionsItemSelected(MenuItem item) {
			try {
				Intent intent = new Intent();
				Bundle b = new Bundle();
				// Any exception while starting either activity makes the item count as unhandled.
				switch (item.getItemId()) {
				case 0:
					 intent.setClass(Home.this, Home_Map.class);
					 intent.putExtras(b);
                     // Home_Map gets an empty bundle; its result is handled under
                     // request_Code_Map.
                     startActivityForResult(intent, request_Code_Map);
					break;
				case 1:
					b.putInt("fl_id", fl_id);
					b.putDouble("longitude", longitude);
					b.putDouble("latitude", latitude);
                    intent.setClass(Home.this, HomeDialog.class);
                    intent.putExtras(b);
                    // HomeDialog gets the category and the current phone position, and returns a
                    // list index as "id".
                    startActivityForResult(intent, request_Code);
					break;
				default:
					return false;
				}
				return true;
			} catch (Exception ex) {
				ex.getMessage();
				return false;
			}
		}
		
		/**
		 * Rounds half up for positive values; for example, at density 2.0, 150 dp gives
		 * (int)(300.5) = 300 px.
		 */
		public static int dip2px(Context context, float dpValue) {
	        final float scale = context.getResources().getDisplayMetrics().density;
	        return (int) (dpValue * scale + 0.5f);
	    }

	    /**
	     * Inverse of dip2px with the same rounding; for example, 300 px at density 2.0 gives 150
	     * dp.
	     */
	    public static int px2dip(Context context, float pxValue) {
	        final float scale = context.getResources().getDisplayMetrics().density;
	        return (int) (pxValue / scale + 0.5f);
	    }
}
