// Stand-in for the TriangularPagerIndicator view of the net.lucode.hackware.magicindicator library.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/** A line along the bottom with a triangle rising from it under the selected title. */
public class TriangularPagerIndicator extends View implements IPagerIndicator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * Fixed at 3 dp here, whereas the library's indicator can change it through setLineHeight.
     */
    private final int lineHeight;
    private int lineColor;
    private int triangleHeight;
    private int triangleWidth;
    private List<PositionData> positions;
    private int position;
    private float positionOffset;

    public TriangularPagerIndicator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        lineHeight = (int) (3 * density);
        triangleWidth = (int) (14 * density);
        triangleHeight = (int) (8 * density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int lineTop = getHeight() - lineHeight;
        paint.setColor(lineColor);
        canvas.drawRect(0, lineTop, getWidth(), getHeight(), paint);
        if (positions == null || positions.isEmpty()) return;
        int i = Math.min(position, positions.size() - 1);
        float x = positions.get(i).horizontalCenter();
        if (i + 1 < positions.size()) x += (positions.get(i + 1).horizontalCenter() - x) * positionOffset;
        path.reset();
        path.moveTo(x - triangleWidth / 2f, lineTop);
        path.lineTo(x, lineTop - triangleHeight);
        path.lineTo(x + triangleWidth / 2f, lineTop);
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        this.position = position;
        positionOffset = 0;
        invalidate();
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        positions = dataList;
        invalidate();
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public int getTriangleHeight() {
        return triangleHeight;
    }

    public void setTriangleHeight(int triangleHeight) {
        this.triangleHeight = triangleHeight;
    }

    public int getTriangleWidth() {
        return triangleWidth;
    }

    public void setTriangleWidth(int triangleWidth) {
        this.triangleWidth = triangleWidth;
    }
}
