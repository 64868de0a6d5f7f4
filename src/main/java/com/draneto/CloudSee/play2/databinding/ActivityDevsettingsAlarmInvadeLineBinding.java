/*
 * Binds the activity_devsettings_alarm_invade_line layout: inflate builds the LinearLayout tree
 * and bind looks up seventeen child views by id. These are fourteen TextViews, a delete Button, an
 * InvadeLineView and a bottom LinearLayout, stored with the root in final fields. Each alarmarea
 * index 1 to 4 has a plain and a checked TextView, besides two add TextViews, a hide TextView and
 * three direction TextViews, and all are required. Callers obtain an instance only through inflate
 * or bind, and getRoot returns the root view.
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
import com.dratelor.play2.view.InvadeLineView;

public final class ActivityDevsettingsAlarmInvadeLineBinding implements ViewBinding {
    public final TextView alarmareaTv1;
    /**
     * Each index 1 to 4 has a plain and a Checked TextView, and bind requires both of every pair.
     */
    public final TextView alarmareaTv1Checked;
    public final TextView alarmareaTv2;
    public final TextView alarmareaTv2Checked;
    public final TextView alarmareaTv3;
    public final TextView alarmareaTv3Checked;
    public final TextView alarmareaTv4;
    public final TextView alarmareaTv4Checked;
    public final TextView alarmareaTvAdd;
    public final TextView alarmareaTvAddBig;
    public final Button devsetAlarmareaDelete;
    /**
     * bind casts the view found under invade_line_view to this custom view class.
     */
    public final InvadeLineView invadeLineView;
    /**
     * Typed like the root but a separate child view; getRoot returns the root, not this one.
     */
    public final LinearLayout layoutAlarmLineBottom;
    private final LinearLayout rootView;
    public final TextView tvAlarmLineHide;
    public final TextView tvInvadeLineDirection1;
    public final TextView tvInvadeLineDirection2;
    public final TextView tvInvadeLineDirection3;

    /**
     * Eighteen arguments: the root first, then the children in the order bind looks them up; ten
     * TextViews sit side by side, so swapping two would still compile but bind the wrong fields.
     */
    private ActivityDevsettingsAlarmInvadeLineBinding(LinearLayout linearLayout, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7, TextView textView8, TextView textView9, TextView textView10, Button button, InvadeLineView invadeLineView, LinearLayout linearLayout2, TextView textView11, TextView textView12, TextView textView13, TextView textView14) {
        this.rootView = linearLayout;
        this.alarmareaTv1 = textView;
        this.alarmareaTv1Checked = textView2;
        this.alarmareaTv2 = textView3;
        this.alarmareaTv2Checked = textView4;
        this.alarmareaTv3 = textView5;
        this.alarmareaTv3Checked = textView6;
        this.alarmareaTv4 = textView7;
        this.alarmareaTv4Checked = textView8;
        this.alarmareaTvAdd = textView9;
        this.alarmareaTvAddBig = textView10;
        this.devsetAlarmareaDelete = button;
        this.invadeLineView = invadeLineView;
        this.layoutAlarmLineBottom = linearLayout2;
        this.tvAlarmLineHide = textView11;
        this.tvInvadeLineDirection1 = textView12;
        this.tvInvadeLineDirection2 = textView13;
        this.tvInvadeLineDirection3 = textView14;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Short form with a null parent and no attaching; the root then has no parent-derived layout
     * params.
     */
    public static ActivityDevsettingsAlarmInvadeLineBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    /**
     * The inflater gets viewGroup only to build layout params, with attachToRoot false; the view
     * is added to viewGroup when z is true, so z true with a null viewGroup throws in addView.
     * Either way bind runs on the new root.
     */
    public static ActivityDevsettingsAlarmInvadeLineBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.activity_devsettings_alarm_invade_line, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Seventeen lookups nest so each runs only after the previous one succeeded, and id is set to
     * each lookup's id first. Example: if alarmarea_tv1 through invade_line_view are found but
     * layout_alarm_line_bottom is missing, the chain stops there. id then holds
     * layout_alarm_line_bottom, which is reported even if the direction TextViews are missing too.
     */
    public static ActivityDevsettingsAlarmInvadeLineBinding bind(View view) {
        int id = R.id.alarmarea_tv1;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.alarmarea_tv1);
        if (textView != null) {
            id = R.id.alarmarea_tv1_checked;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.alarmarea_tv1_checked);
            if (textView2 != null) {
                id = R.id.alarmarea_tv2;
                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.alarmarea_tv2);
                if (textView3 != null) {
                    id = R.id.alarmarea_tv2_checked;
                    TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.alarmarea_tv2_checked);
                    if (textView4 != null) {
                        id = R.id.alarmarea_tv3;
                        TextView textView5 = (TextView) ViewBindings.findChildViewById(view, R.id.alarmarea_tv3);
                        if (textView5 != null) {
                            id = R.id.alarmarea_tv3_checked;
                            TextView textView6 = (TextView) ViewBindings.findChildViewById(view, R.id.alarmarea_tv3_checked);
                            if (textView6 != null) {
                                id = R.id.alarmarea_tv4;
                                TextView textView7 = (TextView) ViewBindings.findChildViewById(view, R.id.alarmarea_tv4);
                                if (textView7 != null) {
                                    id = R.id.alarmarea_tv4_checked;
                                    TextView textView8 = (TextView) ViewBindings.findChildViewById(view, R.id.alarmarea_tv4_checked);
                                    if (textView8 != null) {
                                        id = R.id.alarmarea_tv_add;
                                        TextView textView9 = (TextView) ViewBindings.findChildViewById(view, R.id.alarmarea_tv_add);
                                        if (textView9 != null) {
                                            id = R.id.alarmarea_tv_add_big;
                                            TextView textView10 = (TextView) ViewBindings.findChildViewById(view, R.id.alarmarea_tv_add_big);
                                            if (textView10 != null) {
                                                id = R.id.devset_alarmarea_delete;
                                                Button button = (Button) ViewBindings.findChildViewById(view, R.id.devset_alarmarea_delete);
                                                if (button != null) {
                                                    id = R.id.invade_line_view;
                                                    InvadeLineView invadeLineView = (InvadeLineView) ViewBindings.findChildViewById(view, R.id.invade_line_view);
                                                    if (invadeLineView != null) {
                                                        // This LinearLayout is a child found by id, not the
                                                        // LinearLayout root passed in as view; only the hide
                                                        // and direction TextViews are checked after it.
                                                        id = R.id.layout_alarm_line_bottom;
                                                        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layout_alarm_line_bottom);
                                                        if (linearLayout != null) {
                                                            id = R.id.tv_alarm_line_hide;
                                                            TextView textView11 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_alarm_line_hide);
                                                            if (textView11 != null) {
                                                                id = R.id.tv_invade_line_direction_1;
                                                                TextView textView12 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_invade_line_direction_1);
                                                                if (textView12 != null) {
                                                                    id = R.id.tv_invade_line_direction_2;
                                                                    TextView textView13 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_invade_line_direction_2);
                                                                    if (textView13 != null) {
                                                                        id = R.id.tv_invade_line_direction_3;
                                                                        TextView textView14 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_invade_line_direction_3);
                                                                        if (textView14 != null) {
                                                                            // The root is cast, not looked up, so a layout whose
                                                                            // top element is not a LinearLayout fails here with
                                                                            // ClassCastException even after all seventeen
                                                                            // lookups succeeded.
                                                                            return new ActivityDevsettingsAlarmInvadeLineBinding((LinearLayout) view, textView, textView2, textView3, textView4, textView5, textView6, textView7, textView8, textView9, textView10, button, invadeLineView, linearLayout, textView11, textView12, textView13, textView14);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from whichever check failed first; getResourceName turns the numeric id into its
        // package:type/name form for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
