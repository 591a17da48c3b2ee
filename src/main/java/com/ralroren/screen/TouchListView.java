/*
 * A ListView whose rows can be dragged by a handle, dropped, or removed by tapping a remove view.
 * Rows that have a drag handle start a 1300 ms hold timer in onTouchEvent. Dragging only starts in
 * onInterceptTouchEvent while dragEnabled is true. A press on the handle copies the row into a
 * bitmap and floats it in its own WindowManager window. onTouchEvent then moves that image,
 * reports row changes to the drag listener, auto-scrolls near the edges and reports the drop to
 * the drop listener. removeDragView removes the floating window and frees the bitmap.
 */
package com.ralroren.screen;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;

import com.ralroren.actions.AlertManager;
import com.ralroren.actions.ListAction;
import com.ralroren.attrs.ThemeAttrs;
import com.ralroren.util.DelayedTask;

/**
 * TouchListView
 * ListView whose rows can be dragged by a handle, dropped, or removed.
 *
 */
public class TouchListView extends ListView 
{
	/**
	 * All four listeners start as null. Dragging and dropping run only when at least one of the
	 * drag or drop listeners is set.
	 */
	private SettingsChangeListener dragListener;
	private ValueSelectListener dropListener;
	private IndexChangeListener removeListener;
	StateChangeListener editListener;

	/**
	 * Called by the settings screens when they close, to cancel any vibration started by list
	 * events.
	 */
	public static void reset( Context context )
	{
		AlertManager.cancelVibration( context );
	}
	
	/**
	 * The system touch slop widens the no-scroll zone around the point where a drag began.
	 */
	private final int touchSlop;	
	
	/**
	 * Set on every intercepted event before the dragEnabled check, so it tracks the last touched
	 * row even while dragging is off. It can hold INVALID_POSITION.
	 */
	int hitPosition;

	/**
	 * touchOffsetY is the finger's distance from the row's top. screenOffsetY is the gap between
	 * raw screen Y and list Y. Together they keep the floating row under the finger.
	 */
	private int touchOffsetY;
	private int screenOffsetY;
	private WindowManager.LayoutParams dragParams;
	private ImageView dragView;
	private WindowManager windowManager;

	/**
	 * Rows scroll up above upperScrollBound and down below lowerScrollBound. Both start from the
	 * drag point and are widened to one third and two thirds of the list height.
	 */
	private int upperScrollBound;
	private int lowerScrollBound;
	private int listHeight;
	private int scrollSpeed;
	private int itemHeight;
	/**
	 * startPosition stays fixed for the whole drag and is reported on drop. draggedPosition
	 * follows the row currently under the finger.
	 */
	private int startPosition;
	private int draggedPosition;
	private int lastX = 0;
	private int lastY = 0;
	private int deltaX;
	private int deltaY;

	private Rect tmpRect = new Rect();
	/**
	 * Resource ids from the styled attributes. They stay -1 when the view is created without an
	 * attribute set.
	 */
	private int dragHandleId = -1;
	private int removeViewId = -1;
	/**
	 * Its alpha is zero, so when no colour is styled the background behind the floating row is
	 * transparent.
	 */
	private int dragBackgroundColor = 0;
	
	/**
	 * Scheduled when a press lands on a row with a drag handle. It is cancelled on release, on
	 * cancel, or when movement exceeds 2 px vertically.
	 */
	private DelayedTask editTimer = new ToggleEditListener( this );
	private Bitmap dragBitmap;
	/**
	 * While false, onInterceptTouchEvent returns false before any drag or remove handling.
	 */
	boolean dragEnabled = false;
	
	public TouchListView(Context context, AttributeSet attributeSet) 
	{
		this( context, attributeSet, 0 );		
	}

