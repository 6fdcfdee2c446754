/*
 * Keeps an ordered list of screen-space vertices together with a centroid, bounding radius and
 * closed drawing path derived from them. setPoints and calculateGeometry rebuild all three;
 * rotateBy and translateBy move the vertices in place and shift the centroid directly instead of
 * recomputing it. The collision checks compare bounding circles first and test edges only after
 * that, so they rely on the centroid and radius being current.
 */
package com.lannetro.worddial;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import java.util.ArrayList;

/**
 * A helper class for rendering and manipulating irregular polygons.
 */
public class Polygon {

    /**
     * Points are absolute screen coordinates, not relative to the centroid.
     */
    private ArrayList<PointF> points;

    /**
     * The centroid of the polygon, in screen coordinates.
     */
    private PointF centroid;

    /**
     * Radius from centroid to furthest point used in calculating approximate
     * centre-to-centre distances for rapid collision detection.
     */
    private float boundingRadius = 0;

    private Paint paint;

    private Path path;

    private int colour = Colours.emerald;

    public Polygon() {
        paint = new Paint();
        paint.setColor(Colours.emerald);
        paint.setAntiAlias(true);
        path = new Path();
        centroid = new PointF(0, 0);
    }

    public Polygon(int nPoints) {
        paint = new Paint();
        paint.setColor(Colours.emerald);
        paint.setAntiAlias(true);
        path = new Path();
        centroid = new PointF(0, 0);
        // All vertices start at the origin, so the area is zero, the centroid stays at (0,0) and
        // the radius is 0 until real coordinates are set.
        ArrayList<PointF> newPoints = new ArrayList<>();
        for (int i = 0; i < nPoints; i++) {
            newPoints.add(new PointF());
        }
        setPoints(newPoints);
    }

    public Polygon(ArrayList<PointF> points) {
        paint = new Paint();
        paint.setColor(Colours.emerald);
        paint.setAntiAlias(true);
        path = new Path();
        centroid = new PointF(0, 0);
        // The list is stored as given, so later changes by the caller move the polygon without
        // refreshing the centroid, radius or path until calculateGeometry runs.
        setPoints(points);
    }

    public void rotateBy(float angle, PointF p) {
        // The angle is in degrees; each vertex's offset from p is rotated, so 90 degrees about
        // (0,0) takes (1,0) to (0,1).
        float theta = (float) (angle * Math.PI / 180);
        for (int i = 0; i < points.size(); i++) {
            float newX = (float) ((points.get(i).x - p.x) * Math.cos(theta) -
                    (points.get(i).y - p.y) * Math.sin(theta)) + p.x;
            float newY = (float) ((points.get(i).x - p.x) * Math.sin(theta) +
                    (points.get(i).y - p.y) * Math.cos(theta)) + p.y;
            points.get(i).x = newX;
            points.get(i).y = newY;
        }

        // Keep centroid up to date without recalculating it.
        if (p != centroid) {
            // The reference check skips this only for the centroid object itself, which does not
            // move; an equal but separate PointF still lands on the same spot.
            float newX = (float) ((centroid.x - p.x) * Math.cos(theta) -
                    (centroid.y - p.y) * Math.sin(theta)) + p.x;
            float newY = (float) ((centroid.x - p.x) * Math.sin(theta) +
                    (centroid.y - p.y) * Math.cos(theta)) + p.y;
            centroid.x = newX;
            centroid.y = newY;
        }

        updatePath();
    }

    public void rotateBy(float angle) {
        rotateBy(angle, centroid);
    }

    public void translateBy(float dX, float dY) {
        for (int i = 0; i < points.size(); i++) {
            points.get(i).x += dX;
            points.get(i).y += dY;
        }

        // Keep centroid up to date without recalculating it.
        centroid.x += dX;
        centroid.y += dY;

        // The bounding radius is left alone because rotation and translation keep every
        // vertex-to-centroid distance.
        updatePath();
    }

    private void updatePath() {
        path.reset();
        if (points.size() > 0) {
            path.moveTo(points.get(0).x, points.get(0).y);
            // The loop runs one past the last vertex and i % size wraps to 0, closing the outline:
            // three points give p0, p1, p2, p0.
            for (int i = 1; i < points.size() + 1; i++) {
                path.lineTo(
                        points.get(i % points.size()).x,
                        points.get(i % points.size()).y);
            }
        }
    }

