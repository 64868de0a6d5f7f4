/*
 * Builds a prompt dialog from the dialog_custom_prompt_common layout, with no title, just a
 * message or a custom content view plus up to two buttons. The nested Builder stores text and
 * listeners. Its create() inflates the layout, configures the buttons and message, stores the root
 * through setView, and makes that root the content view. The outer dialog reuses the stored root
 * for setCustomMessage. It also uses it on the first window focus change to cap the content
 * container at a third of the screen height.
 */
package com.dratelor.base.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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

public class CustomPromptDialog extends Dialog {
    public TextView title;
    /**
     * Root set by setView; setCustomMessage and onWindowFocusChanged look up views in it, so it
     * must be set before either runs.
     */
    private View mRootView;
    /**
     * Ensures the height cap is measured and applied only on the first focus change.
     */
    private boolean isFinish;

    public CustomPromptDialog(Context context) {
        super(context);
    }

    public CustomPromptDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Text over 30 length units is always indented here. The text must be non-null, and the call
     * does nothing when tv_message is absent.
     */
    public void setCustomMessage(CharSequence text) {
        TextView msgTextView = (TextView) mRootView.findViewById(R.id.tv_message);
        if (msgTextView != null) {
            doMessageStyle(msgTextView, text.toString());
        }
    }

    public void setView(View view) {
        mRootView = view;
    }

    /**
     * Evaluated once at class load from the screen height in pixels; a 1920-pixel screen gives
     * 640.
     */
    public static final int CONTENT_MAX_HEIGHT = ScreenUtil.SCREEN_HEIGHT_PIXELS / 3;

