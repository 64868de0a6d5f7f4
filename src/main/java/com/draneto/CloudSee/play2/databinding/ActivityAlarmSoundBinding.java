/*
 * Binds the activity_alarm_sound layout to typed fields. inflate builds the view tree and passes
 * its root to bind. bind looks up the add Button, the ListView and the help ImageView by id and
 * stores them, with the RelativeLayout root, in final fields. The constructor is private, so an
 * instance comes only from inflate or bind.
 */
package com.draneto.CloudSee.play2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draneto.CloudSee.play2.R;

public final class ActivityAlarmSoundBinding implements ViewBinding {
    public final Button addsound;
    public final ListView devsettingsAlarmSoundListview;
    public final ImageView helpImgView;
    private final RelativeLayout rootView;

    private ActivityAlarmSoundBinding(RelativeLayout relativeLayout, Button button, ListView listView, ImageView imageView) {
        this.rootView = relativeLayout;
        this.addsound = button;
        this.devsettingsAlarmSoundListview = listView;
        this.helpImgView = imageView;
    }

    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static ActivityAlarmSoundBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    /**
     * The inflater gets viewGroup only for layout params, with attachToRoot false; the view is
     * added by hand when z is true, so z true with a null viewGroup throws in addView.
     */
    public static ActivityAlarmSoundBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.activity_alarm_sound, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Views are checked in a fixed order, and id is set before each lookup, so the exception names
     * the first missing view; e.g. if the ListView is absent, id holds
     * devsettings_alarm_sound_listview at the throw.
     */
    public static ActivityAlarmSoundBinding bind(View view) {
        int id = R.id.addsound;
        Button button = (Button) ViewBindings.findChildViewById(view, R.id.addsound);
        if (button != null) {
            id = R.id.devsettings_alarm_sound_listview;
            ListView listView = (ListView) ViewBindings.findChildViewById(view, R.id.devsettings_alarm_sound_listview);
            if (listView != null) {
                id = R.id.help_img_view;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.help_img_view);
                if (imageView != null) {
                    return new ActivityAlarmSoundBinding((RelativeLayout) view, button, listView, imageView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
