/*
 * Base activity that places each screen's layout inside a side-drawer shell. onCreate inflates the
 * shell with the parent setContentView, finds the drawer and content frames, applies the saved
 * language and wires an ActionBarDrawerToggle. Only after that does it hand the action bar to the
 * subclass through configBar. From then on, the overridden setContentView puts subclass layouts
 * into the content frame. Back presses close the drawer, pop the fragment back stack, or, at the
 * root, offer to log out, stay, or return to the main screen.
 */
package com.telvavio.admin.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.telvavio.admin.R;
import com.telvavio.admin.database.DatabaseActionAccount;
import com.telvavio.admin.fragment.LeftMenuFragment;
import com.telvavio.admin.helper.IntentHelper;
import com.telvavio.admin.helper.LanguageHelper;
import com.telvavio.admin.interfaces.SelectInTab;
import com.telvavio.admin.utils.SharedPrefUtils;

import java.lang.ref.WeakReference;

public abstract class AbsMenuDrawerActivity extends AppCompatActivity {
	
	protected DatabaseActionAccount db;
	public SharedPrefUtils _shared;
	private DrawerLayout 		  _drawerLayout;
	private ActionBarDrawerToggle _drawerToggle;
	private FrameLayout		  _drawer;
	private FrameLayout			_contentFrame;
	private WeakReference<Activity> aReference;
	private SelectInTab _delegate;

		

	/**
	 * Called last in onCreate with getSupportActionBar(), which is null when the theme has no
	 * action bar.
	 */
	protected abstract void configBar(ActionBar action);

	public void openDrawer(){
		if(_drawer != null)
			_drawerLayout.openDrawer(_drawer);
	}
	public void closeDrawer(){
		if(_drawer != null)
			_drawerLayout.closeDrawer(_drawer);
	}
	
	public void toogleDrawer(){
		if(_drawer != null)
		{
			if (_drawerLayout.isDrawerOpen(_drawer))
				closeDrawer();
			else
				openDrawer();
		}
	}
	
	/**
	 * Must run after super.onCreate, because _contentFrame is only set there. Each call removes
	 * the previous content, so the frame holds one layout at a time.
	 */
	@Override
	public void setContentView(int layoutResID) {
		View v = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(layoutResID, null);
		_contentFrame.removeAllViews();		
		if (v != null)
			_contentFrame.addView(v);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Calls the parent method directly because the override above needs _contentFrame, which
		// is looked up only after this shell has been inflated.
		super.setContentView(R.layout.activity_menu_drawer_left);
		_shared = new SharedPrefUtils(this);
		aReference = new WeakReference<Activity>(AbsMenuDrawerActivity.this);
		Activity activity = aReference.get();
		// Get the current language used
		String currentSelectedLanguageLocale = this._shared.getLanguageSelectedLocale();
		// Set the language
		LanguageHelper.changeLanguageLocale(activity , currentSelectedLanguageLocale);
		_drawerLayout	= (DrawerLayout) findViewById(R.id.drawer_layout);
		_drawer			= (FrameLayout) findViewById(R.id.drawer);
		_contentFrame	= (FrameLayout) findViewById(R.id.content_frame);
		db = new DatabaseActionAccount();
		
		// Each time the drawer finishes closing, a new LeftMenuFragment replaces the drawer's
		// content, so the menu starts fresh on the next open.
		_drawerToggle = new ActionBarDrawerToggle(this,  _drawerLayout, R.string.drawer_opened, R.string.drawer_closed) {
			 /** Called when a drawer has settled in a completely open state. */
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);

            }

            /** Called when a drawer has settled in a completely closed state. */
            @Override
            public void onDrawerClosed(View view) {
            	super.onDrawerClosed(view);
            	setDrawerView(new LeftMenuFragment(), "leftMenuFragment");
            }
		};
		// Subclasses must implement SelectInTab; otherwise this cast throws ClassCastException
		// during onCreate.
		_delegate = (SelectInTab) this;
		// Registering the toggle lets it follow drawer slides and run the close callback above.
		_drawerLayout.setDrawerListener(_drawerToggle);
		ActionBar action = getSupportActionBar();
		configBar(action);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Keeps the toggle's indicator in step after rotation and other configuration changes.
		_drawerToggle.onConfigurationChanged(newConfig);
	}
	
	
	
    @Override
    public void onBackPressed() {
    	
    	if (_drawerLayout.isDrawerOpen(_drawer))
    		closeDrawer();
    	else {
			int backCount = getSupportFragmentManager().getBackStackEntryCount();
			if(backCount == 0) {
				//Nothing left on the back stack: ask the user before logging out
		    	AlertDialog.Builder builder = new AlertDialog.Builder(AbsMenuDrawerActivity.this);
		        builder.setTitle(R.string.logout);
		        builder.setMessage(R.string.logout_confirm);
		        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() 
		        {
		        	  @Override
		        	  public void onClick(DialogInterface dialog, int which) 
		        	  {
		        		  // Clears the retained credentials that TelvavioApiToken uses for silent
		        		  // relogin, then closes this activity.
		        		  _shared.setRetainPassword(null);
		        		  _shared.setRetainUserName(null);
		        		  AbsMenuDrawerActivity.this.finish();
		        	  }
		        });
		        builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() 
		        {
		        	  @Override
		        	  public void onClick(DialogInterface dialog, int which)
		        	  {
		        		  dialog.dismiss();
		        	  }
		        });
		        builder.setNeutralButton(R.string.goto_dashboard, new DialogInterface.OnClickListener() 
		        {
		        	  @Override
		        	  public void onClick(DialogInterface dialog, int which)
		        	  {
		        		  // Goes to the main screen through IntentHelper without clearing the
		        		  // credentials.
		        		  startActivity(IntentHelper.comeBackFromAnyToMain(AbsMenuDrawerActivity.this));
		        	  }
		        });
		        builder.create().show();
			}
			else
				super.onBackPressed();
		}
    }
	
	/**
	 * commit schedules the replacement rather than applying it at once. The transaction is not
	 * added to the back stack, so Back never undoes a drawer swap.
	 */
	public void setDrawerView(Fragment f, String tag) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.drawer, f, tag);
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		ft.commit();
	}
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// syncState aligns the drawer indicator with the drawer's actual state once restoration is
		// complete; without it the icon can show the wrong state.
		_drawerToggle.syncState();
	}
}
