package com.mivetix.Omegler;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * This class defines a holder which represents a chat message, see where this representation is used so you can understand
 * what each of the fields are meant for.
 * @hide
 *
 */
class RowViewHolder {
	/**
	 * Kept in the row view's tag so recycled rows skip findViewById.
	 */
	TextView messageText;
	View leftChatArrow;
	View rightChatArrow;
	ImageView image;
	
	String type;
	
	/**
	 * Stays null in rows built by ChatAdapter.createRowView.
	 */
	View leftArrowImage;
	View rightArrowImage;
	
	Drawable rightArrowDrawable;
	Drawable rightArrowBlueDrawable;
}
