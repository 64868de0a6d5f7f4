/*
 * Shows or hides a side menu over two children: the menu and the content. After inflation the menu
 * starts hidden. Opening makes it visible and shifts the content right, and closing hides it and
 * sets the shift back to 0. The listener is called only when the state actually changes.
 */
package com.dratelor.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Home screen side menu. The first child is the menu, the second the content; opening the menu
 * shows the menu and slides the content right by the menu's width.
 */
public class SlideMenu extends FrameLayout {

	public interface SlideMenuOpenOrCloseListener {
		void slideMenuOpenOrClose(boolean isOpen);
	}

	private boolean isOpen;
	private SlideMenuOpenOrCloseListener mListener;

	public SlideMenu(Context context) {
		super(context);
	}

	public SlideMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (getChildCount() > 1) {
			getChildAt(0).setVisibility(View.GONE);
			getChildAt(1).bringToFront();
		}
	}

	public void setSlideMenuOpenOrCloseListener(SlideMenuOpenOrCloseListener listener) {
		mListener = listener;
	}

	/**
	 * isOpen starts false, so the menu counts as closed until openMenu succeeds.
	 */
	public boolean isMenuClose() {
		return !isOpen;
	}

	public void toggleMenu() {
		if (isOpen) {
			closeMenu();
		} else {
			openMenu();
		}
	}

	public void openMenu() {
		setOpen(true);
	}

	public void closeMenu() {
		setOpen(false);
	}

	private void setOpen(boolean open) {
		// With fewer than two children, or when the menu is already in the requested state,
		// nothing changes and the listener is not called.
		if (getChildCount() < 2 || isOpen == open) {
			return;
		}
		isOpen = open;
		View menu = getChildAt(getChildCount() - 2);
		View content = getChildAt(getChildCount() - 1);
		menu.setVisibility(open ? View.VISIBLE : View.GONE);
		// The shift is the menu's layout width if that is a fixed positive size. MATCH_PARENT and
		// WRAP_CONTENT are negative, so they fall back to three quarters of this view's width: for
		// example, 810px on a 1080px-wide layout.
		content.setTranslationX(open ? menu.getLayoutParams().width > 0 ? menu.getLayoutParams().width : getWidth() * 0.75f : 0);
		if (mListener != null) {
			mListener.slideMenuOpenOrClose(open);
		}
	}
}
