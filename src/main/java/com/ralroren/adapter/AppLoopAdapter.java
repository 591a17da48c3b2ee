/*
 * Renders an ordered list of app package names, showing each app's label and icon looked up
 * through AppUtils, with an optional trailing "add app" row. Every view method first checks
 * whether the position is that last add row and, if so, delegates to getAddRowView. Otherwise it
 * inflates or reuses a row layout identified by its tag and fills it from packageNames. The list
 * is edited in place by onSectionChanged (swap), onSectionClicked (remove) and moveToEnd.
 * getPackageNames hands back the same list object, so callers see those edits directly.
 */
package com.ralroren.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralroren.AppUtils;
import com.ralroren.joyride.R;

import java.util.ArrayList;

public final class AppLoopAdapter extends SectionAdapter
{
   /**
    * When true, getCount reserves one extra position after the packages for the add row.
    */
   private Boolean addRowEnabled;
   private Context context;
   private LayoutInflater inflater;
   private ArrayList<String> packageNames;
   /**
    * -1 means no override, so label views keep the color from their layout.
    */
   private int textColor;

   /**
    * Default form: add row shown, layout text colors kept.
    */
   public AppLoopAdapter(Context context)
   {
      init(context, true);
   }

   /**
    * Form without the add row; label text in getView and getSectionView is forced to black.
    */
   public AppLoopAdapter(Context context, byte marker)
   {
      init(context, false);
      textColor = Color.BLACK;
   }

   private View getAddRowView(View view, ViewGroup viewgroup)
   {
      // Recycled views are reused only if tagged as the add row, since other rows are built from
      // different layouts.
      if(view == null)
      {
         view = inflater.inflate(R.layout.app_loop_add, viewgroup, false);
         view.setTag("AddAppView");
      } else
      if(!view.getTag().equals("AddAppView"))
      {
         view = inflater.inflate(R.layout.app_loop_add, viewgroup, false);
         view.setTag("AddAppView");
      }
      ((TextView)view.findViewById(R.id.appLabel_Add)).setText(context.getString(R.string.ADD_APP_TO_LOOP));
      return view;
   }

   /**
    * Shared by both constructors. The package list starts empty until setPackageNames replaces it.
    */
   private void init(Context context, boolean showAddRow)
   {
      this.context = context;
      textColor = -1;
      addRowEnabled = Boolean.valueOf(showAddRow);
      packageNames = new ArrayList<String>();
      inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
   }

   @Override
   public final View getFooterView(int i, View view, ViewGroup viewgroup)
   {
      // Add-row check: with addRowEnabled and 3 packages, getCount is 4, so position 3 (count
      // minus 1) is the add row. Other footer rows show the editable layout with the label and
      // both icons cleared.
      if(addRowEnabled.booleanValue() && i == -1 + getCount())
         view = getAddRowView(view, viewgroup);
      else
      {
         if(view == null)
         {
            view = inflater.inflate(R.layout.app_loop_item_editable, viewgroup, false);
            view.setTag("EmptyView");
         } else
         if(!view.getTag().equals("EmptyView"))
         {
            view = inflater.inflate(R.layout.app_loop_item_editable, viewgroup, false);
            view.setTag("EmptyView");
         }
         ((TextView)view.findViewById(R.id.appLabel_Editable)).setText("");
         ((ImageView)view.findViewById(R.id.imageAppIcon_Editable)).setImageDrawable(null);
         ((ImageView)view.findViewById(R.id.imageRemoveIcon_Editable)).setImageDrawable(null);
      }
      return view;
   }

   @Override
   public final View getHeaderView(int i, View view, ViewGroup viewgroup)
   {
      // Header rows use the editable layout with the label, app icon, drag handle and minus icon
      // all set.
      if(addRowEnabled.booleanValue() && i == -1 + getCount())
         view = getAddRowView(view, viewgroup);
      else
      {
         if(view == null)
         {
            view = inflater.inflate(R.layout.app_loop_item_editable, viewgroup, false);
            view.setTag("EditableView");
         } else
         if(!view.getTag().equals("EditableView"))
         {
            view = inflater.inflate(R.layout.app_loop_item_editable, viewgroup, false);
            view.setTag("EditableView");
         }
         TextView labelView = (TextView)view.findViewById(R.id.appLabel_Editable);
         ImageView iconView = (ImageView)view.findViewById(R.id.imageAppIcon_Editable);
         ImageView removeView = (ImageView)view.findViewById(R.id.imageRemoveIcon_Editable);
         ImageView dragView = (ImageView)view.findViewById(R.id.imageDragDropIcon_Editable);
         // AppUtils resolves the display label and icon from the package name at position i.
         labelView.setText(AppUtils.getAppLabel(context, packageNames.get(i)));
         iconView.setImageDrawable(AppUtils.getAppIcon(context, packageNames.get(i)));
         dragView.setImageResource(R.drawable.ic_drag_drop);
         removeView.setImageResource(R.drawable.minus);
      }
      return view;
   }

