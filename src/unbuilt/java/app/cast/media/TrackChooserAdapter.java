/*
 * Shows media tracks as radio-button rows and tracks the selected row by position. getView builds
 * or reuses a row, tags its radio button with the row position and checks it only when that
 * position equals selectedIndex. onClick reads the tag back, stores it as the selection and
 * redraws the list. A row without a name falls back to a closed-captions label, the display
 * language of its language tag, or a numbered default name.
 */
package app.cast.media;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.cast.MediaTrack;

import framework.IdRes;
import framework.LayoutRes;
import framework.StringRes;

import common.Preconditions;

import java.util.ArrayList;
import java.util.Locale;

public final class TrackChooserAdapter extends ArrayAdapter implements View.OnClickListener {
    public final Context context;
    public int selectedIndex;

    public TrackChooserAdapter(FragmentActivity activity, ArrayList tracks, int selectedIndex) {
        // A null track list becomes an empty list, so the adapter shows zero rows.
        super(activity, LayoutRes.cast_tracks_chooser_dialog_row_layout, tracks == null ? new ArrayList() : tracks);
        this.context = activity;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        TrackRowHolder holder;
        Context context = this.context;
        // A new row is inflated once and its holder is kept in the view tag; reused rows get the
        // holder back from the tag.
        if(view == null) {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService("layout_inflater");
            Preconditions.checkNotNull(inflater);
            view = inflater.inflate(LayoutRes.cast_tracks_chooser_dialog_row_layout, parent, false);
            holder = new TrackRowHolder(((TextView)view.findViewById(IdRes.text)), ((RadioButton)view.findViewById(IdRes.radio)));
            view.setTag(holder);
        }
        else {
            holder = (TrackRowHolder)view.getTag();
            Preconditions.checkNotNull(holder);
        }
        RadioButton radio = holder.radio;
        // Stores the position on the radio button so onClick can recover it from the clicked row.
        radio.setTag(position);
        radio.setChecked(this.selectedIndex == position);
        view.setOnClickListener(this);
        MediaTrack track = (MediaTrack)this.getItem(position);
        Preconditions.checkNotNull(track);
        String name = track.e;
        String language = track.f;
        Locale locale = TextUtils.isEmpty(language) ? null : Locale.forLanguageTag(language);
        if(TextUtils.isEmpty(name)) {
            // When g equals 2, the closed-captions string is used whatever the language.
            if(track.g == 2) {
                name = context.getString(StringRes.cast_tracks_chooser_dialog_closed_captions);
            }
            else {
                if(locale == null) {
                    // Passes position + 1, so row 0 is numbered 1.
                    name = context.getString(StringRes.cast_tracks_chooser_dialog_default_track_name, new Object[]{position + 1});
                }
                else {
                    name = locale.getDisplayLanguage();
                    // A locale with an empty display language falls back to the numbered name.
                    name = TextUtils.isEmpty(name) ? context.getString(StringRes.cast_tracks_chooser_dialog_default_track_name, new Object[]{position + 1}) : name;
                }
            }
        }
        holder.text.setText(name);
        return view;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        TrackRowHolder holder = (TrackRowHolder)view.getTag();
        Preconditions.checkNotNull(holder);
        Object tag = holder.radio.getTag();
        Preconditions.checkNotNull(tag);
        // notifyDataSetChanged rebinds every row so the checked state follows the new selection.
        this.selectedIndex = ((Integer)tag).intValue();
        this.notifyDataSetChanged();
    }
}
