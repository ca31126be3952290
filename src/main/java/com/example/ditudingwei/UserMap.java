/*
 * Shows a Baidu map where the signed-in user's company name, address and longitude/latitude can be
 * looked up and saved. Typed addresses go through GeoCoder.geocode, while typed coordinates and
 * map taps go through reverseGeoCode. Both results come back to this activity's two callbacks,
 * which drop one marker, center the map and write coordinates and address back into the text
 * fields. A LocationClient feeds fixes to MyLocationListener, whose first fix starts a reverse
 * lookup of either the stored user point or the device point. Saving compares the fields with
 * Conn's user and, when they differ, updates it on a worker thread; the Handler reports back and
 * replaces Conn's user only on success.
 */
package com.example.ditudingwei;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import dal.Conn;
import dal.Jwdal;

import model.jw;

public class UserMap extends Activity  implements OnGetGeoCoderResultListener {
    /**
     * textdizhi1 holds the company name, textdizhi2 the address, textjingdu the longitude and
     * textweidu the latitude, as the callbacks and the save step read and write them.
     */
    EditText textdizhi1;
    EditText textdizhi2;
    EditText textjingdu;
    EditText textweidu;
    BaiduMap mBaiduMap = null;
    MapView mMapView=null;
	Button bntDizhi;
	Button bntJingWei;
    GeoCoder mSearch= null;
    LocationClient mLocClient;
    public MyLocationListener myListener = new MyLocationListener();
    /**
     * Only the first fix starts a reverse lookup; later fixes, every 100 seconds per the scan span
     * set in onCreate, only update the location data.
     */
    boolean isFirstLoc = true;
    OnClickListener bntJingWeiListener=new OnClickListener(){
        @Override
        public void onClick(View v) {
               try{
                      // LatLng takes latitude first, so weidu feeds the first argument: "39.9" and
                      // "116.4" give LatLng(39.9, 116.4). Empty or non-numeric text makes
                      // Double.valueOf throw, and the catch shows the error toast instead of
                      // searching.
                      LatLng ll = new LatLng(Double.valueOf(textweidu.getText().toString()),Double.valueOf(textjingdu.getText().toString()));
                      mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(ll));
                      }catch(Exception ex){
                      Toast.makeText(UserMap.this, "输入的信息有误", Toast.LENGTH_LONG).show();
                    }   	
        } 
       };
       OnClickListener bntDizhiListener=new OnClickListener(){
        @Override
        public void onClick(View v) {
               try{
               	 // The city is an empty string, so the lookup rests on the address text alone; the
               	 // answer arrives later in onGetGeoCodeResult.
               	 mSearch.geocode(new GeoCodeOption().city("").address(textdizhi2.getText().toString()));
                }catch(Exception ex){
                      Toast.makeText(UserMap.this, "输入的信息有误", Toast.LENGTH_LONG).show();
                 }   	
        } 
       };
   BaiduMap.OnMapClickListener  listener =new BaiduMap.OnMapClickListener(){
        public void onMapClick(LatLng point){  		 
	           // A tap anywhere starts a reverse lookup of that point, handled by
	           // onGetReverseGeoCodeResult like the typed coordinates.
	           mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(point));  		
     	        }
        public boolean onMapPoiClick(MapPoi arg0) {
    	     return false;
                }
      };
      private OnFocusChangeListener mOnFocusChangeListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
        // One listener serves all four fields: gaining focus parks the hint in the view's tag and
        // clears it, losing focus puts it back, so focus must be gained before the tag holds a
        // hint.
        EditText textView = (EditText) v;
        if( hasFocus ) {
            String hint = textView.getHint().toString();
            textView.setTag( hint );
            textView.setHint( "" );
        } else {
            String hint = textView.getTag().toString();
            textView.setHint( hint );
        	         }
    	    }
      };
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		// With no signed-in user the activity hands over to Index and finishes; super.onCreate is
		// still called because Activity requires it. No map, fields or location client are set up
		// in that case, which onDestroy checks for.
		if(Conn.getUserjw()==null){
	        Intent intent = new Intent(this, Index.class);
	        startActivity(intent);
	        finish();
	        super.onCreate(savedInstanceState);
	        return;
			}
		super.onCreate(savedInstanceState);	
	    // The Baidu SDK must be initialized before setContentView inflates the layout that holds
	    // the MapView.
	    SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.usermap);
		textdizhi1= (EditText) findViewById(R.id.dizhi1);
		textdizhi2= (EditText) findViewById(R.id.dizhi2);
		textjingdu= (EditText) findViewById(R.id.jingdu);
		textweidu= (EditText) findViewById(R.id.weidu);
		textdizhi1.setOnFocusChangeListener(mOnFocusChangeListener);
		textdizhi2.setOnFocusChangeListener(mOnFocusChangeListener);
		textjingdu.setOnFocusChangeListener(mOnFocusChangeListener);
		textweidu.setOnFocusChangeListener(mOnFocusChangeListener);
		// Only the company name is prefilled; address and coordinates are filled by the first
		// reverse lookup.
		textdizhi1.setText(Conn.getUserjw().getCompanyName());
		//获取模块并注册
		bntDizhi=(Button)findViewById(R.id.buttonDizhi);
		bntDizhi.setOnClickListener(bntDizhiListener);
		bntJingWei=(Button)findViewById(R.id.buttonjingwei);
		bntJingWei.setOnClickListener(bntJingWeiListener);
	    mMapView = (MapView) findViewById(R.id.bmapView);
	    mBaiduMap=mMapView.getMap();
	    mBaiduMap.setMapType(1);
	    mBaiduMap.setOnMapClickListener(listener);
	    mSearch = GeoCoder.newInstance();
	    // Geocode and reverse geocode answers both come back to this activity's callbacks below.
	    mSearch.setOnGetGeoCodeResultListener(this);
	    mLocClient = new LocationClient(this);
	    mLocClient.registerLocationListener(myListener); 
	    //初始化定位            
	    LocationClientOption option = new LocationClientOption();
	    option.setOpenGps(true);
	    option.setCoorType("bd09ll");
	    // Coordinates come in bd09ll, the map's own system, and the scan span of 100000 ms asks
	    // for a fix every 100 seconds; start begins delivery to myListener.
	    option.setScanSpan(100000);
	    option.setLocationMode(LocationMode.Hight_Accuracy);        
	    mLocClient.setLocOption(option);
	    mLocClient.start();
   }
    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
	    // A null or failed result leaves the map and fields as they were and only shows a
	    // not-found toast.
	    if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
	        Toast.makeText(this, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
           }else{
    	    // Clearing first keeps a single marker on the map.
    	    mBaiduMap.clear();
            mBaiduMap.addOverlay(new MarkerOptions().position(result.getLocation())
            .icon(BitmapDescriptorFactory
            .fromResource(R.drawable.icon_marka)));
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result.getLocation()));
            // The geocoded point overwrites both coordinate fields, and the address field takes
            // the address the geocoder returns.
            textjingdu.setText(String.valueOf(result.getLocation().longitude));
            textweidu.setText(String.valueOf(result.getLocation().latitude));
            textdizhi2.setText(result.getAddress());
           }
       }
       public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
	    if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
	        Toast.makeText(this, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
	        }else{
            mBaiduMap.clear();
            mBaiduMap.addOverlay(new MarkerOptions().position(result.getLocation())
            .icon(BitmapDescriptorFactory
            .fromResource(R.drawable.icon_marka)));
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result.getLocation()));
            // With nearby POIs the fields take the first POI's coordinates and address, while the
            // marker and map center stay on the looked-up point.
            if (result.getPoiList()!=null&&result.getPoiList().size()>0){
                PoiInfo poi=result.getPoiList().get(0);
                textjingdu.setText(String.valueOf(poi.location.longitude));
                textweidu.setText(String.valueOf(poi.location.latitude));
                textdizhi2.setText(poi.address);
                }else{
                // Without POIs the fields take the point looked up.
                textjingdu.setText(String.valueOf(result.getLocation().longitude));
                textweidu.setText(String.valueOf(result.getLocation().latitude));
                textdizhi2.setText(result.getAddress());
	            }
	        }
        }
	@Override
