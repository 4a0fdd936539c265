/*
 * Declares a callback that receives a UScrollView with its new and old x and y positions.
 */
package com.rennetor.view;

public interface ScrolViewChange {

	public void onScrollChanged(UScrollView scrollView, int x,int y, int oldx, int oldy);
}
