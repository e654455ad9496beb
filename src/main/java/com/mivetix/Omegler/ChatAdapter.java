/*
 * Turns ChatMessage items into list rows, inflating a row layout and keeping its child views in a
 * RowViewHolder stored as the view's tag, so recycled rows skip the view lookups. getView uses the
 * layout given to the constructor, and createRowView uses a fixed layout for drawing rows off
 * screen. loadArrowImages fills four shared arrow bitmaps from the app's images directory, or
 * clears them on failure, and then refreshes the list. Both render methods read those bitmaps and
 * fall back to the bundled right-arrow drawables while leftUserArrow is null. The size set through
 * setTextSize applies to every row the next time it is bound.
 */
package com.mivetix.Omegler;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * The ArrayAdapter class for the ChatMessage class. It defines how to display a chat message inside a ListView.
 * @hide
 *
 */
public class ChatAdapter extends ArrayAdapter {
	/**
	 * Layout resource that getView inflates for each new row.
	 */
	int layoutId;
	Context context;
	/**
	 * The four arrow bitmaps are null until loadArrowImages succeeds, and a null leftUserArrow
	 * makes rows use the bundled drawables instead.
	 */
	BitmapDrawable leftStrangerArrow;
	BitmapDrawable rightStrangerArrow;
	BitmapDrawable leftUserArrow;
	BitmapDrawable rightUserArrow;
	/**
	 * Passed to TextView.setTextSize, whose one-argument form reads the value as scaled pixels
	 * (sp).
	 */
	int textSize = 14;
	int userColor;
	int strangerColor;
	
	/**
	 * The context must be an Activity, because both render methods cast it to get a layout
	 * inflater.
	 */
	public ChatAdapter(Context context, int layoutId) {
		super(context, layoutId);
		this.context = context;
		this.layoutId = layoutId;
	}
	
