/*
 * Lists saved clipboard strings, inflating a new row for each position that holds the text and a
 * delete icon. Deleting removes the entry from the list in place and refreshes the rows. Tapping
 * the text hands the string to the keyboard service, which the context must be.
 */
package com.telrotro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrotro.resources.ResourceIds;
import com.telrotro.resources.StyleIds;
import com.telrotro.service.SimpleIME;

import java.util.ArrayList;

public class ClipboardAdapter extends BaseAdapter {
  ArrayList<String> clip;
  Context con;
  LayoutInflater inflater;

  /**
   * Keeps the caller's list object itself, so removals made here change that same list.
   */
  public ClipboardAdapter(Context c,ArrayList<String>list) {
    new ArrayList<String>();
    this.con=c;
    this.clip=list;
    inflater=(LayoutInflater)con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }


  
  @Override
  public int getCount() {
    return clip.size();  
  }

  @Override
  public Object getItem(int position) {
    return clip.get(position);  
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(final int position, View convertView, final ViewGroup parent) {
       View vi=inflater.inflate(StyleIds.clipboardItem,null);
       TextView clip1 =(TextView)vi.findViewById(ResourceIds.clipText);
       ImageView imageView2=(ImageView) vi.findViewById(ResourceIds.clipDelete);
       clip1.setText(clip.get(position));
       imageView2.setOnClickListener(new View.OnClickListener() {
           public void onClick(View v) {
                   try {
                       // Removes by the position captured when the row was built;
                       // notifyDataSetChanged then rebuilds the rows so later entries get their
                       // new positions. Any exception, such as an index that no longer exists, is
                       // ignored.
                       clip.remove(position);
                       notifyDataSetChanged();
                   }catch (Exception e){

                   }
           }
       });
       // The cast requires the context given to the constructor to be the SimpleIME service.
       clip1.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {

        ((SimpleIME)con).addClip(clip.get(position));
    }
});
       return vi;
  }

  
}
