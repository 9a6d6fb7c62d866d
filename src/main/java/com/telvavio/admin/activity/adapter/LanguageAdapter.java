/*
 * Draws each language entry in a spinner as an image and the locale code in upper case and bold.
 * The same row layout and binding serve both the closed spinner and its drop-down. Rows are
 * recycled through a ViewHolder stored in the view's tag.
 */
package com.telvavio.admin.activity.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvavio.admin.R;

import java.util.ArrayList;
import java.util.List;

public class LanguageAdapter extends ArrayAdapter<Language> {

    private Context mContext;
    private ArrayList<Language> arrayListLanguages;
    private int mBackgroundColor;

    public LanguageAdapter(Context context, int resourceId, int textViewResourceId, List<Language> objects, int backgroundColor) {
        super(context, resourceId, textViewResourceId, objects);

        this.mContext = context;
        // The cast requires the caller to pass an ArrayList; any other List type throws
        // ClassCastException here.
        this.arrayListLanguages = (ArrayList<Language>) objects;
        this.mBackgroundColor = backgroundColor;
    }

    public int getCount() {
        // Sized from the list given to the constructor, which getViewInit also indexes.
        return arrayListLanguages.size();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Drop-down rows share the closed view's layout and binding.
        return getViewInit(position, convertView, parent);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getViewInit(position, convertView, parent);
    }

    @NonNull
    private View getViewInit(int position, View cnvtView, ViewGroup prnt) {

        ViewHolder holder;
        View view = cnvtView;
        // Only a new view is inflated and given a holder; a recycled view reuses the holder in its
        // tag, which saves repeated findViewById calls.
        if (view == null) {
            LayoutInflater inflater =
                    (LayoutInflater) getContext()
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.spinner_change_language, null);
            holder = new ViewHolder();
            RelativeLayout languageSpinnerLayout = (RelativeLayout) view.findViewById(R.id
                    .languageSpinnerLayout);

            holder.languageFlag = (ImageView) view.findViewById(R.id.languageFlag);
            holder.languageName = (TextView) view.findViewById(R.id.languageName);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        Language language = arrayListLanguages.get(position);
        // A null entry leaves the row's previous content, from recycling, in place.
        if (language != null) {
            holder.languageFlag.setImageResource(language.getLanguageImage());
            // Shows the locale code, not the name, in upper case; for example "en" becomes "EN".
            holder.languageName.setText(language.getLanguageLocale().toUpperCase());
            holder.languageName.setTypeface(null, Typeface.BOLD);
        }


        return view;
    }

    static class ViewHolder {
        ImageView languageFlag;
        TextView languageName;
    }

}
