/*
 * Manual test screen whose nine buttons each run a fixed set of calls on DatabaseActionAccount.
 * They add sample accounts, delete one, list and look up accounts, update an account and the mode
 * of all accounts, add through addOAccount, and delete all listed accounts. Each click creates its
 * own DatabaseActionAccount, so no state is kept between clicks. Lookup and listing results are
 * visible only in log output.
 */
package com.telvavio.admin.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.telvavio.admin.R;
import com.telvavio.admin.database.DatabaseActionAccount;

import java.util.List;

public class TestDatabaseFragment extends Fragment{

	Button button;
	Button button2;
	Button button3;
	Button button4;
	Button button5;
	Button button6;
	Button button7;
	Button button8;
	Button button9;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		return inflater.inflate(
				R.layout.frg_graphview_test, container, false);
	}

	/**
	 * Suppresses lint's API-level warnings for this method only.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onViewCreated(final View view, Bundle savedInstanceState) 
	{
		// All nine ids must exist in frg_graphview_test; a missing one makes findViewById return
		// null and the setOnClickListener call below throw.
		button  = (Button)view.findViewById(R.id.button);
		button2 = (Button)view.findViewById(R.id.button2);
		button3 = (Button)view.findViewById(R.id.button3);
		button4 = (Button)view.findViewById(R.id.button4);
		button5 = (Button)view.findViewById(R.id.button5);

		button6 = (Button)view.findViewById(R.id.button6);
		button7 = (Button)view.findViewById(R.id.button7);
		button8 = (Button)view.findViewById(R.id.button8);
		button9 = (Button)view.findViewById(R.id.button9);
		
		button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Adds four fixed sample accounts, each using its name as the second argument as
				// well, with "adv", "pub" or an empty third value and "" and 0 for the last two.
				DatabaseActionAccount db = new DatabaseActionAccount();
				db.addAccount("cyrevik", "cyrevik", "adv", "", 0);
				db.addAccount("telvavio", "telvavio", "", "", 0);
				db.addAccount("cartman", "cartman", "pub", "", 0);
				db.addAccount("kenny", "kenny", "adv", "", 0);
			}
		});
		
		button2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DatabaseActionAccount db = new DatabaseActionAccount();
				// Removes the first of the sample accounts added by the first button, looked up by
				// name.
				db.deleteAccount("cyrevik");
			}
		});
		
		button3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DatabaseActionAccount db = new DatabaseActionAccount();
				List<String[]> list = db.getAllAccount();
				
				for (String[] s : list)
				{
				}
			}
		});
		
		button4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DatabaseActionAccount db = new DatabaseActionAccount();
				// Looks up three names: one added by the first button, one that no button adds,
				// and one that the second button deletes. Each hit logs its first three fields
				// under its own tag, so the outcome of each lookup can be told apart in the log.
				// Every returned row must therefore have at least three elements.
				String[] s = db.checkAccount("cartman");
				if(s != null)
					Log.i("Databasef", s[0] + " " + s[1] + " " + s[2] + " ");
				s = db.checkAccount("xxxxxxx");
				if(s != null)
					Log.i("Databasef2", s[0] + " " + s[1] + " " + s[2] + " ");
				s = db.checkAccount("cyrevik");
				if(s != null)
					Log.i("Databasef3", s[0] + " " + s[1] + " " + s[2] + " ");

			}
		});
		
		button5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DatabaseActionAccount db = new DatabaseActionAccount();
				// Calls updateAccount on one sample account with fixed replacement values and mode
				// 0.
				db.updateAccount("cartman", "samaman", "adv", "", 0);
			}
		});
		
		button6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DatabaseActionAccount db = new DatabaseActionAccount();
				// Makes the same updateAccount call as the fifth button.
				db.updateAccount("cartman", "samaman", "adv", "", 0);
			}
		});
		
		button7.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DatabaseActionAccount db = new DatabaseActionAccount();
				// Adds four entries through addOAccount, two of them under names the first button
				// also uses, each paired with a different second string.
				db.addOAccount("cyrevik", "sdaxe", "", "", 0);
				db.addOAccount("telvavio", "kcilcoxe", "", "", 0);
				db.addOAccount("xxxxo", "oxxxx", "adv", "", 0);
				db.addOAccount("kenny", "ynnek", "pub", "", 0);
			}
		});
		
		button8.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DatabaseActionAccount db = new DatabaseActionAccount();
				// Logs the first three fields of every listed account, then sets mode 1 on each,
				// using the first field as the key.
				List<String[]> list = db.getAllAccount();
				
				for (String[] s : list)
				{
					if(s != null)
					{
						Log.i("Database", s[0] + " " + s[1] + " " + s[2] + " ");

					}
					db.updateModeAccount(s[0], 1);
				}
			}
		});
		
		button9.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DatabaseActionAccount db = new DatabaseActionAccount();
				// Deletes every account that getAllAccount returns, using each row's first field
				// as the name.
				List<String[]> list = db.getAllAccount();
				
				for (String[] s : list)
				{
					if(s != null)
						db.deleteAccount(s[0]);
				}
			}
		});
	}
}
