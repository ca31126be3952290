/*
 * Shows one shop's details. In onCreate it finds the shop in Conn.getListjw() by the intent's
 * "id", sets the title and loads the shop's web page with its distance. The buttons either dial
 * the shop's phone, open BaiDuMap with the shop's coordinates as the destination, or open its
 * micro-site link.
 */
package com.example.ditudingwei;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import dal.Conn;

import java.text.DecimalFormat;

import model.jw;

public class Home_Center extends Activity implements OnClickListener{
	Button bntdianhua;//电话
	Button bntditu;//地图
	Button bnttitle;//标题
	jw userjw;//商家信息
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_center);
		bntdianhua=(Button)findViewById(R.id.bntdianhua);
		bntdianhua.setOnClickListener(this);
		bntditu=(Button)findViewById(R.id.bntditu);
		bntditu.setOnClickListener(this);
		bnttitle=(Button)findViewById(R.id.bnttitle);
		Bundle bundle =this.getIntent().getExtras();

		// Matches the shop's own id, not a list index.
		for(jw user:Conn.getListjw())
		{
			if(user.getId()==bundle.getInt("id"))
			{
				userjw=user;
				break;
			}
		}
		DecimalFormat df = new DecimalFormat("#0.0");
		WebView webview = (WebView) findViewById(R.id.webView1);
		WebSettings webSettings = webview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webview.setWebChromeClient(new WebChromeClient());
		// The page receives the id and the distance in kilometres, formatted as in the list, e.g.
		// 2500 m gives "2.5k".
		webview.loadUrl("http://www.shopinfo.example/shop/appshow.aspx?id="+String.valueOf(bundle.getInt("id"))+"&km="+df.format(userjw.getJl()/1000)+"k");
		bnttitle.setText(userjw.getCompanyName());
		RelativeLayout layout=(RelativeLayout)findViewById(R.id.layout);
		// The empty listener consumes taps on the content so that onTouchEvent only sees outside
		// touches.
		layout.setOnClickListener(new OnClickListener()
		{			
			@Override
			public void onClick(View v) {
				
			}		
		});
		
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Untouched areas close the screen.
		finish();	
		return true;
	}
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
			case R.id.bntdianhua:
				if(userjw.getMobliePhone().equals(""))
				{
					Toast.makeText(this, "暂无电话！", Toast.LENGTH_SHORT).show();
				}
				else
				{
					// ACTION_CALL dials at once, without the dialer confirming, and needs the
					// CALL_PHONE permission.
					Intent intent = new  Intent(Intent.ACTION_CALL,  Uri.parse("tel:"+userjw.getMobliePhone()));  
					startActivity(intent);
				}
				
				break;
			case R.id.bntditu:
				Bundle b=new Bundle();
				b.putDouble("longitudeend", userjw.getJd());
				b.putDouble("latitudeend", userjw.getWd());
				Intent intent=new Intent();
				intent.setClass(this, BaiDuMap.class);
				intent.putExtras(b);
				startActivity(intent);
				// Finishes after starting the map, so going back skips this screen.
				finish();
				break;
		}
	}
	
	/**
	 * Has the public void(View) signature that a layout onClick attribute needs; a null or empty
	 * link shows a toast instead.
	 */
	public void onBntWGW(View view)
	{
		if(userjw.getWxurl()==null||userjw.getWxurl().equals(""))
		{
			Toast.makeText(this, "暂无微官网！", Toast.LENGTH_SHORT).show();
		}
		else
		{
			Uri uri = Uri.parse(userjw.getWxurl());
			Intent it = new Intent(Intent.ACTION_VIEW, uri);  
			startActivity(it); 
		}
	}	
}
