/*
 * Binds an AddressBook's contacts to list rows for picking a postal address, and tells the
 * subclass whether the book turned out empty. The constructor starts loading and schedules
 * refreshTimer. refreshTimer re-checks isLoaded every 500 ms and, once loading is done, calls
 * exactly one of onEmpty or onNotEmpty. refresh resets the cache and runs the same check again.
 * getView shows one address with its label, or a multiple-address text. It uses the highlighted
 * layout when the row holds the PostalAddress passed in, reusing the call adapter's row layouts
 * and ids.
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

import com.ralroren.contact.AddressBook;
import com.ralroren.contact.ContactBase;
import com.ralroren.contact.PostalAddress;
import com.ralroren.joyride.R;
import com.ralroren.util.DelayedTask;

import java.util.ArrayList;

/**
 * The Class ContactNavAdapter.
 */
public abstract class ContactNavAdapter extends BaseAdapter {
    /** The contact array. */
    AddressBook                addresses;

    /** The listener. */
    private PostalAddress      listener         = null;

    /** The mInflater. */
    private LayoutInflater     inflater;

    /**
     * These tags keep views from the normal and selected layouts apart when recycled.
     */
    private static final String normalTag       = "ContactNavTagNormal";

    private static final String selectedTag     = "ContactNavTagSelect";

    // Polls until the address book is loaded, then reports whether it is empty.
    private DelayedTask         refreshTimer     = new DelayedTask() {
                                                    // This runs only after the constructor has assigned
                                                    // addresses, because the first tick is scheduled at
                                                    // the end of the constructor. The field initializer
                                                    // itself runs earlier, while addresses is still
                                                    // null.
                                                    @Override
                                                    public void onTick() {
                                                        // While still loading, the check reschedules itself
                                                        // 500 ms later; the chain ends only once isLoaded
                                                        // returns true.
                                                        if (!addresses.isLoaded()) {
                                                            scheduleAfter(500);
                                                        } else {
                                                            // A count of zero after loading calls onEmpty; any
                                                            // positive count calls onNotEmpty.
                                                            if (addresses.getContactCount() == 0) {
                                                                onEmpty();
                                                            } else {
                                                                onNotEmpty();
                                                            }
                                                        }
                                                    }
                                                };

    /**
     * Instantiates a new contact list adapter.
     * 
     * @param aContext the context
     * @param aListener the listener
     */
    public ContactNavAdapter(Context aContext, PostalAddress aListener) {
        final Context tmpContext = aContext;
        // addresses must be set before refreshTimer's first tick, which reads it.
        addresses = new AddressBook(tmpContext);
        inflater = (LayoutInflater) tmpContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        listener = aListener;
        addresses.startLoading();
        // The first check runs 10 ms after loading starts and keeps polling until loading
        // finishes.
        refreshTimer.scheduleAfter(10);
    }

    /**
     * Passes the position straight to the AddressBook; unlike the call adapter, no separate load
     * step comes before the read.
     */
    public final ArrayList getAddresses(int position) {
        return addresses.getAddresses(position);
    }

    /**
     * Called from refreshTimer's tick once loading has finished with no contacts; subclasses
     * decide how to present that.
     */
    public abstract void onEmpty();

    public abstract void onNotEmpty();

    /**
     * Only stops the AddressBook's loading and schedules no check of its own.
     */
    public final void reload() {
        addresses.stopLoading();
    }

    /**
     * Clears the cache and restarts the check 10 ms later; the check again waits on isLoaded
     * before calling onEmpty or onNotEmpty.
     */
    public final void refresh() {
        addresses.resetCache();
        refreshTimer.scheduleAfter(10);
    }

    @Override
    public int getCount() {
        // Reads the AddressBook's count on every call, with no isLoaded check.
        return addresses.getContactCount();
    }

    @Override
    public Object getItem(int position) {
        return addresses.getEntry(position);
    }

    @Override
    public long getItemId(int position) {
        // All rows report id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // get the image and the addresses.
        final ContactBase contact = addresses.getEntry(position);

        final Uri tmpImage = contact.getUri();
        final String tmpName = contact.getName();
        String tmpText = "";
        String tmpType = "";
        String tmpLast = "";

        // One address is shown with its label. Any other count, zero included, shows the
        // multiple-address text and a '>' marker. getFirstAddress is called twice, once for each
        // field.
        if (addresses.getAddressCount(position) == 1) {
            tmpText = addresses.getFirstAddress(position).getFormattedAddress();
            tmpType = addresses.getFirstAddress(position).getLabel();
        } else {
            tmpText = "MULTIPLE ADDRESS";
            tmpType = "";
            tmpLast = ">";
        }
        // hasAddress takes the row position and the PostalAddress given to the constructor; true
        // selects the highlighted layout.
        if (addresses.hasAddress(position, listener)) {
            // if we haven't gotten a view to recycle, create a new one.
            if (convertView == null || !convertView.getTag().equals(selectedTag)) {
                // Inflates the call adapter's selected layout and ids, so both adapters share row
                // markup; the tag keeps these views apart from normal ones.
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
                // Same reuse rule, keyed on the normal tag and the shared normal layout.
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
