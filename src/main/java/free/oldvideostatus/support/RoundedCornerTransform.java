/*
 * A Picasso Transformation that redraws a bitmap as a rounded rectangle with 10-pixel corner
 * radius. A 2-pixel transparent margin is left on every side.
 */
package free.oldvideostatus.support;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

public class RoundedCornerTransform implements Transformation {

    private final int radius=10;
    private final int margin= 2;

    public RoundedCornerTransform() {

    }
    @Override
    public Bitmap transform(Bitmap source) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        // Example: a 100×80 source fills the rectangle from (2,2) to (98,78); pixels outside it
        // stay transparent.
        canvas.drawRoundRect(new RectF(margin, margin, source.getWidth() - margin, source.getHeight() - margin), radius, radius, paint);
        // Picasso expects the input bitmap to be recycled when a new one is returned; output is
        // always a new bitmap here.
        if (source != output) {
            source.recycle();
        }

        return output;
    }

    @Override
    public String key() {
        // Picasso uses this key in its cache; a constant key is enough because the radius and
        // margin are fixed.
        return "rounded";
    }
}
