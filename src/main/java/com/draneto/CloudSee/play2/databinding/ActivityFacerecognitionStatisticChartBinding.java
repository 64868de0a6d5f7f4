/*
 * Binds the activity_facerecognition_statistic_chart layout, whose children include a
 * MultiGroupHistogramView, a PieChartView, two title rows, a chart container and text views for a
 * date and the female and male totals. inflate turns the layout resource into a tree and hands it
 * to bind. bind resolves all nine children in order and fails on the first absent one. Only then
 * does the private constructor store them as final fields. getRoot returns the top RelativeLayout.
 */
package com.draneto.CloudSee.play2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draneto.CloudSee.play2.R;
import com.dratelor.play2.facerecognition.MultiGroupHistogramView;
import com.dratelor.play2.facerecognition.PieChartView;

public final class ActivityFacerecognitionStatisticChartBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout ageStatisticTitle;

  /**
   * Held as plain View, so callers cast it themselves to reach anything more specific.
   */
  @NonNull
  public final View calendarLayout;

  @NonNull
  public final RelativeLayout chartLayout;

  @NonNull
  public final LinearLayout genderStatisticTitle;

  /**
   * Looked up by the camel-case id multiGroupHistogramView exactly as the layout declares it,
   * unlike the underscore ids of the other children.
   */
  @NonNull
  public final MultiGroupHistogramView multiGroupHistogramView;

  @NonNull
  public final PieChartView pieChartView;

  @NonNull
  public final TextView searchDateTextview;

  @NonNull
  public final TextView tvFemaleTotal;

  @NonNull
  public final TextView tvMaleTotal;

  private ActivityFacerecognitionStatisticChartBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout ageStatisticTitle, @NonNull View calendarLayout,
      @NonNull RelativeLayout chartLayout, @NonNull LinearLayout genderStatisticTitle,
      @NonNull MultiGroupHistogramView multiGroupHistogramView,
      @NonNull PieChartView pieChartView, @NonNull TextView searchDateTextview,
      @NonNull TextView tvFemaleTotal, @NonNull TextView tvMaleTotal) {
    this.rootView = rootView;
    this.ageStatisticTitle = ageStatisticTitle;
    this.calendarLayout = calendarLayout;
    this.chartLayout = chartLayout;
    this.genderStatisticTitle = genderStatisticTitle;
    this.multiGroupHistogramView = multiGroupHistogramView;
    this.pieChartView = pieChartView;
    this.searchDateTextview = searchDateTextview;
    this.tvFemaleTotal = tvFemaleTotal;
    this.tvMaleTotal = tvMaleTotal;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFacerecognitionStatisticChartBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFacerecognitionStatisticChartBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent supplies layout parameters even though attachToRoot is false; attaching,
    // if asked for, happens next.
    View root = inflater.inflate(R.layout.activity_facerecognition_statistic_chart, parent, false);
    if (attachToParent) {
      // Runs before bind, so a layout missing a child still ends up added to the parent when bind
      // throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFacerecognitionStatisticChartBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each null result breaks out with id still set to the failing lookup. Example: if
    // gender_statistic_title is missing, the four earlier lookups have succeeded, id equals
    // R.id.gender_statistic_title, and the histogram, pie chart and text views are never searched
    // for.
    missingId: {
      id = R.id.age_statistic_title;
      LinearLayout ageStatisticTitle = ViewBindings.findChildViewById(rootView, id);
      if (ageStatisticTitle == null) {
        break missingId;
      }

      id = R.id.calendar_layout;
      View calendarLayout = ViewBindings.findChildViewById(rootView, id);
      if (calendarLayout == null) {
        break missingId;
      }

      id = R.id.chart_layout;
      RelativeLayout chartLayout = ViewBindings.findChildViewById(rootView, id);
      if (chartLayout == null) {
        break missingId;
      }

      id = R.id.gender_statistic_title;
      LinearLayout genderStatisticTitle = ViewBindings.findChildViewById(rootView, id);
      if (genderStatisticTitle == null) {
        break missingId;
      }

      id = R.id.multiGroupHistogramView;
      // The lookup's result type is taken from this variable, so a child with this id of a
      // different class fails with ClassCastException at this assignment.
      MultiGroupHistogramView multiGroupHistogramView = ViewBindings.findChildViewById(rootView, id);
      if (multiGroupHistogramView == null) {
        break missingId;
      }

      id = R.id.pie_chart_view;
      PieChartView pieChartView = ViewBindings.findChildViewById(rootView, id);
      if (pieChartView == null) {
        break missingId;
      }

      id = R.id.search_date_textview;
      TextView searchDateTextview = ViewBindings.findChildViewById(rootView, id);
      if (searchDateTextview == null) {
        break missingId;
      }

      id = R.id.tv_female_total;
      TextView tvFemaleTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvFemaleTotal == null) {
        break missingId;
      }

      id = R.id.tv_male_total;
      TextView tvMaleTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvMaleTotal == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout; a different top element throws ClassCastException.
      return new ActivityFacerecognitionStatisticChartBinding((RelativeLayout) rootView,
          ageStatisticTitle, calendarLayout, chartLayout, genderStatisticTitle,
          multiGroupHistogramView, pieChartView, searchDateTextview, tvFemaleTotal, tvMaleTotal);
    }
    // The exception carries the full resource name of the missing id rather than its numeric
    // value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
