/*
 * Draws a 3x3 board image and turns taps and straight drags on it into cell selections reported to
 * a SelectionListener. onDraw recomputes the view sizes, band limits and nine cell anchor points
 * on each draw, and onTouchEvent relies on the values from the latest draw. ACTION_DOWN records
 * where a touch starts. ACTION_UP maps the start and end through columnAt, rowAt and cellIndex to
 * row-major cell numbers 1 to 9, then calls onSelected with the end cell, the start cell and the
 * end cell's anchor point.
 */
package com.jalrebex.teenkaati.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.jalrebex.teenkaati.R;
import com.jalrebex.teenkaati.listener.SelectionListener;
import com.jalrebex.teenkaati.model.Point;

import java.util.HashMap;

public class KaatiDashboardView extends View {

  Context context;
  Paint paint;
  private float x1, x2, y1, y2;
  /**
   * Minimum drag lengths, set in onDraw to a quarter of the usable width and height; a move no
   * longer than both counts as a tap.
   */
  private int MIN_DISTANCE_X = 0,MIN_DISTANCE_Y=0;
  private SelectionListener pointXYPositionDelegate;
  
  int bottomY;
  int rightX;
  int centerX;
  int centerY;
  
  int viewWidth;
  int viewHeight;
  
  int cellHeight=50;
  int cellWidth=50;
  
  /**
   * Anchor points of the nine cells keyed 1 to 9, rebuilt on every draw and handed to the listener
   * with the chosen cell.
   */
  HashMap<Integer,Point> pointPositions=new HashMap<>();
  
  public KaatiDashboardView(Context context) {
    super(context);
    initPaint(context);
  }

