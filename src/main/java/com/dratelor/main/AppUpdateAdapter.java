/*
 * Shows an array of text lines in a RecyclerView, one row per string, and a null array gives no
 * rows. Each new ViewHolder replaces its icon's layout params with a top margin worked out from
 * the text line height, then hides the icon.
 */
package com.dratelor.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draneto.CloudSee.customer.R;

/**
 * 文本集合适配器
 *
 */
public class AppUpdateAdapter extends RecyclerView.Adapter<AppUpdateAdapter.ViewHolder> {

    private String[] mContents;

    public AppUpdateAdapter(String[] list) {
        mContents = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_update, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final String string = mContents[position];
        holder.content.setText(string);
    }

    @Override
    public int getItemCount() {
        return mContents == null ? 0 : mContents.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_content)
        TextView content;

        @BindView(R.id.iv_icon)
        ImageView icon;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            //动态计算icon的margin_top
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            float margin_icon_top = view.getResources().getDimension(R.dimen.margin_14);
            float line_height = content.getLineHeight();
            // The cast applies to the difference before halving: with a line height of 41px and a
            // dimension of 28px, (int)13 / 2 = 6. If the dimension exceeds the line height, the
            // margin is negative.
            lp.setMargins(0, (int)(line_height-margin_icon_top)/2,0,0);
            icon.setLayoutParams(lp);

            icon.setVisibility(View.GONE);
        }
    }

}
