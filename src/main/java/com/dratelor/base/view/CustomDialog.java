/*
 * Builds and styles general two-button alert dialogs from the dialog_custom_common layout. Callers
 * configure a Builder and call create(), which inflates the layout, hands it to setView, and fills
 * the title, icon, buttons, and either a two-line message, a single message or a custom view
 * placed in one of two containers. After create(), setCustomTitle, setCustomMessage and
 * setCenterImg change the displayed content through the stored root view. On the first window
 * focus, the ll_content area is capped at one third of the screen height.
 */
package com.dratelor.base.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.draneto.CloudSee.common.R;
import com.dratelor.base.utils.ScreenUtil;
import com.dratelor.base.utils.SuperCommonUtils;

public class CustomDialog extends Dialog {

    /**
     * Fixed at class initialisation; a 1920-pixel screen height gives 640.
     */
    public static final int CONTENT_MAX_HEIGHT = ScreenUtil.SCREEN_HEIGHT_PIXELS / 3;
    /**
     * Filled in only by Builder.create(); setCustomTitle on a dialog built otherwise throws.
     */
    public TextView title;
    /**
     * Ensures the height cap is evaluated a single time, on the first focus change.
     */
    private boolean isFinish;

    /**
     * Only effective if changed before the first focus change.
     */
    private boolean isLimitedHeight = true;
    /**
     * 最上层的View
     */
    private View mRootView;

    /**
     * mRootView is null until setView; the message, image and focus methods all read it.
     */
    public CustomDialog(Context context) {
        super(context);
    }