	/**
	 * Creates a row view from the fixed-width row layout. Used for rendering messages off screen.
	 */
	public View createRowView(int position, View convertView, ViewGroup parent) {
		RowViewHolder viewHolder;
		
		// A null convertView means there is no recycled row, so the row is inflated without
		// attaching it to parent, and its children are looked up once and kept in the tag.
		if (convertView == null) {
			convertView = ((Activity)context).getLayoutInflater().inflate(R.layout.listview_item_row_px, parent, false);
			viewHolder = new RowViewHolder();
			
			viewHolder.messageText = (TextView) convertView.findViewById(R.id.messageText);
			viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
			
			viewHolder.leftChatArrow = convertView.findViewById(R.id.leftChatArrow);
			viewHolder.rightChatArrow = convertView.findViewById(R.id.rightChatArrow);
			viewHolder.rightArrowImage = convertView.findViewById(R.id.rightArrowImageView);
			
			// Each new holder loads its own instances of the two bundled right-arrow drawables.
			viewHolder.rightArrowDrawable = context.getResources().getDrawable(R.drawable.chat_right_arrow);
			viewHolder.rightArrowBlueDrawable = context.getResources().getDrawable(R.drawable.chat_right_arrow_blue);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (RowViewHolder) convertView.getTag();
		}
		
		// Items must be ChatMessage objects, or this cast throws.
		ChatMessage chatMessage = (ChatMessage) getItem(position);
		viewHolder.messageText.setText(chatMessage.text);
		viewHolder.type = chatMessage.type;
		viewHolder.messageText.setGravity(chatMessage.getGravity());
		viewHolder.messageText.setTextColor(chatMessage.getTextColor());
		
		viewHolder.messageText.setTextSize(textSize);
		
		// setBackground exists only from API 16, so older devices use setBackgroundDrawable.
		if (ChatUtils.sdkVersion < 16) { // legacy
			// Side 0 marks the user's message, which gets the blue or user arrow, and any other
			// side gets the plain or stranger arrow; only the right arrow image is set here.
			if (leftUserArrow == null || leftUserArrow == null) {
				if (chatMessage.side == 0) {
					viewHolder.rightArrowImage.setBackgroundDrawable(viewHolder.rightArrowBlueDrawable);
				} else {
					viewHolder.rightArrowImage.setBackgroundDrawable(viewHolder.rightArrowDrawable);
				}
			} else {
				if (chatMessage.side == 0) {
					viewHolder.rightArrowImage.setBackgroundDrawable(rightUserArrow);
				} else {
					viewHolder.rightArrowImage.setBackgroundDrawable(rightStrangerArrow);
				}
			}
		} else {
			if (chatMessage.side == 0) {
				viewHolder.rightArrowImage.setBackground(viewHolder.rightArrowBlueDrawable);
			} else {
				viewHolder.rightArrowImage.setBackground(viewHolder.rightArrowDrawable);
			}
		}
		
		// getGravity returns CENTER for any type other than REGULAR, so info and error rows show
		// neither arrow.
		if (chatMessage.getGravity() == Gravity.LEFT) {
			viewHolder.leftChatArrow.setVisibility(View.VISIBLE);
			viewHolder.rightChatArrow.setVisibility(View.GONE);
		} else if (chatMessage.getGravity() == Gravity.RIGHT) {
			viewHolder.leftChatArrow.setVisibility(View.GONE);
			viewHolder.rightChatArrow.setVisibility(View.VISIBLE);
		} else {
			viewHolder.leftChatArrow.setVisibility(View.GONE);
			viewHolder.rightChatArrow.setVisibility(View.GONE);
		}
		
		// A recycled row may still show the previous message's image, so rows without an image
		// hide it.
		if (chatMessage.image != null) {
			viewHolder.image.setImageDrawable(chatMessage.image);
			viewHolder.image.setVisibility(View.VISIBLE);
		} else if (viewHolder.image.getVisibility() != View.GONE) {
			viewHolder.image.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	public void setTextSize(int size) {
		this.textSize = size;
	}
	
	/**
	 * Loads the arrow images for the arrows shown on the sides of the chat messages. If it fails to load the images normal drawables are used.
	 * @param userColor The user's chat color.
	 * @param strangerColor The stranger's chat color.
	 */
	public void loadArrowImages(int userColor, int strangerColor) {
		this.userColor = userColor;
		this.strangerColor = strangerColor;
		
		try {
			File dir = ChatUtils.getImagesDir(context);
			
			File imageFile = new File(dir.getPath() + "/leftArrowUser.png");
			
			// Only leftArrowUser.png is checked before all four files are decoded; a missing file
			// throws so the catch below resets everything.
			if (imageFile.exists() == false) {
				throw new FileNotFoundException("Arrow Resource Not Found");
		    } else {
		    	leftUserArrow = new BitmapDrawable(context.getResources(), BitmapFactory.decodeFile(dir.getPath() + "/leftArrowUser.png"));
			    rightUserArrow = new BitmapDrawable(context.getResources(), BitmapFactory.decodeFile(dir.getPath() + "/rightArrowUser.png"));
			    leftStrangerArrow = new BitmapDrawable(context.getResources(), BitmapFactory.decodeFile(dir.getPath() + "/leftArrowStranger.png"));
			    rightStrangerArrow = new BitmapDrawable(context.getResources(), BitmapFactory.decodeFile(dir.getPath() + "/rightArrowStranger.png"));
		    }
		} catch (Exception ex) {
			ex.printStackTrace();
			
			leftStrangerArrow = null;
			rightStrangerArrow = null;
			leftUserArrow = null;
			rightUserArrow = null;
		}
		
		// Makes the visible rows rebind so they pick up the new arrows.
		notifyDataSetChanged();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RowViewHolder viewHolder;
		
		// Unlike createRowView, this also keeps leftArrowImage, which the loaded-bitmap branches
		// below need.
		if (convertView == null) {
			convertView = ((Activity)context).getLayoutInflater().inflate(layoutId, parent, false);
			viewHolder = new RowViewHolder();
			
			viewHolder.messageText = (TextView) convertView.findViewById(R.id.messageText);
			viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
			
			viewHolder.leftChatArrow = convertView.findViewById(R.id.leftChatArrow);
			viewHolder.rightChatArrow = convertView.findViewById(R.id.rightChatArrow);
			viewHolder.rightArrowImage = convertView.findViewById(R.id.rightArrowImageView);
			viewHolder.leftArrowImage = convertView.findViewById(R.id.leftArrowImageView);
			
			viewHolder.rightArrowDrawable = context.getResources().getDrawable(R.drawable.chat_right_arrow);
			viewHolder.rightArrowBlueDrawable = context.getResources().getDrawable(R.drawable.chat_right_arrow_blue);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (RowViewHolder) convertView.getTag();
		}
		
		ChatMessage chatMessage = (ChatMessage) getItem(position);
		viewHolder.messageText.setText(chatMessage.text);
		viewHolder.type = chatMessage.type;
		// Background is chosen from the message type, for example the ERROR type gets a reddish
		// grey.
		viewHolder.messageText.setBackgroundColor(chatMessage.getBackgroundColor());
		viewHolder.messageText.setGravity(chatMessage.getGravity());
		viewHolder.messageText.setTextColor(chatMessage.getTextColor());
		
		viewHolder.messageText.setTextSize(textSize);
		
		if (ChatUtils.sdkVersion < 16) { // legacy
			if (leftUserArrow == null || leftUserArrow == null) {
				if (chatMessage.side == 0) {
					viewHolder.rightArrowImage.setBackgroundDrawable(viewHolder.rightArrowBlueDrawable);
				} else {
					viewHolder.rightArrowImage.setBackgroundDrawable(viewHolder.rightArrowDrawable);
				}
			} else {
				// With loaded bitmaps both arrow images are set, the user pair for side 0 and the
				// stranger pair otherwise, while the fallback sets only the right one.
				if (chatMessage.side == 0) {
					viewHolder.rightArrowImage.setBackgroundDrawable(rightUserArrow);
					viewHolder.leftArrowImage.setBackgroundDrawable(leftUserArrow);
				} else {
					viewHolder.rightArrowImage.setBackgroundDrawable(rightStrangerArrow);
					viewHolder.leftArrowImage.setBackgroundDrawable(leftStrangerArrow);
				}
			}
		} else {
			// Same choice as the legacy branch above, made with setBackground on API 16 and later.
			if (leftUserArrow == null || leftUserArrow == null) {
				if (chatMessage.side == 0) {
					viewHolder.rightArrowImage.setBackground(viewHolder.rightArrowBlueDrawable);
				} else {
					viewHolder.rightArrowImage.setBackground(viewHolder.rightArrowDrawable);
				}
			} else {
				if (chatMessage.side == 0) {
					viewHolder.rightArrowImage.setBackground(rightUserArrow);
					viewHolder.leftArrowImage.setBackground(leftUserArrow);
				} else {
					viewHolder.rightArrowImage.setBackground(rightStrangerArrow);
					viewHolder.leftArrowImage.setBackground(leftStrangerArrow);
				}
			}
		}
		
		if (chatMessage.getGravity() == Gravity.LEFT) {
			viewHolder.leftChatArrow.setVisibility(View.VISIBLE);
			viewHolder.rightChatArrow.setVisibility(View.GONE);
		} else if (chatMessage.getGravity() == Gravity.RIGHT) {
			viewHolder.leftChatArrow.setVisibility(View.GONE);
			viewHolder.rightChatArrow.setVisibility(View.VISIBLE);
		} else {
			viewHolder.leftChatArrow.setVisibility(View.GONE);
			viewHolder.rightChatArrow.setVisibility(View.GONE);
		}
		
		if (chatMessage.image != null) {
			viewHolder.image.setImageDrawable(chatMessage.image);
			viewHolder.image.setVisibility(View.VISIBLE);
		} else if (viewHolder.image.getVisibility() != View.GONE) {
			viewHolder.image.setVisibility(View.GONE);
		}
		
		return convertView;
	}
}
