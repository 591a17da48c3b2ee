package com.ralroren.screen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;

/**
 * Hue wheel drawn at a size taken from the screen's pixel metrics. Landscape screens draw and
 * hit-test at half the radius.
 */
public class ColorWheel extends View {

    /**
     * Scratch buffer shared by onTouchEvent and color setter.
     */
    static float[] hsvBuffer = new float[3];

    /** Hue colors as RGB colors, {@see Color RGB} */
    private int[] hueColorsForward;

    /**
     * Hue colors in reverse order (i.e. HSV hue increasing in clockwise
     * direction.) {@see Color RGB}
     */
    private int[] hueColors;

    // Variable to store useful metrics of the screen
    DisplayMetrics metrics = getResources().getDisplayMetrics();

    // Store the screen width and height
    int screenWidth = metrics.widthPixels;

    int screenHeight = metrics.heightPixels;

    // Store the width, padding and diameter of the color wheel
    private int wheelSize = (int)(screenWidth/(2.5));

    private int padding = (int)(screenHeight/(10.5));

    private int diameter = wheelSize * 2;

    private int radius = diameter / 2;

    /**
     * The center is set once from the initial radius and does not follow later size changes.
     */
    private final int centerX = radius;

    private final int centerY = radius;

    // Positioning of the drawbale in the available view
    private int offsetX = padding / 2;

    private int offsetY = padding;

    // The final dimension of the color wheel
    private int measuredWidth = diameter + padding;

    private int measuredHeight = diameter + padding;

    private Paint strokePaint;

    private Paint fillPaint;

    private Paint shaderPaint;

    // What is the thumb currently doing
    private int touchState = -1;

    private Rect thumbBounds = new Rect();

    // Current color value
    private int currentColor = 0;

    // Position
    private int[] thumbPosition = new int[3];

    // Color listener interface to get the color feedback back the the listener
    private ColorSelectionListener colorListener = null;

    /**
     * Linear blend from a to b. Example: a=0, b=255, proportion 0.5 gives 128.
     */
    private static int interpolate(int a, int b, float proportion) {
        return ((int) Math.round((double) ((b - a) * proportion))) + a;
    }

