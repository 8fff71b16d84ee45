package com.example.robson.opengles20_test9.game_engine;

import android.graphics.PointF;
import android.graphics.RectF;

public class Physics {

	/**
	 * RectF.intersect changes rect1 to the overlap when it returns true. Rects that only share an
	 * edge do not count.
	 */
	public static boolean checkRectCollisions(RectF rect1, RectF rect2) {
		// buids intersection of rectt2 and rect1
		return rect1.intersect(rect2);
	}

	public static boolean touchPadCollision(RectF rect1, RectF rect2) {
		// buids intersection of rectt2 and rect1
		return rect1.intersect(rect2);
	}

	/**
	 * Treats the rect as a segment from (left,top) to (right,bottom). Example: (0,0,3,4) gives 5.
	 */
	public static float getRectLength(RectF rect1) {
		// calculate length (or the hypotenuse of our rectangle)
		float distx = rect1.right - rect1.left;
		float disty = rect1.bottom - rect1.top;
		return (float) Math.sqrt(distx * distx + disty * disty);

	}

	public static boolean checkCircleCollisions(RectF rect1, float Radius1, RectF rect2, float Radius2) {
		// calculate distance between centres
		float distx2 = rect2.centerX() - rect1.centerX();
		float disty2 = rect2.centerY() - rect1.centerY();
		float dist = (float) Math.sqrt(distx2 * distx2 + disty2 * disty2);

		//check to see if distance is less than combine of our radii
		return dist < (Radius1 + Radius2);

	}

	public static float getRadius(RectF rect1) {
		//calculate radius
		if (rect1.centerX() == rect1.centerY()) {
			return rect1.centerX();
		} else {
			return (float) Math.sqrt(rect1.centerX() * rect1.centerX() + rect1.centerY() * rect1.centerY());
		}
	}


	/**
	 * lineSegment holds a start point (left,top) and an end point (right,bottom). The result is
	 * true if the middle test passes, or, when checkLineEdges is set, if either endpoint is inside
	 * the circle.
	 */
	public static boolean checkLineCircleCollisions(RectF lineSegment,RectF circleRect,float circleRadius, boolean checkLineEdges){
		//temporary boolean var
		boolean result=false;
		//get scalar projection
		RectF projection=getProjection(lineSegment,circleRect);
		//segment from circle centre to projected point
		RectF centreToProjection=new RectF();
		centreToProjection.left=circleRect.centerX();
		centreToProjection.top=circleRect.centerY();
		centreToProjection.right=projection.right;
		centreToProjection.bottom=projection.bottom;

		//check perpendicular length against circle radius and line within edges of vector
		if(getRectLength(centreToProjection) < circleRadius && (getRectLength(lineSegment)>=getRectLength(projection)) ){
			//centreToProjection = distance from circle centre to the line
			//projection = projection of circle rect on line=scalar projection

			PointF a= new PointF(lineSegment.left,lineSegment.top);
			PointF b= new PointF(projection.right,projection.bottom);

			//squared lengths of a and b
			float dotA=getDotProduct(a,a);
			float dotB=getDotProduct(b,b);
			//projected point must lie at or beyond the segment start
			if(dotB>=dotA){
				result=true;
			}
		}

		//include check for circle intersect for line edges(check for rounded ends)
		if(checkLineEdges){
			PointF p1=new PointF(lineSegment.left,lineSegment.top);
			if(getPointInsideCircle(p1,circleRect,circleRadius)){
				result=true;
			}
			PointF p2=new PointF(lineSegment.right,lineSegment.bottom);
			if(getPointInsideCircle(p2,circleRect,circleRadius)){
				result=true;
			}
		}


		return result;
	}


	/**
	 * Projects the circle centre onto the vector from the origin to the segment's end point.
	 * Example: end (4,0), centre (2,3): d = 16, dp = 8, mul = 0.5, point (2,0).
	 */
	public static RectF getProjection(RectF lineSegment,RectF circleRect){
		//projection of circle centre onto the vector given by the line segment's right/bottom point
		//lineSegment=rect left/top  (starting id vector),right/bottom (pointing vector) 4 rect vals are x,y point values

		//object to store result
		RectF resultRect=new RectF(0.0f,0.0f,0.0f,0.0f);
		float mul;

		//get vector of circle
		PointF vec=new PointF(circleRect.centerX(),circleRect.centerY());

		//get vector of line segment end point
		PointF onto=new PointF(lineSegment.right,lineSegment.bottom);

		//get dot product of vectors
		float d=getDotProduct(onto,onto);
		//check dot product is more than zero for validation
		if(d>0.0f){

			float dp=getDotProduct(vec,onto);

			//get multiplier for the vector
			mul=dp/d;

			//return product of vector and multiplier
			float rx=mul*onto.x;
			float ry=mul*onto.y;

			resultRect.left=lineSegment.left;
			resultRect.top=lineSegment.top;
			resultRect.right=rx;
			resultRect.bottom=ry;
		}
		return resultRect;
	}

	/**
	 * z part of the 2D cross product. Its sign tells which side of a the vector b lies.
	 */
	public static float getCrossProduct(PointF a,PointF b){
		return a.x*b.y-a.y*b.x;
	}

	public static float getDotProduct(PointF a,PointF b){
		return a.x*b.x+a.y*b.y;
	}

	public static boolean getPointInsideCircle(PointF point, RectF rect2, float Radius2){
		// calculate distance between point and centre
		float distx2 = rect2.centerX() - point.x;
		float disty2 = rect2.centerY() - point.y;
		float dist = (float) Math.sqrt(distx2 * distx2 + disty2 * disty2);

		// check to see if distance is less than the radius
		return (dist < Radius2);

	}

}
