/*
 * Builds a message dialog from the dialog_custom_common_1 layout. The nested Builder collects a
 * title, an optional title icon, message text or a custom content view, and up to two buttons with
 * listeners. Its create() then inflates the layout, shows or hides each part, and returns a
 * CustomDialog whose root view and title field it has set. The outer class keeps the inflated root
 * in mRootView. setView must fill it before setCustomMessage, setCenterImg or the first window
 * focus change look up child views in it. On that first focus change the content area is capped at
 * a third of the screen height.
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

public class CustomDialog_1 extends Dialog {
    /**
     * Must be assigned before either setCustomTitle overload is called, since both read it without
     * a null check.
     */
    public TextView title;
    /**
     * Inflated root given through setView. Every child lookup in this class goes through it, so it
     * must be set before those methods run or the window first gains or loses focus.
     */
    private View mRootView;
    /**
     * Set the first time the height check runs, so the cap is measured and applied at most once
     * per dialog.
     */
    private boolean isFinish;
    /**
     * When false, onWindowFocusChanged skips the height cap; it defaults to true. Turning it off
     * after the first focus change has no effect, because the cap has already been applied by
     * then.
     */
    private boolean isLimitedHeight = true;

    public CustomDialog_1(Context context) {
        super(context);
    }

    public CustomDialog_1(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setCustomTitle(int resid) {
        title.setText(resid);
    }

    public void setCustomTitle(CharSequence text) {
        title.setText(text);
    }

    public void setLimitedHeight(boolean isLimitedHeight) {
        this.isLimitedHeight = isLimitedHeight;
    }

    /**
     * Always allows the indent for long text by passing true. The text must be non-null because
     * toString() is called on it. If tv_message is absent from the root, the call does nothing.
     */
    public void setCustomMessage(CharSequence text) {
        TextView msgTextView = (TextView) mRootView.findViewById(R.id.tv_message);
        if (msgTextView != null) {
            doMessageStyle(msgTextView, text.toString(), true);
        }
    }

    /**
     * Same as the one-argument form, but the caller decides whether text over 30 length units gets
     * the indent prefix.
     */
    public void setCustomMessage(CharSequence text, boolean isTextIndent) {
        TextView msgTextView = (TextView) mRootView.findViewById(R.id.tv_message);
        if (msgTextView != null) {
            doMessageStyle(msgTextView, text.toString(), isTextIndent);
        }
    }

    /**
     * Sets the image view visible before loading the resource, so calling this is what reveals it.
     * It does nothing when center_img is absent.
     */
    public void setCenterImg(int resid) {
        ImageView msgTextImageView = (ImageView) mRootView.findViewById(R.id.center_img);
        if (msgTextImageView != null) {
            msgTextImageView.setVisibility(View.VISIBLE);
            msgTextImageView.setImageResource(resid);
        }
    }

    /**
     * Only stores the root used by later lookups; the dialog's displayed content is set separately
     * through setContentView.
     */
    public void setView(View view) {
        mRootView = view;
    }

    /**
     * Evaluated once, when the class is loaded, from the screen height in pixels at that moment.
     * For a 1920-pixel-tall screen the cap is 640.
     */
    public static final int CONTENT_MAX_HEIGHT = ScreenUtil.SCREEN_HEIGHT_PIXELS / 3;

    /**
     * Called on every focus change, but the work runs only the first time while capping is on. The
     * container needs a real measured height, and getHeight() stays 0 until the window has been
     * laid out. The root must contain ll_content.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!isFinish && isLimitedHeight) {
            isFinish = true;
            View container = mRootView.findViewById(R.id.ll_content);
            int height = container.getHeight();
            // With a 640-pixel cap, a container measured at 900 is shrunk to 640. One at 500 is
            // left alone and, because isFinish is already set, is not rechecked if it grows later.
            if (height > CONTENT_MAX_HEIGHT) {
                ViewGroup.LayoutParams params = container.getLayoutParams();
                // The params are set back on the view, which requests the layout pass that applies
                // the new height.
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
    private void doMessageStyle(TextView view, String text, boolean isTextIndent) {
        // The length comes from SuperCommonUtils.calculateLength rather than String.length(), and
        // the thresholds below are in its units.
        long len = SuperCommonUtils.calculateLength(text);
        // Three independent thresholds: over 30 adds the indent prefix when allowed, over 14
        // left-aligns, and over 100 fixes the scroll area height. A length of 40 is indented and
        // left-aligned but keeps its height; 20 is only left-aligned; 10 gets neither.
        if (isTextIndent && len > 30) {
            view.setText("　　" + text);
        } else {
            view.setText(text);
        }
        if (len > 14) {
            view.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }
        if (len > 100) {
            ScrollView scrollView = (ScrollView) mRootView.findViewById(R.id.msg_scrollview);
            // Replaces the scroll view's layout params with new LinearLayout params: wrap-content
            // width and a 500-pixel height. Any weight or margins it had from the layout are
            // dropped.
            scrollView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 500));
        }
    }

    /**
     * The chainable setters only store values, and each overwrites the previous one. The int
     * overloads resolve string resources through the context right away. Nothing is inflated until
     * create(), which applies every stored value in one pass.
     */
    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String message_line_1;
        private String message_line_2;
        private String positiveButtonText;
        private String negativeButtonText;
        private View contentView;
        private boolean isTextIndent = true;
        /**
         * -1 means no title icon; create() adds an icon only for any other value.
         */
        private int mTitleIconResId = -1;

        /**
         * Consulted only in create()'s contentView branch. A value of 2 puts the view in the
         * two-line container; any other value uses the single content container.
         */
        public int messageLayoutStyle = 1;

        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public CustomDialog_1.Builder setTitleIcon(int resid) {
            this.mTitleIconResId = resid;
            return this;
        }

        public CustomDialog_1.Builder setMessageStyle(int style) {
            this.messageLayoutStyle = style;
            return this;
        }

        /**
         * Set the Dialog message from resources
         *
         * @param line_1
         * @param line_2
         */
        public CustomDialog_1.Builder setMessages(int line_1, int line_2) {
            // In create() these two lines take precedence over both message and contentView. Both
            // text views are filled, so a line left unset shows as empty.
            this.message_line_1 = (String) context.getText(line_1);
            this.message_line_2 = (String) context.getText(line_2);
            return this;
        }

        /**
         * Set the Dialog message from String
         *
         * @param message
         * @return
         */
        public CustomDialog_1.Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public CustomDialog_1.Builder setMessage(int message) {
            this.message = (String) context.getText(message);
            return this;
        }

        /**
         * Set the Dialog title from resource
         *
         * @param title
         * @return
         */
        public CustomDialog_1.Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        /**
         * Set the Dialog title from String
         *
         * @param title
         * @return
         */
        public CustomDialog_1.Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Set a custom content view for the Dialog. If a message is set, the
         * contentView is not added to the Dialog...
         *
         * @param v
         * @return
         */
        public CustomDialog_1.Builder setContentView(View v) {
            // Used only when neither message lines nor message has been set, as create() checks
            // those first.
            this.contentView = v;
            return this;
        }

        /**
         * Set the positive button resource and it's listener
         *
         * @param positiveButtonText
         * @return
         */
        public CustomDialog_1.Builder setPositiveButton(int positiveButtonText, final DialogInterface.OnClickListener listener) {
            // The listener may be null. In that case the button still shows its text but gets no
            // click handler.
            this.positiveButtonText = (String) context.getText(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }

        public CustomDialog_1.Builder setPositiveButton(String positiveButtonText, final DialogInterface.OnClickListener listener) {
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
        public CustomDialog_1.Builder setNegativeButton(int negativeButtonText, final DialogInterface.OnClickListener listener) {
            this.negativeButtonText = (String) context.getText(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }

        public CustomDialog_1.Builder setNegativeButton(String negativeButtonText, final DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * Whether long messages are indented, true is indented. Default true.
         *
         * @param b
         */
        public void setTextIndent(boolean b) {
            // Returns void, so it cannot be chained. It must be called before create() to affect
            // how the message is shown.
            this.isTextIndent = b;
        }

        /**
         * Create the custom dialog
         */
        public CustomDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final CustomDialog dialog = new CustomDialog(context, R.style.customDialog);
            Window window = dialog.getWindow();
            // Clears the decor view's default padding so the MATCH_PARENT width set below reaches
            // the window edges.
            window.getDecorView().setPadding(0, 0, 0, 0);
            android.view.WindowManager.LayoutParams wl = window.getAttributes();
            //宽度、全屏

            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            //高度、自适应
            wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // The attributes object is written back because changes to it take effect on the
            // window only through setAttributes.
            window.setAttributes(wl);

            View layout = inflater.inflate(R.layout.dialog_custom_common_1, null);
            // Stores the root on the dialog for later child lookups; it becomes the displayed
            // content only at the end of create().
            dialog.setView(layout);
            // Assigned on the returned dialog so callers can still change the title after
            // create().
            dialog.title = (TextView) layout.findViewById(R.id.tv_title);
            // set the dialog title
            if (!TextUtils.isEmpty(title)) {
                dialog.title.setText(title);
            } else {
                // An empty or null title hides the title view. The container's top padding is then
                // replaced with 25dp, and its other paddings are kept.
                dialog.title.setVisibility(View.GONE);
                View containerView = layout.findViewById(R.id.ll_container);
                containerView.setPadding(containerView.getPaddingLeft(), ScreenUtil.dp2px(25), containerView.getPaddingRight(), containerView.getPaddingBottom());
            }

            // configures the title icon
            if (mTitleIconResId != -1) {
                Drawable drawable = context.getResources().getDrawable(mTitleIconResId);
                // setCompoundDrawables draws a drawable only within its bounds, so the intrinsic
                // size is set first. The icon goes on the left with 6dp spacing, and the existing
                // top, right and bottom drawables are kept.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                Drawable[] drawables = dialog.title.getCompoundDrawables();
                dialog.title.setCompoundDrawables(drawable, drawables[1], drawables[2], drawables[3]);
                dialog.title.setCompoundDrawablePadding(ScreenUtil.dp2px(6));
            }

            // set the positive button
            if (positiveButtonText != null) {
                Button button = (Button) layout.findViewById(R.id.btn_positive);
                button.setText(positiveButtonText);
                // When it is the only button, it gets the neutral background selector instead of
                // its layout default.
                if (negativeButtonText == null) {
                    button.setBackgroundResource(R.drawable.selector_dialog_btn_neutral);
                }
                // The wrapper passes the dialog and BUTTON_POSITIVE to the caller's listener and
                // does not dismiss the dialog itself; the listener must do that if wanted.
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
                // Mirrors the positive case: a lone negative button also gets the neutral
                // background.
                if (positiveButtonText == null) {
                    button.setBackgroundResource(R.drawable.selector_dialog_btn_neutral);
                }
                if (negativeButtonClickListener != null) {
                    layout.findViewById(R.id.btn_negative).setOnClickListener(
                            new View.OnClickListener() {
                                public void onClick(View v) {
                                    // Passes BUTTON_NEGATIVE and, as with the positive button,
                                    // leaves dismissal to the caller's listener.
                                    negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                                }
                            });
                }
            } else {
                layout.findViewById(R.id.btn_negative).setVisibility(View.GONE);
            }

            // hide divider between positive and negative button when only one is present
            if (positiveButtonText == null || negativeButtonText == null) {
                // Also runs when neither button is set, so the divider shows only when both are
                // present.
                layout.findViewById(R.id.divider).setVisibility(View.GONE);
            }

            // set the content message
            if (message_line_1 != null || message_line_2 != null) {
                // Only the first available source is applied, in this order: the two message
                // lines, then message, then contentView. The others are ignored.
                TextView tmpTV_1 = (TextView) layout.findViewById(R.id.tv_message_line_1);
                tmpTV_1.setText(message_line_1);
                TextView tmpTV_2 = (TextView) layout.findViewById(R.id.tv_message_line_2);
                tmpTV_2.setText(message_line_2);
            } else if (message != null) {
                TextView msgTextView = (TextView) layout.findViewById(R.id.tv_message);
                // Same thresholds as doMessageStyle, with the indent controlled by isTextIndent
                // (default true). For a message of length 120, it is indented, left-aligned and
                // given the 500-pixel scroll height.
                long len = SuperCommonUtils.calculateLength(message);
                if (isTextIndent && len > 30) {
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
                // Style 2 hides ll_content and shows ll_content_two_line. Every other style does
                // the reverse, so exactly one container holds the view.
                if (messageLayoutStyle == 2) {
                    LinearLayout oneLineLinearLayout = (LinearLayout) layout.findViewById(R.id.ll_content);
                    oneLineLinearLayout.setVisibility(View.GONE);
                    LinearLayout twoLineLinearLayout = (LinearLayout) layout.findViewById(R.id.ll_content_two_line);
                    twoLineLinearLayout.setVisibility(View.VISIBLE);
                    // Clears any children the layout put in the container before adding the view.
                    // addView throws IllegalStateException if contentView already has a parent, so
                    // one view cannot sit in two dialogs at once.
                    twoLineLinearLayout.removeAllViews();
                    twoLineLinearLayout.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                } else {
                    LinearLayout twoLineLinearLayout = (LinearLayout) layout.findViewById(R.id.ll_content_two_line);
                    twoLineLinearLayout.setVisibility(View.GONE);
                    LinearLayout oneLineLinearLayout = (LinearLayout) layout.findViewById(R.id.ll_content);
                    oneLineLinearLayout.setVisibility(View.VISIBLE);
                    oneLineLinearLayout.removeAllViews();
                    // if no message set add the contentView to the dialog body
                    oneLineLinearLayout.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }
            // Called last so the dialog gets the fully configured layout. The returned dialog has
            // not been shown yet.
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
