/*
 * Array adapter that renders each string item into a row inflated from the given layout. It caches
 * the row's message TextView in a MessageViewHolder stored as the view tag, so recycled rows skip
 * findViewById.
 */
package com.mivetix.Omegler;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class MessageAdapter extends ArrayAdapter {
  Context context;
  int layoutResource;
  
  public MessageAdapter(Context context, int layoutResource) {
    super(context, layoutResource);
    this.context = context;
    this.layoutResource = layoutResource;
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View view;
    MessageViewHolder holder;
    
    if(convertView == null) {
      // The context must be an Activity, because the inflater comes from it. Passing false leaves
      // the row unattached so the list can add it itself.
      view = ((Activity)this.context).getLayoutInflater().inflate(this.layoutResource, parent, false);
      holder = new MessageViewHolder();
      holder.messageText = (TextView)view.findViewById(R.id.messageText);
      view.setTag(holder);
    } else {
      view = convertView;
      holder = (MessageViewHolder)view.getTag();
    }
    
    String newMessage = (String)this.getItem(position);
    holder.messageText.setText(newMessage);
    return view;
  }
}
