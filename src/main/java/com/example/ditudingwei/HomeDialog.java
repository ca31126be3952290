/*
 * Lists nearby shops in a dialog-style screen and returns the chosen shop's position in the shared
 * Conn.getListjw() list to the caller. The first getHuiHua call fills the rows from shops already
 * held in Conn. Each later call runs on a worker thread when the user reaches the footer. It
 * queries Jwdal, computes distance and angle, then adds only new shops on the UI thread. Typing in
 * the name box filters rows by company name, and the shown list keeps filtered rows mapped back to
 * Conn indexes.
 */
package com.example.ditudingwei;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import dal.Conn;
import dal.Jwdal;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import model.jw;

public class HomeDialog extends Activity implements OnScrollListener{
	/**
	 * Row cap: getHuiHua stops adding at 100 rows, and onScroll removes the footer once the list
	 * holds 100 rows plus the footer.
	 */
	private int MaxDataNum=100;
	private ListView listview1;
	ArrayList<HuiHua> arr;
	HuihuaAdapter ha;
	/**
	 * Last visible position, footer included; onScrollStateChanged compares it with the adapter
	 * count.
	 */
	private int lastVisibleIndex;
	private View moreView;
	private Button bt;
	private ProgressBar pg;
	EditText txtmhname;
	private LinearLayout layout;
	/**
	 * Center point and category, read from the intent extras in onCreate before the first query
	 * uses them.
	 */
	double latitude=0;
	double longitude=0;
	int fl_id=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homedialog);
		Bundle bundle =this.getIntent().getExtras();
		fl_id=bundle.getInt("fl_id");
		latitude=bundle.getDouble("latitude");
		longitude=bundle.getDouble("longitude");
		listview1=(ListView)findViewById(R.id.listView1);
		txtmhname=(EditText)findViewById(R.id.mhname);
		txtmhname.setOnFocusChangeListener(mOnFocusChangeListener);
		txtmhname.addTextChangedListener(textWatcher);
		moreView=getLayoutInflater().inflate(R.layout.moredata, null);
		bt=(Button)moreView.findViewById(R.id.bt_load);
		pg=(ProgressBar)moreView.findViewById(R.id.pg);
		arr=new ArrayList<HuiHua>();

		// shouciCount is still true here, so this call only copies shops already in Conn and makes
		// no query on the UI thread.
		getHuiHua();
		ha=new HuihuaAdapter(this,arr);
		// The footer is added before setAdapter, which older Android versions require.
		listview1.addFooterView(moreView);
		listview1.setAdapter(ha);
		listview1.setCacheColorHint(0);
		listview1.setOnScrollListener(this);
		listview1.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				//底部“加载更多”一行不是商家
				if(arg2>=arr.size()) return;
				Intent data=new Intent();
				// Without a filter, row i is Conn index i. With a filter, the row's shop is looked
				// up in Conn, so the caller always receives a Conn index.
				data.putExtra("id", shown==null?arg2:Conn.getListjw().indexOf(shown.get(arg2)));
				setResult(RESULT_OK, data);
				finish();
			}
			
		});
		layout=(LinearLayout)findViewById(R.id.layout);
		// The empty listener makes the content area consume taps, so they never reach onTouchEvent
		// and don't close the dialog.
		layout.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v) {
	
			}
			
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only touches that no view handled arrive here, such as taps outside the content, and
		// they dismiss the dialog.
		finish();
		return true;
	}


	//加载商家列表
	private void getHuiHua()
	{
		DecimalFormat df = new DecimalFormat("#0.0");
		if(!shouciCount)
		{
			
			Jwdal jwdalManager =new Jwdal();
			// jlcount goes with each query so that successive loads ask for further results.
			List<jw> listjw=jwdalManager.SelectAll(fl_id, longitude, latitude,jlcount);
			if(listjw==null)
			{
				// Returning here skips jlcount++, so the next load retries the same jlcount.
				return ;
			}
			for(int i=0;i<listjw.size();i++)
			{
				jw jingwei=listjw.get(i);
				// Distance in metres, stored on the shop so that rows and other screens can show
				// it.
				jingwei.setJl(gps2m(latitude,longitude,listjw.get(i).getWd(),listjw.get(i).getJd()));
				//加入会话后Home按角度画出店铺
				jingwei.setJiaodu(Home.GetAngle(longitude,latitude,listjw.get(i).getJd(),listjw.get(i).getWd()));
				listjw.set(i, jingwei);
			}	
			//列表与会话中的商家只在UI线程里改
			runOnUiThread(new Runnable() {
				public void run() {
			for(int i=0;i<listjw.size();i++)
			{
				// Stops at MaxDataNum rows even if the query returned more.
				if(arr.size()>=MaxDataNum)
				{
					break;
				}
				jw jingwei=listjw.get(i);
				boolean cfCount=false;
				// Skips any shop whose id is already in Conn, so repeated loads never add
				// duplicate rows.
				for(int j=0;j<Conn.getListjw().size();j++)
				{
					if(jingwei.getId()==Conn.getListjw().get(j).getId())
					{
						cfCount=true;
						break;
					}
				}
				if(!cfCount)
				{
					HuiHua h=new HuiHua();
					h.setName1(jingwei.getCompanyName());
					h.setLastContent(jingwei.getDizhi());
					// Metres shown as kilometres with one decimal, e.g. 1234 m gives "1.2k".
					h.setLastTime(df.format(jingwei.getJl()/1000)+"k");
					arr.add(h);
					// While a filter is active, new shops are also added to shown so that row
					// positions still match it.
					if(shown!=null) shown.add(jingwei);
					Conn.getListjw().add(jingwei);
				}
			}
				}
			});
		}
		else {
			//第一次从会话中添加
			shouciCount=false;
			if (Conn.getListjw() != null) {
				for(int i=0;i<Conn.getListjw().size();i++)
				{
					jw jingwei=Conn.getListjw().get(i);
					HuiHua h=new HuiHua();
					h.setName1(jingwei.getCompanyName());
					h.setLastContent(jingwei.getDizhi());
					h.setLastTime(df.format(jingwei.getJl()/1000)+"k");
					arr.add(h);
				}
			}
		}
		// Counts every call that reaches here, the first session-only call included.
		jlcount++;
	}
	
	/**
	 * onScroll records the last visible position and drops the footer once the 100-row cap is
	 * reached.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
        //存放最后一个可见项的位置  
        lastVisibleIndex = firstVisibleItem+visibleItemCount-1; 
        
        //当总条数等于MaxDataNum+1时，不再加载更多数据  
        if(totalItemCount==MaxDataNum+1){  
              //删除底部布局  并给用户提示  
              listview1.removeFooterView(moreView);  
              Toast.makeText(this,"数据全部加载完成，没有更多数据！", Toast.LENGTH_LONG).show();
        } 
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		 
	       //当滚动位置的状态为不滚动  
	       //并且到最后一项时执行加载数据  
	     if(scrollState== OnScrollListener.SCROLL_STATE_IDLE &&lastVisibleIndex == ha.getCount()){  
	              //设置显示加载部件  
				 pg.setVisibility(View.VISIBLE);
				 // Swaps the load button for the spinner until handler restores it.
				 bt.setVisibility(View.GONE);
	              //开线程执行加载数据的方法  
	                 new Thread(){  
	                   
	                          public void run() {  
	                                      // getHuiHua posts its row changes with runOnUiThread
	                                      // before this message is queued, so the handler's
	                                      // notifyDataSetChanged sees the new rows.
	                                      getHuiHua();
		                                 handler.sendEmptyMessage(0);  
		                                 
	                         }; 
	                 }.start();
	      } 
	}
	
	/**
	 * Hides the hint while the field has focus and keeps it in the view's tag; losing focus puts
	 * it back, which requires that focus was gained first.
	 */
	private OnFocusChangeListener mOnFocusChangeListener = new OnFocusChangeListener(){

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			EditText textView = ((EditText) v);

			if (hasFocus) {
				String hint = textView.getHint().toString();
				textView.setTag(hint);
				textView.setHint("");
			} else { 
				String hint = textView.getTag().toString();
				textView.setHint(hint);
			 }
		}
	};
	
	private TextWatcher textWatcher = new TextWatcher() { 
        @Override 
        public void onTextChanged(CharSequence s, int start, int before, int count) { 
        } 
           
        @Override 
        public void beforeTextChanged(CharSequence s, int start, int count, 
                int after) { 
        } 

        @Override 
        public void afterTextChanged(Editable s) { 
          
        	DecimalFormat df = new DecimalFormat("#0.0");
	       	 // Empty text rebuilds every row from Conn and clears shown, so rows map to Conn
	       	 // indexes again.
	       	 if(s.toString().length()==0)
	       	 {
	       		arr.clear();
	       		shown=null;
	       		for(int i=0;i<Conn.getListjw().size();i++)
				{
					jw jingwei=Conn.getListjw().get(i);
					HuiHua h=new HuiHua();
					h.setName1(jingwei.getCompanyName());
					h.setLastContent(jingwei.getDizhi());
					h.setLastTime(df.format(jingwei.getJl()/1000)+"k");
					arr.add(h);
				}
		       	ha.notifyDataSetChanged();
	       	 }
	       	 else
	       	 {
	       		List<jw> listjw=new ArrayList<jw>();
		       	 for(int i=0;i<Conn.getListjw().size();i++)
		       	 {
		       		// Case-sensitive substring match on company name.
		       		if(Conn.getListjw().get(i).getCompanyName().indexOf(s.toString())!=-1)
		       		{
		       			listjw.add(Conn.getListjw().get(i));
		       		}
		       	 }
		       	// With no match, the rows and shown keep their previous state.
		       	if(listjw.size()>0)
       		 	{
		       		arr.clear();
		       		shown=listjw;
		       		for(int i=0;i<listjw.size();i++)
					{
						jw jingwei=listjw.get(i);
						HuiHua h=new HuiHua();
						h.setName1(jingwei.getCompanyName());
						h.setLastContent(jingwei.getDizhi());
						h.setLastTime(df.format(jingwei.getJl()/1000)+"k");
						arr.add(h);
					}
			       	ha.notifyDataSetChanged();
       		 	}
	       	 }	        
        } 
    }; 
    
    /**
     * True until the first getHuiHua call, which loads from the session instead of querying.
     */
    Boolean shouciCount=true;
    //筛选后显示的商家，null时各行与Conn.getListjw()一一对应
    List<jw> shown=null;
    int jlcount=0;
    //获取加载更多数据的Handler  
	    private Handler handler = new Handler() {  
	        @Override  
	        public void handleMessage(Message msg) {  
	            super.handleMessage(msg);
	            // Runs on the main thread after a background load and restores the button.
	            bt.setVisibility(View.VISIBLE);
	            pg.setVisibility(View.GONE);
	            ha.notifyDataSetChanged();
	        }
	    };  
		//地球半径 m
		private final double EARTH_RADIUS = 6378137;
		/** 
		 * 根据两点间经纬度坐标（double值），计算两点间距离，单位为米
		 * 
		 * @param lat_a
		 * @param lng_a
		 * @param lat_b
		 * @param lng_b
		 * @return
		 */
		private double gps2m(double lat_a, double lng_a, double lat_b, double lng_b) {
			// Haversine great-circle distance. Latitudes and the longitude difference are turned
			// into radians, and the central angle is multiplied by the earth radius.
			double radLat1 = (lat_a * Math.PI / 180.0);
			double radLat2 = (lat_b * Math.PI / 180.0);
			double a = radLat1 - radLat2;
			double b = (lng_a - lng_b) * Math.PI / 180.0;
			double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
					+ Math.cos(radLat1) * Math.cos(radLat2)
					* Math.pow(Math.sin(b / 2), 2)));
			s = s * EARTH_RADIUS;
			// Math.round gives a long, so dividing by 10000 is integer division and the result is
			// whole metres, e.g. 1234.56 gives 1234.
			s = Math.round(s * 10000) / 10000;
			return s;
	 }
}
