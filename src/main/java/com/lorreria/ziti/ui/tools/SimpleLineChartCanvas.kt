/*
 * Draws a line chart straight onto a Compose Canvas: four evenly spaced horizontal grid lines,
 * then each value as a dot joined into one stroked path, scaled so the smallest value sits on the
 * bottom padded edge and the largest on the top.
 */
package com.lorreria.ziti.ui.tools

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

/**
 * 轻量级折线图——纯 Canvas 绘制，无第三方图表库。
 */
@Composable
internal fun SimpleLineChart(
    points: List<Float>,
    gridColor: Color,
    lineColor: Color,
    modifier: Modifier
) {
    Canvas(modifier = modifier) {
        val minV = points.minOrNull() ?: 0f
        val maxV = points.maxOrNull() ?: 1f
        // The floor of 0.01 keeps the division below finite when all values are equal; for
        // example, [5, 5] gives range 0.01 and both points land on the bottom line.
        val range = (maxV - minV).coerceAtLeast(0.01f)
        val pad = 8.dp.toPx()
        val w = size.width - pad * 2f
        val h = size.height - pad * 2f

        // With i from 0 to 3 stepping h/3, the lines fall at the top, one third, two thirds and
        // the bottom.
        repeat(4) { i ->
            val y = pad + h * i / 3f
            drawLine(gridColor, Offset(pad, y), Offset(pad + w, y), strokeWidth = 1f)
        }

        val path = Path()
        points.forEachIndexed { i, v ->
            val x = pad + w * i / (points.size - 1).coerceAtLeast(1)
            val y = pad + h * (1f - ((v - minV) / range))
            if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
            drawCircle(lineColor, radius = 4.dp.toPx(), center = Offset(x, y))
        }
        drawPath(
            path,
            color = lineColor,
            style = Stroke(width = 3.dp.toPx(), cap = StrokeCap.Round)
        )
    }
}