   @Override
   public final int getCount()
   {
      // Example: 2 packages with the add row enabled give 3; without it, 2.
      return packageNames.size() + (addRowEnabled.booleanValue() ? 1 : 0);
   }

   @Override
   public final Object getItem(int i)
   {
      // Only positions below packageNames.size() are valid here; the add row has no package.
      return packageNames.get(i);
   }

   @Override
   public final long getItemId(int i)
   {
      return (long)i;
   }

   @Override
   public final int getItemViewType(int i)
   {
      return 1;
   }

   public final ArrayList<String> getPackageNames()
   {
      // Returns the live list, not a copy, so the swaps and removals below show up in it.
      return packageNames;
   }

   @Override
   public final View getSectionView(int i, View view, ViewGroup viewgroup)
   {
      if(addRowEnabled.booleanValue() && i == -1 + getCount())
         view = getAddRowView(view, viewgroup);
      else
      {
         if(view == null)
         {
            view = inflater.inflate(R.layout.app_loop_item_editable, viewgroup, false);
            view.setTag("NormalView");
         } else
         if(!view.getTag().equals("NormalView"))
         {
            view = inflater.inflate(R.layout.app_loop_item_editable, viewgroup, false);
            view.setTag("NormalView");
         }
         TextView labelView = (TextView)view.findViewById(R.id.appLabel_Editable);
         ImageView iconView = (ImageView)view.findViewById(R.id.imageAppIcon_Editable);
         ImageView removeView = (ImageView)view.findViewById(R.id.imageRemoveIcon_Editable);
         labelView.setText(AppUtils.getAppLabel(context, packageNames.get(i)));
         removeView.setImageDrawable(AppUtils.getAppIcon(context, packageNames.get(i)));
         iconView.setImageDrawable(null);
         // Applied only when the second constructor set a color override.
         if(textColor != -1)
            labelView.setTextColor(textColor);
      }
      return view;
   }

   @Override
   public final View getView(int i, View view, ViewGroup viewgroup)
   {
      // Plain rows use the normal layout with only a label and an icon.
      if(addRowEnabled.booleanValue() && i == -1 + getCount())
         view = getAddRowView(view, viewgroup);
      else
      {
         if(view == null)
         {
            view = inflater.inflate(R.layout.app_loop_item_normal, viewgroup, false);
            view.setTag("NormalView");
         } else
         if(!view.getTag().equals("NormalView"))
         {
            view = inflater.inflate(R.layout.app_loop_item_normal, viewgroup, false);
            view.setTag("NormalView");
         }
         TextView textview = (TextView)view.findViewById(R.id.appLabel_Normal);
         ImageView imageview = (ImageView)view.findViewById(R.id.imageAppIcon_Normal);
         textview.setText(AppUtils.getAppLabel(context, packageNames.get(i)));
         imageview.setImageDrawable(AppUtils.getAppIcon(context, packageNames.get(i)));
         if(textColor != -1)
            textview.setTextColor(textColor);
      }
      return view;
   }

   @Override
   public final int getViewTypeCount()
   {
      return 1;
   }

   /**
    * Lets callers tell a click on the add row from a click on an app row, using the same
    * last-position test as the view methods.
    */
   public final boolean isAddPosition(int i)
   {
      return addRowEnabled.booleanValue() && i == -1 + getCount();
   }

   /**
    * Removes the first matching entry, then appends, so [a,b,c] with b gives [a,c,b]. A name not
    * in the list is simply appended.
    */
   public final void moveToEnd(String packageName)
   {
      packageNames.remove(packageName);
      packageNames.add(packageName);
   }

   @Override
   public final void onSectionChanged(int i, int j)
   {
      // Both indices must fall within the package list, so the add row position is never swapped.
      // Example: [a,b,c] with (0,2) becomes [c,b,a].
      if(i < packageNames.size() && j < packageNames.size())
      {
         String first = packageNames.get(i);
         String second = packageNames.get(j);
         packageNames.set(j, first);
         packageNames.set(i, second);
      }
   }

   @Override
   public final void onSectionClicked(int i)
   {
      // A click on the add row position, which equals the list size, removes nothing.
      if(i < packageNames.size())
         packageNames.remove(i);
   }

   public final void setPackageNames(ArrayList<String> packageNames)
   {
      // Stores the caller's list object itself, so later edits by this adapter change that list.
      this.packageNames = packageNames;
   }
}
