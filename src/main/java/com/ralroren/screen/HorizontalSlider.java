/*
 * Draws a horizontal brightness bar for one colour: a bitmap gradient from black to the current
 * hue and saturation at full value, framed by a border, with a vertical indicator at the chosen x
 * position. Sizes come from the screen metrics, using different formulas for portrait and
 * landscape; they are set in field initializers and corrected in init. Touching the bar sets the
 * value component of hsv to x divided by the bar width and reports the new colour and position to
 * the listener. setColor and setPosition drive the bar from code.
 */
package com.ralroren.screen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

public class HorizontalSlider extends View
{
  /**
   * This slider's own hue, saturation and value.
   */
  float[] hsv = new float[3];
  /**
   * Last position set from code; touches change values[2] but leave this field alone.
   */
  int position;
  private Paint fillPaint;
  private Paint strokePaint;
  private Paint colorPaint;
  private Bitmap bitmap;
  private Canvas bitmapCanvas;
  int color;

  DisplayMetrics metrics = getResources().getDisplayMetrics();

  /**
   * Field initializers run in order after the View constructor, so the sizes start with the
   * portrait formulas. On a 720x1280 screen they give segmentWidth 240, segmentHeight and
   * barHeight 121, barWidth 480, viewWidth 601 and viewHeight 242.
   */
  private int screenWidth = metrics.widthPixels;
  private int screenHeight = metrics.heightPixels;
  private int segmentWidth = screenWidth / 3;
  private int segmentHeight = (int)(screenHeight / 10.5);
  private int barHeight = segmentHeight;
  private int barWidth = segmentWidth * 2;
  private int viewWidth = barWidth + segmentHeight;
  private int viewHeight = segmentHeight * 2;
  /**
   * Stays -1 until a press starts inside bounds, which sets it to 31; only then do move events
   * change the value.
   */
  private int selectedIndex = -1;
  private Rect bounds = new Rect();
  /**
   * Only index 2 is used; it holds the indicator x in bar pixels, from 0 to barWidth.
   */
  private int[] values = new int[3];
  /**
   * Default listener, which setPositionAndListener replaces.
   */
  private ColorSelectionListener listener = new HorizontalSliderListener(this);

  
public HorizontalSlider(Context context)
  {
    super(context);
    init();
  }

  public HorizontalSlider(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    init();
  }

private void init()
  {
    if (this.screenWidth <= this.screenHeight){
    // bounds is the touch area in view coordinates: the bar shifted down by half a bar height and
    // widened on the right by the same amount. The portrait example above gives (0, 60, 540, 181).
    this.bounds.set(0,this.barHeight / 2, this.barWidth + this.barHeight / 2, this.barHeight / 2 + this.barHeight);
    this.viewWidth = (this.barWidth + this.segmentHeight);
    this.viewHeight = (2 * this.segmentHeight);
}
else
{
    // Landscape swaps the formulas: on 1280x720, segmentWidth and barHeight are 121, segmentHeight
    // is 240, barWidth is 480, the view is 601 by 242, and bounds reaches down to 2 * barHeight,
    // which is 242.
    this.segmentWidth = (int)(this.screenWidth / 10.5);
    this.segmentHeight = this.screenHeight / 3;
    this.barHeight = this.segmentWidth;
    this.barWidth = (2 * this.segmentHeight);
    this.viewWidth = (this.barWidth + this.barHeight);
    this.viewHeight = (2 * this.barHeight);
    this.bounds.set(0, this.barHeight / 2, this.barWidth + this.barHeight / 2, 2 * this.barHeight);
}

    this.colorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    this.colorPaint.setStyle(Paint.Style.FILL);
    this.colorPaint.setColor(Color.HSVToColor(hsv));
    // The gradient is drawn into this off-screen bitmap, and onDraw only copies it; RGB_565 stores
    // no alpha.
    this.bitmap = Bitmap.createBitmap(this.barWidth, this.barHeight, Bitmap.Config.RGB_565);
    this.bitmapCanvas = new Canvas(this.bitmap);
    this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    this.fillPaint.setStyle(Paint.Style.FILL);
    this.fillPaint.setDither(true);
    this.fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
    this.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    this.strokePaint.setStyle(Paint.Style.STROKE);
    this.strokePaint.setStrokeWidth(2.0F);
    // With hsv still all zero, this paints a black-to-white gradient and puts the indicator at 0.
    applyPosition(this.position);
  }
   		 
  private void drawBorder(Canvas canvas)
  {
     // A white frame on the edge of the bar, with a black frame 2 pixels inside it.
     this.strokePaint.setColor(Color.WHITE);
     canvas.drawRect(new Rect(0, 0, this.barWidth, this.barHeight), this.strokePaint);
     this.strokePaint.setColor(Color.BLACK);
     canvas.drawRect(new Rect(2, 2, this.barWidth - 2, this.barHeight - 2), this.strokePaint);
  }

