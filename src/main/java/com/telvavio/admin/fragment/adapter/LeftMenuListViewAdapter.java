/*
 * Binds a mixed list of left-menu entries, each a General, to one of three row layouts chosen by
 * the entry's runtime class: Title, Account or Screen. getItemViewType supplies that type so
 * ListView recycles views only within the same layout, and a per-type holder kept in the view tag
 * saves sub-view lookups. Each bind sets the title, the image when the layout has one, and, for
 * layouts with a colour strip, a colour picked from the entry's mode.
 */
package com.telvavio.admin.fragment.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrevik.exadssdk.model.list.Account;
import com.cyrevik.exadssdk.model.list.General;
import com.cyrevik.exadssdk.model.list.Screen;
import com.cyrevik.exadssdk.model.list.Title;
import com.telvavio.admin.R;
import com.telvavio.admin.helper.Mode;

import java.util.ArrayList;
import java.util.List;

public class LeftMenuListViewAdapter extends ArrayAdapter<General> {

     private Activity context;
     private ArrayList<General> arrayList; 
     /**
      * Type codes returned by getItemViewType; they must stay below the 4 from getViewTypeCount,
      * because ListView indexes its recycled views by type.
      */
     private final int TITLE = 1;
     private final int ACCOUNT = 2;
     private final int SCREEN = 3;
     
     public LeftMenuListViewAdapter(Activity context, int resource, List<General> objects) {
    	 super(context, resource, objects);
    	 this.context = context;
    	 // The cast requires the list passed in to be an ArrayList; any other List type throws
    	 // ClassCastException at construction.
    	 this.arrayList = (ArrayList<General>) objects;
     }
     
     @Override
     public View getView(int position, View convertView, ViewGroup parent) {

          final LayoutInflater inflater = context.getLayoutInflater();
          ViewHolderChild holder = null;
          final General general = getItem(position);
          final int type = getItemViewType(position);

          // Every item must be a Title, Account or Screen. For any other class, none of these
          // branches inflates a view, and convertView stays null when setTag is called.
          if (convertView == null) {
        	  if(type == TITLE){
        		  // Inflating with a null parent means the root's layout params from the XML are
        		  // not applied.
        		  convertView = inflater.inflate(R.layout.menu_title, null, false);
        		  holder = new ViewHolderChildTitle();
                  holder.title =  (TextView) convertView.findViewById(R.id.title);
                  holder.view =  convertView.findViewById(R.id.view);
                  holder.relativeLayout = (RelativeLayout) convertView.findViewById(R.id.relativelayout);
        	  }
        	  
        	  if(type == ACCOUNT){
        		  convertView = inflater.inflate(R.layout.menu_account, null, false);
                  holder = new ViewHolderChildAccount();
                  holder.title = (TextView) convertView.findViewById(R.id.title);
                  holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
                  holder.relativeLayout = (RelativeLayout) convertView.findViewById(R.id.relativelayout);
        	  }
        	  
        	  if(type == SCREEN){
        		  convertView = inflater.inflate(R.layout.menu_screen, null, false);
        		  holder = new ViewHolderChildScreen();
                  holder.title = (TextView) convertView.findViewById(R.id.title);
                  holder.view =  convertView.findViewById(R.id.view);
                  holder.relativeLayout = (RelativeLayout) convertView.findViewById(R.id.relativelayout);
        	  }
        	  
              convertView.setTag(holder);
         } else {
             // Each cast matches the holder class created for the same type, and ListView only
             // hands back views of the type requested.
             if(type == TITLE){
            	 holder = (ViewHolderChildTitle) convertView.getTag();
             }
             
             if(type == ACCOUNT){
            	 holder = (ViewHolderChildAccount) convertView.getTag();
             }
             
             if(type == SCREEN){
            	 holder = (ViewHolderChildScreen) convertView.getTag();
             }
         }
         
         holder.title.setText(general.title);
         
         // Only the account layout fills imageView, so title and screen rows skip the image step.
         if(holder.imageView!= null){
        	 if(general.imageId != 0){
				 holder.imageView.setBackgroundResource(general.imageId);
        	 } else {
        		 // a recycled row may still show another row's image
        		 holder.imageView.setBackgroundResource(0);
        	 }
         }
         
         // Only the title and screen layouts fill view, the colour strip.
         if(holder.view!=null){
        	 int color;
        	 
        	 //Red
        	 if(general.mode==Mode.ADVERTISER) {
        		 color = Color.parseColor("#e53935");
            	 holder.view.setBackgroundColor(color);
             
            	 // Title rows in red or blue mode also fill the whole row with the colour and
            	 // switch the title to white.
            	 if (type == TITLE) {
            		 holder.relativeLayout.setBackgroundColor(color);
            		 holder.title.setTextColor(Color.WHITE);
            	 }
        	 }
        	 
        	 //Blue
        	 if(general.mode==Mode.PUBLISHER){
        		 color = Color.parseColor("#1e88e5");
            	 holder.view.setBackgroundColor(color);
            	 
            	 if(type == TITLE){
            		 holder.relativeLayout.setBackgroundColor(color);
            		 holder.title.setTextColor(Color.WHITE);
            	 }
        	 }
        	 
        	 //Gray
        	 if(general.mode==Mode.CONFIGURATION){
        		 color = Color.parseColor("#aca9ac");
            	 holder.view.setBackgroundColor(color);

            	 // Gray titles keep the layout's plain row and dark title, which a recycled red or
            	 // blue title row has lost.
            	 if (type == TITLE) {
            		 holder.relativeLayout.setBackgroundResource(0);
            		 holder.title.setTextColor(ContextCompat.getColor(context, R.color.text_dark));
            	 }
        	 }

             holder.view.invalidate();
        }

         return convertView;
     }


     @Override
     public int getItemViewType(final int position) {
    	 return (getItem(position) instanceof Title
                      ? TITLE
                      : getItem(position) instanceof Account
                      ? ACCOUNT
                      : getItem(position) instanceof Screen
                      ? SCREEN
                      : (super.getItemViewType(position)));
     }

     @Override
     public int getViewTypeCount() {
          // One more than the highest type code: 0 is the ArrayAdapter default, and 1 to 3 are the
          // types used here.
          return 4;
     }
     

     /**
      * Base holder shared by the three row types. Fields a layout does not fill stay null, and
      * getView relies on that to skip the image or colour steps.
      */
     protected static class ViewHolderChild { 
          public TextView title;
          public ImageView imageView;
          public View view;
          public RelativeLayout relativeLayout;
     }
     
     /**
      * Separate subclasses make each cast in getView check that the tag holds the holder built for
      * the same layout.
      */
     private static class ViewHolderChildTitle extends ViewHolderChild { }
     private static class ViewHolderChildAccount extends ViewHolderChild { }
     private static class ViewHolderChildScreen extends ViewHolderChild { }
}
