/*
 * Finds the four corners of a black region in a bit matrix by growing a rectangle outward from a
 * starting square until every side lies on an all-white line. The constructor places that square
 * and rejects it if it does not fit inside the matrix. detectCorners then expands the box using
 * hasBlackPixelInRange and searches each corner along short diagonals with
 * findBlackPointOnSegment. Every failure throws the shared NotFoundException.INSTANCE.
 */
package vision.bounds;

import barcode.NotFoundException;
import barcode.ResultPoint;

import matrix.BitMatrix;

import util.DateUtil;

public final class CornerDetector {
    public final BitMatrix matrix;
    public final int height;
    public final int width;
    public final int left;
    public final int right;
    public final int top;
    public final int bottom;

    public CornerDetector(BitMatrix matrix, int initSize, int x, int y) throws NotFoundException {
        this.matrix = matrix;
        this.height = matrix.height;
        this.width = matrix.width;
        // For example, initSize 30 at x 50, y 40 gives left 35, right 65, top 25 and bottom 55; an
        // odd size loses its remainder, so 31 gives the same box.
        int halfsize = initSize / 2;
        this.left = x - halfsize;
        this.right = x + halfsize;
        this.top = y - halfsize;
        this.bottom = y + halfsize;
        // The whole starting box must lie inside the matrix, because bottom and right are later
        // used as pixel indices.
        if (this.top < 0 || this.left < 0 || this.bottom >= this.height || this.right >= this.width) {
            throw NotFoundException.INSTANCE;
        }
    }

