/*
 * Base for platform integrations: holds the Activity set by init and gives empty lifecycle, result
 * and menu hooks that subclasses override as needed.
 */
package com.evrenor.sdk;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

public class BasePlatform {
	protected Activity activity;

	//activity life cycles
	public void onCreate(){}
	public void onResume(){}
	public void onPause(){}
	public void onStop(){}
	public void onDestroy(){}
	public void onNewIntent(Intent intent){}
	public boolean onActivityResult(int requestCode, int resultCode, Intent data){
		return false;
	}

	public boolean onCreateOptionsMenu(Menu menu){
		return true;
	}
	public boolean onOptionsItemSelected(MenuItem item){
		return true;
	}

	/**
	 * Stores the Activity that subclasses later use, for example to report events or start login.
	 */
	public void init(Activity acti ){
		activity = acti;
		
	}
}
