/*
 * Binds the contacts of a PhoneBook to list rows for picking a phone number to call. For each row,
 * getView loads that contact's numbers into the PhoneBook, then shows either the single number
 * with its type or a multiple-numbers text with a trailing marker. It picks a highlighted layout
 * when contacts.hasNumber(listener) is true for the PhoneNumber given to the constructor.
 * getPhoneNumbers follows the same load-then-read order, so both depend on which position was
 * loaded last.
 */
package com.ralroren.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralroren.contact.ContactBase;
import com.ralroren.contact.PhoneBook;
import com.ralroren.contact.PhoneNumber;
import com.ralroren.joyride.R;

import java.util.ArrayList;

/**
 * The Class ContactCallAdapter.
 */
public final class ContactCallAdapter extends BaseAdapter {
    /** The contact array. */
    private PhoneBook           contacts;

    /** The listener. */
    private PhoneNumber         listener             = null;

    /** The mInflater. */
    private LayoutInflater      inflater;

    /**
     * These tags record which of the two row layouts a view was inflated from, so a recycled view
     * is reused only for a row needing the same layout.
     */
    private static final String normalTag            = "ContactCallTagNormal";

    private static final String selectedTag          = "ContactCallTagSelect";

    /**
     * Instantiates a new contact list adapter.
     * 
     * @param aContext the context
     * @param aListener the listener
     */
    public ContactCallAdapter(Context aContext, PhoneNumber aListener) {
        final Context tmpContext = aContext;
        // The PhoneBook is created once, here, and the row count, items and numbers all come from
        // it.
        contacts = new PhoneBook(tmpContext);
        inflater = (LayoutInflater) tmpContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        listener = aListener;
    }

    /**
     * getNumbers takes no position, so loadNumbers must run first to choose the contact whose
     * numbers it returns.
     */
    public final ArrayList getPhoneNumbers(int position) {
        contacts.loadNumbers(position);
        return contacts.getNumbers();
    }

    @Override
    public final int getCount() {
        return contacts.getContactCount();
    }

    @Override
    public final Object getItem(int position) {
        return contacts.getContact(position);
    }

    @Override
    public final long getItemId(int position) {
        // All rows report id 0.
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        // get the image and the numbers.
        final ContactBase contact = contacts.getContact(position);

        final Uri tmpImage = contact.getUri();
        final String tmpName = contact.getName();
        String tmpText = "";
        String tmpType = "";
        String tmpLast = "";

        // Loads this row's numbers before reading them; since getView runs for each visible row,
        // every draw reloads from the PhoneBook.
        contacts.loadNumbers(position);
        final ArrayList tmpNum = contacts.getNumbers();

        // Exactly one number is shown with its type. Any other count, zero included, shows the
        // multiple-numbers text and puts a '>' in the more text view.
        if (tmpNum.size() == 1) {
            tmpText = ((PhoneNumber) tmpNum.get(0)).getNumber();
            tmpType = ((PhoneNumber) tmpNum.get(0)).getType();
        } else {
            tmpText = "MULTIPLE PHONE NUMBERS";
            tmpType = "";
            tmpLast = ">";
        }
        // hasNumber is checked after loadNumbers(position) has run for this row; true selects the
        // highlighted layout, false the normal one.
        if (contacts.hasNumber(listener)) {
            // if we haven't gotten a view to recycle, create a new one.
            if (convertView == null || !convertView.getTag().equals(selectedTag)) {
                // A view carrying the other tag comes from the other layout and lacks these ids,
                // so a fresh one is inflated.
                convertView = inflater.inflate(R.layout.contact_call_item_selected, parent, false);
                convertView.setTag(selectedTag);
            }

            /* Set the text for the text views. */
            ((TextView) convertView.findViewById(R.id.contact_call_item_selected_name_tv)).setText(tmpName);
            ((TextView) convertView.findViewById(R.id.contact_call_item_selected_number_tv)).setText(tmpText);
            ((TextView) convertView.findViewById(R.id.contact_call_item_selected_type)).setText(tmpType);

            // If there is a image.
            ((ImageView) convertView.findViewById(R.id.contact_call_item_selected_icon)).setImageURI(tmpImage);

            // When the contact's URI yields no drawable, the generic contact icon is shown
            // instead.
            if (((ImageView) convertView.findViewById(R.id.contact_call_item_selected_icon)).getDrawable() == null) {
                // If there is no image.
                ((ImageView) convertView.findViewById(R.id.contact_call_item_selected_icon)).setImageResource(R.drawable.ic_contact_number);
            }
            ((TextView) convertView.findViewById(R.id.contact_call_item_selected_more_tv)).setText(tmpLast);

            ((TextView) convertView.findViewById(R.id.contact_call_item_selected_name_tv)).setTextColor(Color.BLACK);
            ((TextView) convertView.findViewById(R.id.contact_call_item_selected_more_tv)).setTextColor(Color.BLACK);

            ((TextView) convertView.findViewById(R.id.contact_call_item_selected_type)).setTextColor(Color.GRAY);
            ((TextView) convertView.findViewById(R.id.contact_call_item_selected_number_tv)).setTextColor(Color.GRAY);

        } else {
            // if we haven't gotten a view to recycle, create a new one.
            if (convertView == null || !convertView.getTag().equals(normalTag)) {
                // Same reuse rule as the selected branch, keyed on the normal tag.
                convertView = inflater.inflate(R.layout.contact_call_item, parent, false);
                convertView.setTag(normalTag);
            }

            /* Set the text for the text views. */
            ((TextView) convertView.findViewById(R.id.contact_call_item_name_tv)).setText(tmpName);
            ((TextView) convertView.findViewById(R.id.contact_call_item_number_tv)).setText(tmpText);
            ((TextView) convertView.findViewById(R.id.contact_call_item_type)).setText(tmpType);
            ((TextView) convertView.findViewById(R.id.contact_call_item_more_tv)).setText(tmpLast);
            // If there is a image.
            ((ImageView) convertView.findViewById(R.id.contact_call_item_icon)).setImageURI(tmpImage);

            // Same fallback icon as the selected layout when no photo loaded.
            if (((ImageView) convertView.findViewById(R.id.contact_call_item_icon)).getDrawable() == null) {
                // If there is no image.
                ((ImageView) convertView.findViewById(R.id.contact_call_item_icon)).setImageResource(R.drawable.ic_contact_number);
            }

            ((TextView) convertView.findViewById(R.id.contact_call_item_name_tv)).setTextColor(Color.BLACK);
            ((TextView) convertView.findViewById(R.id.contact_call_item_more_tv)).setTextColor(Color.BLACK);

            ((TextView) convertView.findViewById(R.id.contact_call_item_type)).setTextColor(Color.GRAY);
            ((TextView) convertView.findViewById(R.id.contact_call_item_number_tv)).setTextColor(Color.GRAY);
        }
        return convertView;
    }
}
