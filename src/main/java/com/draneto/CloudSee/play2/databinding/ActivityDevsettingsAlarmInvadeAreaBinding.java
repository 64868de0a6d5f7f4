/*
 * Binds the activity_devsettings_alarm_invade_area layout. inflate builds the LinearLayout tree,
 * and bind gathers five TextViews, a delete Button, an InvadeAreaView and one more TextView into
 * public final fields beside the private root. Screens read these fields instead of calling
 * findViewById repeatedly, and getRoot supplies the view to show or attach. Both inflate overloads
 * end in bind, so every instance passes the same missing-view check.
 */
package com.draneto.CloudSee.play2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draneto.CloudSee.play2.R;
import com.dratelor.play2.view.InvadeAreaView;

public final class ActivityDevsettingsAlarmInvadeAreaBinding implements ViewBinding {
    public final TextView alarmareaTv1;
    public final TextView alarmareaTv2;
    public final TextView alarmareaTv3;
    public final TextView alarmareaTv4;
    public final TextView alarmareaTvAdd;
    public final Button devsetAlarmareaDelete;
    public final InvadeAreaView invadeAreaView;
    /**
     * Private, and reachable only through getRoot, which returns it typed as LinearLayout.
     */
    private final LinearLayout rootView;
    public final TextView tvAlarmLineHide;

    /**
     * The argument order follows the lookup order in bind: the four alarmarea TextViews and the
     * add TextView come first and the hide TextView last.
     */
    private ActivityDevsettingsAlarmInvadeAreaBinding(LinearLayout linearLayout, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, Button button, InvadeAreaView invadeAreaView, TextView textView6) {
        this.rootView = linearLayout;
        this.alarmareaTv1 = textView;
        this.alarmareaTv2 = textView2;
        this.alarmareaTv3 = textView3;
        this.alarmareaTv4 = textView4;
        this.alarmareaTvAdd = textView5;
        this.devsetAlarmareaDelete = button;
        this.invadeAreaView = invadeAreaView;
        this.tvAlarmLineHide = textView6;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ActivityDevsettingsAlarmInvadeAreaBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    /**
     * Inflates against the parent with attachToRoot false so layout params come from viewGroup,
     * then attaches by hand if z is set; z true with a null parent fails in addView.
     */
    public static ActivityDevsettingsAlarmInvadeAreaBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.activity_devsettings_alarm_invade_area, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Eight lookups nest one inside the next, so a later view is searched only if every earlier
     * one was found; e.g. with alarmarea_tv1 through alarmarea_tv_add present and the delete
     * button missing, id is devset_alarmarea_delete at the throw.
     */
    public static ActivityDevsettingsAlarmInvadeAreaBinding bind(View view) {
        int id = R.id.alarmarea_tv1;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.alarmarea_tv1);
        if (textView != null) {
            id = R.id.alarmarea_tv2;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.alarmarea_tv2);
            if (textView2 != null) {
                id = R.id.alarmarea_tv3;
                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.alarmarea_tv3);
                if (textView3 != null) {
                    id = R.id.alarmarea_tv4;
                    TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.alarmarea_tv4);
                    if (textView4 != null) {
                        id = R.id.alarmarea_tv_add;
                        TextView textView5 = (TextView) ViewBindings.findChildViewById(view, R.id.alarmarea_tv_add);
                        if (textView5 != null) {
                            id = R.id.devset_alarmarea_delete;
                            Button button = (Button) ViewBindings.findChildViewById(view, R.id.devset_alarmarea_delete);
                            if (button != null) {
                                id = R.id.invade_area_view;
                                InvadeAreaView invadeAreaView = (InvadeAreaView) ViewBindings.findChildViewById(view, R.id.invade_area_view);
                                if (invadeAreaView != null) {
                                    id = R.id.tv_alarm_line_hide;
                                    TextView textView6 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_alarm_line_hide);
                                    if (textView6 != null) {
                                        return new ActivityDevsettingsAlarmInvadeAreaBinding((LinearLayout) view, textView, textView2, textView3, textView4, textView5, button, invadeAreaView, textView6);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // A missing view raises a NullPointerException instead of a null return, so callers never
        // get a binding with empty fields.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
