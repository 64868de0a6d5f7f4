// Stand-in for the badge library q.rorbin:badgeview (not served here): a view that remembers the
// badge settings and, bound to a target, draws a dot (number -1) or a count circle at the target's
// top right through the target's overlay; nothing is drawn for 0.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.View;

public class QBadgeView extends View implements Badge {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Drawable badge = new Drawable() {
        @Override
        public void draw(Canvas canvas) {
            drawBadge(canvas);
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    };
    private int number;
    private int gravity;
    private float padding;
    private float offsetX;
    private float offsetY;
    private View target;

    public QBadgeView(Context context) {
        super(context);
        paint.setColor(Color.RED);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(10 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Here the badge is drawn through the target's overlay and the target stays where it is in its
     * parent, unlike the library, which moves the target into a new container view that also holds
     * the badge.
     */
    public Badge bindTarget(View target) {
        if (this.target != null) {
            this.target.getOverlay().remove(badge);
        }
        this.target = target;
        badge.setBounds(0, 0, Math.max(target.getWidth(), 1), Math.max(target.getHeight(), 1));
        target.getOverlay().add(badge);
        target.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
            badge.setBounds(0, 0, r - l, b - t);
            v.invalidate();
        });
        return this;
    }

    public View getTargetView() {
        return target;
    }

    private void refresh() {
        if (target != null) {
            target.invalidate();
        }
    }

    @Override
    public Badge setBadgeNumber(int number) {
        this.number = number;
        refresh();
        return this;
    }

    public int getBadgeNumber() {
        return number;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        this.gravity = gravity;
        refresh();
        return this;
    }

    @Override
    public Badge setBadgePadding(float padding, boolean isDpValue) {
        this.padding = isDpValue ? padding * getResources().getDisplayMetrics().density : padding;
        refresh();
        return this;
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        float d = isDpValue ? getResources().getDisplayMetrics().density : 1f;
        this.offsetX = offsetX * d;
        this.offsetY = offsetY * d;
        refresh();
        return this;
    }

    private void drawBadge(Canvas canvas) {
        if (number == 0) {
            return;
        }
        String text = number > 0 ? (number > 99 ? "99+" : String.valueOf(number)) : null;
        float r = padding + (text == null ? 3 : 7) * getResources().getDisplayMetrics().density;
        float cx = badge.getBounds().right - offsetX - r;
        float cy = badge.getBounds().top + offsetY + r;
        canvas.drawCircle(cx, cy, r, paint);
        if (text != null) {
            canvas.drawText(text, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2f, textPaint);
        }
    }
}