  private void drawIndicator(Canvas canvas, int position)
  {
    this.strokePaint.setColor(Color.BLACK);
    // Black outline 15 pixels wide starting at position - 2, with an 11-pixel white box inside it;
    // at position barWidth it reaches 13 pixels past the bar, into the margin left by the
    // translate in onDraw.
    canvas.drawRect(new Rect(position - 2, 0, position + 13, this.barHeight), this.strokePaint);
    this.strokePaint.setColor(Color.WHITE);
    canvas.drawRect(new Rect(position, 0, position + 11, this.barHeight), this.strokePaint);
  }

  private void applyPosition(int position)
  {
    // Redraws the gradient for the current hue and saturation; it does not change hsv[2].
    this.updateGradient();
    this.values[2] = position;
  }

  private void updateGradient()
  {
    float[] brightest = new float[3];
    brightest[0] = hsv[0];
    brightest[1] = hsv[1];
    // The value is forced to 1, so the right end is the brightest colour for this hue and
    // saturation while the left end is black; x across the bar then maps to values 0 through 1.
    brightest[2] = 1.0F;
    int rgb = Color.HSVToColor(brightest);
    GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] { Color.BLACK, rgb });
    gd.setDither(true);
    gd.setLevel(10000);
    gd.setBounds(0, 0, this.barWidth, this.barHeight);
    gd.draw(this.bitmapCanvas);
  }

  public final void setPosition(int position)
  {
    this.position = position;
    applyPosition(this.position);
    invalidate();
  }

  public final void setPositionAndListener(ColorSelectionListener listener, int position)
  {
    this.listener = listener;
    this.position = position;
    applyPosition(this.position);
    invalidate();
  }

  public final void setColor(int color)
  {
    this.color = color;
    this.colorPaint.setColor(color);
    // A grey such as 0xFF808080, whose red, green and blue bytes are equal, gets saturation 0, so
    // the gradient runs from black to white. The indicator does not move.
    Color.colorToHSV(color, hsv);
    boolean redIsBlue = (color >> 16 & 0xFF) == (color & 0xFF);
    if (((color >> 8 & 0xFF) == (color & 0xFF)) && (redIsBlue))
      hsv[1] = 0.0F;
    updateGradient();
    invalidate();
  }

  protected void onDraw(Canvas canvas)
  {
    if (canvas == null){ throw new NullPointerException();
    }
    // Both branches translate by half a bar height, because barHeight equals segmentHeight in
    // portrait and segmentWidth in landscape; this matches the offset used by bounds and
    // onTouchEvent.
    if(this.screenWidth < this.screenHeight)
    {
    canvas.save();
    canvas.translate(this.segmentHeight / 2, this.segmentHeight / 2);
    canvas.drawBitmap(this.bitmap, 0.0F, 0.0F, null);
    drawBorder(canvas);
    drawIndicator(canvas, this.values[2]);
    canvas.restore();
    } 
    else
    {
     this.segmentWidth = (int)(this.screenWidth / 10.5);
     canvas.save();
    canvas.translate(this.segmentWidth / 2, this.segmentWidth / 2);
    canvas.drawBitmap(this.bitmap, 0.0F, 0.0F, null);
    drawBorder(canvas);
    drawIndicator(canvas, this.values[2]);
    canvas.restore();
    }
  }

 protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    // Ignores the parent's measure specs and always takes the size computed from the screen.
    setMeasuredDimension(this.viewWidth, this.viewHeight);
  }

public boolean onTouchEvent(MotionEvent ev)
  {
    float x = ev.getX();
    float y = ev.getY();
    // The x position is shifted by half a bar height, where onDraw draws the bar, and clamped to
    // 0..barWidth, so it always lies on the bar.
    int dimension = (int) Math.round((double) (x - this.barHeight / 2));
    if (dimension < 0)
      dimension = 0;
    else if (dimension > this.barWidth)
      dimension = this.barWidth;
    boolean insideBar = this.bounds.contains((int)Math.round((double) x), (int)Math.round((double) y));
    switch (ev.getAction())
    {
    case MotionEvent.ACTION_DOWN: this.selectedIndex = -1;
    if (insideBar) this.selectedIndex = 31;
    // falls through: a press inside the bar also moves the indicator
    case MotionEvent.ACTION_MOVE:
    	// Nothing happens unless the press began inside bounds and the clamped x differs from the
    	// current position, so repeated moves at the same x neither redraw nor notify.
    	if ((this.selectedIndex == 31) && (this.values[2] != dimension)) {
    	this.values[2] = dimension;
  		// With barWidth 480 and barHeight 121, a touch at x = 300 gives 300 - 60 = 240 and a scale
  		// of 0.5, so hsv[2] becomes 0.5.
  		float scale = (float) this.values[2] / this.barWidth;
  		
  		hsv[2] = scale;
  		this.colorPaint.setColor(Color.HSVToColor(hsv));
  		try{ this.listener.onColorChanged(this.colorPaint.getColor(), this.values[2]);
   } catch (NullPointerException e) { e.printStackTrace(); }
   invalidate();
    	}
    	break;
    case MotionEvent.ACTION_UP:
    	// Release always reports the current colour and position, even when the press began
    	// outside the bar.
    	try{this.listener.onColorChanged(this.colorPaint.getColor(), this.values[2]);
          } catch (NullPointerException e) { e.printStackTrace();  } 
    	invalidate();
  		break;
    default:
      break;
    }
    return true;
  }

}
