/*
 * Lists a contact's PostalAddress entries; each row shows the address's label and formatted
 * address in black text. The entry that matches selectedContact is drawn with a separate selected
 * layout, and all others use the normal layout. getContact and getItem return entries straight
 * from the list passed in, which is held by reference.
 */
package com.ralroren.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralroren.contact.PostalAddress;
import com.ralroren.joyride.R;

import java.util.ArrayList;

public final class ContactNumberAdapter extends BaseAdapter
{
   private LayoutInflater inflater;
   /**
    * Raw list; each element is cast to PostalAddress when read, so any other element type fails at
    * that cast.
    */
   ArrayList contacts;
   /**
    * May be null, in which case no row is drawn as selected.
    */
   PostalAddress selectedContact;

   public ContactNumberAdapter(Context context, ArrayList contacts, PostalAddress selectedContact)
   {
      this.contacts = contacts;
      this.selectedContact = selectedContact;
      inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
   }

   public final PostalAddress getContact(int i)
   {
      return (PostalAddress) contacts.get(i);
   }

   @Override
   public final int getCount()
   {
      return contacts.size();
   }

   @Override
   public final Object getItem(int i)
   {
      return contacts.get(i);
   }

   @Override
   public final long getItemId(int i)
   {
      return 0L;
   }

   @Override
   public final View getView(int i, View view, ViewGroup viewgroup)
   {
      boolean selected;
      // Selection is decided by PostalAddress.matches against the chosen entry.
      if(selectedContact == null)
         selected = false;
      else
         selected = ((PostalAddress)contacts.get(i)).matches(selectedContact);

      TextView numberView;
      TextView typeView;
      if(selected)
      {
         // Each layout has its own tag, so a recycled view from the other layout is replaced
         // rather than searched for the wrong view IDs.
         if(view == null || !view.getTag().equals("ContactAddressAdapterSelected"))
         {
            view = inflater.inflate(R.layout.contact_number_item_selected, viewgroup, false);
            view.setTag("ContactAddressAdapterSelected");
         }
         numberView = (TextView)view.findViewById(R.id.contact_number_item_selected_number);
         typeView = (TextView)view.findViewById(R.id.contact_number_item_selected_type);
      }
      else
      {
         if(view == null || !view.getTag().equals("ContactAddressAdapterNormal"))
         {
            view = inflater.inflate(R.layout.contact_number_item, viewgroup, false);
            view.setTag("ContactAddressAdapterNormal");
         }
         numberView = (TextView)view.findViewById(R.id.contact_number_item_number);
         typeView = (TextView)view.findViewById(R.id.contact_number_item_type);
      }
      // Both branches leave numberView and typeView pointing at the chosen layout's views, so the
      // filling below is shared.
      typeView.setText(((PostalAddress)contacts.get(i)).getLabel());
      numberView.setText(((PostalAddress)contacts.get(i)).getFormattedAddress());
      numberView.setTextColor(Color.BLACK);
      typeView.setTextColor(Color.BLACK);
      return view;
   }
}