    public void draw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    public void setColour(int colour) {
        this.colour = colour;
        paint.setColor(colour);
    }

    public int getColour() {
        return colour;
    }

    public void calculateGeometry() {
        // The radius is measured from the freshly computed centroid, so this order matters.
        calculateCentroid();
        calculateBoundingRadius();
        updatePath();
    }

    public void setPoints(ArrayList<PointF> points) {
        this.points = points;
        calculateGeometry();
    }

    /**
     * Centroid from the signed (shoelace) area of the ordered vertices.
     */
    private void calculateCentroid() {
        // For the square (0,0),(1,0),(1,1),(0,1) the edge terms are 0,1,1,0, giving an area of 1
        // and sums of 3 and 3, so the centroid is (0.5, 0.5); either winding works because the
        // sign cancels.
        float cX = 0, cY = 0, signedArea = 0;

        for (int i = 0; i < points.size(); i++) {
            float area = (points.get(i).x *
                    points.get((i + 1) % points.size()).y -
                    points.get((i + 1) % points.size()).x *
                            points.get(i).y);
            signedArea += area;
            cX += (points.get(i).x + points.get((i + 1) % points.size()).x) * area;
            cY += (points.get(i).y + points.get((i + 1) % points.size()).y) * area;
        }

        signedArea *= 0.5f;

        // With a zero area, as for an empty list, the sums are left undivided.
        if (Math.abs(signedArea) > 0) {
            cX /= (6.0f * signedArea);
            cY /= (6.0f * signedArea);
        }
        centroid.x = cX;
        centroid.y = cY;
    }

    private void calculateBoundingRadius() {
        // An empty list keeps the previous radius, which is 0 for a new polygon.
        if (points.size() > 0) {
            float dX = centroid.x - points.get(0).x;
            float dY = centroid.y - points.get(0).y;
            boundingRadius = (float) Math.sqrt(dX * dX + dY * dY);
            float testRadius = boundingRadius;
            for (int i = 1; i < points.size(); i++) {
                dX = centroid.x - points.get(i).x;
                dY = centroid.y - points.get(i).y;
                testRadius = (float) Math.sqrt(dX * dX + dY * dY);
                if (testRadius > boundingRadius) {
                    boundingRadius = testRadius;
                }
            }
        }
    }

    public boolean collidesWith(Polygon that) {
        float distance = (float) Math.sqrt(
                (this.centroid.x - that.centroid.x) *
                        (this.centroid.x - that.centroid.x) +
                        (this.centroid.y - that.centroid.y) *
                                (this.centroid.y - that.centroid.y));
        // The comparison is strict, so circles that only touch skip the edge tests; otherwise
        // every edge here, wrapping to index 0, is paired with every edge of that.
        if (distance < this.boundingRadius + that.boundingRadius) {
            for (int i = 0; i < this.points.size(); i++) {
                for (int j = 0; j < that.points.size(); j++) {
                    if (Maths.linesIntersect(
                            this.points.get(i),
                            this.points.get((i + 1) % this.points.size()),
                            that.points.get(j),
                            that.points.get((j + 1) % that.points.size()))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public boolean collidesWithCircle(PointF c, float r) {
        float distance = (float) Math.sqrt(
                (this.centroid.x - c.x) * (this.centroid.x - c.x) +
                        (this.centroid.y - c.y) * (this.centroid.y - c.y));
        // After the same circle test, the first edge whose distance from c is below r reports a
        // hit.
        if (distance < this.boundingRadius + r) {
            for (int i = 0; i < this.points.size(); i++) {
                distance = Maths.pointToLineSegmentDistance(
                        c,
                        this.points.get(i),
                        this.points.get((i + 1) % this.points.size()));
                if (distance < r) {
                    return true;
                }
            }
        }
        return false;
    }

    public ArrayList<PointF> getPoints() {
        // The live list is returned, so moving its points bypasses the centroid, radius and path
        // updates.
        return points;
    }
}