	public TouchListView(Context context, AttributeSet attributeSet, int style)
	{
		super( context, attributeSet, style );
		
		ViewConfiguration vc = ViewConfiguration.get( context );
		touchSlop = vc.getScaledTouchSlop();
		
		if ( attributeSet != null )
		{
			TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, ThemeAttrs.multiAttrIds, 0, 0);
			// Indices 2, 4 and 5 refer to positions in ThemeAttrs.multiAttrIds; changing that
			// array's order breaks these lookups.
			dragHandleId = typedArray.getResourceId( 2, -1 );
			removeViewId = typedArray.getResourceId ( 4, -1 );
			// The default colour is used only when index 5 is absent from the styled attributes.
			// recycle then returns the TypedArray for reuse.
			dragBackgroundColor = typedArray.getColor( 5, 0x00FF0000 );
			typedArray.recycle();
		}	
	}

	/* (non-Javadoc)
	 * @see android.view.View#onInterceptTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean onInterceptTouchEvent( MotionEvent ev )
	{
		boolean intercept = false;

		final int x = (int)ev.getX();
		final int y = (int)ev.getY();

		// pointToPosition returns INVALID_POSITION when the point is not over a row.
		final int pos = pointToPosition( x, y );
		if ( pos == INVALID_POSITION )
			super.onInterceptTouchEvent( ev );

		hitPosition = pos;
		
		if ( !dragEnabled )
			return( intercept );

		// With no drag or drop listener, events go to normal ListView interception. Only
		// ACTION_DOWN can start a drag or a remove.
		if ( dragListener == null && dropListener == null )
			intercept = super.onInterceptTouchEvent( ev );
		else
		{
			switch (ev.getAction() )
			{
				case MotionEvent.ACTION_DOWN:
					// Child views are indexed from the first visible row. For example, position 12
					// with first visible row 9 is child 3.
					View item = getChildAt( pos - getFirstVisiblePosition() );

					if ( item == null )
						return( super.onInterceptTouchEvent( ev ) );

					// Rows without a drag handle keep normal list behaviour.
					if ( !hasDragHandle( item ) )
						return( super.onInterceptTouchEvent( ev ) );

					// For example, a touch at list y 230 on a row whose top is 200 gives a
					// touchOffsetY of 30. A raw y of 530 gives a screenOffsetY of 300.
					touchOffsetY = y - item.getTop();
					screenOffsetY = ( (int)ev.getRawY() - y );

					View removeView = item.findViewById ( removeViewId );
					// Only left and right are set on the shared scratch rectangle. Hits are judged
					// on X alone, so any height within the row counts.
					Rect removeRect = tmpRect;
					removeRect.left = removeView.getLeft();
					removeRect.right = removeView.getRight();

					boolean removeHit = removeRect.left < (int) ev.getX() && (int) ev.getX() < removeRect.right;
					// The remove view is tested before the drag handle. A hit clears any floating
					// image, tells the remove listener the row position, vibrates, and returns
					// false so the list does not take the gesture.
					if ( removeHit )
					{
						removeDragView();
						removeListener.onIndexChanged( pos );
						invalidateViews();
						AlertManager.vibrateForListEvent( getContext(), ListAction.LIST_REMOVE );
						return( false );
					}
					
					View dragHandle = item.findViewById( dragHandleId );
					Rect handleRect = tmpRect;
					handleRect.left = dragHandle.getLeft();
					handleRect.right = dragHandle.getRight();
					// This test reuses the same scratch rectangle, now overwritten with the
					// handle's horizontal bounds.
					boolean dragHit = handleRect.left < (int) ev.getX() && (int) ev.getX() < handleRect.right;

					// Only a hit on the drag handle starts a drag.
					if ( dragHit )
					{
						item.setDrawingCacheEnabled( true );
						// The row is drawn into an ARGB_8888 bitmap of its current size. The
						// floating image shows that snapshot, not the live row.
						Bitmap bitmap = Bitmap.createBitmap( item.getWidth(), item.getHeight(), Bitmap.Config.ARGB_8888 );
						item.draw( new Canvas( bitmap ) );
						
						Rect listLocaleRect = new Rect();
						getGlobalVisibleRect( listLocaleRect, null );
						// The list's left edge on screen becomes the window's X, so the image
						// lines up with the list horizontally.
						int offsetX = listLocaleRect.left;

						// Any previous floating image is removed before a new window is added, so
						// only one exists at a time.
						removeDragView();

						dragParams = new WindowManager.LayoutParams();
						dragParams.gravity = Gravity.TOP | Gravity.LEFT;
						dragParams.x = offsetX;
						// With the example numbers, 230 - 30 + 300 = 500, which is the row's top
						// in screen coordinates.
						dragParams.y = y - touchOffsetY + screenOffsetY;

						dragParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
						dragParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
						// The window cannot take focus or touches, so every move still reaches
						// this list. It also keeps the screen on and may lay out over screen
						// decorations.
						dragParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE 
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE 
						| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
						| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;

						dragParams.format = PixelFormat.TRANSLUCENT;
						dragParams.windowAnimations = 0;

						ImageView v = new ImageView( getContext() );
						v.setBackgroundColor( dragBackgroundColor );
						v.setImageBitmap( bitmap );
						// The bitmap is kept so removeDragView can recycle it once the window is
						// gone.
						dragBitmap = bitmap;

						windowManager = (WindowManager) getContext().getSystemService( Context.WINDOW_SERVICE );
						windowManager.addView( v, dragParams );
						dragView = v;

						draggedPosition = pos;
						startPosition = draggedPosition;

						listHeight = getHeight();
						int slop = touchSlop;
						// For example, with a list height of 900, a slop of 16 and a touch at y
						// 100, the bounds become 84 and 600. A drag started near an edge does not
						// scroll until the finger moves past the slop.
						upperScrollBound = Math.min( y - slop, listHeight / 3 );
						lowerScrollBound = Math.max( y + slop, listHeight * 2 / 3 );
						itemHeight = item.getLayoutParams().height;
						
						if ( dragListener != null )
						{
							// The drag start is reported as a change from the start row to itself,
							// with true as the first argument. Later moves send false.
							dragListener.onValueChanged( true, startPosition, startPosition );
							AlertManager.vibrateForListEvent( getContext(), ListAction.LIST_DRAG_BEGIN );
						}
						invalidateViews();
					}
					else
					{
						// A press on a handle row away from the handle clears dragView, so
						// onTouchEvent takes the normal ListView path.
						dragView = null;
						intercept = super.onInterceptTouchEvent( ev );
					}
					break;					

				default:
					intercept = super.onInterceptTouchEvent( ev );
					break;
			}
		}
		return( intercept );
	}
		
	private void removeDragView() 
	{
		// Each resource is checked separately, so this is a no-op when nothing is floating and can
		// be called at any time.
		if ( dragView != null) 
		{
			WindowManager wm = (WindowManager) getContext().getSystemService( Context.WINDOW_SERVICE);
			wm.removeView( dragView );
			dragView.setImageDrawable( null );
			dragView = null;
		}
		if ( dragBitmap != null )
		{
			dragBitmap.recycle();
			dragBitmap = null;
		}
	}

	private boolean hasDragHandle( View item )
	{
		return( item.findViewById( dragHandleId ) != null );
	}

	/* (non-Javadoc)
	 * @see android.view.View#onTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean onTouchEvent( MotionEvent ev )
	{
		boolean handled = false;
		
		// The scroll speed is recomputed from zero on every event, so scrolling stops as soon as
		// the finger leaves the edge zones.
		scrollSpeed = 0;
				
		final int y = (int) ev.getY();		//		regulates drag scrolling
		// Once the finger passes one third or two thirds of the list height, the matching bound
		// snaps back to that fraction. The slop widening applies only until then.
		if ( y >= ( listHeight / 3 ) )
			upperScrollBound = listHeight / 3;
		
		if ( y <= ( listHeight * 2 / 3 ) )
			lowerScrollBound = listHeight * 2 / 3;
		
		// With a height of 900 and bounds of 300 and 600, y 700 scrolls at 4 and y 800 (above 750)
		// at 16. y 200 scrolls at -4 and y 100 (below 150) at -16.
		if ( ev.getY() > lowerScrollBound ) 
			scrollSpeed = ev.getY() > ( listHeight + lowerScrollBound ) / 2 ? 16 : 4;
		else if ( ev.getY() < upperScrollBound ) 
			scrollSpeed = ev.getY() < upperScrollBound / 2 ? -16 : -4;
		
		// The distances are measured from the previous event's coordinates and made absolute. They
		// decide whether movement cancels the hold timer.
		deltaX = (int) ( ev.getX() - lastX ); 		//		regulates hold scroll	
		deltaY = (int) ( ev.getY() - lastY );
		
		if ( deltaX < 0 ) 
			deltaX *= -1;
		
		if ( deltaY < 0 ) 
			deltaY *= -1;
		
		lastX = (int) ev.getX();
		lastY = (int) ev.getY();

		final int position = pointToPosition( (int) ev.getX(), (int) ev.getY() );
		// getChildAt returns null for an out-of-range index, including one computed from
		// INVALID_POSITION. Non-DOWN events still pass the test below, so the timer can be
		// cancelled from anywhere.
		View item = getChildAt( position - getFirstVisiblePosition() );

		//	hold timer started on a row with a drag handle, cancelled on release or movement anywhere
		if ( ( item != null && hasDragHandle( item ) ) || ev.getAction() != MotionEvent.ACTION_DOWN )
		{
			switch ( ev.getAction() )
			{
				case MotionEvent.ACTION_DOWN:
					editTimer.scheduleAfter( 1300 );
					break;
					
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					editTimer.cancel();
					break;
					
				case MotionEvent.ACTION_MOVE:
					// Only vertical movement over 2 px cancels the hold, so horizontal jitter
					// keeps it running.
					if ( deltaY > 2 ) 
						editTimer.cancel();
					break;
					
				default:
					break;
			}
		}
		
		// The drag branch runs only while a floating image exists. Otherwise ordinary ListView
		// touch handling applies.
		if ( ( dragListener != null 
				|| dropListener != null ) 
				&& dragView != null )
		{
			switch ( ev.getAction() ) 
			{
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					Rect r = tmpRect;
					dragView.getDrawingRect( r );
					// The floating image is removed before the drop listener is told, so it is
					// gone whatever the listener does.
					removeDragView();
					if ( dropListener != null )
					{
						// The drop reports startPosition, the row picked up, but only if the last
						// tracked row is still within the adapter's count.
						if ( draggedPosition >= 0 
								&& draggedPosition < getCount() ) 
						{
							dropListener.onValueSelected( startPosition );
							AlertManager.vibrateForListEvent( getContext(), ListAction.LIST_DROP );
						}
					}
					handled = true;
					break;

				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_MOVE:
					int x = (int) ev.getX();
					int y1 = (int) ev.getY();
							
					// The floating window follows the finger vertically, with the same offsets
					// used when the drag started.
					dragParams.y = y1 - touchOffsetY + screenOffsetY;
					windowManager.updateViewLayout( dragView, dragParams );

					// When the finger is over no row, both the listener update and the auto-scroll
					// are skipped.
					final int currentPosition = pointToPosition( x, y1 );
					if ( currentPosition >= 0 ) 
					{
						if ( ev.getAction() == MotionEvent.ACTION_MOVE )
						{
							if ( dragListener != null )
							{
								// The drag listener hears only real row changes, given as from and
								// to positions. The tracked row then moves to the current one.
								if ( draggedPosition != currentPosition ) 
								{
									dragListener.onValueChanged( false, draggedPosition, currentPosition );
									invalidateViews();
								}
								draggedPosition = currentPosition;
							}
						}
						if ( scrollSpeed != 0 ) 
						{
							// The row at the list's vertical middle is used as the scroll anchor.
							// If the middle falls on a divider, a point lower down by the divider
							// height plus 64 px is tried instead.
							int pos = pointToPosition( 0, listHeight / 2 );
							if ( pos == INVALID_POSITION ) {
								pos = pointToPosition( 0, listHeight / 2 + getDividerHeight() + 64 );
							}
							
							View v = getChildAt( pos - getFirstVisiblePosition() );
							
							if ( v != null ) {
								int top = v.getTop();
								// Moving the anchor's top up by scrollSpeed scrolls the content. A
								// positive speed reveals later rows and a negative speed reveals
								// earlier ones.
								setSelectionFromTop( pos, top - scrollSpeed );
							}
						}
					}
					handled = true;
					break;

				default:
					handled = true;
					break;
			}
		}
		else
		{
			// Without an active drag, the ListView's own scrolling and clicks handle the event.
			handled = super.onTouchEvent( ev );
		}
		return( handled );
	}

	/**
	 * Set the drag listener
	 * @param dragListener
	 */
	public final void setDragListener( SettingsChangeListener dragListener )
	{
		this.dragListener = dragListener;
	}

	/**
	 * Set the drop listener
	 * @param dropListener
	 */
	public final void setDropListener( ValueSelectListener dropListener )
	{
		this.dropListener = dropListener;
	}
	
	/**
	 * Set the edit mode listener, told when a held row turns editing on or off
	 * @param editListener
	 */
	public final void setEditListener( StateChangeListener editListener )
	{
		this.editListener = editListener;
	}
	
	/**
	 * Set the remove listener
	 * @param removeListener
	 */
	public final void setRemoveListener( IndexChangeListener removeListener )
	{
		this.removeListener = removeListener;
	}
}