    public CustomDialog(Context context, int theme) {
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

    /**
     * Uses indentation by default; info must be non-null.
     */
    public void setCustomMessage(CharSequence info) {
        TextView tv_msg = (TextView) mRootView.findViewById(R.id.tv_message);
        if (tv_msg != null) {
            String strMsg = info.toString();
            doMessageStyle(tv_msg, strMsg, true);
        }
    }

    /**
     * Lets the caller turn off the leading indent for long messages.
     */
    public void setCustomMessage(CharSequence info, boolean istextindent) {
        TextView tv_msg = (TextView) mRootView.findViewById(R.id.tv_message);
        if (tv_msg != null) {
            String strMsg = info.toString();
            doMessageStyle(tv_msg, strMsg, istextindent);
        }
    }

    /**
     * The value goes to setImageResource, so it is a drawable resource id despite its name; the
     * image view is made visible, since it may start hidden.
     */
    public void setCenterImg(int imgUrl) {
        ImageView img_icon = (ImageView) mRootView.findViewById(R.id.center_img);
        if (img_icon != null) {
            img_icon.setVisibility(View.VISIBLE);
            img_icon.setImageResource(imgUrl);
        }
    }

    /**
     * Stores the root only; create() sets it as content separately.
     */
    public void setView(View view) {
        this.mRootView = view;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!isFinish && isLimitedHeight) {
            // Flag set before measuring so the cap is checked once even if no change is needed.
            isFinish = true;
            View contentView = mRootView.findViewById(R.id.ll_content);
            // The window is laid out by the first focus change, so this is the measured height.
            int height = contentView.getHeight();
            // Example: with a cap of 640, content measured at 900 is set to 640, while 500 is left
            // alone.
            if (height > CONTENT_MAX_HEIGHT) {
                ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
                layoutParams.height = CONTENT_MAX_HEIGHT;
                contentView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Example: a measure of 20 is left-aligned with no indent; 120 also gets the indent (if
     * enabled) and a 500-pixel-tall scroll view.
     */
    private void doMessageStyle(TextView tv_msg, String strMsg, boolean istextindent) {
        long strLength = SuperCommonUtils.calculateLength(strMsg);
        // The prefix is two U+3000 ideographic spaces, added only above 30 when indenting is on.
        if (istextindent && strLength > 30) {
            tv_msg.setText("\u3000\u3000" + strMsg);
        } else {
            tv_msg.setText(strMsg);
        }

        if (strLength > 14) {
            tv_msg.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }

        // The height of 500 is raw pixels, and the new LinearLayout LayoutParams replace the
        // scroll view's previous ones.
        if (strLength > 100) {
            ScrollView sv_msg = (ScrollView) mRootView.findViewById(R.id.msg_scrollview);
            LinearLayout.LayoutParams sv_llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 500);
            sv_msg.setLayoutParams(sv_llp);
        }
    }


    /**
     * Settings are only stored until create(), so the setters can come in any order.
     */
    public static class Builder {

        private Context context;
        private String title;
        private String message;
        private String message_line_1;
        private String message_line_2;
        private View contentView;
        /**
         * Chooses the container for contentView in create(): 2 selects ll_content_two_line, and
         * any other value selects ll_content.
         */
        public int messageLayoutStyle = 1;
        private String positiveButtonText;
        private String negativeButtonText;
        private boolean isTextIndent = true;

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
            this.mTitleIconResId = resId;
            return this;
        }

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Only matters when contentView is used and no message is set.
         */
        public Builder setMessageStyle(int messageLayoutStyle) {
            this.messageLayoutStyle = messageLayoutStyle;
            return this;
        }

        /**
         * Both ids are resolved immediately; these two lines take priority over setMessage in
         * create().
         */
        public Builder setMessages(int message_line_1, int message_line_2) {
            this.message_line_1 = (String) context
                    .getText(message_line_1);
            this.message_line_2 = (String) context
                    .getText(message_line_2);
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * The text is resolved at call time from the Builder's context.
         */
        public Builder setMessage(int message) {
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
         * Not chainable because it returns void; it has no effect after create().
         */
        public void setTextIndent(boolean istextIntent) {
            this.isTextIndent = istextIntent;
        }

        /**
         * Every call builds a new dialog and layout; the content choice is two-line messages, then
         * message, then contentView, with the first present one winning.
         */
        public CustomDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final CustomDialog dialog = new CustomDialog(context,
                    R.style.customDialog);
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp;
            // Removing the decor padding with a MATCH_PARENT width makes the dialog fill the
            // window width.
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
            View layout = inflater.inflate(R.layout.dialog_custom_common, null);
            // Registered before content is filled so the dialog's later lookups use this tree.
            dialog.setView(layout);
            // set the dialog title
            dialog.title = ((TextView) layout.findViewById(R.id.tv_title));
            // A null or empty title hides the title view and gives the container a 25dp top
            // padding instead.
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

            // -1 means no icon; the bounds must be set because setCompoundDrawables uses them
            // unchanged, and the other three compound drawables are kept.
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
                // When it is the only button, it takes the neutral background; the negative button
                // does the same.
                if (negativeButtonText == null) {
                    btn.setBackgroundResource(R.drawable.selector_dialog_btn_neutral);
                }
                if (positiveButtonClickListener != null) {
                    // The click only forwards to the listener with BUTTON_POSITIVE and does not
                    // dismiss the dialog; without a listener the button does nothing.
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
                    // Forwards BUTTON_NEGATIVE to the listener, leaving any dismissal to it.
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
            // 只有一个按钮时隐藏按钮间的分割线
            if (positiveButtonText == null || negativeButtonText == null) {
                // With fewer than two buttons there is nothing to separate.
                layout.findViewById(R.id.divider).setVisibility(View.GONE);
            }
            // set the content message
            if (message_line_1 != null || message_line_2 != null) {
                // If only one line was set, the other TextView receives null and so shows empty
                // text.
                TextView tv_msg_line_1 = (TextView) layout
                        .findViewById(R.id.tv_message_line_1);
                tv_msg_line_1.setText(message_line_1);
                TextView tv_msg_line_2 = (TextView) layout
                        .findViewById(R.id.tv_message_line_2);
                tv_msg_line_2.setText(message_line_2);
            } else if (message != null) {
                TextView tv_msg = (TextView) layout
                        .findViewById(R.id.tv_message);
                // Same thresholds as doMessageStyle, applied here to the inflated layout before it
                // becomes the content.
                long strLength = SuperCommonUtils
                        .calculateLength(message);
                if (isTextIndent && strLength > 30) {
                    tv_msg.setText("\u3000\u3000" + message);
                } else {
                    tv_msg.setText(message);
                }
                if (strLength > 14) {
                    tv_msg.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                }

                if (strLength > 100) {
                    ScrollView sv_msg = (ScrollView) layout
                            .findViewById(R.id.msg_scrollview);
                    LinearLayout.LayoutParams sv_llp = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, 500);
                    sv_msg.setLayoutParams(sv_llp);
                }
            } else if (contentView != null) {
                // Exactly one of the two containers is left visible, and contentView replaces that
                // container's default children.
                if (messageLayoutStyle == 2) {
                    LinearLayout linear = (LinearLayout) layout
                            .findViewById(R.id.ll_content);
                    linear.setVisibility(View.GONE);
                    linear = (LinearLayout) layout
                            .findViewById(R.id.ll_content_two_line);
                    linear.setVisibility(View.VISIBLE);
                    // if no message set
                    // add the contentView to the dialog body
                    linear.removeAllViews();
                    linear.addView(
                            contentView,
                            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT));

                } else {
                    // The default path; the height cap in onWindowFocusChanged applies only to
                    // this ll_content container.
                    LinearLayout linear = (LinearLayout) layout
                            .findViewById(R.id.ll_content_two_line);
                    linear.setVisibility(View.GONE);
                    linear = (LinearLayout) layout
                            .findViewById(R.id.ll_content);
                    linear.setVisibility(View.VISIBLE);
                    // if no message set
                    // add the contentView to the dialog body
                    linear.removeAllViews();
                    linear.addView(
                            contentView,
                            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }

            // Attaches the fully prepared tree; before this the dialog had no content.
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
