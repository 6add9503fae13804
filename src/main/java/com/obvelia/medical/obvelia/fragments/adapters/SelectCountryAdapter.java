/*
 * Fills a country picker shown inside a Dialog, each row showing a flag image, the country name
 * and its dialer code. getView builds every row from scratch and attaches a click handler. The
 * handler dismisses the dialog and passes the row's dialer code and name to
 * SavePhoneFragment.setDialogCode. Rows are addressed purely by position, which getItemId returns
 * as the id.
 */
package com.obvelia.medical.obvelia.fragments.adapters;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvelia.medical.obvelia.R;
import com.obvelia.medical.obvelia.fragments.SavePhoneFragment;
import com.obvelia.medical.obvelia.model.Country;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SelectCountryAdapter extends BaseAdapter {

    ArrayList<Country> countries;
    Dialog dialog;
    Context context;
    Context viewContext;
    SavePhoneFragment savePhoneFragment;

    public SelectCountryAdapter( ArrayList<Country> countries, Dialog dialog,Context context, SavePhoneFragment savePhoneFragment){
        this.countries = countries;
        this.dialog = dialog;
        this.context = context;
        this.savePhoneFragment = savePhoneFragment;
    }

    @Override
    public int getCount() {
        return countries.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    class Holder
    {
        TextView textView;
        ImageView imageView;
        LinearLayout layout;
        int courseID;
        TextView textView2;
    }

    /**
     * Inflates a new row on every call and ignores the recycled view passed in, so the Holder is
     * only a local bundle of lookups and is not kept with the row.
     */
    @Override
    public View getView(final int position, View view, ViewGroup parent)
    {
        Holder holder = new Holder();
        viewContext = parent.getContext();
        LayoutInflater inflater = (LayoutInflater) viewContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView;

        rowView = inflater.inflate(R.layout.change_course_elements, parent, false);
        holder.textView = rowView.findViewById(R.id.option);
        holder.imageView = rowView.findViewById(R.id.image);
        holder.layout = rowView.findViewById(R.id.layout);
        holder.textView2 = rowView.findViewById(R.id.text2);

        // Any RuntimeException in the setup below is caught and the row is still returned,
        // possibly without font, text or click handler.
        try {

            Typeface myTypeface = Typeface.createFromAsset(viewContext.getAssets(), "OpenSans-Regular.ttf");
            holder.textView.setTypeface(myTypeface);
            holder.textView2.setTypeface(myTypeface);
            // A row whose flag URL is the empty string gets no image view at all (GONE) instead of
            // a placeholder logo.
            if (!countries.get(position).getCountryFlag().equals("")) {

                Picasso.with(viewContext).load(countries.get(position).getCountryFlag()).placeholder(R.drawable.logo).fit().error(R.drawable.logo).into(holder.imageView);
            } else {
                holder.imageView.setVisibility(View.GONE);
            }
            holder.textView.setText(countries.get(position).getName());
            holder.textView2.setText(countries.get(position).getDialerCode());

            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap does nothing unless both the dialog and the fragment were supplied.
                    if(dialog != null && savePhoneFragment != null) {
                        dialog.dismiss();
                        savePhoneFragment.setDialogCode(countries.get(position).getDialerCode(), countries.get(position).getName());
                    }
                }
            });
        } catch (RuntimeException e)
        {
        }

        return rowView;
    }
}
