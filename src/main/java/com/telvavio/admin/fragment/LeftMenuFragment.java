/*
 * Builds a side menu with two lists stacked in one FrameLayout. One is the app menu that
 * MenuHelper builds from the version name; the other holds the saved accounts from the local
 * database, followed by fixed add-account and logout entries. A toggle button flips which list is
 * in front and visible. Clicks go to the host activity, which must implement SelectMenu, Launch
 * and MultiLogin: menu items go to selectedItem, the fixed entries to launch, and saved accounts
 * to loadAccount. Each resume shows the stored user name as the title.
 */
package com.telvavio.admin.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.cyrevik.exadssdk.model.list.Account;
import com.cyrevik.exadssdk.model.list.General;
import com.cyrevik.exadssdk.model.list.Screen;
import com.telvavio.admin.R;
import com.telvavio.admin.database.DatabaseActionAccount;
import com.telvavio.admin.fragment.adapter.LeftMenuListViewAdapter;
import com.telvavio.admin.helper.MenuHelper;
import com.telvavio.admin.helper.Mode;
import com.telvavio.admin.interfaces.Launch;
import com.telvavio.admin.interfaces.MultiLogin;
import com.telvavio.admin.interfaces.SelectMenu;
import com.telvavio.admin.utils.SharedPrefUtils;
import com.telvavio.admin.utils.VersionUtils;

import java.util.ArrayList;
import java.util.List;

public class LeftMenuFragment extends Fragment {
    private LeftMenuListViewAdapter   adapter;
    private LeftMenuListViewAdapter   adapter_account;
    private SelectMenu _delegate;

    private Launch _launch;

    private MultiLogin _multi;

    private TextView title;

    private SharedPrefUtils _shared;

    @Override
    public void onAttach(Context context) {

        super.onAttach(context);

        // All three interfaces are cast here, so a host missing any one of them fails on attach
        // rather than on the first click.
        try{

            this._delegate = (SelectMenu) getActivity();

            this._launch = (Launch) getActivity();

            this._multi = (MultiLogin) getActivity();

        }catch(ClassCastException e){

            throw new ClassCastException(getActivity().toString() + " must implement SelectInTab");

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.frg_left_menu, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this._shared = new SharedPrefUtils(getActivity());

        this.title = (TextView) view.findViewById(R.id.title);

        final FrameLayout framelayout = (FrameLayout)view.findViewById(R.id.framelayout);

        final ListView   listview     = (ListView)view.findViewById(R.id.listview);

        ToggleButton button       = (ToggleButton)view.findViewById(R.id.button);

        final ListView   listview_account = (ListView)view.findViewById(R.id.listview_account);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked shows accounts and unchecked shows the menu; the hidden list is also set
                // GONE so it takes no touches behind the front one.
                if(((ToggleButton)v).isChecked()){
                    framelayout.bringChildToFront(listview_account);
                    listview.setVisibility(View.GONE);
                    listview_account.setVisibility(View.VISIBLE);
                }else{
                    framelayout.bringChildToFront(listview);
                    listview_account.setVisibility(View.GONE);
                    listview.setVisibility(View.VISIBLE);
                }
            }
        });

        final List<General> list;

        String version = VersionUtils.versionName(getActivity());

        list = MenuHelper.construcList(getActivity(), version);


        final List<General> list_account = new ArrayList<>();

        addLogin(list_account);

        this.adapter = new LeftMenuListViewAdapter(getActivity(), android.R.layout.simple_list_item_1, list);

        listview.setAdapter(this.adapter);

        // The adapter and this listener share the same list, so the clicked position maps directly
        // to the General item shown.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (_delegate != null) {
                    _delegate.selectedItem(position, list.get(position));
                }
            }
        });

        this.adapter_account = new LeftMenuListViewAdapter(getActivity(), android.R.layout.simple_list_item_1, list_account);

        listview_account.setAdapter(this.adapter_account);

        listview_account.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Entries are told apart by comparing their title with the localized labels.
                // Anything matching neither label is treated as a saved account.
                if(TextUtils.equals(list_account.get(position).title, getString(R.string.MENU_ADD_AN_ACCOUNT))){
                    _launch.launch("multi_login_dialog_fragment");
                }else if(TextUtils.equals(list_account.get(position).title, getString(R.string.MENU_LOGOUT))){
                    _launch.launch("Logout");
                }else{
                    _multi.loadAccount(list_account.get(position));
                }

            }
        });

    }

    @Override
    public void onResume() {

        // title is null until onViewCreated has run. The name is read on every resume, so one
        // changed while the fragment was paused is picked up.
        if(this.title != null) {
            this.title.setText(this._shared.getUserName());
        }

        super.onResume();
    }

    /**
     * Fills list_account in place with one Account per database row, using column 0 for two of its
     * fields and columns 3 and 4 for others, so each row needs at least five entries. The
     * add-account and logout entries are appended last. An empty database therefore still yields a
     * two-entry list, and these two positions always follow all saved accounts.
     */
    private void addLogin(List<General> list_account){
        DatabaseActionAccount db = new DatabaseActionAccount();

        List<String[]> _list = db.getAllAccount();

        if(_list.size() > 0){
            for(String[] _account : _list){
                list_account.add(new Account(_account[0], 0, 0, _account[0], _account[3], _account[4]));
            }
        }

        list_account.add(new Account(getString(R.string.MENU_ADD_AN_ACCOUNT), R.drawable.ic_action_user_add, 2, "", "", ""));
        // Logout is a Screen rather than an Account, which does not matter to the click handler
        // because it matches by title, not by type.
        list_account.add(new Screen(getString(R.string.MENU_LOGOUT), 0, Mode.CONFIGURATION));

    }
}
