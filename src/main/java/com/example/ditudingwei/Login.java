/*
 * Merchant login screen. If Conn already holds a user, it goes straight to UserMap. Otherwise the
 * button fetches the account by name on a worker thread and stores it in Conn. The main-thread
 * handler compares the MD5 of the typed password with the stored one. On a mismatch it clears
 * Conn, so a stored user always means a successful login.
 */
package com.example.ditudingwei;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import bll.MD5;

import dal.Conn;
import dal.Jwdal;

public class Login extends Activity{

	EditText textName;
	EditText textPwd;
	ImageButton bntlogin;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		ActionBar action = getActionBar();
		action.setBackgroundDrawable(getBaseContext().getResources().getDrawable(R.drawable.top_bj));
		action.setTitle("商家入住");
		action.setHomeButtonEnabled(true);
		action.setLogo(R.drawable.z_06);
		textName=(EditText)findViewById(R.id.name);
		textPwd=(EditText)findViewById(R.id.password);
		bntlogin=(ImageButton)findViewById(R.id.bntlogin);
		textName.setOnFocusChangeListener(mOnFocusChangeListener);
		textPwd.setOnFocusChangeListener(mOnFocusChangeListener);
		// The layout is already set, but finishing here means the form is never used.
		if(Conn.getUserjw()!=null)
		{
			startActivity(new Intent(Login.this,UserMap.class));  
			finish();
		}
		
	}
	private ProgressDialog pd;
	public void onbntlogin(View view)
	{
		// Both fields must be non-empty before any lookup starts.
		if(textName.getText().toString().equals("")||textPwd.getText().toString().equals(""))
		{
			Toast.makeText(this, "帐号密码不能为空", Toast.LENGTH_SHORT).show();
		}
		else
		{
			pd = ProgressDialog.show(this,"登录","请等待……");
			new Thread(){
				public void run(){
					Jwdal jwdal=new Jwdal();
					// A null result means no such account, and the handler reports it.
					Conn.setUserjw(jwdal.Select_Login(textName.getText().toString()));
					handler.sendEmptyMessage(0);
				}
			}.start();
		}
	}
	
	private Handler handler=new Handler(){
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			if(Conn.getUserjw()==null)
			{
				Toast.makeText(Login.this, "帐号错误", Toast.LENGTH_SHORT).show();
			}
			else
			{
				// Only the 32-character MD5 of the typed password is compared, against the
				// password value held for the account.
				if(MD5.get32MD5(textPwd.getText().toString()).equals(Conn.getUserjw().getPassword()))
				{
					startActivity(new Intent(Login.this,UserMap.class));  
					finish();
				}
				else
				{
					// Clearing the user keeps a failed login from passing the check in onCreate
					// later.
					Conn.setUserjw(null);
					Toast.makeText(Login.this, "密码错误", Toast.LENGTH_SHORT).show();
				}
			}
			// Dismissed on every branch, so the dialog never stays up after a result.
			pd.dismiss();	
		}
	};
	private OnFocusChangeListener mOnFocusChangeListener = new OnFocusChangeListener(){

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			EditText textView = ((EditText) v);

			if (hasFocus) {
				String hint = textView.getHint().toString();
				textView.setTag(hint);
				textView.setHint("");
			} else { 
				// Restores the hint that was saved in the tag when the field gained focus.
				String hint = textView.getTag().toString();
				textView.setHint(hint);
			 }
		}
	};
	
	@Override
	public boolean onOptionsItemSelected (MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			Intent intent = new Intent(this, Index.class);
			// CLEAR_TOP goes back to an existing Index instead of stacking a new one.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}

		return result;
	}
	
}