    private void initPaints() {

        // Positioning of the drawbale in the available view
        offsetX = padding / 2;
        offsetY = padding;

        // Initialize the thumb size
        thumbBounds.set(0, offsetY, diameter, offsetY + diameter);

        // The final dimension of the color wheel
        measuredWidth = diameter + padding;
        measuredHeight = diameter + padding;
        hueColorsForward = new int[] {
            0xFFFF0000, // red
            0xFFFFFF00, // yellow
            0xFF00FF00, // green
            0xFF00FFFF, // cyan
            0xFF0000FF, // blue
            0xFFFF00FF, // magenta
            0xFFFF0000 // red
        };

        // hueColors drives the sweep and the touch lookup. Both ends are red, so the color wraps
        // smoothly at angle 0.
        hueColors = new int[] {
            0xFFFF0000, // red
            0xFFFF00FF, // magenta
            0xFF0000FF, // blue
            0xFF00FFFF, // cyan
            0xFF00FF00, // green
            0xFFFFFF00, // yellow
            0xFFFF0000 // red
        };


        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(0xFF00FF00);

        Shader s1 = new SweepGradient(0, 0, hueColors, null);
        Shader shader;

        // In portrait the white-to-black radial gradient covers the full radius; in landscape it
        // covers half, matching the half-size drawing.
        if (screenWidth < screenHeight) {

            Shader s3 = new RadialGradient(0, 0, centerX, 0xFFFFFFFF, 0xFF000000,
                Shader.TileMode.CLAMP);

            shader = new ComposeShader(s1, s3, PorterDuff.Mode.SCREEN);
            shaderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            shaderPaint.setShader(shader);
            shaderPaint.setStyle(Paint.Style.FILL);
            shaderPaint.setDither(true);

        } else {

            Shader s3 = new RadialGradient(0, 0, centerX/2, 0xFFFFFFFF, 0xFF000000,
                Shader.TileMode.CLAMP);

            shader = new ComposeShader(s1, s3, PorterDuff.Mode.SCREEN);
            shaderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            shaderPaint.setShader(shader);
            shaderPaint.setStyle(Paint.Style.FILL);
            shaderPaint.setDither(true);

        }
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2f);
    }

    public ColorWheel(Context context) {
        super(context);
        initPaints();
    }

    public ColorWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    private void drawThumb(Canvas canvas, int x, int y) {
        strokePaint.setColor(0xFF000000);
        strokePaint.setStrokeWidth(3f);
        canvas.drawOval(new RectF
            (x - 14, y - 14, x + 14, y + 14), strokePaint);

        strokePaint.setColor(0xFFFFFFFF);
        strokePaint.setStrokeWidth(5f);
        canvas.drawOval(new RectF
            (x - 10, y - 10, x + 10, y + 10), strokePaint);

        strokePaint.setStrokeWidth(3f);
        strokePaint.setColor(0xFF000000);
        canvas.drawOval(new RectF
            (x - 8, y - 8, x + 8, y + 8), strokePaint);
    }


    /**
     * Places the thumb from a color's hue and saturation. The value channel is ignored, so dark
     * and light versions of a color land on the same spot.
     */
    public final void setColor(int color) {
        currentColor = color;

        Color.colorToHSV(color, hsvBuffer);
        int red = Color.red(color);
        int blue = Color.blue(color);
        int green = Color.green(color);
        // Grey colors have no saturation
        boolean unsaturated = ((red == blue) && (green == blue));
        if (unsaturated) {
            hsvBuffer[1] = 0;
        }
        // Hue in degrees to an angle in radians, running the other way round
        float position = 2 * (float) Math.PI - hsvBuffer[0] / 57.295776f;
        // Full saturation puts the thumb on the rim of the wheel as drawn, half as large in
        // landscape.
        float distance = hsvBuffer[1] * (screenWidth < screenHeight ? radius : radius / 2);
        float xPosition = FloatMath.cos(position) * distance;
        float yPosition = FloatMath.sin(position) * distance;

        thumbPosition[0] = (int)xPosition;
        thumbPosition[1] = (int)yPosition;

    }

    public final void setListener
    (ColorSelectionListener colorSelectionListener) {
        colorListener = colorSelectionListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        if (canvas == null) {
            throw new NullPointerException();
        }

        if (screenWidth < screenHeight) {

            canvas.save();
            canvas.translate(offsetX, offsetY/2);
            canvas.translate(centerX, centerY);

            // Draw the wheel and its border
            canvas.drawOval
                (new RectF(-radius, -radius, radius, radius), 
                shaderPaint);
            strokePaint.setColor(0xFFFFFFFF);
            canvas.drawOval
                (new RectF(-radius, -radius, radius, radius), 
                strokePaint);
            strokePaint.setColor(0xFF000000);
            canvas.drawOval
                (new RectF(-radius + 2, -radius + 2, radius - 2, radius - 2), 
                strokePaint);

            // Draw the thumb
            drawThumb(canvas, thumbPosition[0], thumbPosition[1]);
            canvas.translate(-centerX, -centerY);

            canvas.restore();
        } else {

            canvas.save();
            canvas.translate(offsetX/2, offsetY/2);
            canvas.translate(radius/2, radius/2);

            // Draw the wheel and its border
            canvas.drawOval
                (new RectF(-radius/2, -radius/2, radius/2, radius/2), 
                shaderPaint);
            strokePaint.setColor(0xFFFFFFFF);
            canvas.drawOval
                (new RectF(-radius/2, -radius/2, radius/2, radius/2), 
                strokePaint);
            strokePaint.setColor(0xFF000000);
            canvas.drawOval
                (new RectF(-radius/2 + 2, -radius/2 + 2, radius/2 - 2, radius/2 - 2), 
                strokePaint);

            // Draw the thumb
            drawThumb(canvas, thumbPosition[0], thumbPosition[1]);
            canvas.translate(-centerX, -centerY);

            canvas.restore();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Fixed size from the screen metrics; the parent's measure specs are ignored.
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        boolean selectionRange;
        float centerRadius;
        float angle;

        if (screenWidth < screenHeight) {

            float cx = x - offsetX - centerX;
            float cy = y - offsetY/2 - centerY;
            angle = (float) Math.atan2(cy, cx);
            float d = FloatMath.sqrt(cx * cx + cy * cy);
            // A touch is accepted up to half the padding outside the rim, and the distance is then
            // clamped so the thumb stays on the wheel.
            selectionRange = d <= radius + padding / 2;
            if (d > radius) {
                d = radius;
            }
            centerRadius = d;
        } else {
            // We need to move the center to middle if the screen size
            // is different than  the view size

            float cx = x - offsetX/2 - centerX/2;
            float cy = y - offsetY/2 - centerY/2;
            angle = (float) Math.atan2(cy, cx);
            float d = FloatMath.sqrt(cx * cx + cy * cy);
            selectionRange = d <= radius/2 + padding / 4;
            if (d > radius/2) {
                d = radius/2;
            }
            centerRadius = d;
        }
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                /*
                 * We check bounds only when we have a DOWN event;
                 * after that sliding around, the thumb
                 * may go out of its original area, but that's ok.
                 */
                touchState = -1;
                if (selectionRange) {
                    touchState = 30;
                    try {
                        // A listener that was never set raises a NullPointerException, which is
                        // caught and logged rather than stopping the touch handling.
                        colorListener.onColorSelected(fillPaint.getColor());
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
                break;
            default:
                // Other actions, such as cancel, are consumed without updating the thumb or
                // notifying the listener.
                return true;
        }
        // The thumb follows the finger on DOWN and MOVE, but not on UP
        if (action != MotionEvent.ACTION_UP && touchState == 30) {
            // compute angle
            float r = angle / ((float) Math.PI * 2.0f);
            if (r < 0.0f) {
                r += 1.0f;
            }

            thumbPosition[0] = 
                (int)Math.round((double) (FloatMath.cos(angle) * centerRadius));
            thumbPosition[1] = 
                (int)Math.round((double) (FloatMath.sin(angle) * centerRadius));

            // compute color
            int[] arr = hueColors;
            int c0;
            if (r <= 0.0f) {
                c0 = arr[0];
            } else if (r >= 1.0f) {
                c0 = arr[arr.length - 1];
            } else {
                // Scales r into 6 segments. Example: r=0.25 gives 1.5, which blends entries 1 and
                // 2 half and half.
                r *= arr.length - 1;
                int f = (int)r;
                r -= f;
                int c1 = arr[f];
                int c2 = arr[f + 1];
                int a = interpolate
                    (Color.alpha(c1), Color.alpha(c2), r);
                int red = interpolate(
                    Color.red(c1), Color.red(c2), r);
                int green = interpolate(
                    Color.green(c1), Color.green(c2), r);
                int blue = interpolate(
                    Color.blue(c1), Color.blue(c2), r);
                c0 = Color.argb(a, red, green, blue);
            }
            float[] hsv = new float[3];
            Color.colorToHSV(c0, hsv);

            if (screenWidth < screenHeight) {
                ColorWheel.hsvBuffer[0] = hsv[0];
                // Saturation scales with the distance from the center. In landscape the factor 2
                // makes the half-size rim reach full saturation.
                ColorWheel.hsvBuffer[1] =
                    hsv[1] * centerRadius / radius;
                ColorWheel.hsvBuffer[2] = hsv[2];
            } else {
                ColorWheel.hsvBuffer[0] = hsv[0];
                ColorWheel.hsvBuffer[1] =
                    hsv[1] * centerRadius / radius * 2;
                ColorWheel.hsvBuffer[2] = hsv[2];
            }
            fillPaint.setColor(Color.HSVToColor(hsvBuffer));
            try {
                colorListener.onColorSelected(fillPaint.getColor());
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            invalidate();
        }
        // Runs for every DOWN, MOVE and UP event of a touch that began on the wheel, so the
        // listener hears the current color again even when nothing changed.
        if (touchState == 30) {
            try {
                colorListener.onColorSelected(fillPaint.getColor());
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        invalidate();
        return true;
    }
}