    /**
     * Unlike CustomDialog_1, there is no switch to turn the cap off. It runs once, after layout
     * has given ll_content a real height. A 900-pixel container is cut to a 640 cap, while a
     * 500-pixel one is left as is.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!isFinish) {
            isFinish = true;
            View container = mRootView.findViewById(R.id.ll_content);
            int height = container.getHeight();
            if (height > CONTENT_MAX_HEIGHT) {
                ViewGroup.LayoutParams params = container.getLayoutParams();
                params.height = CONTENT_MAX_HEIGHT;
                container.setLayoutParams(params);
            }
        }
    }

    /**
     * 消息样式
     *
     * @param view
     * @param text
     */
    private void doMessageStyle(TextView view, String text) {
        // The thresholds are in SuperCommonUtils.calculateLength units. Over 30 always indents,
        // over 14 left-aligns, and over 100 fixes the scroll height. A length of 31 is indented
        // and left-aligned; 15 is only left-aligned.
        long len = SuperCommonUtils.calculateLength(text);
        if (len > 30) {
            view.setText("　　" + text);
        } else {
            view.setText(text);
        }
        if (len > 14) {
            view.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }
        if (len > 100) {
            ScrollView scrollView = (ScrollView) mRootView.findViewById(R.id.msg_scrollview);
            // New LinearLayout params give a 500-pixel height and wrap-content width, replacing
            // any weight or margins from the layout.
            scrollView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 500));
        }
    }

    /**
     * The setters store values and return this for chaining, and each overwrites the previous
     * value. The int overloads resolve resources through the context immediately. Only create()
     * builds views.
     */
    public static class Builder {
        private Context context;
        private String message;
        private String positiveButtonText;
        private String negativeButtonText;
        private View contentView;

        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Set the Dialog message from String
         *
         * @param message
         * @return
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int message) {
            this.message = (String) context.getText(message);
            return this;
        }

        /**
         * Set a custom content view for the Dialog. If a message is set, the
         * contentView is not added to the Dialog...
         *
         * @param view
         * @return
         */
        public Builder setContentView(View view) {
            // Used only when no message is set, since create() checks message first.
            this.contentView = view;
            return this;
        }

        /**
         * Set the positive button resource and it's listener
         *
         * @param positiveButtonText
         * @return
         */
        public Builder setPositiveButton(int positiveButtonText, final DialogInterface.OnClickListener listener) {
            // A null listener leaves the button visible with its text but without a click handler.
            this.positiveButtonText = (String) context.getText(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText, final DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        /**
         * Set the negative button resource and it's listener
         *
         * @param negativeButtonText
         * @return
         */
        public Builder setNegativeButton(int negativeButtonText, final DialogInterface.OnClickListener listener) {
            this.negativeButtonText = (String) context.getText(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText, final DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * Create the custom dialog
         */
        public CustomPromptDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final CustomPromptDialog dialog = new CustomPromptDialog(context, R.style.customDialog);
            Window window = dialog.getWindow();
            // Clears the decor view's default padding so the MATCH_PARENT width reaches the window
            // edges.
            window.getDecorView().setPadding(0, 0, 0, 0);
            android.view.WindowManager.LayoutParams wl = window.getAttributes();
            //宽度、全屏
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            //高度、自适应
            wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Writes the changed attributes back; edits to the object take effect on the window
            // only through setAttributes.
            window.setAttributes(wl);
            View layout = inflater.inflate(R.layout.dialog_custom_prompt_common, null);
            // Stores the root for later lookups by the dialog; it becomes the displayed content
            // only at the end of create().
            dialog.setView(layout);
            // set the positive button
            if (positiveButtonText != null) {
                Button button = (Button) layout.findViewById(R.id.btn_positive);
                button.setText(positiveButtonText);
                // A lone positive button gets the neutral background selector.
                if (negativeButtonText == null) {
                    button.setBackgroundResource(R.drawable.selector_dialog_btn_neutral);
                }
                // The wrapper forwards the dialog and BUTTON_POSITIVE but does not dismiss; the
                // caller's listener decides that.
                if (positiveButtonClickListener != null) {
                    layout.findViewById(R.id.btn_positive).setOnClickListener(
                            new View.OnClickListener() {
                                public void onClick(View v) {
                                    positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                                }
                            });
                }
            } else {
                layout.findViewById(R.id.btn_positive).setVisibility(View.GONE);
            }
            // set the negative button
            if (negativeButtonText != null) {
                Button button = (Button) layout.findViewById(R.id.btn_negative);
                button.setText(negativeButtonText);
                if (positiveButtonText == null) {
                    // A lone negative button likewise gets the neutral background.
                    button.setBackgroundResource(R.drawable.selector_dialog_btn_neutral);
                }
                if (negativeButtonClickListener != null) {
                    layout.findViewById(R.id.btn_negative).setOnClickListener(
                            new View.OnClickListener() {
                                public void onClick(View v) {
                                    // Forwards BUTTON_NEGATIVE and leaves dismissal to the
                                    // listener.
                                    negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                                }
                            });
                }
            } else {
                layout.findViewById(R.id.btn_negative).setVisibility(View.GONE);
            }

            // hide divider between positive and negative button when only one is present
            if (positiveButtonText == null || negativeButtonText == null) {
                // Also hidden when neither button is set; it shows only with both.
                layout.findViewById(R.id.divider).setVisibility(View.GONE);
            }

            // set the content message
            if (message != null) {
                // message takes precedence, so a contentView set alongside it is ignored.
                TextView msgTextView = (TextView) layout.findViewById(R.id.tv_message);
                long len = SuperCommonUtils.calculateLength(message);
                // Repeats doMessageStyle's thresholds inline. A 120-unit message is indented,
                // left-aligned and given the 500-pixel scroll height.
                if (len > 30) {
                    msgTextView.setText("　　" + message);
                } else {
                    msgTextView.setText(message);
                }
                if (len > 14) {
                    msgTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                }
                if (len > 100) {
                    ScrollView scrollView = (ScrollView) layout.findViewById(R.id.msg_scrollview);
                    scrollView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 500));
                }
            } else if (contentView != null) {
                LinearLayout contentLinearLayout = (LinearLayout) layout.findViewById(R.id.ll_content);
                // Clears the layout's placeholder children first. addView throws
                // IllegalStateException if contentView already has a parent.
                contentLinearLayout.removeAllViews();
                contentLinearLayout.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // Set last so the dialog receives the fully configured layout. The dialog is returned
            // without being shown.
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