public void onCreateContextMenu( ContextMenu menu,
        View view,
        ContextMenuInfo menuInfo){
        super.onCreateContextMenu(menu, view, menuInfo);
        // Context menu and options menu get the same two items from CreateMenu.
        CreateMenu(menu);
	}
    @Override
    public  boolean onCreateOptionsMenu(Menu menu){
        super.onCreateOptionsMenu(menu);
        CreateMenu(menu);
        return true;
}
	private void CreateMenu(Menu menu){
        // Ids 0 and 1 are the values onOptionsItemSelected switches on: 0 logs out, 1 saves.
        MenuItem mnu1=menu.add(0, 0, 0, "注销");
        {
                mnu1.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        }
        MenuItem mnu2=menu.add(0, 1, 1, "保存");
        {
                mnu2.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        }
}
	@Override
public boolean onOptionsItemSelected(MenuItem item)
{
boolean result=true;
switch (item.getItemId())
{
case 0:
      // Logging out clears Conn's user and returns to Index; CLEAR_TOP removes activities above an
      // existing Index from the back stack.
      Conn.setUserjw(null);
      Intent intent=new Intent(this,Index.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(intent);
      break;
case 1:
      try{
      // Any empty field makes save do nothing, without a message.
      if(  textdizhi1.getText().toString().equals("") || textdizhi2.getText().toString().equals("")|| textjingdu.getText().toString().equals("")|| textweidu.getText().toString().equals("")){
      }else if (textdizhi1.getText().toString().equals(Conn.getUserjw().getCompanyName())&&textdizhi2.getText().toString().equals(Conn.getUserjw().getDizhi())&&Double.valueOf(textjingdu.getText().toString())==Conn.getUserjw().getJd()&&Double.valueOf(textweidu.getText().toString())==Conn.getUserjw().getWd()){
             // When all four fields match the stored user, success is shown without a server call.
             // Double.valueOf on bad text throws here and lands in the outer catch with the error
             // toast.
             Toast.makeText(this, "修改成功！", Toast.LENGTH_SHORT).show();
	   }else{
    		 // The dialog is dismissed by the handler on every worker path, including the parse
    		 // failure, which sends 0.
    		 pd = ProgressDialog.show(this, "修改", "请等待……");
    		        new Thread() {
    				@Override
    				public void run() {
    					// The new record copies id, name and password from the current user and
    					// takes the other four values from the fields; it stays in userjw until
    					// the handler sees the result.
    					userjw=new jw();
    	    			userjw.setId(Conn.getUserjw().getId());
    	    			userjw.setName(Conn.getUserjw().getName());
    	    			userjw.setPassword(Conn.getUserjw().getPassword());
    	    			userjw.setCompanyName(textdizhi1.getText().toString());
    	    			userjw.setDizhi(textdizhi2.getText().toString());
    	    			try{
    	    			userjw.setJd(Double.valueOf(textjingdu.getText().toString())); 	    			 
    	    			userjw.setWd(Double.valueOf(textweidu.getText().toString())); 	    			 
    	    			}catch(NumberFormatException ex){
    	    				// a coordinate that is no number: nothing is saved
    	    				handler.sendEmptyMessage(0);
    	    				return;
    	    			}
    	    			Jwdal jwdal = new Jwdal();
    	    			// The count returned by Update_User becomes msg.what, which the handler
    	    			// reads as success when positive.
    	    			int returnCount = jwdal.Update_User(userjw);
    					handler.sendEmptyMessage(returnCount);
    				}
    			}.start();
         }
      }catch(NumberFormatException ex){
      Toast.makeText(this, "输入的信息有误", Toast.LENGTH_LONG).show();
      }
      break;
default:
      result=false;
      break;
     }
  return result;
}

    @Override
    protected void onPause() {
    // The map view needs the activity's pause and resume passed on to it.
    mMapView.onPause();
    super.onPause();
    }
    @Override
    protected void onResume() {
    mMapView.onResume();
    super.onResume();
    }
    @Override
    protected void onDestroy() {
    // Location updates are stopped before the map view is destroyed; neither exists when
    // onCreate finished early for want of a user.
    if (mLocClient != null) {
    mLocClient.stop();
    mMapView.onDestroy();
    }
    super.onDestroy();
  }
      public class MyLocationListener implements BDLocationListener {
      	@Override
      	public void onReceiveLocation(BDLocation location) {
      		// Fixes can still arrive when the map view is absent; such fixes are ignored.
      		if (location == null || mMapView == null){
      			return;
      			}
          MyLocationData locData = new MyLocationData.Builder()
      	    .accuracy(location.getRadius())
          .direction(0)
      	  .latitude(location.getLatitude())
      	  .longitude(location.getLongitude()).build();
          mBaiduMap.setMyLocationData(locData);
          if (isFirstLoc) {
      	     isFirstLoc = false;
      	     LatLng ll = new LatLng(location.getLatitude(),location.getLongitude());
      	     // The stored point is used only when both coordinates are positive and the address is
      	     // not empty, e.g. wd 30.5, jd 114.3 is looked up instead of the device fix; a zero or
      	     // negative coordinate counts as no stored point.
      	     if(Conn.getUserjw().getJd()>0&&Conn.getUserjw().getWd()>0&&!"".equals(Conn.getUserjw().getDizhi())){//若已获取了用户的位置，则...
      	          ll=new LatLng(Conn.getUserjw().getWd(),Conn.getUserjw().getJd());
            	  mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(ll));  	
      	         }else{
            	  mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(ll));  	
      	             }
               }
            }
            public void onReceivePoi(BDLocation poiLocation) {
            }
            } 
      private ProgressDialog pd; 
	  jw userjw =null;
      /**
       * Created during construction on the main thread, this handler runs its messages there, so
       * the worker's result can touch toasts and the dialog.
       */
      private Handler handler = new Handler() {
	  @Override
	  public void handleMessage(Message msg) {
	  	super.handleMessage(msg);
	  	// Only a positive count stores userjw in Conn, so the next save compares against the new
	  	// values; otherwise Conn's user stays as before.
	  	if(msg.what>0) {
	  		Conn.setUserjw(userjw);
	  		Toast.makeText(UserMap.this, "修改成功！", Toast.LENGTH_SHORT).show();
	  	}
	    else {
	  		Toast.makeText(UserMap.this, "修改失败！", Toast.LENGTH_SHORT).show();
	    }
	    pd.dismiss();
	    }
     };
  }
