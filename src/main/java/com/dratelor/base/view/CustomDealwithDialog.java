/*
 * Builds and styles two-button alert dialogs from the dialog_custom_dealwith layout, with an
 * optional tappable link line under the message whose matched words are coloured. Callers
 * configure a Builder and call create(), which inflates the layout, records it with setView, fills
 * the title, buttons, link, and message or custom content view, and then sets it as the content.
 * After create(), setCustomTitle and setCustomMessage can restyle the shown text. The first time
 * the window gains focus, the content area's measured height is capped at half the screen height.
 */
package com.dratelor.base.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.draneto.CloudSee.common.R;
import com.dratelor.base.utils.ScreenUtil;
import com.dratelor.base.utils.SuperCommonUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CustomDealwithDialog extends Dialog {

    /**
     * Computed once when the class is initialised, from the ScreenUtil value at that moment; with
     * a 1920-pixel height this is 960.
     */
    public static final int CONTENT_MAX_HEIGHT = ScreenUtil.SCREEN_HEIGHT_PIXELS / 2;
    /**
     * Assigned only by Builder.create(), so setCustomTitle throws on a dialog built straight from
     * a constructor.
     */
    public TextView title;
    private View.OnClickListener confirmClickListener;
    /**
     * One-shot guard so the height cap in onWindowFocusChanged runs on the first focus change
     * only.
     */
    private boolean isFinish;

    /**
     * Must be set to false before the window first gains focus for the cap to be skipped; later
     * changes have no effect once isFinish is set.
     */
    private boolean isLimitedHeight = true;
    /**
     * 最上层的View
     */
    private View mRootView;

    /**
     * mRootView stays null until setView, and setCustomMessage and onWindowFocusChanged
     * dereference it.
     */
    public CustomDealwithDialog(Context context) {
        super(context);
    }

    public CustomDealwithDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setCustomTitle(int id) {
        title.setText(id);
    }

    public void setCustomTitle(CharSequence info) {
        title.setText(info);
    }

    public void setLimitedHeight(boolean limitedHeight) {
        isLimitedHeight = limitedHeight;
    }

    public void setConfirmClickListener(
            View.OnClickListener confirmClickListener) {
        this.confirmClickListener = confirmClickListener;
    }

    /**
     * Applies the default indentation; info must be non-null because toString() is called on it.
     */
    public void setCustomMessage(CharSequence info) {
        TextView tv_msg = (TextView) mRootView.findViewById(R.id.tv_message);
        if (tv_msg != null) {
            String strMsg = info.toString();
            doMessageStyle(tv_msg, strMsg, true);
        }
    }

    /**
     * Like the one-argument form, but the caller decides whether long messages get the leading
     * indent.
     */
    public void setCustomMessage(CharSequence info, boolean istextindent) {
        TextView tv_msg = (TextView) mRootView.findViewById(R.id.tv_message);
        if (tv_msg != null) {
            String strMsg = info.toString();
            doMessageStyle(tv_msg, strMsg, istextindent);
        }
    }

    /**
     * Only records the root for later lookups; it does not call setContentView, which create()
     * does separately.
     */
    public void setView(View view) {
        this.mRootView = view;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!isFinish && isLimitedHeight) {
            // Set before measuring, so the check never repeats, even when the content was short
            // enough.
            isFinish = true;
            View contentView = mRootView.findViewById(R.id.ll_content);
            // By the first focus change the window has been laid out, so this is the real height
            // rather than 0.
            int height = contentView.getHeight();
            // Example: a screen height of 1920 gives a cap of 960, and content measured at 1200 is
            // shrunk to 960, so the content area has at most 960 pixels.
            if (height > CONTENT_MAX_HEIGHT) {
                ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
                layoutParams.height = CONTENT_MAX_HEIGHT;
                contentView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Same thresholds that create() applies inline, using the SuperCommonUtils.calculateLength
     * measure rather than String.length().
     */
    private void doMessageStyle(TextView tv_msg, String strMsg, boolean istextindent) {
        long strLength = SuperCommonUtils.calculateLength(strMsg);
        // Two U+3000 ideographic spaces are prepended; a measure of 31 with indenting on gets
        // them, while a measure of 30 or less does not.
        if (istextindent && strLength > 30) {
            tv_msg.setText("\u3000\u3000" + strMsg);
        } else {
            tv_msg.setText(strMsg);
        }

        // Above 14 the text is left-aligned; shorter text keeps the layout's own gravity.
        if (strLength > 14) {
            tv_msg.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }

        // Example: a measure of 120 fixes the scroll view at 500 raw pixels (not dp) with
        // wrap_content width, replacing its LayoutParams with LinearLayout ones.
        if (strLength > 100) {
            ScrollView sv_msg = (ScrollView) mRootView.findViewById(R.id.msg_scrollview);
            LinearLayout.LayoutParams sv_llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 500);
            sv_msg.setLayoutParams(sv_llp);
        }
    }

    /**
     * Returns str with every match of high_str coloured with R.color.main1; the string itself is
     * unchanged.
     */
    public static Spanned highStr2(Context context, String str, String high_str) {
        SpannableString spannableString = new SpannableString(str);
        String regEx = high_str; // 正则表达式
        // high_str is compiled as a regular expression, so characters such as '.', '(' or '+' act
        // as regex syntax rather than literal text.
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(spannableString); // 获取 matcher 对象
        // Each non-overlapping match gets its own span; no match returns the text uncoloured.
        while (m.find()) {
            // 当字符串中的选中字符出现选中色
            int start = m.start();
            int end = m.end();
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of a match from taking
            // the colour.
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.main1)), start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * Collects settings in fields; nothing touches views until create(), so setters may be called
     * in any order.
     */
    public static class Builder {

        private Context context;
        private String title;
        private String message;
        private View contentView;
        private String positiveButtonText;
        private String negativeButtonText;
        private String topButtonText;
        private String topButtonTextHighLight;
        /**
         * Read only in create(); true means a message measuring over 30 gets the leading indent.
         */
        private boolean isTextIndent = true;

        /**
         * Fired by taps on the whole rl_dealwith row, reported as BUTTON_NEUTRAL.
         */
        private DialogInterface.OnClickListener topButtonClickListener;

        private DialogInterface.OnClickListener positiveButtonClickListener;

        private DialogInterface.OnClickListener negativeButtonClickListener;

        /**
         * 标题左边图标资源ID
         */
        private int mTitleIconResId = -1;

        /**
         * 设置标题图片
         */
        public Builder setTitleIcon(int resId) {
            // The default -1 means no icon; any other value is loaded as a drawable in create().
            this.mTitleIconResId = resId;
            return this;
        }

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int message) {
            // The resource is resolved right away with the Builder's context, not at create()
            // time.
            this.message = (String) context.getText(message);
            return this;
        }

        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        public Builder setPositiveButton(int positiveButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.positiveButtonText = (String) context
                    .getText(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        /**
         * The first argument is the link text, and high_str is the regex whose matches
         * highlightStr2 colours.
         */
        public Builder setTopButton(String positiveButtonText,
                                    String high_str, DialogInterface.OnClickListener listener) {
            this.topButtonText = positiveButtonText;
            this.topButtonTextHighLight = high_str;
            this.topButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(int negativeButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.negativeButtonText = (String) context
                    .getText(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * Returns void, so it cannot be chained; it must be called before create() to take effect.
         */
        public void setTextIndent(boolean istextIntent) {
            this.isTextIndent = istextIntent;
        }

        /**
         * Each call inflates a fresh layout and a new dialog, so one Builder can produce several
         * independent dialogs.
         */
        public CustomDealwithDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final CustomDealwithDialog dialog = new CustomDealwithDialog(context,
                    R.style.customDialog);
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp;
            // Zero decor padding together with MATCH_PARENT width lets the dialog span the full
            // window width.
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
            View layout = inflater.inflate(R.layout.dialog_custom_dealwith, null);
            // Stored first so the dialog's own later lookups (message setters, height cap) find
            // the inflated views.
            dialog.setView(layout);
            // set the dialog title
            dialog.title = ((TextView) layout.findViewById(R.id.tv_title));
            // TextUtils.isEmpty treats both null and "" as no title; the container then gets a
            // 25dp top padding in place of the hidden title.
            if (!TextUtils.isEmpty(title)) {
                dialog.title.setText(title);
            } else {
                dialog.title.setVisibility(View.GONE);
                View contentView = layout.findViewById(R.id.ll_container);
                contentView.setPadding(contentView.getPaddingLeft(),
                        ScreenUtil.dp2px(25),
                        contentView.getPaddingRight(),
                        contentView.getPaddingBottom());
            }

            // setCompoundDrawables uses bounds as given, so setBounds to the intrinsic size is
            // needed for the icon to show; the existing top, right and bottom drawables are kept.
            if (mTitleIconResId != -1) {
                Drawable drawable = context.getResources().getDrawable(mTitleIconResId);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                Drawable[] drawables = dialog.title.getCompoundDrawables();
                dialog.title.setCompoundDrawables(drawable, drawables[1], drawables[2], drawables[3]);
                dialog.title.setCompoundDrawablePadding(ScreenUtil.dp2px(6));
            }

            // set the confirm button
            if (positiveButtonText != null) {
                Button btn = (Button) layout.findViewById(R.id.btn_positive);
                btn.setText(positiveButtonText);
                // With only this button shown it gets the neutral background; the negative branch
                // mirrors this.
                if (negativeButtonText == null) {
                    btn.setBackgroundResource(R.drawable.selector_dialog_btn_neutral);
                }
                if (positiveButtonClickListener != null) {
                    // The click only forwards to the listener with the dialog and BUTTON_POSITIVE;
                    // it does not dismiss the dialog, so the listener must do that if wanted. Text
                    // without a listener leaves the button with no click handler.
                    layout.findViewById(R.id.btn_positive).setOnClickListener(
                            new View.OnClickListener() {
                                public void onClick(View v) {
                                    positiveButtonClickListener.onClick(
                                            dialog,
                                            DialogInterface.BUTTON_POSITIVE);
                                }
                            });
                }
            } else {
                // if no confirm button just set the visibility to GONE
                layout.findViewById(R.id.btn_positive).setVisibility(
                        View.GONE);
            }
            // set the cancel button
            if (negativeButtonText != null) {
                Button btn = (Button) layout.findViewById(R.id.btn_negative);
                btn.setText(negativeButtonText);
                if (positiveButtonText == null) {
                    btn.setBackgroundResource(R.drawable.selector_dialog_btn_neutral);
                }
                if (negativeButtonClickListener != null) {
                    layout.findViewById(R.id.btn_negative).setOnClickListener(
                            new View.OnClickListener() {
                                public void onClick(View v) {
                                    negativeButtonClickListener
                                            .onClick(
                                                    dialog,
                                                    DialogInterface.BUTTON_NEGATIVE);
                                }
                            });
                }
            } else {
                // if no cancel button just set the visibility to GONE
                layout.findViewById(R.id.btn_negative).setVisibility(
                        View.GONE);
            }

            // set the top link text
            if (topButtonText != null) {
                // The text gets left alignment and highlighted matches; the link view itself gets
                // no click handler.
                TextView btn = (TextView) layout.findViewById(R.id.tv_yinsi);
                btn.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                btn.setText(CustomDealwithDialog.highStr2(context, topButtonText, topButtonTextHighLight));
                if (topButtonText == null) {
                    btn.setBackgroundResource(R.drawable.selector_dialog_btn_neutral);
                }
                if (topButtonClickListener != null) {
                    // The handler goes on the rl_dealwith row, so a tap anywhere in that row
                    // triggers it.
                    layout.findViewById(R.id.rl_dealwith).setOnClickListener(
                            new View.OnClickListener() {
                                public void onClick(View v) {
                                    topButtonClickListener
                                            .onClick(
                                                    dialog,
                                                    DialogInterface.BUTTON_NEUTRAL);
                                }
                            });
                }
            } else {
                // if no top link just set the visibility to GONE
                layout.findViewById(R.id.rl_dealwith).setVisibility(
                        View.GONE);
            }
            // 只有一个按钮时隐藏按钮间的分割线
            if (positiveButtonText == null || negativeButtonText == null) {
                // The divider separates two buttons, so it is hidden whenever either one is
                // absent.
                layout.findViewById(R.id.divider).setVisibility(View.GONE);
            }
            // set the content message
            if (message != null) {
                // A message takes precedence: when it is set, contentView is ignored. The styling
                // rules match doMessageStyle, applied to the freshly inflated layout.
                TextView tv_msg = (TextView) layout.findViewById(R.id.tv_message);
                long strLength = SuperCommonUtils.calculateLength(message);
                if (isTextIndent && strLength > 30) {
                    tv_msg.setText("\u3000\u3000" + message);
                } else {
                    tv_msg.setText(message);
                }
                if (strLength > 14) {
                    tv_msg.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                }

                if (strLength > 100) {
                    ScrollView sv_msg = (ScrollView) layout.findViewById(R.id.msg_scrollview);
                    LinearLayout.LayoutParams sv_llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 500);
                    sv_msg.setLayoutParams(sv_llp);
                }
            } else if (contentView != null) {
                // if no message set
                // add the contentView to the dialog body
                LinearLayout linear = (LinearLayout) layout.findViewById(R.id.ll_content);
                // Clears the layout's default children of ll_content, so the custom view replaces
                // the message area rather than sitting beside it.
                linear.removeAllViews();
                linear.addView(contentView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            // Only now does the dialog get its views; everything above worked on the detached
            // inflated tree.
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
