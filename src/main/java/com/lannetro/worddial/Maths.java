package com.lannetro.worddial;

import android.graphics.PointF;

//Code for maths stuff, like calculating coordinates, angles, etc.
//All methods are static so we can call them from anywhere

public class Maths {

    public static final float root2 = 1.41421356237f;

    private static float reallySmallNumber = 0.000001f; //A really small number used to see if a denominator is very
    // close to zero, which indicates that the lines are parallel

    //Calculates the distance to line segment ab (between a and b) and point C
    public static float pointToLineSegmentDistance(PointF C, PointF a, PointF b) {
        //Write out the line segment parametrically
        float dx = b.x - a.x;
        float dy = b.y - a.y;

        // Guards the division below, whose denominator would be zero for a point segment.
        if (dx == 0 && dy == 0) { //a and b are the same point
            return distanceBetweenPoints(C, a);
        }

        // t is the projection of C onto the line as a fraction along ab; 0 is at a and 1 at b.
        float t = ((C.x - a.x)*dx + (C.y - a.y)*dy) / (dx*dx + dy*dy);

        PointF closestPoint;

        //If out of range, set to endpoint
        if (t < 0) {
            closestPoint = a;
        } else if (t > 1) {
            closestPoint = b;
        } else {
            //Otherwise calculate the closest point
            closestPoint = new PointF(a.x + t*dx, a.y + t*dy);
        }

        return distanceBetweenPoints(closestPoint, C);
    }

    //Calculates the line segment length using Pythagoras's theorem. Accepts a PointF object
    public static float distanceBetweenPoints(PointF p1, PointF p2) {
        float dx = p1.x - p2.x;
        float dy = p1.y - p2.y;

        return (float) Math.sqrt(dx*dx + dy*dy);
    }

    //Calculates the length of the line segment. Accepts four components
    public static float distanceBetweenPoints(float x1, float y1, float x2, float y2) {
        float dx = x1 - x2;
        float dy = y1 - y2;

        return (float) Math.sqrt(dx*dx + dy*dy);
    }

    //Returns true if the two lines intersect
    public static boolean linesIntersect(PointF p1, PointF p2, PointF p3, PointF p4) {

        // This is the 2D cross product of the two direction vectors; near zero means parallel or
        // collinear, and collinear overlapping segments also return false.
        float denominator = (p2.x-p1.x)*(p3.y-p4.y) - (p3.x-p4.x)*(p2.y-p1.y);

        if (Math.abs(denominator) < reallySmallNumber) {
            return false; //Lines are parallel
        }

        float t = ((p3.y-p4.y)*(p3.x - p1.x) + (p4.x - p3.x)*(p3.y - p1.y))/(denominator);

        float u = ((p1.y - p2.y)*(p3.x - p1.x) + (p2.x - p1.x)*(p3.y - p1.y))/(denominator);

        // Both parameters must lie within their segments, endpoints included, for the segments to
        // touch.
        return t <= 1 && t >= 0 && u <= 1 && u >= 0;
    }

    //Calculates the angle between lines with slopes m1 and m2 (in degrees)
    public static float angleBetween(float m1, float m2) {
        float angle;

        //Handle case where m1 is infinite (will give erroneous 90 degrees)
        if (m1 == Float.POSITIVE_INFINITY || m1 == Float.NEGATIVE_INFINITY) {

            if (m2 == Float.POSITIVE_INFINITY || m2 == Float.NEGATIVE_INFINITY) { //If both are infinite then angle is 0
                return 0;
            } else {
                if (Math.abs(m2) < reallySmallNumber) {
                    return 90; //The lines are at right angles
                }

                // For a vertical line the angle to a line with slope m is atan(-1/m), the limit of
                // the general formula; the result can be negative.
                angle = (float)Math.atan(-1/m2);
                return 57.295776f * angle;
            }

        } else { //Otherwise if only m2 is infinite
            if (m2 == Float.POSITIVE_INFINITY || m2 == Float.NEGATIVE_INFINITY) {
                if (Math.abs(m1) < reallySmallNumber) {
                    return 90; //The lines are at right angles
                }

                angle = (float)Math.atan(1/m1);
                return 57.295776f * angle;
            } else {
                // A product of slopes of -1 means perpendicular lines, which would divide by zero.
                float denominator = 1+ m2*m1;

                if (Math.abs(denominator) < reallySmallNumber) {
                    return 90; //lines are at right angles
                }

                angle = (float)Math.atan((m2-m1)/denominator);
                // 57.295776 is 180/pi, converting radians to degrees; results lie between -90 and
                // 90.
                return 57.295776f * angle;
            }

        }

    }
}
