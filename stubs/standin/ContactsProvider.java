/*
 * Stand-in for the phone's contacts provider, which Robolectric does not have. A run or a test
 * registers it for the contacts authority (Robolectric.setupContentProvider(ContactsProvider.class,
 * ContactsContract.AUTHORITY)) and puts rows in; it answers from them exactly the queries the
 * app's phone book, address book and pickers make: the contacts table (with has_phone_number
 * worked out from the phone rows) and the data table, each filtered by "column = value" terms
 * joined with AND, whose values are literals or ? arguments.
 */
package standin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ContactsProvider extends ContentProvider {
    private static final String[] CONTACT_COLUMNS = {ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME,
            ContactsContract.Contacts.PHOTO_ID, ContactsContract.Contacts.HAS_PHONE_NUMBER};
    private static final String[] DATA_COLUMNS = {ContactsContract.Data._ID, ContactsContract.Data.CONTACT_ID,
            ContactsContract.Data.MIMETYPE, "data1", "data2", "data3", "data4", "data5", "data6", "data7", "data8", "data9", "data10"};
    private static final Pattern TERM = Pattern.compile("\\s*(\\w+)\\s*=\\s*(\\?|'([^']*)')\\s*");

    private final List<Map<String, String>> contacts = new ArrayList<>();
    private final List<Map<String, String>> data = new ArrayList<>();

    public long addContact(String name) {
        Map<String, String> row = new HashMap<>();
        row.put(ContactsContract.Contacts._ID, String.valueOf(contacts.size() + 1));
        row.put(ContactsContract.Contacts.DISPLAY_NAME, name);
        row.put(ContactsContract.Contacts.PHOTO_ID, "0");
        contacts.add(row);
        return contacts.size();
    }

    public void addPhone(long contact, String number, int type) {
        addData(contact, Phone.CONTENT_ITEM_TYPE, Phone.NUMBER, number, Phone.TYPE, String.valueOf(type));
    }

    public void addAddress(long contact, String street, String city, String postCode, String country, int type) {
        addData(contact, StructuredPostal.CONTENT_ITEM_TYPE, StructuredPostal.STREET, street, StructuredPostal.CITY, city,
                StructuredPostal.POSTCODE, postCode, StructuredPostal.COUNTRY, country, StructuredPostal.TYPE, String.valueOf(type));
    }

    private void addData(long contact, String mimeType, String... pairs) {
        Map<String, String> row = new HashMap<>();
        row.put(ContactsContract.Data._ID, String.valueOf(data.size() + 1));
        row.put(ContactsContract.Data.CONTACT_ID, String.valueOf(contact));
        row.put(ContactsContract.Data.MIMETYPE, mimeType);
        for (int i = 0; i < pairs.length; i += 2)
            row.put(pairs[i], pairs[i + 1]);
        data.add(row);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        boolean isContacts = uri.getPath().startsWith("/contacts");
        String[] columns = projection != null ? projection : isContacts ? CONTACT_COLUMNS : DATA_COLUMNS;
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> row : isContacts ? contacts : data) {
            Map<String, String> full = new HashMap<>(row);
            if (isContacts)
                full.put(ContactsContract.Contacts.HAS_PHONE_NUMBER, hasPhone(row.get(ContactsContract.Contacts._ID)) ? "1" : "0");
            if (matches(full, selection, selectionArgs))
                rows.add(full);
        }
        // Only a bare column name sorts, compared as strings ("10" before "9"); "display_name ASC"
        // leaves rows as added, unlike the real provider's SQL ORDER BY.
        if (sortOrder != null)
            rows.sort(Comparator.comparing((Map<String, String> row) -> String.valueOf(row.get(sortOrder.trim()))));
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Map<String, String> row : rows) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++)
                values[i] = row.get(columns[i]);
            cursor.addRow(values);
        }
        return cursor;
    }

    private boolean hasPhone(String contact) {
        for (Map<String, String> row : data)
            if (row.get(ContactsContract.Data.CONTACT_ID).equals(contact) && Phone.CONTENT_ITEM_TYPE.equals(row.get(ContactsContract.Data.MIMETYPE)))
                return true;
        return false;
    }

    private static boolean matches(Map<String, String> row, String selection, String[] args) {
        if (selection == null)
            return true;
        int arg = 0;
        // Only "column = value" terms joined by AND are understood; any other SQL, which the real
        // provider accepts, throws IllegalArgumentException here.
        for (String term : selection.split("(?i)\\s+AND\\s+")) {
            Matcher m = TERM.matcher(term);
            if (!m.matches())
                throw new IllegalArgumentException("unsupported selection: " + selection);
            String value = m.group(2).equals("?") ? args[arg++] : m.group(3);
            if (!value.equals(row.get(m.group(1))))
                return false;
        }
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // The real provider answers a MIME type here; this stub gives null.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