    public final ResultPoint[] detectCorners() throws NotFoundException {
        int left = this.left;
        int right = this.right;
        int top = this.top;
        int bottom = this.bottom;
        boolean expanded = true;
        boolean leftInit = false;
        boolean rightInit = false;
        boolean downInit = false;
        boolean upInit = false;
        boolean isABit = false;
        boolean atLeastOne = false;
        // Each pass pushes right, bottom, left and top outward in that order; another pass runs
        // whenever any side moved because its border line held black.
        while (expanded) {
            expanded = false;

            // Right
            boolean rightBorderNotWhite = true;
            // Until this side first meets black, it keeps stepping out over white columns too;
            // after that, it stops at the first white column.
            while ((rightBorderNotWhite || !rightInit) && right < width) {
                rightBorderNotWhite = hasBlackPixelInRange(top, bottom, right, false);
                if (rightBorderNotWhite) {
                    expanded = true;
                    rightInit = true;
                    right++;
                } else if (!rightInit) {
                    right++;
                }
            }
            // Reaching the matrix edge means the region is not enclosed, and the method fails
            // below.
            if (right >= width) {
                atLeastOne = true;
                break;
            }

            // Down
            boolean bottomBorderNotWhite = true;
            while ((bottomBorderNotWhite || !downInit) && bottom < height) {
                bottomBorderNotWhite = hasBlackPixelInRange(left, right, bottom, true);
                if (bottomBorderNotWhite) {
                    expanded = true;
                    downInit = true;
                    bottom++;
                } else if (!downInit) {
                    bottom++;
                }
            }
            if (bottom >= height) {
                atLeastOne = true;
                break;
            }


            //left
            boolean leftBorderNotWhite = true;
            while ((leftBorderNotWhite || !leftInit) && left >= 0) {
                leftBorderNotWhite = hasBlackPixelInRange(top, bottom, left, false);
                if (leftBorderNotWhite) {
                    expanded = true;
                    leftInit = true;
                    left--;
                } else if (!leftInit) {
                    left--;
                }
            }
            if (left < 0) {
                atLeastOne = true;
                break;
            }

            //up
            boolean topBorderNotWhite = true;
            while ((topBorderNotWhite || !upInit) && top >= 0) {
                topBorderNotWhite = hasBlackPixelInRange(left, right, top, true);
                if (topBorderNotWhite) {
                    expanded = true;
                    upInit = true;
                    top--;
                } else if (!upInit) {
                    top--;
                }
            }
            if (top < 0) {
                atLeastOne = true;
                break;
            }

            if (expanded) {
                isABit = true;
            }
        }

        // Fails if a side ran off the matrix or if no pass ever expanded the box.
        if (atLeastOne || !isABit) {
            throw NotFoundException.INSTANCE;
        }

        int maxim = right - left;
        ResultPoint point = null;
        // Cuts off the bottom-left corner with diagonals of growing length i, from (left,
        // bottom-i) to (left+i, bottom), and keeps the first black pixel found; i stays below the
        // box width.
        for (int i = 1; point == null && i < maxim; i++) {
            point = findBlackPointOnSegment(left, bottom - i, left + i, bottom);
        }

        if (point == null) {
            throw NotFoundException.INSTANCE;
        }
        ResultPoint pointDown = point;
        point = null;
        // The other three searches mirror this one at the top-left, top-right and bottom-right
        // corners; any corner without black fails.
        for (int i = 1; point == null && i < maxim; i++) {
            point = findBlackPointOnSegment(left, top + i, left + i, top);
        }

        if (point == null) {
            throw NotFoundException.INSTANCE;
        }
        ResultPoint pointLeft = point;

        point = null;
        for (int i = 1; point == null && i < maxim; i++) {
            point = findBlackPointOnSegment(right, top + i, right - i, top);
        }

        if (point == null) {
            throw NotFoundException.INSTANCE;
        }
        ResultPoint pointUp = point;

        point = null;
        for (int i = 1; point == null && i < maxim; i++) {
            point = findBlackPointOnSegment(right, bottom - i, right - i, bottom);
        }

        if (point == null) {
            throw NotFoundException.INSTANCE;
        }
        ResultPoint pointRight = point;

        float x1 = pointDown.x;
        float y1 = pointDown.y;
        float x2 = pointLeft.x;
        float y2 = pointLeft.y;
        float x3 = pointUp.x;
        float y3 = pointUp.y;
        float x4 = pointRight.x;
        float y4 = pointRight.y;
        // The result order is top-left, bottom-left, top-right, bottom-right. When the
        // bottom-right point lies in the left half of the matrix, each point gets this branch's
        // fixed offsets; otherwise each point moves one pixel toward the inside of the box.
        if (x4 < ((float) width) / 2.0f) {
            return new ResultPoint[]{new ResultPoint(x2 - 1.0f, y2 + 1.0f), new ResultPoint(x1 + 1.0f, y1 + 1.0f), new ResultPoint(x3 - 1.0f, y3 - 1.0f), new ResultPoint(x4 + 1.0f, y4 - 1.0f)};
        }
        return new ResultPoint[]{new ResultPoint(x2 + 1.0f, y2 + 1.0f), new ResultPoint(x1 + 1.0f, y1 - 1.0f), new ResultPoint(x3 - 1.0f, y3 + 1.0f), new ResultPoint(x4 - 1.0f, y4 - 1.0f)};
    }

    /**
     * Scans inclusively from fromIndex to toIndex, along row fixed when horizontally is true or
     * along column fixed otherwise, and returns true at the first black pixel.
     */
    public final boolean hasBlackPixelInRange(int fromIndex, int toIndex, int fixed, boolean horizontally) {
        if (horizontally) {
            for (int x = fromIndex; x <= toIndex; x++) {
                if (this.matrix.get(x, fixed)) {
                    return true;
                }
            }
        } else {
            for (int y = fromIndex; y <= toIndex; y++) {
                if (this.matrix.get(fixed, y)) {
                    return true;
                }
            }
        }
        return false;
    }

    public final ResultPoint findBlackPointOnSegment(float fromX, float fromY, float toX, float toY) {
        // Samples dis points starting at (fromX, fromY), each step being one dis-th of the
        // segment; n stops at dis-1, so the end point itself is never tested.
        int dis = DateUtil.round(DateUtil.distance(fromX, fromY, toX, toY));
        float dx = (toX - fromX) / ((float) dis);
        float dy = (toY - fromY) / ((float) dis);
        // When dis is 0, the float division gives non-finite steps, but the loop never runs, so
        // null is returned.
        for (int n = 0; n < dis; n++) {
            int posx = DateUtil.round(((float) n) * dx + fromX);
            int posy = DateUtil.round(((float) n) * dy + fromY);
            if (this.matrix.get(posx, posy)) {
                return new ResultPoint(posx, posy);
            }
        }
        return null;
    }
}