  public KaatiDashboardView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initPaint(context);
  }

  public KaatiDashboardView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initPaint(context);
  }
  
  int xDivisor=8;
  int yDivisor=8;
  
  /**
   * Bands sit around the left edge, the centre and the right edge, with 50 pixels of slack, and
   * are tested in order, so overlaps go to the lower column and a gap yields -1. Example:
   * viewWidth 800 gives column 1 for -50<x<150, column 2 for 250<x<650 (centerX 400), column 3 for
   * 700<x<850, and -1 for x=200.
   */
  private int columnAt(float x)
  {
      if(x>-50 && x<viewWidth/xDivisor+50)
          return 1;
      else if(x>centerX-50-(viewWidth/xDivisor) && x<centerX+50+viewWidth/xDivisor*2)
           return 2;
      else if(x>viewWidth-viewWidth/xDivisor && x<viewWidth+50)
          return 3;
      return -1;
  }
  
  /**
   * Same banding for rows, but with no slack above the top edge, so y of 0 or less gives -1; the
   * middle band reaches two steps below the centre and one above.
   */
  private int rowAt(float y)
  {
     if(y>0 && y<viewHeight/yDivisor+50)
        return 1;
      else if(y>centerY-(viewHeight/yDivisor) && y<centerY+viewHeight/yDivisor*2)
           return 2;
      else if(y>viewHeight-viewHeight/yDivisor && y<viewHeight+50)
          return 3;
      return -1;
  }
  
  /**
   * Row-major numbering where row 1 holds cells 1 to 3; -1 in either argument passes through, and
   * any unmatched pair, which for the values columnAt and rowAt produce is only (3,3), returns 9.
   */
  private int cellIndex(int x,int y)
  {
      if(x==-1)
          return -1;
      if(y==-1)
          return -1;
      
      if(x==1 && y==1)
          return 1;
      else if(x==2 && y==1)
          return 2;
      else if(x==3 && y==1)
          return 3;
      else if(x==1 && y==2)
          return 4;
      else if(x==2 && y==2)
          return 5;
      else if(x==3 && y==2)
          return 6;
      else if(x==1 && y==3)
          return 7;
      else if(x==2 && y==3)
          return 8;
      else
          return 9;
          
      
  }

  public Point getPoint(int index) {
    return pointPositions.get(index);
  }

  private void initPaint(Context context) {
    this.context = context;
    paint = new Paint();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
     // Usable area is the view size minus 50 pixels; every metric below and the touch bands derive
     // from it, so they follow a resize only after a redraw.
     viewWidth=getWidth()-50;
     viewHeight=getHeight()-50;
     
     bottomY = viewHeight-50;
     rightX = viewWidth-50;
     centerX = viewWidth/2;
     centerY = viewHeight/2;
     
     MIN_DISTANCE_X = viewWidth/4;
     MIN_DISTANCE_Y = viewHeight/4;
    
    // The pattern is decoded and scaled to rightX by bottomY on every draw, then drawn shifted one
    // cell (50,50) from the top-left.
    Bitmap  modBitmap =  Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.pattern), rightX , bottomY, false);
    
    Matrix matrix=new Matrix();
   
    // Cleared first so the keys stay exactly 1 to 9; anchors sit half a cell in from the left,
    // centre and right columns and the top, middle and bottom rows.
    pointPositions.clear();
    pointPositions.put(1, new Point(cellWidth/2, cellHeight/2));
    pointPositions.put(2, new Point(centerX-cellWidth/2, cellHeight/2));
    pointPositions.put(3, new Point(rightX-cellWidth/2, cellHeight/2));
    pointPositions.put(4, new Point(cellWidth/2, centerY-cellHeight/2));
    pointPositions.put(5, new Point(centerX-cellWidth/2, centerY-cellHeight/2));
    pointPositions.put(6, new Point(rightX-cellWidth/2, centerY-cellHeight/2));
    pointPositions.put(7, new Point(cellWidth/2, bottomY-cellHeight/2));
    pointPositions.put(8, new Point(centerX-cellWidth/2, bottomY-cellHeight/2));
    pointPositions.put(9, new Point(rightX-cellWidth/2, bottomY-cellHeight/2));
    
    matrix.postTranslate(cellWidth , cellHeight);
    canvas.drawBitmap(modBitmap , matrix, paint);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
      
    // Only down and up are handled; any other action returns false.
    switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            x1 = event.getX();
            y1 = event.getY();
             return true;

        case MotionEvent.ACTION_UP:
            x2 = event.getX();
            y2 = event.getY();
            float deltaX = x2 - x1;
            float deltaY = y2 - y1;
            Log.d("x1 value", ""+x1);
            Log.d("y1 value", ""+y1);
            Log.d("x2 value", ""+x2);
            Log.d("y2 value", ""+y2);
            // Horizontal distance is tested before vertical, so a diagonal drag longer than
            // MIN_DISTANCE_X is handled here.
            if (Math.abs(deltaX) > MIN_DISTANCE_X){
                // Drags longer than five eighths of the width are consumed with no selection.
                // Example: viewWidth 800 and a drag of 600 give 600-100=500 > 400, rejected; a
                // drag of 450 gives 350, accepted.
                if (Math.abs(deltaX) - viewWidth/8 > viewWidth/2)
                {
                    Log.d("deltaX value", ""+deltaX);
                    Log.d("maxX/8 value", ""+viewWidth/8);
                    Log.d("deltaX+maxX/8 value", ""+(Math.abs(deltaX) - viewWidth/8));
                    Log.d("maxX/2 value", ""+viewWidth/2);
                    Log.d("x position value", "not valid");
                    return true;
                }
                else{
                    int xCP=columnAt(x1);
                    int yCP=rowAt(y1);
                    int cP=cellIndex(xCP,yCP);
                    // A diagonal drag starting on an even cell (2, 4, 6 or 8) ends with no
                    // selection; -1 % 2 is -1, so an unmapped start passes.
                    if(Math.abs(deltaY)>MIN_DISTANCE_Y){
                        if(cP%2==0)
                        {
                            Log.d("X cross value", ""+xCP);
                            Log.d("Y cross value", ""+yCP);
                            Log.d("x cross position value", ""+cP);
                            return true;
                        }
                    }
                    
                    int xP=columnAt(x2);
                    int yP=rowAt(y2);
                    int p=cellIndex(xP,yP);
                         Log.d("X value", ""+xP);
                    Log.d("Y value", ""+yP);
                    Log.d("x position value", ""+p);
                        // The end cell may be -1, in which case the map has no point for it and
                        // the listener receives null.
                        pointXYPositionDelegate.onSelected(p,cP,pointPositions.get(p));
                }
            }else if(Math.abs(deltaY) > MIN_DISTANCE_Y){
                // Same span limit as the horizontal case, measured against the height.
                if (Math.abs(deltaY) - viewHeight/8 > viewHeight/2)
                {
                    Log.d("deltaY value", ""+deltaY);
                    Log.d("maxY/2 value", ""+viewHeight/2);
                    Log.d("y position value", "not valid");
                    return true;
                }
                else{
                    
                     int xP=columnAt(x1);
                    int yP=rowAt(y1);
                    int p=cellIndex(xP,yP);

                     Log.d("X Pvalue", ""+xP);
                    Log.d("Y Pvalue", ""+yP);
                    Log.d("y Pposition value", ""+p);

                    int xC=columnAt(x2);
                    int yC=rowAt(y2);
                    int c=cellIndex(xC,yC);

                    Log.d("X value", ""+xC);
                    Log.d("Y value", ""+yC);
                    Log.d("y position value", ""+c);
                    pointXYPositionDelegate.onSelected(c,p,pointPositions.get(c));
                }
            }
            else
            {
                int xP=columnAt(x1);
                    int yP=rowAt(y1);
                    int p=cellIndex(xP,yP);
                    int xE=columnAt(x2);
                    int yE=rowAt(y2);
                    int e=cellIndex(xE,yE);
                    Log.d("X touch value", ""+xE);
                    Log.d("Y touch value", ""+yE);
                    Log.d("x touch position value", ""+e);
                    // A tap or short drag is reported only when it ends on a cell; the start cell
                    // p may still be -1.
                    if(e!=-1)
                        pointXYPositionDelegate.onSelected(e,p,pointPositions.get(e));
            }
            return true;
    }
    return false;
  }

 
  public void setPointXYPositionDelegate(SelectionListener pointXYPositionDelegate) {
    this.pointXYPositionDelegate = pointXYPositionDelegate;
  }
}
